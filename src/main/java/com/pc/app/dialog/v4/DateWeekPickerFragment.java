package com.pc.app.dialog.v4;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.pc.ui.widget.numberpicker.NumberPickerText;
import com.pc.utils.dialog.PcDialogUtil;
import com.pc.utils.time.TimeUtils;
import com.privatecustom.publiclibs.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Bottom-sheet date picker showing one formatted entry per day between min and max.
 */
public class DateWeekPickerFragment extends PcDialogFragmentV4 {

	private Calendar cal;
	private Calendar miniCalendar, maxCalendar;
	private NumberPickerText mDateWeekPickerText;
	private NumberPickerText.OnValueChangeFinishedListener mOnValueChangeFinishedListener;

	public DateWeekPickerFragment(Calendar cld, Calendar min, Calendar max, NumberPickerText.OnValueChangeFinishedListener onChangeListener) {

		if (cld == null) {
			cal = Calendar.getInstance();
		} else {
			cal = cld;
		}
		miniCalendar = min;
		maxCalendar = max;
		mOnValueChangeFinishedListener = onChangeListener;

		setStyle(STYLE_NORMAL, R.style.Bottom_Dialog_Theme);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (dialog != null) {
			PcDialogUtil.setAttributes4PupfromBottom(getActivity(), dialog);
		}
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dateweek_picker_with_selector_wheel, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mDateWeekPickerText = (NumberPickerText) getView().findViewById(R.id.dateweek);
		String[] arrDate = TimeUtils.findDates(miniCalendar, maxCalendar, "yyyy年MM月dd E").toArray(new String[0]);

		// Preselect the given date's entry (today by default) if it lies within the range, otherwise the first one
		int position = 0;
		// This pattern must match the one passed to findDates, default locale included, or the
		// date's text never equals any entry.
		SimpleDateFormat ft = new SimpleDateFormat("yyyy年MM月dd E");
		String curTime = "";
		try {
			curTime = ft.format(cal.getTime());
		} catch (Exception e) {
		}
		// Arrays.binarySearch gives a defined result only if arrDate is in ascending String order.
		// A negative result means the date is not in the list, so the first entry is selected.
		position = Arrays.binarySearch(arrDate, curTime);
		if (position < 0) {
			position = 0;
		}

		mDateWeekPickerText.setDisplayedValues(arrDate);
		mDateWeekPickerText.setMaxValue(arrDate.length - 1);
		mDateWeekPickerText.setMinValue(0);
		// The value is an index into arrDate, from 0 to its length minus one.
		mDateWeekPickerText.setValue(position);

		mDateWeekPickerText.setOnValueChangeFinishedListener(mOnValueChangeFinishedListener);
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Window size is reapplied on every resume.
		PcDialogUtil.updatewWindowParamsWH4PupfromBottom(getActivity(), getDialog());
	}
}
