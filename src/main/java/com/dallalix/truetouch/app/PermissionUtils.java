/*
 * A headless, retained fragment checks runtime permissions, asks the system only for those not yet
 * granted, and reports the outcome to a listener that fires once. create finds or adds the
 * fragment under a fixed tag in the activity's or parent fragment's manager. requestPermissions
 * stores the listener and the pending list, and onRequestPermissionsResult sorts the answers into
 * denied or all granted and then clears the listener. On devices below API 23, or when the app
 * targets below 23, every request counts as granted.
 */
package com.dallalix.truetouch.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dallalix.vconf.sdk.log.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtils extends Fragment {

    private static final String TAG = PermissionUtils.class.getSimpleName();

    private static final String FRAGMENT_TAG = "permission_fragment_tag";

    public static final int REQUEST_CODE_PERMISSION = 0x01;

    private FragmentActivity mActivity;

    private OnPermissionListener mOnPermissionListener;

    private String[] mPendingPermissions;

    public static PermissionUtils create(FragmentActivity activity) {
        return create(activity.getSupportFragmentManager());
    }

    public static PermissionUtils create(Fragment fragment) {
        return create(fragment.getChildFragmentManager());
    }

    private static PermissionUtils create(FragmentManager fm) {
        // Reusing the fragment under FRAGMENT_TAG means repeated create calls share one instance
        // and one listener slot; commitNowAllowingStateLoss attaches it synchronously, so
        // mActivity is set before create returns, even after state has been saved.
        PermissionUtils fragment = (PermissionUtils) fm.findFragmentByTag(FRAGMENT_TAG);
        if (null == fragment) {
            fragment = new PermissionUtils();
            fm.beginTransaction()
                    .add(fragment, FRAGMENT_TAG)
                    .commitNowAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast relies on the host context being a FragmentActivity, which also holds when the
        // fragment is added through a child fragment manager.
        this.mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.tp(TAG, "onCreate");
        // Retaining the instance keeps the listener and pending permissions across configuration
        // changes, so a result that arrives after a rotation still finds them.
        setRetainInstance(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.tp(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.tp(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.tp(TAG, "onDestroy");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are left alone.
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }

        final List<String> deniedPermissions = new ArrayList<>();
        // An interrupted request delivers empty arrays; treat the pending permissions as denied.
        if (grantResults.length == 0 && mPendingPermissions != null) {
            deniedPermissions.addAll(Arrays.asList(mPendingPermissions));
        }
        // Example: permissions [CAMERA, RECORD_AUDIO] with results [GRANTED, DENIED] leave
        // [RECORD_AUDIO] in the list, which leads to onPermissionDenied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        KLog.tp(TAG, "onRequestPermissionsResult: " + deniedPermissions.isEmpty());

        if (deniedPermissions.isEmpty()) {
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onAllPermissionsGranted();
                // The listener is cleared after one callback, so a later result cannot fire it a
                // second time.
                mOnPermissionListener = null;
            }
        } else {
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onPermissionDenied(deniedPermissions.toArray(new String[0]));
                mOnPermissionListener = null;
            }
        }
    }

    public void requestPermissions(OnPermissionListener l, String... permissions) {
        // An old permission system or an empty list gives an immediate granted callback, and
        // nothing is stored.
        if (isOldPermissionSystem(mActivity) || permissions.length == 0) {
            if (l != null) {
                l.onAllPermissionsGranted();
            }
            return;
        }

        // Only the permissions still missing are requested; if none are missing, the callback runs
        // synchronously.
        final String[] deniedPermissions = checkDeniedPermissions(mActivity, permissions);
        if (deniedPermissions.length == 0) {
            if (l != null) {
                l.onAllPermissionsGranted();
            }
        } else {
            mOnPermissionListener = l;
            mPendingPermissions = deniedPermissions;
            // This is Fragment's own requestPermissions overload, so the answer is delivered to
            // this fragment's onRequestPermissionsResult.
            requestPermissions(deniedPermissions, REQUEST_CODE_PERMISSION);
        }
    }

    public static boolean permissionsGranted(@NonNull Context context, String... permissions) {
        // Applies the same rules as requestPermissions but only reports the state, without asking
        // or needing a fragment.
        return isOldPermissionSystem(context) || permissions.length == 0
                || checkDeniedPermissions(context, permissions).length == 0;
    }

    private static String[] checkDeniedPermissions(Context context, String... permissions) {
        final List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions.toArray(new String[0]);
    }

    private static boolean isOldPermissionSystem(Context context) {
        // In either case permissions are granted at install time, so there is nothing to ask for
        // at runtime.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M;
    }

    private class DeniedPermission {
        private String name;
        private boolean shouldShowRequestPermissionRationale;
    }


    /**
     * Each request that reaches the listener ends in exactly one of these two calls.
     */
    public interface OnPermissionListener {

        void onAllPermissionsGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }
}
