/*
 * Shows an iOS-looking dialog with an optional title, a content text and two buttons. The texts
 * and cancel flags travel in the fragment's arguments bundle. The static showNow overloads build
 * the fragment through newInstance, chain the fluent setters and show it at once. The lifecycle
 * callbacks then read the bundle back: onCreateDialog applies the cancel flags, onCreateView picks
 * a layout with or without a title, and onViewCreated fills in the texts and wires the buttons.
 * Button listeners are kept in fields rather than in the bundle, and each click runs its listener
 * and then dismisses the dialog.
 */
package com.app.dialog.iosstyle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dallalix.truetouchlibs.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.android.sys.TerminalUtils;

/**
 * title ios普通弹出框
 */
public class IosNormalDialogFragment extends PcDialogFragmentV4 {

    /**
     * Caller callbacks for the two buttons. They may stay null, in which case a click only
     * dismisses the dialog.
     */
    private View.OnClickListener mOnLeftBtnListener;
    private View.OnClickListener mOnRightBtnListener;

    /**
     * Title read from the arguments in onCreateView. It decides which layout is inflated, and
     * onViewCreated then displays it.
     */
    private String mTitle;

    /**
     * Bundle keys shared by the setters that write the arguments and the lifecycle methods that
     * read them, so a renamed key must match on both sides.
     */
    private static final String TITLE_KEY = "title";
    private static final String CONTENT_KEY = "content";
    private static final String LEFT_BTN_KEY = "leftBtnText";
    private static final String RIGHT_BTN_KEY = "rightBtnText";
    private static final String CANCELED_ON_TOUCH_OUTSIDE_KEY = "canceledOnTouchOutside";
    private static final String BACKBTN_CANCELABLE_KEY = "backBtnCancelable";


    /**
     * Creates the fragment with title and content in a fresh arguments bundle; the text and flag
     * setters below write into this same bundle.
     */
    public static IosNormalDialogFragment newInstance(String title, String content) {

        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(CONTENT_KEY, content);

        IosNormalDialogFragment fragment = new IosNormalDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores the left label in the arguments. onViewCreated replaces the layout's own label only
     * when this text is non-empty, so null or "" keeps the default.
     */
    public IosNormalDialogFragment setLeftBtnText(String leftBtnText){
        Bundle arguments = getArguments();

        if(null == arguments)
            arguments = new Bundle();
        arguments.putString(LEFT_BTN_KEY, leftBtnText);

        return this;
    }
    /**
     * Held in a field, not in the arguments, and wrapped in onViewCreated, so it must be set
     * before the view is created.
     */
    public IosNormalDialogFragment setLeftBtnListener(View.OnClickListener onLeftBtnListener) {
        mOnLeftBtnListener = onLeftBtnListener;
        return this;
    }

    /**
     * Works like the left label: only a non-empty value replaces the right button's layout text.
     */
    public IosNormalDialogFragment setRightBtnText(String rightBtnText){
        Bundle arguments = getArguments();

        if(null == arguments)
            arguments = new Bundle();
        arguments.putString(RIGHT_BTN_KEY, rightBtnText);

        return this;
    }
    public IosNormalDialogFragment setRightBtnListener(View.OnClickListener onRightBtnListener) {
        mOnRightBtnListener = onRightBtnListener;
        return this;
    }

    /**
     * Read in onCreateDialog with a default of true, so leaving it unset lets a touch outside
     * dismiss the dialog.
     */
    public IosNormalDialogFragment setCanceledOnTouchOutside(boolean cancel){
        Bundle arguments = getArguments();

        if(null == arguments)
            arguments = new Bundle();
        arguments.putBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, cancel);

        return this;
    }

    /**
     * Passed to the fragment's setCancelable in onCreateDialog, defaulting to true when never set.
     */
    public IosNormalDialogFragment setBackBtnCancelable(boolean cancelable){
        Bundle arguments = getArguments();

        if(null == arguments)
            arguments = new Bundle();
        arguments.putBoolean(BACKBTN_CANCELABLE_KEY, cancelable);

        return this;
    }

    /**
     * Uses the layout's default labels and no listeners, and leaves both cancel flags unset, so
     * both default to true; the fragment's showNow commits the transaction synchronously.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, String content){
        IosNormalDialogFragment fragment = newInstance(title, content);
        fragment.showNow(fragmentManager, tag);

        return fragment;
    }

    /**
     * One flag drives both touch-outside and back-key cancelling, so false leaves the buttons as
     * the way to close the dialog.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, String content,
                                         boolean cancelByTouchOutsideAndBackBtn){
        IosNormalDialogFragment fragment = newInstance(title, content)
                .setCanceledOnTouchOutside(cancelByTouchOutsideAndBackBtn)
                .setBackBtnCancelable(cancelByTouchOutsideAndBackBtn);
        fragment.showNow(fragmentManager, tag);

        return fragment;
    }

    /**
     * Adds button callbacks but keeps the layout's default button labels.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, String content,
                                         View.OnClickListener onLeftBtnListener, View.OnClickListener onRightBtnListener,
                                         boolean cancelByTouchOutsideAndBackBtn){
        IosNormalDialogFragment fragment = newInstance(title, content)
                .setLeftBtnListener(onLeftBtnListener)
                .setRightBtnListener(onRightBtnListener)
                .setCanceledOnTouchOutside(cancelByTouchOutsideAndBackBtn)
                .setBackBtnCancelable(cancelByTouchOutsideAndBackBtn);
        fragment.showNow(fragmentManager, tag);

        return fragment;
    }

    /**
     * Fullest overload: custom labels and callbacks for both buttons, plus a single flag for both
     * kinds of cancelling.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, String content,
                                         String leftBtnText, View.OnClickListener onLeftBtnListener,
                                         String rightBtnText, View.OnClickListener onRightBtnListener,
                                         boolean cancelByTouchOutsideAndBackBtn){
        IosNormalDialogFragment fragment = newInstance(title, content)
                .setLeftBtnText(leftBtnText)
                .setLeftBtnListener(onLeftBtnListener)
                .setRightBtnText(rightBtnText)
                .setRightBtnListener(onRightBtnListener)
                .setCanceledOnTouchOutside(cancelByTouchOutsideAndBackBtn)
                .setBackBtnCancelable(cancelByTouchOutsideAndBackBtn);
        fragment.showNow(fragmentManager, tag);

        return fragment;
    }

    /**
     * Removes the window title bar, then applies the two cancel flags. With no arguments, the
     * dialog keeps the base class behaviour.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Bundle arguments = getArguments();
        if(null != arguments){
            dialog.setCanceledOnTouchOutside(arguments.getBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, true));
            setCancelable(arguments.getBoolean(BACKBTN_CANCELABLE_KEY, true));
        }

        return dialog;
    }

    /**
     * The title is read before inflating because an empty or missing title selects the no-title
     * layout; for example, a title of "" inflates truetouch_libs_dialog_ios_normal_notitle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if(null != arguments)
            mTitle = arguments.getString(TITLE_KEY, "");

        int resId = TextUtils.isEmpty(mTitle) ? R.layout.truetouch_libs_dialog_ios_normal_notitle
                                              : R.layout.truetouch_libs_dialog_ios_normal;
        return inflater.inflate(resId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both buttons are wrapped even when no listener was given, so any button click dismisses
        // the dialog.
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(new OnClickListener(mOnLeftBtnListener));
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(new OnClickListener(mOnRightBtnListener));
        // The no-title layout may lack tv_title, hence the null check before setting the text.
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if(null != tvTitle)
            tvTitle.setText(mTitle);

        // Without arguments, the content and button labels stay as the layout defines them.
        Bundle arguments = getArguments();
        if(null == arguments)
            return;

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(arguments.getString(CONTENT_KEY, ""));

        String leftBtnText = arguments.getString(LEFT_BTN_KEY, "");
        if(!TextUtils.isEmpty(leftBtnText))
            tvLeft.setText(leftBtnText);
        String rightBtnText = arguments.getString(RIGHT_BTN_KEY, "");
        if(!TextUtils.isEmpty(rightBtnText))
            tvRight.setText(rightBtnText);

    }

    /**
     * Sizing runs here because the dialog window is in place by this point.
     */
    @Override
    public void onResume() {
        super.onResume();

        setDialogSize();
    }

    /**
     * Sets the width to 76 percent of the smaller of the two values from TerminalUtils, with the
     * height wrapping content. For example, 1080 and 1920 give (int)(1080 * 0.76) = 820 pixels.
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
        // Replaces the default window background with the library's dialog drawable.
        window.setBackgroundDrawableResource(R.drawable.truetouch_libs_dialog_ios_bg);
    }

    /**
     * Wraps a caller listener so that a click first runs it, if there is one, and then dismisses
     * the dialog. dismissAllowingStateLoss lets the dismissal go through even after the host state
     * has been saved.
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
