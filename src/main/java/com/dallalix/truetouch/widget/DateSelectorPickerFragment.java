/*
 * A dialog fragment, placed at the bottom of the screen, where the user picks a year and a day of
 * the month on number spinners. The choice lives in one Calendar: the constructor copies the
 * caller's time into it, each finished spinner change writes one field into it, and OK hands that
 * same object to the listener. onCreateDialog and onResume size and place the window.
 * onViewCreated binds the views, sets each picker's range and value from the Calendar, and wires
 * the buttons. Cancel dismisses without calling the listener.
 */
package com.dallalix.truetouch.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dallalix.truetouchlibs.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.ui.widget.numberpicker.NumberPickerText;
import com.pc.utils.StringUtils;
import com.pc.utils.dialog.PcDialogUtil;

import java.util.Calendar;

/**
 * 选择器
 */
@SuppressWarnings("unused")
public class DateSelectorPickerFragment extends PcDialogFragmentV4 {

	/**
	 * The selected date, starting at the current time. Every picker change writes into this
	 * instance, and OK passes this object itself, not a copy.
	 */
	private Calendar currCalendar = Calendar.getInstance();
	private boolean isChangeValue;
	private OnDateChangedFinishedListener mOnDateChangedFinishedListener;
	private TextView mTitleView;
	private NumberPickerText mDateYearPickerText;
	private NumberPickerText mDateMonthPickerTexts;
	private NumberPickerText mDateDayOfMonthPickerTexts;

	public DateSelectorPickerFragment() {
		setStyle(0, R.style.Bottom_Dialog_Theme);
	}

	/**
	 * Only the millisecond time is copied, so later picker changes leave the caller's Calendar
	 * untouched. A null calendar keeps the current time.
	 */
	public DateSelectorPickerFragment(Calendar currCalendar, OnDateChangedFinishedListener _OkLister) {
		if (currCalendar != null) {
			this.currCalendar.setTimeInMillis(currCalendar.getTimeInMillis());
		}
		mOnDateChangedFinishedListener = _OkLister;
		setStyle(0, R.style.Bottom_Dialog_Theme);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (dialog != null) {
			// 设置窗口属性
			PcDialogUtil.setAttributes4PupfromBottom(getActivity(), dialog);
		}
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.date_selector_frame, container, false);
	}

	// 更新标题
	private void updateTile() {
		// Returns early if called before onViewCreated has bound the title view.
		if (mTitleView == null)
			return;
		StringBuffer _sBuffer = new StringBuffer();
		// Pads the minute to two digits, so 7 becomes "07" and 42 stays "42".
		String minute = (currCalendar.get(Calendar.MINUTE) < 10 ? "0" : "") + currCalendar.get(Calendar.MINUTE);
		int hour = currCalendar.get(Calendar.HOUR_OF_DAY);
		// Hours 0-5, 6-8 and 9-11 pass through as they are; 12 stays 12, 13 becomes 1; 14-23 lose
		// 12, so 15:07 shows the afternoon text with 3 and then ":07".
		if (hour <= 5) {
			_sBuffer.append(getString(R.string.earlymorning_arg, Integer.valueOf(hour)));
			_sBuffer.append(":");
			_sBuffer.append(minute);
		} else if (hour <= 8) {
			_sBuffer.append(getString(R.string.morning_arg, Integer.valueOf(hour)));
			_sBuffer.append(":");
			_sBuffer.append(minute);
		} else if (hour < 12) {
			_sBuffer.append(getString(R.string.am_arg, Integer.valueOf(hour)));
			_sBuffer.append(":");
			_sBuffer.append(minute);
		} else if (hour < 14) {
			if (hour > 12) {
				_sBuffer.append(getString(R.string.noon_arg, Integer.valueOf(hour - 12)));
				_sBuffer.append(":");
				_sBuffer.append(minute);
			} else {
				_sBuffer.append(getString(R.string.noon_arg, Integer.valueOf(hour)));
				_sBuffer.append(":");
				_sBuffer.append(minute);
			}
		} else if (hour < 18) {
			_sBuffer.append(getString(R.string.pm_arg, Integer.valueOf(hour - 12)));
			_sBuffer.append(":");
			_sBuffer.append(minute);
		} else if (hour <= 23) {
			_sBuffer.append(getString(R.string.evening_arg, Integer.valueOf(hour - 12)));
			_sBuffer.append(":");
			_sBuffer.append(minute);
		}
		mTitleView.setText(_sBuffer.toString());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // These ids come from date_selector_frame, which onCreateView inflated, so getView() is
        // set by now.
        mTitleView = (TextView) getView().findViewById(R.id.title_textview);
        mDateYearPickerText = (NumberPickerText)getView().findViewById(R.id.year_selector);
        mDateMonthPickerTexts = (NumberPickerText)getView().findViewById(R.id.month_selector);
		mDateDayOfMonthPickerTexts = (NumberPickerText)getView().findViewById(R.id.dayofmonth_selector);

		if (currCalendar == null)
			currCalendar.setTimeInMillis(System.currentTimeMillis());
		updateTile();
		
		// The year range is fixed at 1986 to 2100, and the spinner starts on the Calendar's year.
		mDateYearPickerText.setMinValue(1986);
		mDateYearPickerText.setMaxValue(2100);
		mDateYearPickerText.setValue(currCalendar.get(Calendar.YEAR));

		mDateDayOfMonthPickerTexts.setMinValue(1);
		// The day range comes from the Calendar's month at this point, for example 1 to 29 for
		// February 2024 and 1 to 31 for March.
		mDateDayOfMonthPickerTexts.setMaxValue(currCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		mDateDayOfMonthPickerTexts.setValue(currCalendar.get(Calendar.DAY_OF_MONTH));
		
		getView().findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});
		getView().findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener, pressing OK has no effect.
				if (mOnDateChangedFinishedListener == null)
					return;

				// The listener gets the fragment's own Calendar, so any reference it keeps sees
				// later spinner changes.
				mOnDateChangedFinishedListener.onValueChangeFinished(currCalendar);
			}
		});
		mDateYearPickerText.setOnValueChangeFinishedListener(new NumberPickerText.OnValueChangeFinishedListener() {
			@Override
			public void onValueChangeFinished(NumberPickerText picker, CharSequence val) {
				isChangeValue = true;
				// The spinner text is parsed through str2Int, with 0 as the fallback. Calendar is
				// lenient by default, so a Feb 29 moved to a non-leap year reads back as Mar 1.
				currCalendar.set(Calendar.YEAR, StringUtils.str2Int(val.toString(), 0));
				updateTile();
			}
		});
		mDateDayOfMonthPickerTexts.setOnValueChangeFinishedListener(new NumberPickerText.OnValueChangeFinishedListener() {
			@Override
			public void onValueChangeFinished(NumberPickerText picker, CharSequence val) {
				isChangeValue = true;
				currCalendar.set(Calendar.DAY_OF_MONTH, StringUtils.str2Int(val.toString(), 0));
				// The title is built only from hour and minute, so a date change leaves its text
				// the same.
				updateTile();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (!isChangeValue) {
			isChangeValue = true;
		}
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Applies the bottom-dialog width and height again on every resume.
		PcDialogUtil.updatewWindowParamsWH4PupfromBottom(getActivity(), getDialog());
	}

	/**
	 * Receives the selected Calendar when OK is pressed.
	 */
	public interface OnDateChangedFinishedListener {
		void onValueChangeFinished(Calendar _curCalendar);
	}
}
