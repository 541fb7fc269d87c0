/*
 * Shows an iOS-looking dialog with an optional title, a content text and a single button. The
 * texts and cancel flags travel in the fragment's arguments bundle. The static showNow overloads
 * build the fragment through newInstance, chain the fluent setters and show it at once.
 * onCreateDialog then applies the flags, onCreateView picks a layout with or without a title, and
 * onViewCreated fills in the texts and wires the button. The button listener is kept in a field,
 * and a click runs it and then dismisses the dialog.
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
 * title ios单按钮弹出框
 */
public class IosSingleBtnDialogFragment extends PcDialogFragmentV4 {

    /**
     * Caller callback for the button. When it is null, a click only dismisses the dialog.
     */
    private View.OnClickListener mOnSingleBtnListener;

    /**
     * Title read in onCreateView; an empty value selects the no-title layout and skips the title
     * lookup in onViewCreated.
     */
    private String mTitle;

    /**
     * Bundle keys shared by the setters that write the arguments and the lifecycle methods that
     * read them.
     */
    private static final String TITLE_KEY = "title";
    private static final String CONTENT_KEY = "content";
    private static final String SINGLE_BTN_KEY = "singleBtnText";
    private static final String CANCELED_ON_TOUCH_OUTSIDE_KEY = "canceledOnTouchOutside";
    private static final String BACKBTN_CANCELABLE_KEY = "backBtnCancelable";


    /**
     * Creates the fragment with title and content in a fresh arguments bundle; the text and flag
     * setters write into this same bundle.
     */
    public static IosSingleBtnDialogFragment newInstance(String title, String content) {

        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(CONTENT_KEY, content);

        IosSingleBtnDialogFragment fragment = new IosSingleBtnDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores the button label in the arguments. onViewCreated uses it only when it is non-empty,
     * so null or "" keeps the layout's label.
     */
    public IosSingleBtnDialogFragment setSingleBtnText(String leftBtnText){
        Bundle arguments = getArguments();

        if(null == arguments)
            arguments = new Bundle();
        arguments.putString(SINGLE_BTN_KEY, leftBtnText);

        return this;
    }
    /**
     * Held in a field, not in the arguments, and wrapped in onViewCreated, so it must be set
     * before the view is created.
     */
    public IosSingleBtnDialogFragment setSingleBtnListener(View.OnClickListener onSingleBtnListener) {
        mOnSingleBtnListener = onSingleBtnListener;
        return this;
    }

    /**
     * Read in onCreateDialog with a default of true when never set.
     */
    public IosSingleBtnDialogFragment setCanceledOnTouchOutside(boolean cancel){
        Bundle arguments = getArguments();

        if(null == arguments)
            arguments = new Bundle();
        arguments.putBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, cancel);

        return this;
    }

    /**
     * Passed to the fragment's setCancelable in onCreateDialog, defaulting to true when never set.
     */
    public IosSingleBtnDialogFragment setBackBtnCancelable(boolean cancelable){
        Bundle arguments = getArguments();

        if(null == arguments)
            arguments = new Bundle();
        arguments.putBoolean(BACKBTN_CANCELABLE_KEY, cancelable);

        return this;
    }

    /**
     * Uses the default button label and no listener, and leaves both cancel flags at their default
     * of true.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, String content){
        IosSingleBtnDialogFragment fragment = newInstance(title, content);
        fragment.showNow(fragmentManager, tag);

        return fragment;
    }

    /**
     * One flag drives both touch-outside and back-key cancelling; false leaves the button as the
     * way to close the dialog.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, String content,
                                         boolean cancelByTouchOutsideAndBackBtn){
        IosSingleBtnDialogFragment fragment = newInstance(title, content)
                .setCanceledOnTouchOutside(cancelByTouchOutsideAndBackBtn)
                .setBackBtnCancelable(cancelByTouchOutsideAndBackBtn);
        fragment.showNow(fragmentManager, tag);

        return fragment;
    }

    /**
     * Adds a button callback but keeps the layout's default label.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, String content,
                                         View.OnClickListener onSingleBtnListener, boolean cancelByTouchOutsideAndBackBtn){
        IosSingleBtnDialogFragment fragment = newInstance(title, content)
                .setSingleBtnListener(onSingleBtnListener)
                .setCanceledOnTouchOutside(cancelByTouchOutsideAndBackBtn)
                .setBackBtnCancelable(cancelByTouchOutsideAndBackBtn);
        fragment.showNow(fragmentManager, tag);

        return fragment;
    }

    /**
     * Custom label and callback, with one flag covering both kinds of cancelling.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, String content,
                                         String singleBtnText, View.OnClickListener onSingleBtnListener,
                                         boolean cancelByTouchOutsideAndBackBtn){
        IosSingleBtnDialogFragment fragment = newInstance(title, content)
                .setSingleBtnText(singleBtnText)
                .setSingleBtnListener(onSingleBtnListener)
                .setCanceledOnTouchOutside(cancelByTouchOutsideAndBackBtn)
                .setBackBtnCancelable(cancelByTouchOutsideAndBackBtn);
        fragment.showNow(fragmentManager, tag);

        return fragment;
    }

    /**
     * The only overload that sets touch-outside and back-key cancelling separately.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, String content,
                                         String singleBtnText, View.OnClickListener onSingleBtnListener,
                                         boolean cancelByTouchOutside, boolean cancelByBackBtn){
        IosSingleBtnDialogFragment fragment = newInstance(title, content)
                .setSingleBtnText(singleBtnText)
                .setSingleBtnListener(onSingleBtnListener)
                .setCanceledOnTouchOutside(cancelByTouchOutside)
                .setBackBtnCancelable(cancelByBackBtn);
        fragment.showNow(fragmentManager, tag);

        return fragment;
    }

    /**
     * Removes the window title bar, then applies the cancel flags read from the arguments, each
     * defaulting to true.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Bundle arguments = getArguments();
        if(null != arguments) {
            dialog.setCanceledOnTouchOutside(arguments.getBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, true));
            setCancelable(arguments.getBoolean(BACKBTN_CANCELABLE_KEY, true));
        }

        return dialog;
    }

    /**
     * Reads the title first because it picks the layout; for example, a null or "" title inflates
     * truetouch_libs_dialog_ios_singlebtn_notitle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if(null != arguments)
            mTitle = arguments.getString(TITLE_KEY, "");

        int resId = TextUtils.isEmpty(mTitle) ? R.layout.truetouch_libs_dialog_ios_singlebtn_notitle
                                              : R.layout.truetouch_libs_dialog_ios_singlebtn;
        return inflater.inflate(resId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button is wired before the arguments check, so it dismisses the dialog even when the
        // fragment has no arguments.
        TextView tvSingle = (TextView) view.findViewById(R.id.tv_single);
        tvSingle.setOnClickListener(new OnClickListener(mOnSingleBtnListener));

        Bundle arguments = getArguments();
        if(null == arguments)
            return;
        // tv_title is looked up only when a title exists, because otherwise the no-title layout
        // was inflated.
        if(!TextUtils.isEmpty(mTitle)) {
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(mTitle);
        }

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(arguments.getString(CONTENT_KEY, ""));

        // An empty or missing label keeps the text defined in the layout.
        String singleBtnText = arguments.getString(SINGLE_BTN_KEY, "");
        if(!TextUtils.isEmpty(singleBtnText))
            tvSingle.setText(singleBtnText);
    }

    /**
     * Sizing runs on resume, once the dialog window is in place.
     */
    @Override
    public void onResume() {
        super.onResume();

        setDialogSize();
    }

    /**
     * Sets the width to 76 percent of the smaller of the two values from TerminalUtils, for
     * example 1080 and 1920 give 820 pixels, and lets the height wrap content.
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
     * Wraps the caller's listener so a click runs it, if there is one, and then always dismisses;
     * dismissAllowingStateLoss still works after the host state has been saved.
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
