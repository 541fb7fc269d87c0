/*
 * Shows an iOS-style confirm dialog with content text, left and right buttons and a "don't prompt
 * again" check box. The texts and two cancel flags live in the arguments Bundle, written by
 * newInstance and the chained setters, while the button callbacks live in fields. The static
 * showNow overloads chain these calls and then show, so every setter runs before the dialog
 * exists. onCreateDialog applies the cancel flags, onCreateView picks a layout by title, and
 * onViewCreated wires the check box and buttons. Either button passes the current check-box state
 * to its callback and then dismisses.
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
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dallalix.truetouchlibs.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.android.sys.TerminalUtils;

/**
 * <h1>ios风格弹窗, 提供不再提示选择框</h1>
 */
public class IosNoPromptAgainDialogFragment extends PcDialogFragmentV4 {
    /**
     * Bundle keys written by newInstance and the setters and read in onCreateDialog, onCreateView
     * and onViewCreated.
     */
    private static final String TITLE_KEY = "title";
    private static final String CONTENT_KEY = "content";
    private static final String LEFT_BTN_KEY = "leftBtnText";
    private static final String RIGHT_BTN_KEY = "rightBtnText";
    private static final String CANCELED_ON_TOUCH_OUTSIDE_KEY = "canceledOnTouchOutside";
    private static final String BACKBTN_CANCELABLE_KEY = "backBtnCancelable";

    private String mTitle;
    private OnCustomClickListener mOnLeftBtnListener;
    private OnCustomClickListener mOnRightBtnListener;
    /**
     * 勾选不再提示
     */
    private boolean mNoPromptAgain;

    public IosNoPromptAgainDialogFragment() {
    }

    /**
     * Stores only the title and content; missing button texts keep the layout labels, and missing
     * cancel flags read as true.
     */
    public static IosNoPromptAgainDialogFragment newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(CONTENT_KEY, content);
        IosNoPromptAgainDialogFragment instance = new IosNoPromptAgainDialogFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Writes into the existing arguments Bundle in place, so it must run before the view is
     * created for onViewCreated to see the text.
     */
    public IosNoPromptAgainDialogFragment setLeftBtnText(String leftBtnText) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(LEFT_BTN_KEY, leftBtnText);
        return this;
    }

    /**
     * Held only in a field, not in the Bundle; it is wrapped when onViewCreated runs.
     */
    public IosNoPromptAgainDialogFragment setLeftBtnListener(OnCustomClickListener onLeftBtnListener) {
        this.mOnLeftBtnListener = onLeftBtnListener;
        return this;
    }

    public IosNoPromptAgainDialogFragment setRightBtnText(String rightBtnText) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(RIGHT_BTN_KEY, rightBtnText);
        return this;
    }

    public IosNoPromptAgainDialogFragment setRightBtnListener(OnCustomClickListener onRightBtnListener) {
        this.mOnRightBtnListener = onRightBtnListener;
        return this;
    }

    /**
     * @param cancel 点击外部，是否可以取消，默认是可以的
     */
    public IosNoPromptAgainDialogFragment setCanceledOnTouchOutside(boolean cancel) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, cancel);
        return this;
    }

    /**
     * @param cancelable 点击back键，是否可以取消，默认是可以的
     */
    public IosNoPromptAgainDialogFragment setBackBtnCancelable(boolean cancelable) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(BACKBTN_CANCELABLE_KEY, cancelable);
        return this;
    }

    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, String content) {
        IosNoPromptAgainDialogFragment instance = newInstance(title, content);
        instance.showNow(fragmentManager, tag);
        return instance;
    }

    /**
     * @param canceledOnTouchOutsideAndBackBtn 点击外部，或点击back键，是否可以取消
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String title, String content, boolean canceledOnTouchOutsideAndBackBtn) {
        IosNoPromptAgainDialogFragment instance = newInstance(title, content).setCanceledOnTouchOutside(canceledOnTouchOutsideAndBackBtn);
        instance.setBackBtnCancelable(canceledOnTouchOutsideAndBackBtn);
        instance.showNow(fragmentManager, tag);
        return instance;
    }

    /**
     * @param onLeftBtnListener                左按钮点击监听
     * @param canceledOnTouchOutsideAndBackBtn 点击外部，或点击back键，是否可以取消
     */
    public static DialogFragment showNow(
            FragmentManager fragmentManager, String tag,
            String title, String content,
            OnCustomClickListener onLeftBtnListener, OnCustomClickListener onRightBtnListener,
            boolean canceledOnTouchOutsideAndBackBtn) {
        IosNoPromptAgainDialogFragment instance = newInstance(title, content)
                .setLeftBtnListener(onLeftBtnListener)
                .setRightBtnListener(onRightBtnListener)
                .setCanceledOnTouchOutside(canceledOnTouchOutsideAndBackBtn);
        instance.setBackBtnCancelable(canceledOnTouchOutsideAndBackBtn);
        instance.showNow(fragmentManager, tag);
        return instance;
    }

    /**
     * @param onLeftBtnListener                左按钮点击监听
     * @param canceledOnTouchOutsideAndBackBtn 点击外部，或点击back键，是否可以取消
     */
    public static DialogFragment showNow(
            FragmentManager fragmentManager, String tag,
            String title, String content, String leftBtnText,
            OnCustomClickListener onLeftBtnListener, String rightBtnText,
            OnCustomClickListener onRightBtnListener,
            boolean canceledOnTouchOutsideAndBackBtn) {
        IosNoPromptAgainDialogFragment instance = newInstance(title, content)
                .setLeftBtnText(leftBtnText)
                .setLeftBtnListener(onLeftBtnListener)
                .setRightBtnText(rightBtnText)
                .setRightBtnListener(onRightBtnListener)
                .setCanceledOnTouchOutside(canceledOnTouchOutsideAndBackBtn);
        instance.setBackBtnCancelable(canceledOnTouchOutsideAndBackBtn);
        instance.showNow(fragmentManager, tag);
        return instance;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle args = getArguments();
        if (args != null) {
            // Both flags default to true when their keys are missing, matching the setters' stated
            // default.
            dialog.setCanceledOnTouchOutside(args.getBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, true));
            // Set on the fragment, so the DialogFragment applies it to its dialog.
            setCancelable(args.getBoolean(BACKBTN_CANCELABLE_KEY, true));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // A null or missing title becomes "", which selects the no-title layout.
            mTitle = args.getString(TITLE_KEY, "");
        }
        return inflater.inflate(
                TextUtils.isEmpty(mTitle) ? R.layout.truetouch_libs_dialog_ios_no_prompt_again_notitle : R.layout.truetouch_libs_dialog_ios_no_prompt_again,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts from the check box's initial state, so a button pressed without touching the box
        // reports that state.
        mNoPromptAgain = ((CheckBox) view.findViewById(R.id.cb_no_prompt_again)).isChecked();
        ((CheckBox) view.findViewById(R.id.cb_no_prompt_again)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            mNoPromptAgain = isChecked;
        });


        // The buttons are wired before the arguments check, so they still dismiss the dialog when
        // no arguments exist.
        TextView tvLeft = view.findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(new IosNoPromptAgainDialogFragment.OnClickListener(mOnLeftBtnListener));
        TextView tvRight = view.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(new IosNoPromptAgainDialogFragment.OnClickListener(mOnRightBtnListener));

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // The null check covers a layout that has no tv_title.
        if (tvTitle != null) {
            tvTitle.setText(mTitle);
        }

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        TextView tvContent = view.findViewById(R.id.tv_content);
        String contentText = bundle.getString(CONTENT_KEY, "");
        tvContent.setText(contentText);

        // An empty or missing text keeps the button label defined in the layout.
        String leftBtnText = bundle.getString(LEFT_BTN_KEY, "");
        if (!TextUtils.isEmpty(leftBtnText)) {
            tvLeft.setText(leftBtnText);
        }

        String rightBtnText = bundle.getString(RIGHT_BTN_KEY, "");
        if (!TextUtils.isEmpty(rightBtnText)) {
            tvRight.setText(rightBtnText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setDialogSize();
    }

    /**
     * Width is 76% of the smaller terminalWH value and height wraps the content; for example 720
     * and 1280 give 547. It runs from onResume, once the window exists.
     */
    private void setDialogSize() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int[] terminalWH = TerminalUtils.terminalWH(context);
        int minSize = terminalWH[0] < terminalWH[1] ? terminalWH[0] : terminalWH[1];

        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setLayout((int) (minSize * 0.76), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.truetouch_libs_dialog_ios_bg);
    }

    /**
     * Callback for either button; the dialog dismisses right after it returns.
     */
    public interface OnCustomClickListener {
        /**
         * 点击左右按钮时回调，回调后弹窗自动消失
         *
         * @param v               被点击的按钮
         * @param noPromptAgain 弹窗消失后，是否不再提示弹窗
         */
        void onClick(View v, boolean noPromptAgain);
    }

    /**
     * Adapts a View click to OnCustomClickListener; a null callback still dismisses.
     */
    private class OnClickListener implements View.OnClickListener {
        private final OnCustomClickListener mL;

        private OnClickListener(OnCustomClickListener l) {
            this.mL = l;
        }

        @Override
        public void onClick(View v) {
            if (mL != null) {
                // mNoPromptAgain is read at click time, so it reflects the latest check-box
                // change.
                mL.onClick(v, mNoPromptAgain);
            }
            dismissAllowingStateLoss();
        }
    }
}
