/*
 * Adapts the platform date-change callback so the listener receives this DatePickerText instead of
 * a plain DatePicker.
 */
package com.pc.ui.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/** A DatePicker that tells a listener the date picked (month counted from 0). */
public class DatePickerText extends DatePicker {

	public interface OnDateChangedFinishedListener {
		void onDateChangedFinished(DatePickerText view, int year, int monthOfYear, int dayOfMonth);
	}

	public DatePickerText(Context context) {
		super(context);
	}

	public DatePickerText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDateChangedFinishedListener(final OnDateChangedFinishedListener listener) {
		// Uses the single DatePicker listener slot, so this replaces any listener set through
		// setOnDateChangedListener, and null clears it.
		setOnDateChangedListener(listener == null ? null
				: (view, year, month, day) -> listener.onDateChangedFinished(DatePickerText.this, year, month, day));
	}
}
