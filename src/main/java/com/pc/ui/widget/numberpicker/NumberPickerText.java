package com.pc.ui.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A NumberPicker that reports changes with itself as the picker, and reports the shown text
 * (the displayed value, or the number) once the wheel comes to rest.
 */
public class NumberPickerText extends NumberPicker {

	public interface OnValueChangeListener {
		void onValueChange(NumberPickerText picker, int oldVal, int newVal);
	}

	public interface OnValueChangeFinishedListener {
		void onValueChangeFinished(NumberPickerText picker, CharSequence val);
	}

	private OnValueChangeFinishedListener mFinishedListener;

	public NumberPickerText(Context context) {
		this(context, null);
	}

	public NumberPickerText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnScrollListener((view, scrollState) -> {
			if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
				notifyFinished();
			}
		});
	}

	public void setOnValueChangedListener(final OnValueChangeListener listener) {
		super.setOnValueChangedListener(listener == null ? null
				: (picker, oldVal, newVal) -> listener.onValueChange(NumberPickerText.this, oldVal, newVal));
	}

	public void setOnValueChangeFinishedListener(OnValueChangeFinishedListener listener) {
		mFinishedListener = listener;
	}

	/** the text shown for the current value */
	private CharSequence getCurrentText() {
		String[] shown = getDisplayedValues();
		int index = getValue() - getMinValue();
		if (shown != null && index >= 0 && index < shown.length) {
			return shown[index];
		}
		return String.valueOf(getValue());
	}

	private void notifyFinished() {
		if (mFinishedListener != null) {
			mFinishedListener.onValueChangeFinished(this, getCurrentText());
		}
	}
}
