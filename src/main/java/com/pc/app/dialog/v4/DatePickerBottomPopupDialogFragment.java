/*
 * A bottom-popup dialog fragment that shows a DatePickerText, starts it on an initial date and
 * optionally bounds it by minimum and maximum dates. The constructor stores the calendars and the
 * listener. onViewCreated pushes the date into the picker and sets the bounds, and onCreateDialog
 * and onResume let PcDialogUtil style and size the window. The same listener is attached to the
 * picker and is also called from onDismiss with the picker's current year, month and day.
 */
package com.pc.app.dialog.v4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.pc.ui.widget.numberpicker.DatePickerText;
import com.pc.utils.dialog.PcDialogUtil;
import com.privatecustom.publiclibs.R;

import java.util.Calendar;

/**
 * 选择日期的对话框
 *
 */
public class DatePickerBottomPopupDialogFragment extends PcDialogFragmentV4 {

	private DatePickerText mDatePickerText;
	/**
	 * Kept as given, not copied, so changes the caller makes to these objects before onViewCreated
	 * are what the picker sees.
	 */
	private Calendar cal, miniCalendar, maxCalendar;
	private DatePickerText.OnDateChangedFinishedListener onDateChangedFinishedListener;

	/**
	 *
	 * @param initialCalendar 初始显示的日期
	 * @param minimumCalendar 可选的最小日期
	 * @param maximumCalendar 可选的最大日期
	 * @param listener 确认选定的日期的回调
	 */
	public DatePickerBottomPopupDialogFragment(Calendar initialCalendar, Calendar minimumCalendar, Calendar maximumCalendar, DatePickerText.OnDateChangedFinishedListener listener) {
		// Null initial date falls back to the current date and time.
		if(initialCalendar == null)
			cal = Calendar.getInstance();
		else {
			cal = initialCalendar;
		}
		miniCalendar = minimumCalendar;
		maxCalendar = maximumCalendar;
		onDateChangedFinishedListener = listener;
		// Style 0 is STYLE_NORMAL; the bottom theme supplies the look.
		setStyle(0, R.style.Bottom_Dialog_Theme);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (dialog != null)
			PcDialogUtil.setAttributes4PupfromBottom(getActivity(), dialog);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.alert_dialog_datebuttom_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// getView() returns the view just produced by onCreateView, the same one passed in as
		// view.
		mDatePickerText = (DatePickerText)getView().findViewById(R.id.datepicker_text);
		mDatePickerText.setOnDateChangedFinishedListener(onDateChangedFinishedListener);

		int year = cal.get(Calendar.YEAR);
		// Calendar months are zero-based and passed through unchanged, so March 15 arrives as
		// updateDate(year, 2, 15).
		int month = cal.get(Calendar.MONTH);
		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		mDatePickerText.updateDate(year, month, dayOfMonth);

		// Bounds are optional and are applied after the initial date has been set.
		if(miniCalendar != null)
			mDatePickerText.setMinDate(miniCalendar.getTimeInMillis());
		if(maxCalendar != null)
			mDatePickerText.setMaxDate(maxCalendar.getTimeInMillis());
	}

	/**
	 * Null until onViewCreated has run.
	 */
	public DatePickerText getDatePickerText() {
		return this.mDatePickerText;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	@Override
	public void onResume() {
		super.onResume();
		PcDialogUtil.updatewWindowParamsWH4PupfromBottom(getActivity(), getDialog());
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// onDismiss runs for any dismissal, including back press or touching outside, so the
		// listener receives the picker's current date each time the dialog closes.
		super.onDismiss(dialog);
		// 对话框消失时回调当前选定的日期
		if(onDateChangedFinishedListener != null)
			onDateChangedFinishedListener.onDateChangedFinished(mDatePickerText,mDatePickerText.getYear(), mDatePickerText.getMonth(), mDatePickerText.getDayOfMonth());
	}

}
