/*
 * Shows a non-cancellable iOS-looking dialog that switches between a progress panel and a result
 * panel. newInstance stores the in-progress, success and failure texts in the arguments.
 * onViewCreated looks up the views, reads those texts and starts on the progress panel. The caller
 * then drives the dialog through showCurrentProgress while work runs and showResult when it ends;
 * both return early until the fragment is added and its views are found. The OK button runs the
 * caller's listener and dismisses the dialog.
 */
package com.app.dialog.iosstyle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dallalix.truetouchlibs.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.android.sys.TerminalUtils;

/**
 * title ios进度弹出框
 */
public class IosProgressDialogFragment extends PcDialogFragmentV4 {

    /**
     * View references cached in onViewCreated for showResult and showCurrentProgress; they stay
     * null when the fragment has no arguments.
     */
    private TextView mTvTitle;
    private TextView mTvProcess;
    private ProgressBar mProgressBar;
    private TextView mTvOk;
    /**
     * Held in a field and bound to the OK button in onViewCreated, so it must be set before the
     * view is created.
     */
    private View.OnClickListener mOnOkBtnListener;

    private LinearLayout mProgressLayout;
    private LinearLayout mResultLayout;
    private TextView mTvResult;

    // 进行时提示文字
    private String progressTitle;
    // 完成提示文字
    private String completeTitle;
    // 失败提示文字
    private String failTitle;

    /**
     * Keys for the three texts, written by newInstance and read back in onViewCreated.
     */
    private static final String PROGRESS_TITLE_KEY = "progressTitle";
    private static final String COMPLETE_TITLE_KEY = "completeTitle";
    private static final String FAIL_TITLE_KEY = "failTitle";

    public IosProgressDialogFragment setOnOkBtnListener(View.OnClickListener onOkBtnListener){
        mOnOkBtnListener = onOkBtnListener;
        return this;
    }

    /**
     * Null texts are stored as they are; onViewCreated reads them back as "" because
     * Bundle.getString returns the default for a null value.
     */
    public static IosProgressDialogFragment newInstance(String progressTitle, String completeTitle, String failTitle) {

        Bundle args = new Bundle();
        args.putString(PROGRESS_TITLE_KEY, progressTitle);
        args.putString(COMPLETE_TITLE_KEY, completeTitle);
        args.putString(FAIL_TITLE_KEY, failTitle);

        IosProgressDialogFragment fragment = new IosProgressDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Creates the fragment, attaches the OK callback before the view exists, and commits
     * synchronously so the fragment is added when this returns.
     */
    public static IosProgressDialogFragment showNow(FragmentManager fragmentManager, String tag, String progressTitle, String completeTitle, String failTitle, View.OnClickListener onOkClickListener){
        IosProgressDialogFragment fragment = newInstance(progressTitle, completeTitle, failTitle)
                .setOnOkBtnListener(onOkClickListener);
        fragment.showNow(fragmentManager, tag);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both touch-outside and back-key cancelling are off, so the dialog closes only through
        // the OK button or an explicit dismiss.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.truetouch_libs_dialog_ios_progress, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments nothing is looked up, so the view fields stay null and both show
        // methods return early.
        final Bundle arguments = getArguments();
        if(null == arguments)
            return;

        mProgressLayout = (LinearLayout) view.findViewById(R.id.ll_progress);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvProcess = (TextView) view.findViewById(R.id.tv_process);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_process);

        mResultLayout = (LinearLayout) view.findViewById(R.id.ll_result);
        mTvResult = (TextView) view.findViewById(R.id.tv_result);
        mTvOk = (TextView) view.findViewById(R.id.tv_ok);


        // The texts are copied into fields because showResult and showCurrentProgress switch
        // between them later.
        progressTitle = arguments.getString(PROGRESS_TITLE_KEY, "");
        completeTitle = arguments.getString(COMPLETE_TITLE_KEY, "");
        failTitle = arguments.getString(FAIL_TITLE_KEY, "");

        mTvTitle.setText(progressTitle);
        mTvOk.setOnClickListener(new OnClickListener(mOnOkBtnListener));

        // Starts in the progress state, with the progress title shown and the result panel hidden.
        mProgressLayout.setVisibility(View.VISIBLE);
        mResultLayout.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();

        setDialogSize();
    }

    /**
     * Sizes the dialog to 76 percent of the smaller screen dimension, e.g. 720 and 1280 give 547
     * pixels, with the height wrapping content.
     */
    private void setDialogSize(){
        Context context = getContext();
        if(null == context)
            return;

        int[] wh = TerminalUtils.terminalWH(context);
        int terminalWidth = wh[0] < wh[1] ? wh[0] : wh[1];

        Window window = getDialog().getWindow();
        if(null == window)
            return;

        int width = (int) (terminalWidth * 0.76d);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.truetouch_libs_dialog_ios_bg);
    }

    /**
     * 显示结果
     * @param isSuccess
     */
    public void showResult(boolean isSuccess){
        // isAdded rejects calls made before attachment or after removal, and the null check covers
        // a view created without arguments.
        if(!isAdded())
            return;

        if(null == mResultLayout)
            return;

        // Swaps the panels, showing the result and hiding the progress, and changes visibility
        // only when it differs.
        if(mResultLayout.getVisibility() != View.VISIBLE) {
            mResultLayout.setVisibility(View.VISIBLE);
        }

        if(null == mResultLayout)
            return;

        if(mProgressLayout.getVisibility() != View.GONE){
            mProgressLayout.setVisibility(View.GONE);
        }

        // Picks one of the texts stored in onViewCreated; for example, false shows failTitle.
        if(isSuccess)
            mTvResult.setText(completeTitle);
        else
            mTvResult.setText(failTitle);

        // Cancelling stays off in the result state, so the OK button is the way out.
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * 显示当前进行进度
     * @param ratePercent 当前进行百分比0.0 - 1.0
     */
    public void showCurrentProgress(float ratePercent){
        // Same guards as showResult, so calls before the view exists are ignored.
        if(!isAdded())
            return;

        if(null == mResultLayout)
            return;

        // Hides the result panel and brings the progress panel back, so progress can be shown
        // again after a result.
        if(mResultLayout.getVisibility() != View.GONE)
            mResultLayout.setVisibility(View.GONE);

        if(null == mProgressLayout)
            return;

        if(mProgressLayout.getVisibility() != View.VISIBLE){
            mProgressLayout.setVisibility(View.VISIBLE);
        }

        // Restores the progress title, which a prior result swap may have left hidden behind the
        // result panel.
        mTvTitle.setText(progressTitle);


        // Scales the fraction to the bar's maximum and truncates. For example, a maximum of 100
        // and 0.456 give 45, which is set on the bar and also passed into the percent string.
        int maxProgress = mProgressBar.getMax();
        int progress = (int) (maxProgress * ratePercent);

        mTvProcess.setText(getResources().getString(R.string.truetouch_libs_percent, progress));
        mProgressBar.setProgress(progress);
    }

    /**
     * Runs the caller's OK callback, if any, and then dismisses; dismissAllowingStateLoss still
     * works after the host state has been saved.
     */
    private class OnClickListener implements View.OnClickListener {

        private View.OnClickListener mL;

        private OnClickListener(View.OnClickListener l) {
            mL = l;
        }

        @Override
        public void onClick(View v) {
            if(null != mL)
                mL.onClick(v);

            dismissAllowingStateLoss();
        }
    }
}
