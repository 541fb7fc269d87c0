/*
 * Asks the user for Android runtime permissions and for the draw-over-other-apps permission, and
 * reports each outcome through a callback. A runtime request goes through applyPermission, which
 * stores the callback in the shared static mPermision, records the start time in sUseTime, shows
 * an explanatory tip and hands the permissions to PermissionUtils. A grant reports true. A denial
 * within a second instead opens a dialog that leads to the app's system settings page. When the
 * app comes back from that page, the host activity has to pass the request code to
 * permissionsResult, which rechecks the permissions and either reports true or shows the settings
 * prompt again. Callbacks live in static fields, so only one runtime request and one overlay
 * request can be pending at a time, and a new request replaces the earlier callback.
 */
package com.dallalix.truetouch.app;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dallalix.truetouch.sky.R;

import java.lang.reflect.Field;

public class TTPermissionApply {

    /**
     * Wall-clock time in milliseconds when the latest runtime request began; the denial handlers
     * subtract it from the current time to tell an instant denial from one the user made.
     */
    private static long sUseTime;
    /**
     * Callback for the single pending runtime request, shared by every request path,
     * permissionsResult and the settings prompt; each path sets it to null right after reporting,
     * so a request reports at most once.
     */
    private static PermissionApply mPermision;
    /**
     * Callback for the pending overlay dialog; it is cleared after clicked() so that only the
     * first button press reaches it.
     */
    private static PermissionOverlay mPO;

    /**
     * Request codes given to startActivityForResult and matched in permissionsResult; that switch
     * has no case for the overlay code, so a return carrying 111 falls into its default branch and
     * does nothing.
     */
    public static final int PERMISSION_REQ_CODE_OVERLAY = 111;
    public static final int PERMISSION_REQ_CODE_CALL_PHONE = 112;
    public static final int PERMISSION_REQ_CODE_READ_PHONE_STATE = 113;
    public static final int PERMISSION_REQ_CODE_STORAGE = 114;
    public static final int PERMISSION_REQ_CODE_CAMERA = 115;
    public static final int PERMISSION_REQ_CODE_CALENDAR = 116;
    public static final int PERMISSION_REQ_CODE_CAMERA_AND_STORAGE = 117;
    public static final int PERMISSION_REQ_CODE_AUDIO = 118;

    /**
     * The hint texts are resolved once, when the class is first loaded, from the application
     * object, so they stay in the locale that was active then. Each one inserts the app name into
     * its format; the storage format receives the name twice.
     */
    private static final String CALL_PHONE_HINT = TruetouchApplication.getApplication().getString(R.string.skywalker_call_phone_hint, TruetouchApplication.getApplication().getString(R.string.skywalker_app_name));
    private static final String READ_PHONE_STATE_HINT = TruetouchApplication.getApplication().getString(R.string.skywalker_read_phone_state_hint, TruetouchApplication.getApplication().getString(R.string.skywalker_app_name));
    private static final String STORAGE_HINT = TruetouchApplication.getApplication().getString(R.string.skywalker_write_and_read_external_storage_hint, TruetouchApplication.getApplication().getString(R.string.skywalker_app_name), TruetouchApplication.getApplication().getString(R.string.skywalker_app_name));
    private static final String CALENDAR_HINT = TruetouchApplication.getApplication().getString(R.string.skywalker_write_calendar_hint, TruetouchApplication.getApplication().getString(R.string.skywalker_app_name));
    private static final String CAMERA_AND_STROAGE_HINT = TruetouchApplication.getApplication().getString(R.string.skywalker_camera_write_and_read_external_storage_hint, TruetouchApplication.getApplication().getString(R.string.skywalker_app_name));
    private static final String CAMERA_HINT = TruetouchApplication.getApplication().getString(R.string.skywalker_camera_hint, TruetouchApplication.getApplication().getString(R.string.skywalker_app_name));
    private static final String AUDIO_HINT = TruetouchApplication.getApplication().getString(R.string.skywalker_record_audio_hint, TruetouchApplication.getApplication().getString(R.string.skywalker_app_name));

    /**
     * Title and description pairs for the tip shown while the system permission dialog is up; the
     * phone-state pair is shared by the call-phone and read-phone-state requests.
     */
    private static final String PHONE_STATE_APPLY_TITLE = TruetouchApplication.getApplication().getString(R.string.skywalker_read_phone_state_apply_title);
    private static final String PHONE_STATE_APPLY_DESCRIBE = TruetouchApplication.getApplication().getString(R.string.skywalker_read_phone_state_apply_describe);
    private static final String CAMERA_APPLY_TITLE = TruetouchApplication.getApplication().getString(R.string.skywalker_camera_apply_title, TruetouchApplication.getApplication().getString(R.string.skywalker_app_name));
    private static final String CAMERA_APPLY_DESCRIBE = TruetouchApplication.getApplication().getString(R.string.skywalker_camera_apply_describe);
    private static final String CALENDAR_APPLY_TITLE = TruetouchApplication.getApplication().getString(R.string.skywalker_write_calendar_apply_title, TruetouchApplication.getApplication().getString(R.string.skywalker_app_name));
    private static final String CALENDAR_APPLY_DESCRIBE = TruetouchApplication.getApplication().getString(R.string.skywalker_write_calendar_apply_describe);
    private static final String EXTERNAL_STORAGE_APPLY_TITLE = TruetouchApplication.getApplication().getString(R.string.skywalker_write_and_read_external_storage_apply_title, TruetouchApplication.getApplication().getString(R.string.skywalker_app_name));
    private static final String EXTERNAL_STORAGE_APPLY_DESCRIBE = TruetouchApplication.getApplication().getString(R.string.skywalker_write_and_read_external_storage_apply_describe);
    private static final String AUDIO_APPLY_TITLE = TruetouchApplication.getApplication().getString(R.string.skywalker_record_audio_apply_title, TruetouchApplication.getApplication().getString(R.string.skywalker_app_name));
    private static final String AUDIO_APPLY_DESCRIBE = TruetouchApplication.getApplication().getString(R.string.skywalker_record_audio_apply_describe);
    private static final String CAMERA_AND_STORAGE_APPLY_TITLE = TruetouchApplication.getApplication().getString(R.string.skywalker_camera_write_and_read_external_storage_apply_title, TruetouchApplication.getApplication().getString(R.string.skywalker_app_name));
    private static final String CAMERA_AND_STORAGE_APPLY_DESCRIBE = TruetouchApplication.getApplication().getString(R.string.skywalker_camera_write_and_read_external_storage_apply_describe);

    /**
     * Receives true when every requested permission is granted, and false when the user denies
     * slowly or cancels the settings prompt.
     */
    public interface PermissionApply {
        void isPermission(boolean b);
    }

    /**
     * Fires when either button of the overlay dialog is pressed, not when the permission is
     * granted, so a caller that needs the real state has to check again with
     * checkOverlayPermission.
     */
    public interface PermissionOverlay {
        void clicked();
    }

    /**
     * Picks one of four ways to check the overlay permission based on the API level: below KITKAT
     * it always passes, below M it uses reflection on the app-ops service, below O it uses
     * Settings.canDrawOverlays, and from O on it uses AppOpsManager directly.
     */
    public static boolean checkOverlayPermission(Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return true;
        }
        else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {

            // Query AppOpsManager via reflection; op 24 is SYSTEM_ALERT_WINDOW
            try {
                // Reads the Context.APP_OPS_SERVICE constant reflectively to get the service name;
                // the field is static, so passing the Class object as the instance still works.
                Class clazz = Class.forName("android.content.Context");
                Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);
                Object serviceName = field.get(clazz);
                // A missing or non-string service name counts as not allowed rather than throwing.
                if (!(serviceName instanceof String)) {
                    return false;
                }
                String str = (String) serviceName;
                // getSystemService is looked up on Context and invoked on the given context with
                // the name read above.
                Object object = clazz.getMethod("getSystemService", String.class).invoke(context, str);
                clazz = Class.forName("android.app.AppOpsManager");
                // MODE_ALLOWED is read at run time as well, and the op result is compared with it
                // on the return line.
                field = clazz.getDeclaredField("MODE_ALLOWED");
                field.setAccessible(true);

                int value = (Integer) clazz.getMethod("checkOp", int.class, int.class, String.class).invoke(
                        object,
                        24,
                        Binder.getCallingUid(),
                        context.getPackageName()
                );
                return value == field.getInt(clazz);

            }
            catch (Exception e) {
                // Any failure in the reflective chain, such as a missing field or method, a wrong
                // cast or a null service, reports the permission as not allowed.
                return false;
            }

        }
        else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return Settings.canDrawOverlays(context);
        }
        else {
            // From O on, the public API is queried by op name with this process's uid;
            // checkOpNoThrow returns a mode instead of throwing, and a missing service counts as
            // denied.
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (ops == null) {
                return false;
            }
            return ops.checkOpNoThrow(
                    "android:system_alert_window",
                    android.os.Process.myUid(),
                    context.getPackageName()
            ) == AppOpsManager.MODE_ALLOWED;
        }
    }
    /**
     * Shows a two-button dialog. Confirm launches a settings screen for this package with
     * PERMISSION_REQ_CODE_OVERLAY and then notifies _PO; cancel only notifies _PO. A null activity
     * returns before _PO is stored.
     */
    public static void applyOverlay(TTActivity ttActivity, PermissionOverlay _PO) {
        if (ttActivity == null)
            return;

        mPO = _PO;
        ttActivity.pupNormalDialog(ttActivity.getString(R.string.skywalker_permission_apply),
                ttActivity.getString(R.string.skywalker_permission_overlay_apply), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String manufacturer = Build.MANUFACTURER;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On M and later, one manufacturer is sent to the general app details
                            // page, and all others go to the platform overlay-permission screen
                            // scoped to this package by the package: URI.
                            if ("vivo".equalsIgnoreCase(manufacturer)) {
                                ttActivity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", ttActivity.getPackageName(), null)), PERMISSION_REQ_CODE_OVERLAY);
                            }
                            else {
                                ttActivity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).setData(Uri.parse("package:" + ttActivity.getPackageName())), PERMISSION_REQ_CODE_OVERLAY);
                            }
                        }
                        else {
                            // Below M, the phones of one manufacturer, with tablets excluded, open
                            // that vendor's permission editor for this package; everything else
                            // falls back to the app details page.
                            if ("Xiaomi".equalsIgnoreCase(manufacturer) && !TruetouchApplication.getApplication().isTablet()) {
                                ttActivity.startActivityForResult(new Intent("miui.intent.action.APP_PERM_EDITOR").setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity").putExtra("extra_pkgname", ttActivity.getPackageName()), PERMISSION_REQ_CODE_OVERLAY);
                            }
                            else {
                                ttActivity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", ttActivity.getPackageName(), null)), PERMISSION_REQ_CODE_OVERLAY);
                            }
                        }
                        // This runs right after the settings screen is launched, before the user
                        // returns, so clicked() signals the tap and not a granted permission.
                        if (mPO != null) {
                            mPO.clicked();
                            mPO = null;
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPO != null) {
                            mPO.clicked();
                            mPO = null;
                        }
                    }
                });
    }

    /**
     * Same dialog and manufacturer routing as the activity version, but the settings screen is
     * started through currFragment, so the return is delivered to that fragment. The message text
     * comes from the caller, and the request code sent is always PERMISSION_REQ_CODE_OVERLAY.
     */
    public static void applyOverlay(TTActivity ttActivity, Fragment currFragment, String alertMsg, int reqCode, PermissionOverlay _PO) {
        mPO = _PO;
        ttActivity.pupNormalDialog(ttActivity.getString(R.string.skywalker_permission_apply),
                alertMsg, (View.OnClickListener)(view -> {
                    String manufacturer = Build.MANUFACTURER;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if ("vivo".equalsIgnoreCase(manufacturer)) {
                            currFragment.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", ttActivity.getPackageName(), null)), PERMISSION_REQ_CODE_OVERLAY);
                        }
                        else {
                            currFragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).setData(Uri.parse("package:" + ttActivity.getPackageName())), PERMISSION_REQ_CODE_OVERLAY);
                        }
                    }
                    else {
                        if ("Xiaomi".equalsIgnoreCase(manufacturer) && !TruetouchApplication.getApplication().isTablet()) {
                            currFragment.startActivityForResult(new Intent("miui.intent.action.APP_PERM_EDITOR").setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity").putExtra("extra_pkgname", ttActivity.getPackageName()), PERMISSION_REQ_CODE_OVERLAY);
                        }
                        else {
                            currFragment.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", ttActivity.getPackageName(), null)), PERMISSION_REQ_CODE_OVERLAY);
                        }
                    }
                    if (mPO != null) {
                        mPO.clicked();
                        mPO = null;
                    }
                }), (View.OnClickListener)(view -> {
                    if (mPO != null) {
                        mPO.clicked();
                        mPO = null;
                    }
                }));
    }

    /**
     * Requests CALL_PHONE using the phone-state tip texts with the call-phone hint. A null
     * activity returns without storing or calling the callback.
     */
    public static void applyCallPhone(TTActivity ttActivity, PermissionApply _PermissionApply) {
        if (ttActivity == null)
            return;

        applyPermission(ttActivity, _PermissionApply, PHONE_STATE_APPLY_TITLE, PHONE_STATE_APPLY_DESCRIBE, CALL_PHONE_HINT, PERMISSION_REQ_CODE_CALL_PHONE, Manifest.permission.CALL_PHONE);
    }

    public static void applyReadPhoneState(TTActivity ttActivity, PermissionApply _PermissionApply) {
        if (ttActivity == null)
            return;

        applyPermission(ttActivity, _PermissionApply, PHONE_STATE_APPLY_TITLE, PHONE_STATE_APPLY_DESCRIBE, READ_PHONE_STATE_HINT, PERMISSION_REQ_CODE_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The fragment overloads send the system request through currFragment, so its permission
     * results are delivered to the fragment, while the tip still shows on ttActivity.
     */
    public static void applyReadPhoneState(TTActivity ttActivity, Fragment currFragment, PermissionApply _PermissionApply) {
        if (ttActivity == null)
            return;

        applyPermission(ttActivity, currFragment, _PermissionApply, PHONE_STATE_APPLY_TITLE, PHONE_STATE_APPLY_DESCRIBE, READ_PHONE_STATE_HINT, PERMISSION_REQ_CODE_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
    }

    public static void applyCamera(TTActivity ttActivity, PermissionApply _PermissionApply) {
        if (ttActivity == null)
            return;

        applyPermission(ttActivity, _PermissionApply, CAMERA_APPLY_TITLE, CAMERA_APPLY_DESCRIBE, CAMERA_HINT, PERMISSION_REQ_CODE_CAMERA, Manifest.permission.CAMERA);
    }

    public static void applyCamera(TTActivity ttActivity, Fragment currFragment, PermissionApply _PermissionApply) {
        if (ttActivity == null)
            return;

        applyPermission(ttActivity, currFragment, _PermissionApply, CAMERA_APPLY_TITLE, CAMERA_APPLY_DESCRIBE, CAMERA_HINT, PERMISSION_REQ_CODE_CAMERA, Manifest.permission.CAMERA);
    }

    public static void applyAudio(TTActivity ttActivity, PermissionApply _PermissionApply) {
        if (ttActivity == null)
            return;

        applyPermission(ttActivity, _PermissionApply, AUDIO_APPLY_TITLE, AUDIO_APPLY_DESCRIBE, AUDIO_HINT, PERMISSION_REQ_CODE_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    public static void applyAudio(TTActivity ttActivity, Fragment currFragment, PermissionApply _PermissionApply) {
        if (ttActivity == null)
            return;

        applyPermission(ttActivity, currFragment, _PermissionApply, AUDIO_APPLY_TITLE, AUDIO_APPLY_DESCRIBE, AUDIO_HINT, PERMISSION_REQ_CODE_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Sends all three permissions in a single request. The callback gets true only when
     * PermissionUtils reports all of them granted, and any denial goes down the denial path.
     */
    public static void applyCameraAndStorage(TTActivity ttActivity, PermissionApply _PermissionApply) {
        if (ttActivity == null)
            return;

        applyPermission(ttActivity, _PermissionApply, CAMERA_AND_STORAGE_APPLY_TITLE, CAMERA_AND_STORAGE_APPLY_DESCRIBE, CAMERA_AND_STROAGE_HINT, PERMISSION_REQ_CODE_CAMERA_AND_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Calendar access is requested as the read and write pair together, and permissionsResult
     * requires both of them.
     */
    public static void applyCalendar(TTActivity ttActivity, PermissionApply _PermissionApply) {
        if (ttActivity == null)
            return;

        applyPermission(ttActivity, _PermissionApply, CALENDAR_APPLY_TITLE, CALENDAR_APPLY_DESCRIBE, CALENDAR_HINT, PERMISSION_REQ_CODE_CALENDAR, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    public static void applyStorage(TTActivity ttActivity, PermissionApply _PermissionApply) {
        if (ttActivity == null)
            return;

        // Storage is requested as the write and read pair together, with the hint that names the
        // app twice.
        applyPermission(ttActivity, _PermissionApply, EXTERNAL_STORAGE_APPLY_TITLE, EXTERNAL_STORAGE_APPLY_DESCRIBE, STORAGE_HINT, PERMISSION_REQ_CODE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    public static void applyStorage(TTActivity ttActivity, Fragment currFragment, PermissionApply _PermissionApply) {
        if (ttActivity == null)
            return;

        applyPermission(ttActivity, currFragment, _PermissionApply, EXTERNAL_STORAGE_APPLY_TITLE, EXTERNAL_STORAGE_APPLY_DESCRIBE, STORAGE_HINT, PERMISSION_REQ_CODE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
    /**
     * Meant to be called when the app returns from the settings page opened by openAppInfoUI, with
     * the request code it got back. If the permissions for that code are now granted, the pending
     * callback gets true. Otherwise the settings prompt is shown again, so the user loops until a
     * grant or a cancel. For example, code 114 with only READ_EXTERNAL_STORAGE granted fails the
     * both-required test and shows STORAGE_HINT again.
     */
    public static void permissionsResult(int _requestCode, TTActivity _Activity) {
        if (_Activity == null)
            return;

        switch (_requestCode)
        {
            case PERMISSION_REQ_CODE_CALL_PHONE:
                // When mPermision is already null, because it was reported earlier or replaced, a
                // grant here is silent.
                boolean isPermission = permissionCkeck(_Activity, Manifest.permission.CALL_PHONE);
                if (isPermission) {
                    if (mPermision != null) {
                        mPermision.isPermission(true);
                        mPermision = null;
                    }
                }
                else {
                    applyPermissionPup(_Activity, CALL_PHONE_HINT, _requestCode);
                }
                break;

            case PERMISSION_REQ_CODE_READ_PHONE_STATE:
                isPermission = permissionCkeck(_Activity, Manifest.permission.READ_PHONE_STATE);
                if (isPermission) {
                    if (mPermision != null) {
                        mPermision.isPermission(true);
                        mPermision = null;
                    }
                }
                else {
                    applyPermissionPup(_Activity, READ_PHONE_STATE_HINT, _requestCode);
                }
                break;

            case PERMISSION_REQ_CODE_STORAGE:
                // Both storage permissions must be granted; a grant of just one of them still
                // leads back to the prompt.
                isPermission = permissionCkeck(_Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean isPermissionR = permissionCkeck(_Activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (isPermission && isPermissionR) {
                    if (mPermision != null) {
                        mPermision.isPermission(true);
                        mPermision = null;
                    }
                }
                else {
                    applyPermissionPup(_Activity, STORAGE_HINT, _requestCode);
                }
                break;

            case PERMISSION_REQ_CODE_CALENDAR:
                isPermission = permissionCkeck(_Activity, Manifest.permission.READ_CALENDAR);
                isPermissionR = permissionCkeck(_Activity, Manifest.permission.WRITE_CALENDAR);
                if (isPermission && isPermissionR) {
                    if (mPermision != null) {
                        mPermision.isPermission(true);
                        mPermision = null;
                    }
                }
                else {
                    applyPermissionPup(_Activity, CALENDAR_HINT, _requestCode);
                }
                break;

            case PERMISSION_REQ_CODE_CAMERA:
                isPermission = permissionCkeck(_Activity, Manifest.permission.CAMERA);
                if (isPermission) {
                    if (mPermision != null) {
                        mPermision.isPermission(true);
                        mPermision = null;
                    }
                }
                else {
                    applyPermissionPup(_Activity, CAMERA_HINT, _requestCode);
                }
                break;

            case PERMISSION_REQ_CODE_AUDIO:
                isPermission = permissionCkeck(_Activity, Manifest.permission.RECORD_AUDIO);
                if (isPermission) {
                    if (mPermision != null) {
                        mPermision.isPermission(true);
                        mPermision = null;
                    }
                }
                else {
                    applyPermissionPup(_Activity, AUDIO_HINT, _requestCode);
                }
                break;

            case PERMISSION_REQ_CODE_CAMERA_AND_STORAGE:
                // Camera, write and read must all be granted; a single missing one shows the
                // combined hint again.
                isPermission = permissionCkeck(_Activity, Manifest.permission.CAMERA);
                boolean isPermissionW = permissionCkeck(_Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                isPermissionR = permissionCkeck(_Activity, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (isPermission && isPermissionW && isPermissionR) {
                    if (mPermision != null) {
                        mPermision.isPermission(true);
                        mPermision = null;
                    }
                }
                else {
                    applyPermissionPup(_Activity, CAMERA_AND_STROAGE_HINT, _requestCode);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Compares the current grant state through ContextCompat, which answers for both the
     * platform's runtime model and the older install-time model.
     */
    private static boolean permissionCkeck(TTActivity _Activity, String _strPermission) {
        return ContextCompat.checkSelfPermission(_Activity, _strPermission) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * The timestamp and callback are stored before the request starts, because the listener reads
     * both later. The tip is shown before the system dialog and hidden again in both listener
     * branches. Any callback that was still pending is overwritten without being called.
     */
    private static void applyPermission(TTActivity _Activity, PermissionApply _PermissionApply, String _strApplyTipTitle, String _strApplyTipInfo, String _strHintInfo, int _nRequestCode, String... _strPermissions) {
        sUseTime = System.currentTimeMillis();
        mPermision = _PermissionApply;

        _Activity.popApplyPermissionTip(_strApplyTipTitle, _strApplyTipInfo);
        // The listener receives one of two outcomes from PermissionUtils: every permission
        // granted, or a list of the denied ones, which this code does not read.
        PermissionUtils.create(_Activity).requestPermissions(new PermissionUtils.OnPermissionListener() {

            @Override
            public void onAllPermissionsGranted() {
                _Activity.hideApplyPermissionTip();

                if (mPermision != null) {
                    mPermision.isPermission(true);
                    mPermision = null;
                }
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                _Activity.hideApplyPermissionTip();

                // A denial within a second means the system dialog was not shown; guide the user to settings
                if (System.currentTimeMillis() - sUseTime < 1000) {
                    applyPermissionPup(_Activity, _strHintInfo, _nRequestCode);
                }
                else {
                    // A denial that arrives a second or more after the request is treated as the
                    // user's own choice and reported as false. For example, a denial 4000 ms after
                    // sUseTime lands here, while one after 300 ms takes the settings-prompt branch
                    // above.
                    if (mPermision != null) {
                        mPermision.isPermission(false);
                        mPermision = null;
                    }
                }
            }
        }, _strPermissions);
    }

    /**
     * Same flow as the activity overload, except the system request goes through currFragment; the
     * tip, the settings prompt and the settings launch still use _Activity.
     */
    private static void applyPermission(TTActivity _Activity, Fragment currFragment, PermissionApply _PermissionApply, String _strApplyTipTitle, String _strApplyTipInfo, String _strHintInfo, int _nRequestCode, String... _strPermissions) {
        sUseTime = System.currentTimeMillis();
        mPermision = _PermissionApply;

        _Activity.popApplyPermissionTip(_strApplyTipTitle, _strApplyTipInfo);
        PermissionUtils.create(currFragment).requestPermissions(new PermissionUtils.OnPermissionListener() {

            @Override
            public void onAllPermissionsGranted() {
                _Activity.hideApplyPermissionTip();
                if (mPermision != null) {
                    mPermision.isPermission(true);
                    mPermision = null;
                }
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                // The same one-second test as the activity overload decides between the settings
                // prompt and reporting false.
                _Activity.hideApplyPermissionTip();
                if (System.currentTimeMillis() - sUseTime < 1000){
                    applyPermissionPup(_Activity, _strHintInfo, _nRequestCode);
                }
                else {
                    if (mPermision != null) {
                        mPermision.isPermission(false);
                        mPermision = null;
                    }
                }
            }

        }, _strPermissions);
    }

    /**
     * Shows the go-to-settings dialog. OK opens the app details page carrying _nRequestCode and
     * leaves mPermision pending until permissionsResult settles it; cancel reports false and
     * clears it.
     */
    private static void applyPermissionPup(TTActivity _Activity, String _strInfo, int _nRequestCode) {

        _Activity.pupNormalDialog(_Activity.getString(R.string.push_auto_start_permission_prompt_title), _strInfo, _Activity.getString(R.string.ok), _Activity.getString(R.string.cancel),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openAppInfoUI(_Activity, _nRequestCode);
                    }
                },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mPermision != null) {
                            mPermision.isPermission(false);
                            mPermision = null;
                        }
                    }
                });
    }

    /**
     * Builds an app-details intent for this package and launches it only if some activity resolves
     * for it. If nothing resolves, or the launch throws, nothing is reported, and mPermision stays
     * pending until a later request replaces it.
     */
    private static void openAppInfoUI(TTActivity _Activity, int _nRequestCode) {
        Intent appDetailIntent = new Intent();
        appDetailIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appDetailIntent.addCategory(Intent.CATEGORY_DEFAULT);
        appDetailIntent.setData(Uri.parse("package:"+_Activity.getPackageName()));

        ResolveInfo resolveInfo = _Activity.getPackageManager().resolveActivity(appDetailIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            try
            {
                // The launch always goes through the activity, even for requests that started from
                // a fragment, so the result comes back to the activity's onActivityResult with
                // _nRequestCode, which is the code permissionsResult expects.
                _Activity.startActivityForResult(appDetailIntent, _nRequestCode);
            }
            catch (ActivityNotFoundException anfe)
            {
            }
        }
    }
}
