/*
 * Shows a date picker above a 24-hour time picker and keeps the choice in one Calendar, which both
 * pickers' change callbacks write into and pass on to the picker listener. update fills both
 * pickers from a calendar with seconds and milliseconds cleared. onCreate attaches the button
 * handlers, and ok runs done, which lets the done listener veto closing before the listener gets
 * the final choice.
 */
package com.pc.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.privatecustom.publiclibs.R;

import java.util.Calendar;

/**
 * A dialog with a date picker above a time picker. Its done button first asks the done listener,
 * which may mark the choice invalid (setDialogInvalid(true)) to keep the dialog open; otherwise the
 * dialog closes and the picker listener gets the date and time set.
 */
public class DateTimePickerDialog extends AlertDialog {

	public interface OnClickDoneListener {
		void onDoneListner(DialogInterface dialog);
	}

	private final Calendar mCalendar = Calendar.getInstance();
	private final DatePicker mDatePicker;
	private final TimePicker mTimePicker;
	private final IOnDatetimePickerSet mListener;
	private final OnClickDoneListener mDoneListener;
	private boolean mInvalid;

	public DateTimePickerDialog(Context context, Calendar calendar, IOnDatetimePickerSet listener,
			OnClickDoneListener doneListener) {
		super(context);
		mListener = listener;
		mDoneListener = doneListener;
		if (calendar != null) {
			// Copied by time, so the pickers never change the caller's calendar; with no calendar
			// the dialog starts at the current time.
			mCalendar.setTimeInMillis(calendar.getTimeInMillis());
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		mDatePicker = new DatePicker(context);
		mTimePicker = new TimePicker(context);
		mTimePicker.setIs24HourView(true);
		layout.addView(mDatePicker);
		layout.addView(mTimePicker);
		setView(layout);
		update(mCalendar);
		// Set after the first update, so filling the pickers during construction is not reported
		// to the listener.
		mDatePicker.setOnDateChangedListener((view, year, month, day) -> {
			mCalendar.set(year, month, day);
			if (mListener != null) {
				mListener.onDateChanged(view, year, month, day);
			}
		});
		mTimePicker.setOnTimeChangedListener((view, hour, minute) -> {
			mCalendar.set(Calendar.HOUR_OF_DAY, hour);
			mCalendar.set(Calendar.MINUTE, minute);
			if (mListener != null) {
				mListener.onTimeChanged(view, hour, minute);
			}
		});
		// The buttons get no listener here; onCreate replaces their click handlers, so pressing ok
		// no longer closes the dialog on its own.
		setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (OnClickListener) null);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getButton has no button before the dialog is created, so these lines must follow
		// super.onCreate.
		getButton(BUTTON_POSITIVE).setOnClickListener(v -> done());
		getButton(BUTTON_NEGATIVE).setOnClickListener(v -> cancel());
	}

	private void done() {
		// Cleared first, so a mark left by an earlier press does not keep the dialog open this
		// time.
		mInvalid = false;
		if (mDoneListener != null) {
			mDoneListener.onDoneListner(this);
		}
		if (mInvalid) {
			return;
		}
		dismiss();
		if (mListener != null) {
			mListener.onDatetimeSet(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
					mCalendar.get(Calendar.DAY_OF_MONTH), mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE));
			// The listener gets a copy, so changing it leaves the dialog's calendar alone.
			Calendar set = Calendar.getInstance();
			set.setTimeInMillis(mCalendar.getTimeInMillis());
			mListener.onDatetimeSet(set);
		}
	}

	/** the date and time the pickers show */
	public Calendar getCurrCalendar() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(mCalendar.getTimeInMillis());
		return c;
	}

	/** called by the done listener: true keeps the dialog open */
	public void setDialogInvalid(boolean invalid) {
		mInvalid = invalid;
	}

	/** sets the pickers to calendar */
	public void update(Calendar calendar) {
		mCalendar.setTimeInMillis(calendar.getTimeInMillis());
		// For example, 10:15:42.300 becomes 10:15:00.000, so the choice carries whole minutes
		// only; calendar must not be null.
		mCalendar.set(Calendar.SECOND, 0);
		mCalendar.set(Calendar.MILLISECOND, 0);
		mDatePicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
		mTimePicker.setHour(mCalendar.get(Calendar.HOUR_OF_DAY));
		mTimePicker.setMinute(mCalendar.get(Calendar.MINUTE));
	}
}
