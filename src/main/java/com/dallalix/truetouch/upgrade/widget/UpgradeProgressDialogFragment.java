/*
 * Shows the upgrade download's progress in a dialog with a title, a progress bar and one button,
 * and it cannot be cancelled. newInstance keeps the title and button text in the arguments. The
 * click listener is a field set before showNow and is wrapped so that a click runs it and then
 * dismisses the dialog. Callers push progress through showCurrentProgress. Each resume either
 * gives way to a showing install dialog or resizes the window.
 */
package com.dallalix.truetouch.upgrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.android.sys.TerminalUtils;

public class UpgradeProgressDialogFragment extends PcDialogFragmentV4 {

    private static final String TITLE_KEY = "title";
    private static final String BTN_KEY = "btn_text";

    /**
     * Not kept in the bundle, so it is null after recreation, and the button then only dismisses.
     */
    private View.OnClickListener mOnOkBtnListener;


    /**
     * Returns this so that newInstance(...).setOnOkBtnListener(...) chains, as showNow does.
     */
    public UpgradeProgressDialogFragment setOnOkBtnListener(View.OnClickListener onOkBtnListener) {
        this.mOnOkBtnListener = onOkBtnListener;
        return this;
    }

    public static UpgradeProgressDialogFragment newInstance(String title, String okBtnText) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(BTN_KEY, okBtnText);

        UpgradeProgressDialogFragment fragment = new UpgradeProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static UpgradeProgressDialogFragment showNow(FragmentManager fragmentManager, String dialogTag, String title, String okBtnText, View.OnClickListener onOkBtnListener) {
        UpgradeProgressDialogFragment fragment = newInstance(title, okBtnText).setOnOkBtnListener(onOkBtnListener);
        fragment.showNow(fragmentManager, dialogTag);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //隐藏掉Title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击窗口外部不会关闭自身
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_dialog_upgrade_progress, container, false);
    }

    /**
     * Assigned in onViewCreated. They stay null when the arguments are missing, and
     * showCurrentProgress then does nothing.
     */
    private TextView mTvTitle;
    private ProgressBar mProgressBar;
    private TextView mTvOk;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        if(args == null) {
            return;
        }
        mTvTitle = view.findViewById(R.id.tv_title);
        mProgressBar = view.findViewById(R.id.pb_process);
        mTvOk = view.findViewById(R.id.tv_ok);
        String titleContent = args.getString(TITLE_KEY, "");
        String btnContent = args.getString(BTN_KEY, "");
        mTvTitle.setText(titleContent);
        mTvOk.setText(btnContent);
        // The wrapper is the private OnClickListener below, not View.OnClickListener. It captures
        // the listener held at this moment, so a listener set later never reaches the button.
        mTvOk.setOnClickListener(new OnClickListener(mOnOkBtnListener));
    }

    @Override
    public void onResume() {
        super.onResume();
        TTBaseActivity currActivity = AppGlobal.currActivity();
        // While the activity reports the install dialog as current, this dialog closes and the
        // activity's stored install dialog is shown again under the same tag, so the install
        // prompt is what stays visible.
        if (currActivity.isCurrDialog("installDownloadFileDialog")) { //安装弹框正在显示时改为显示该弹框
            dismiss();
            currActivity.getDialogFragment("installDownloadFileDialog")
                    .showNow(currActivity.getSupportFragmentManager(), "installDownloadFileDialog");
            return;
        }
        setDialogSize();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /**
     * Sizes the window like the upgrade prompt, at 76% of the shorter screen side: 720×1280 gives
     * 547 pixels, and the height wraps the content.
     */
    private void setDialogSize() {

        Context context = getContext();
        if(context == null) {
            return;
        }
        int[] wh = TerminalUtils.terminalWH(context);
        int terminalPixelSize = wh[0] < wh[1] ? wh[0] : wh[1];

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setLayout((int)(terminalPixelSize * 0.76), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(R.drawable.truetouch_libs_dialog_ios_bg);
    }


    /**
     * May be called from any thread, because the update is posted to the title view's queue. Calls
     * made before the views exist are dropped.
     */
    public void showCurrentProgress(String title, int progress) {
        if(mTvTitle != null && mProgressBar != null) {
            mTvTitle.post(() -> {
                mTvTitle.setText(title);
                mProgressBar.setProgress(progress);
            });
        }
    }



    /**
     * Runs the caller's listener first and then always dismisses, even when no listener was given.
     */
    private class OnClickListener implements View.OnClickListener {

        private View.OnClickListener l;

        private OnClickListener(View.OnClickListener l) {
            this.l = l;
        }

        @Override
        public void onClick(View v) {
            if(l != null) l.onClick(v);
            dismissAllowingStateLoss();
        }
    }

}
