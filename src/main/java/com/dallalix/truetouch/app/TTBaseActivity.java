/*
 * Extends the base activity with a network check that can toast on failure, and with helpers that
 * show prompt, alert and waiting dialogs. Most dialog helpers first call dismissAllDialogFragment,
 * then show a fragment under a fixed tag ("PromptDialogFragment", "AlertDialog" or
 * "WaitingDialog") and register it through setDialogFragment with that same tag.
 * isShowWaitingDialog depends on that tag match. The alert and most prompt helpers post their work
 * to the UI thread, while the waiting helpers run on the caller's thread. Button and cancel
 * callbacks from the simple-dialog listener interfaces reach the stored listeners only when their
 * request code is alertRequestCode.
 */
package com.dallalix.truetouch.app;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.app.dialog.iosstyle.IosNormalDialogFragment;
import com.app.dialog.iosstyle.IosSingleBtnDialogFragment;
import com.avast.android.dialogs.libs.iface.ISimpleDialogCancelListener;
import com.avast.android.dialogs.libs.iface.ISimpleDialogListener;
import com.dallalix.truetouchlibs.R;
import com.pc.app.base.PcActivity;
import com.pc.app.dialog.v4.PromptDialogFragmentV4;
import com.pc.utils.StringUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.network.NetWorkUtils;

public abstract class TTBaseActivity extends PcActivity implements ISimpleDialogListener, ISimpleDialogCancelListener {


    /**
     * Activity中进行网络请求时，正常状态[无网络时不需要去发送网络请求]
     */
    protected boolean netWorkIsAvailable() {
        // Same check as the overload below, with the failure toast turned on.
        return netWorkIsAvailable(true);
    }

    /**
     * Activity中进行网络请求时，正常状态[无网络时不需要去发送网络请求]
     */
    protected boolean netWorkIsAvailable(boolean isShow) {
        // Returns false when there is no connection, so callers can skip the request. When isShow
        // is true, a short network-failure toast is also shown.
        boolean network = NetWorkUtils.isAvailable(getApplicationContext());
        if (!network){
            if (isShow) {
                showShortToast(R.string.network_fail);
            }
            return false;
        }
        return true;
    }

    @Deprecated
    protected void onViewCreated(boolean isTopLeftLayoutOnBack, int titleTextViewResId, int titleResId) {
        // The three arguments are ignored, and only the plain base onViewCreated runs.
        super.onViewCreated();
    }

    @Deprecated
    protected void initTileName(int titleTextViewResId, int titleResId) {
    }

    @Deprecated
    protected void initTileName(int titleTextViewResId, String title) {
    }

    @Override
    public void registerListeners() {
    }


    /* ------pup error dialog--------------------------------------------------------------------------------------------------------------*/
    public void pupErrorDialog(final int errMsgResid) {
        try {
            // If getString throws, for example on an unknown resource id, the exception is
            // swallowed and no dialog appears.
            pupErrorDialog(getString(errMsgResid));
        } catch (Exception e) {}
    }

    public void pupErrorDialog(final String errMsg) {
        // Uses a 1000 delay and no cancel listener, the same values the two-argument prompt
        // overload uses.
        pupPromptDialogFragment(errMsg, 1000, null);
    }

    public void pupPromptDialogFragment(String errMsg, DialogInterface.OnCancelListener cancelListener){
        // Nothing is shown, and existing dialogs are left open, when StringUtils.isNull reports
        // the message.
        if (StringUtils.isNull(errMsg)) return;
        dismissAllDialogFragment();
        // This overload builds and shows the fragment directly on the caller's thread, so it must
        // be called from the UI thread.
        PromptDialogFragmentV4 dialogFragment = new PromptDialogFragmentV4(errMsg, 1000, cancelListener);
        dialogFragment.show(getSupportFragmentManager().beginTransaction(), "PromptDialogFragment");
        setDialogFragment(dialogFragment, "PromptDialogFragment", true);
    }

    public void pupPromptDialogFragment(final String errMsg, final long delayTime, DialogInterface.OnCancelListener cancelListener) {
        if (StringUtils.isNull(errMsg)) return;
        dismissAllDialogFragment();
        // Showing is posted to the UI thread, but dismissAllDialogFragment above still runs on the
        // caller's thread first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PromptDialogFragmentV4 dialogFragment = new PromptDialogFragmentV4(errMsg, delayTime, cancelListener);
                dialogFragment.show(getSupportFragmentManager().beginTransaction(), "PromptDialogFragment");
                setDialogFragment(dialogFragment, "PromptDialogFragment", true);
            }
        });
    }

    /* ------pup alert dialog--------------------------------------------------------------------------------------------------------------*/
    private View.OnClickListener mAlertDialogPositiveListener, mAlertDialogNegativeListener, mAlertDialogNeutralListener,
            mAlertDialogCancelListener;
    /**
     * The button and cancel callbacks below compare against this code and ignore dialogs raised
     * with any other request code.
     */
    private final int alertRequestCode = -4096;

    public void pupSingleBtnDialog(final int title, final int alertMsg) {
        // Both ids are resolved here without a try block, so an unknown id throws to the caller,
        // unlike pupErrorDialog(int).
        pupSingleBtnDialog(getString(title), getString(alertMsg));
    }

    public void pupSingleBtnDialog(final String title, final String alertMsg) {
        if (StringUtils.isNull(alertMsg)) return;
        dismissAllDialogFragment();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may have started finishing or been destroyed before the posted
                // runnable runs, so the check is repeated inside it rather than before posting.
                if (isFinishing()||isDestroyed()) return;
                setDialogFragment(
                        IosSingleBtnDialogFragment.showNow(getSupportFragmentManager(), "AlertDialog",
                                title, alertMsg, false),
                        "AlertDialog", true);
            }
        });
    }

    public void pupSingleBtnDialog(final String title, final String alertMsg, View.OnClickListener okListener) {
        if (StringUtils.isNull(alertMsg)) return;
        dismissAllDialogFragment();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()||isDestroyed()) return;
                setDialogFragment(
                        IosSingleBtnDialogFragment.showNow(getSupportFragmentManager(), "AlertDialog",
                                title, alertMsg, okListener, false),
                        "AlertDialog", true);
            }
        });
    }
    /**
     * Unlike the other single-button overloads, this one does not dismiss existing dialogs, so the
     * new dialog can open above them. The caller's tag is used both to show and to register it.
     */
    public void pupSingleBtnDialog(final String tag, final String title, final String alertMsg,View.OnClickListener okListener,String okTxt) {
        if (StringUtils.isNull(alertMsg)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()||isDestroyed()) return;
                setDialogFragment(
                        IosSingleBtnDialogFragment.showNow(getSupportFragmentManager(), tag,
                                title, alertMsg,okTxt, okListener, false),
                        tag, true);
            }
        });
    }

    public void pupNormalDialog(String title, String alertMsg, View.OnClickListener okListener) {
        // A null cancel listener gives a two-button dialog whose cancel button has no extra action
        // here.
        pupNormalDialog(title, alertMsg, okListener, null);
    }

    public void pupNormalDialog(final String title, final String alertMsg, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        if (StringUtils.isNull(alertMsg)) return;
        dismissAllDialogFragment();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()||isDestroyed()) return;
                // showNow takes the cancel listener before the ok listener, the reverse of this
                // method's parameters.
                setDialogFragment(
                        IosNormalDialogFragment.showNow(getSupportFragmentManager(), "AlertDialog",
                                title, alertMsg, cancelListener, okListener, false),
                        "AlertDialog", true);
            }
        });
    }

    public void pupNormalDialog(final String title, final String alertMsg, final String okTxt,final String cancelTxt,
                                View.OnClickListener okListener, View.OnClickListener cancelListener) {
        if (StringUtils.isNull(alertMsg)) return;
        dismissAllDialogFragment();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()||isDestroyed()) return;
                // Text and listeners go in cancel-then-ok pairs: cancelTxt with cancelListener,
                // then okTxt with okListener.
                setDialogFragment(
                        IosNormalDialogFragment.showNow(getSupportFragmentManager(), "AlertDialog",
                                title, alertMsg, cancelTxt, cancelListener, okTxt,okListener, false),
                        "AlertDialog", true);
            }
        });
    }
    public void pupNormalDialog(String tag, final String title, final String alertMsg, final String okTxt,final String cancelTxt,
                                View.OnClickListener okListener, View.OnClickListener cancelListener) {
        if (StringUtils.isNull(alertMsg)) return;
        dismissAllDialogFragment();
        runOnUiThread(()-> {
                if (isFinishing()||isDestroyed()) return;
                // TextUtils.isEmpty is true for both null and "", so either falls back to
                // "AlertDialog". The resulting tag is used for both showing and registering, so
                // the two stay in step.
                String dialogTag=TextUtils.isEmpty(tag)?"AlertDialog":tag;
                setDialogFragment(
                        IosNormalDialogFragment.showNow(getSupportFragmentManager(), dialogTag,
                                title, alertMsg, cancelTxt, cancelListener, okTxt,okListener, false),
                        dialogTag, true);
        });
    }

    @Override
    public void onPositiveButtonClicked(android.view.View view, int requestCode) {
        // Callbacks from dialogs raised with another request code are ignored here, leaving them
        // to whatever else handles them.
        if (requestCode != alertRequestCode) return;
        if (mAlertDialogPositiveListener != null) {
            mAlertDialogPositiveListener.onClick(view);
        }
    }

    @Override
    public void onNegativeButtonClicked(View view, int requestCode) {
        if (requestCode != alertRequestCode) return;
        if (mAlertDialogNegativeListener != null) {
            mAlertDialogNegativeListener.onClick(view);
        }
    }

    @Override
    public void onNeutralButtonClicked(View view, int requestCode) {
        if (requestCode != alertRequestCode) return;
        if (mAlertDialogNeutralListener != null) {
            mAlertDialogNeutralListener.onClick(view);
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        if (requestCode != alertRequestCode) return;
        if (mAlertDialogCancelListener != null) {
            // No button view exists for a cancel, so the stored click listener receives null and
            // must accept it.
            mAlertDialogCancelListener.onClick(null);
        }
    }


    /* ------pup waiting dialog--------------------------------------------------------------------------------------------------------------*/
    public void pupWaitingDialog(String waiting) {
        // Not cancelable, with no cancel listener.
        pupWaitingDialog(waiting, false, null);
    }

    public void pupWaitingDialog2(String waiting) {
        pupWaitingDialog2(waiting, false, null);
    }

    public boolean isShowWaitingDialog(){
        // True only for dialogs registered under "WaitingDialog", which is the tag every
        // pupWaitingDialog and pupWaitingDialog2 overload uses.
        return isShowingCurrDialog("WaitingDialog");
    }

    public void pupWaitingDialog(int waitingRes, boolean isCancel, DialogInterface.OnCancelListener cancelListener) {
        // If the resource lookup fails, the dialog is still shown, with empty text.
        String waitingText = "";
        try {
            waitingText = getString(waitingRes);
        } catch (Exception e) {
        }
        pupWaitingDialog(waitingText, isCancel, cancelListener);
    }

    public void pupWaitingDialog2(String waiting, boolean isCancel, DialogInterface.OnCancelListener cancelListener) {
        // No runOnUiThread here, so both waiting helpers must be called on the UI thread.
        dismissAllDialogFragment();
        // The only difference from pupWaitingDialog is that this calls progressInfoDialog2 rather
        // than progressInfoDialog. Tag, flags and listener handling are the same.
        setDialogFragment(
                PcDialogFragmentUtilV4.progressInfoDialog2(getSupportFragmentManager().beginTransaction(), "WaitingDialog",
                        isCancel, true, waiting, false, cancelListener),
                "WaitingDialog", true);
    }

    public void pupWaitingDialog(String waiting, boolean isCancel, DialogInterface.OnCancelListener cancelListener) {
        dismissAllDialogFragment();
        // isCancel lets the user cancel, and cancelListener is then passed to the utility. The
        // fixed true and false flags are passed through unchanged.
        setDialogFragment(
                PcDialogFragmentUtilV4.progressInfoDialog(getSupportFragmentManager().beginTransaction(), "WaitingDialog",
                        isCancel, true, waiting, false, cancelListener),
                "WaitingDialog", true);
    }

}
