/*
 * Shows a centred confirmation dialog with a message, a checkbox and left and right buttons.
 * newInstance puts the message and checkbox text in the arguments bundle, and the chained setters
 * add button labels and the two cancel flags to it; the listeners are held on the instance.
 * onCreateDialog applies the cancel flags, onViewCreated binds the texts and buttons, and onResume
 * sizes the window. The checkbox state is tracked in mIsChecked and passed to the right button's
 * listener. Either button dismisses the dialog after its listener runs.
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dallalix.truetouchlibs.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.android.sys.TerminalUtils;

public class IosCheckDialogFragment extends PcDialogFragmentV4 {
    /**
     * Bundle keys. The content, left and right keys are also written as the same string literals
     * in the methods below.
     */
    private static final String BACKBTN_CANCELABLE_KEY = "backBtnCancelable";
    private static final String CANCELED_ON_TOUCH_OUTSIDE_KEY = "canceledOnTouchOutside";
    private static final String CHECK_TEXT_KEY = "checkText";
    private static final String CONTENT_KEY = "content";
    private static final String LEFT_BTN_KEY = "leftBtnText";
    private static final String RIGHT_BTN_KEY = "rightBtnText";
    /**
     * Mirrors the checkbox through its change listener. It starts false and changes only when the
     * box is toggled.
     */
    private boolean mIsChecked;
    private View.OnClickListener mOnLeftBtnListener;
    /**
     * Receives the checkbox state along with the click, unlike the plain left-button listener.
     */
    private OnClickListenerWithCheck mOnRightBtnListener;

    public static IosCheckDialogFragment newInstance(String content, String checkText) {
        Bundle b = new Bundle();
        b.putString("content", content);
        b.putString(CHECK_TEXT_KEY, checkText);
        IosCheckDialogFragment ins = new IosCheckDialogFragment();
        ins.setArguments(b);
        return ins;
    }

    /**
     * Like the other bundle setters, this writes into the arguments that newInstance set. It must
     * therefore run on an instance from newInstance, before the dialog is created.
     */
    public IosCheckDialogFragment setLeftBtnText(String text) {
        Bundle b = getArguments();
        if (b == null) {
            b = new Bundle();
        }
        b.putString("leftBtnText", text);
        return this;
    }

    public IosCheckDialogFragment setLeftBtnListener(View.OnClickListener onLeftBtnListener) {
        this.mOnLeftBtnListener = onLeftBtnListener;
        return this;
    }

    public IosCheckDialogFragment setRightBtnText(String text) {
        Bundle b = getArguments();
        if (b == null) {
            b = new Bundle();
        }
        b.putString("rightBtnText", text);
        return this;
    }

    public IosCheckDialogFragment setRightBtnListener(OnClickListenerWithCheck onRightBtnListener) {
        this.mOnRightBtnListener = onRightBtnListener;
        return this;
    }

    /**
     * Read in onCreateDialog, which falls back to true when this was never called.
     */
    public IosCheckDialogFragment setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        Bundle b = getArguments();
        if (b == null) {
            b = new Bundle();
        }
        b.putBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, canceledOnTouchOutside);
        return this;
    }

    /**
     * Stored for setCancelable in onCreateDialog, which also defaults to true when unset.
     */
    public IosCheckDialogFragment setBackBtnCancelable(boolean backBtnCancelable) {
        Bundle b = getArguments();
        if (b == null) {
            b = new Bundle();
        }
        b.putBoolean(BACKBTN_CANCELABLE_KEY, backBtnCancelable);
        return this;
    }

    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String content, String checkText) {
        IosCheckDialogFragment dialog = newInstance(content, checkText);
        dialog.showNow(fragmentManager, tag);
        return dialog;
    }

    /**
     * One flag drives both outside-touch and back-button cancelling.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String content, String checkText, boolean cancelByTouchOutsideAndBackBtn) {
        IosCheckDialogFragment dialog = newInstance(content, checkText).setCanceledOnTouchOutside(cancelByTouchOutsideAndBackBtn).setBackBtnCancelable(cancelByTouchOutsideAndBackBtn);
        dialog.showNow(fragmentManager, tag);
        return dialog;
    }

    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String content, String checkText, View.OnClickListener onLeftBtnListener, OnClickListenerWithCheck onRightBtnListener, boolean cancelByTouchOutsideAndBackBtn) {
        IosCheckDialogFragment dialog = newInstance(content, checkText).setLeftBtnListener(onLeftBtnListener).setRightBtnListener(onRightBtnListener).setCanceledOnTouchOutside(cancelByTouchOutsideAndBackBtn).setBackBtnCancelable(cancelByTouchOutsideAndBackBtn);
        dialog.showNow(fragmentManager, tag);
        return dialog;
    }

    public static DialogFragment showNow(FragmentManager fragmentManager, String tag, String content, String checkText, String leftBtnText, View.OnClickListener onLeftBtnListener, String rightBtnText, OnClickListenerWithCheck onRightBtnListener, boolean cancelByTouchOutsideAndBackBtn) {
        IosCheckDialogFragment dialog = newInstance(content, checkText).setLeftBtnText(leftBtnText).setLeftBtnListener(onLeftBtnListener).setRightBtnText(rightBtnText).setRightBtnListener(onRightBtnListener).setCanceledOnTouchOutside(cancelByTouchOutsideAndBackBtn).setBackBtnCancelable(cancelByTouchOutsideAndBackBtn);
        dialog.showNow(fragmentManager, tag);
        return dialog;
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle b = getArguments();
        if (b != null) {
            // Both flags default to true when their keys are absent. Example: calling
            // setCanceledOnTouchOutside(false) alone still leaves the dialog cancellable by the
            // back button.
            dialog.setCanceledOnTouchOutside(b.getBoolean(CANCELED_ON_TOUCH_OUTSIDE_KEY, true));
            setCancelable(b.getBoolean(BACKBTN_CANCELABLE_KEY, true));
        }
        return dialog;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.truetouch_libs_dialog_ios_check, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cb_check);
        // Records every toggle, so the right-button listener gets the state at the moment of the
        // tap.
        cbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> this.mIsChecked = isChecked);
        TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(new OnClickListener(this.mOnLeftBtnListener));
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        // Passes the checkbox state to the listener, then dismisses whether or not a listener is
        // set.
        tvRight.setOnClickListener(v -> {
            OnClickListenerWithCheck onClickListenerWithCheck = this.mOnRightBtnListener;
            if (onClickListenerWithCheck != null) {
                onClickListenerWithCheck.onClick(v, this.mIsChecked);
            }
            dismissAllowingStateLoss();
        });
        Bundle b = getArguments();
        if (b == null) {
            return;
        }
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // Content and checkbox text are always set, using an empty string when the key is missing.
        // The button labels, by contrast, keep their layout text when unset or empty.
        String content = b.getString("content", "");
        tvContent.setText(content);
        String checkText = b.getString(CHECK_TEXT_KEY, "");
        cbCheck.setText(checkText);
        String leftBtnText = b.getString(LEFT_BTN_KEY, "");
        if (!TextUtils.isEmpty(leftBtnText)) {
            tvLeft.setText(leftBtnText);
        }
        String rightBtnText = b.getString(RIGHT_BTN_KEY, "");
        if (!TextUtils.isEmpty(rightBtnText)) {
            tvRight.setText(rightBtnText);
        }
    }

    /**
     * Callback for the right button, given the clicked view and whether the box was checked.
     */
    public interface OnClickListenerWithCheck {
        void onClick(View view, boolean isChecked);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        setDialogSize();
    }

    private void setDialogSize() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Taking the smaller of the two screen dimensions keeps the width the same in portrait and
        // landscape. Example: 1080 and 2340 give 1080, and 1080 * 0.76 = 820.8, which the int cast
        // truncates to 820.
        int[] wh = TerminalUtils.terminalWH(context);
        int width = Math.min(wh[0], wh[1]);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Dialog width is 76% of the shorter screen side
        window.setLayout((int) (width * 0.76d), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.truetouch_libs_dialog_ios_bg);
    }

    /**
     * Same wrapping as the right button but for a plain listener: runs it if set, then dismisses
     * the dialog.
     */
    private class OnClickListener implements View.OnClickListener {
        private View.OnClickListener mL;

        private OnClickListener(View.OnClickListener l) {
            this.mL = l;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            View.OnClickListener onClickListener = this.mL;
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            IosCheckDialogFragment.this.dismissAllowingStateLoss();
        }
    }
}
