package com.pc.app.dialog;

import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

/** Told of a date-and-time picker's changes and of the date and time finally set. */
public interface IOnDatetimePickerSet extends DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

	/** the date and time set (month counted from 0) */
	void onDatetimeSet(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute);

	void onDatetimeSet(Calendar calendar);
}
