package com.pc.app.dialog.v4;

import android.app.Dialog;
import android.os.Bundle;

import com.pc.app.dialog.DateTimePickerDialog;
import com.pc.app.dialog.IOnDatetimePickerSet;

import java.util.Calendar;

/** Shows a DateTimePickerDialog starting at a calendar, which it remembers as the previous choice. */
public class DateTimePickerFragment extends PcDialogFragmentV4 {

	private final Calendar mPreCalendar = Calendar.getInstance();
	private final IOnDatetimePickerSet mListener;
	private final DateTimePickerDialog.OnClickDoneListener mDoneListener;
	private DateTimePickerDialog mDialog;

	public DateTimePickerFragment() {
		this(null, null, null);
	}

	public DateTimePickerFragment(Calendar calendar, IOnDatetimePickerSet listener,
			DateTimePickerDialog.OnClickDoneListener doneListener) {
		mListener = listener;
		mDoneListener = doneListener;
		if (calendar != null) {
			mPreCalendar.setTimeInMillis(calendar.getTimeInMillis());
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mDialog = new DateTimePickerDialog(requireContext(), mPreCalendar, mListener, mDoneListener);
		return mDialog;
	}

	/** the date and time the picker started from */
	public Calendar getPreCalendar() {
		return mPreCalendar;
	}

	/** makes calendar the starting choice, updating a shown picker */
	public void initDatePicker(Calendar calendar) {
		mPreCalendar.setTimeInMillis(calendar.getTimeInMillis());
		if (mDialog != null) {
			mDialog.update(calendar);
		}
	}
}
