/*
 * Shows a bottom dialog with hour and minute pickers that edit one Calendar. Its title shows the
 * time either as "HH:mm" or as a wording for the part of the day. The constructor copies the
 * caller's time into its own Calendar and clamps the hour bounds to 0..23. The 24-hour flag, the
 * bounds and the time in milliseconds go through the saved-state bundle. The picker listeners set
 * HOUR_OF_DAY or MINUTE on that Calendar and rebuild the title. OK passes the same Calendar to the
 * listener, and Cancel dismisses.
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
import com.pc.utils.android.sys.EmTerminalConstants;
import com.pc.utils.dialog.PcDialogUtil;
import com.pc.utils.time.TimeUtils;

import java.util.Calendar;

public class TimeSelectorPickerFragment extends PcDialogFragmentV4 {

    /**
     * Affects only the title format. The hour picker always works in HOUR_OF_DAY values within
     * minHourValue..maxHourValue.
     */
    private boolean is24Hours;

    private OnDateChangedFinishedListener mOnDateChangedFinishedListener;

    private boolean isChangeValue;

    /**
     * Created by each constructor and filled by copying milliseconds, so the caller's Calendar is
     * never changed. OK hands this very instance to the listener.
     */
    private Calendar currCalendar;

    private NumberPickerText mTimeHourPickerText;

    private NumberPickerText mTimeMinutePickerTexts;

    private TextView mTitleView;

    /**
     * Lower bound of the hour picker. The constructor raises negative values to 0.
     */
    private int minHourValue;

    /**
     * Upper bound of the hour picker. The constructor lowers values above 23 to 23.
     */
    private int maxHourValue;

    private static final String KEY_IS_24_HOURS = "time_selector_is_24_hours";

    private static final String KEY_MIN_HOUR = "time_selector_min_hour";

    private static final String KEY_MAX_HOUR = "time_selector_max_hour";

    private static final String KEY_TIME = "time_selector_time";

    /**
     * Starts at the current time. The hour bounds stay 0..0 and the title uses the part-of-day
     * wording unless onCreate restores them from a bundle.
     */
    public TimeSelectorPickerFragment() {
        this.currCalendar = Calendar.getInstance();
        setStyle(STYLE_NORMAL, R.style.Bottom_Dialog_Theme);
    }

    public TimeSelectorPickerFragment(Calendar c, OnDateChangedFinishedListener _OkLister, boolean is24Hours, int minHourValue, int maxHourValue) {
        this.is24Hours = is24Hours;
        this.minHourValue = minHourValue;
        this.maxHourValue = maxHourValue;

        this.currCalendar = Calendar.getInstance();
        // For example, bounds (-3, 30) become (0, 23). Values already inside 0..23 pass through
        // unchanged.
        if (this.minHourValue < 0) {
            this.minHourValue = 0;
        }

        if (this.maxHourValue > 23) {
            this.maxHourValue = 23;
        }

        // A null Calendar leaves currCalendar at the current time.
        if (c != null) {
            this.currCalendar.setTimeInMillis(c.getTimeInMillis());
        }
        mOnDateChangedFinishedListener = _OkLister;
        setStyle(STYLE_NORMAL, R.style.Bottom_Dialog_Theme);
    }

    public interface OnDateChangedFinishedListener {
        void onValueChangeFinished(Calendar currentTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Each default is the field's current value, so a missing key keeps what the
            // constructor set.
            is24Hours = savedInstanceState.getBoolean(KEY_IS_24_HOURS, is24Hours);
            minHourValue = savedInstanceState.getInt(KEY_MIN_HOUR, minHourValue);
            maxHourValue = savedInstanceState.getInt(KEY_MAX_HOUR, maxHourValue);
            // Restoring the milliseconds brings back the full date along with the hour and minute.
            currCalendar.setTimeInMillis(savedInstanceState.getLong(KEY_TIME, currCalendar.getTimeInMillis()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_24_HOURS, is24Hours);
        outState.putInt(KEY_MIN_HOUR, minHourValue);
        outState.putInt(KEY_MAX_HOUR, maxHourValue);
        outState.putLong(KEY_TIME, currCalendar.getTimeInMillis());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            PcDialogUtil.setAttributes4PupfromBottom(getActivity(), dialog);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.time_selector_frame, container, false);
    }


    /**
     * Returns early when the view has not been bound yet. After that it rebuilds the whole title
     * from currCalendar on each call.
     */
    private void updateTile() {
        if (mTitleView == null) {
            return;
        }
        if (is24Hours) {
            // For example, 9:05 gives the time_title string, a space, then the time formatted with
            // the pattern "HH:mm".
            StringBuffer title = new StringBuffer(getString(R.string.time_title)).append(" ").append(TimeUtils.formatMilliseconds(currCalendar.getTimeInMillis(), "HH:mm"));
            mTitleView.setText(title.toString());
        } else {
            StringBuffer title = new StringBuffer();
            // Pads single-digit minutes, so 7 becomes "07" and 42 stays "42".
            String min = (currCalendar.get(Calendar.MINUTE) < 10 ? "0" : "") + currCalendar.get(Calendar.MINUTE);
            int hour = currCalendar.get(Calendar.HOUR_OF_DAY);
            // The branches pick a string resource by HOUR_OF_DAY and pass it an hour argument.
            // Hours 0 through 12 pass unchanged, and 13 through 23 have 12 subtracted. For
            // example, 4 goes to earlymorning_arg with 4, and 20 goes to evening_arg with 8.
            if (hour <= 5) {//0-5早晨
                title.append(getString(R.string.earlymorning_arg, hour));
                title.append(":");
                title.append(min);
            } else if (hour <= 8) {//6-8早晨
                title.append(getString(R.string.morning_arg, hour));
                title.append(":");
                title.append(min);
            } else if (hour < 12) {//9-12上午
                title.append(getString(R.string.am_arg, hour));
                title.append(":");
                title.append(min);
            } else if (hour < 14) {//12-14中午
                // Only 12 and 13 reach here. 12 stays 12, and 13 becomes 1, so 13:05 renders as
                // noon_arg with 1, then ":05".
                if (hour > 12) {
                    hour = hour - 12;
                    title.append(getString(R.string.noon_arg, hour));
                    title.append(":");
                    title.append(min);
                } else {
                    title.append(getString(R.string.noon_arg, hour));
                    title.append(":");
                    title.append(min);
                }
            } else if (hour < 18) {//14-18下午
                hour = hour - 12;
                title.append(getString(R.string.pm_arg, hour));
                title.append(":");
                title.append(min);
            } else if (hour <= 23) {//18-24晚上
                hour = hour - 12;
                title.append(getString(R.string.evening_arg, hour));
                title.append(":");
                title.append(min);
            }
            mTitleView.setText(title.toString());
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleView = getView().findViewById(R.id.title_textview);

        if (EmTerminalConstants.isTerminal(EmTerminalConstants.BUILD_MODEL_HUAWEIM2801W.getValue())) {
            mTitleView.setFocusable(true);
            mTitleView.setFocusableInTouchMode(true);
            mTitleView.requestFocus();
        }

        mTimeHourPickerText = getView().findViewById(R.id.hour_selector);
        mTimeMinutePickerTexts = getView().findViewById(R.id.min_selector);

        if (currCalendar == null) {
            currCalendar.setTimeInMillis(System.currentTimeMillis());
        }

        // Sets the title from the initial time before any picker listener exists.
        updateTile();

        // The hour picker works in raw HOUR_OF_DAY values limited by the clamped bounds.
        mTimeHourPickerText.setMinValue(minHourValue);
        mTimeHourPickerText.setMaxValue(maxHourValue);
        mTimeHourPickerText.setValue(currCalendar.get(Calendar.HOUR_OF_DAY));

        // Minutes always cover the full range 0..59, whatever the hour bounds.
        mTimeMinutePickerTexts.setMinValue(0);
        mTimeMinutePickerTexts.setMaxValue(59);
        mTimeMinutePickerTexts.setValue(currCalendar.get(Calendar.MINUTE));

        getView().findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        getView().findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK does not dismiss. Because the fragment's own Calendar is passed, later picker
                // moves change the object the listener received.
                if (mOnDateChangedFinishedListener == null) {
                    return;
                }
                mOnDateChangedFinishedListener.onValueChangeFinished(currCalendar);
            }
        });


        mTimeHourPickerText.setOnValueChangedListener(new NumberPickerText.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerText picker, int oldVal, int newVal) {
                isChangeValue = true;
                // Setting HOUR_OF_DAY keeps the date and minute, and the title is refreshed right
                // away.
                currCalendar.set(Calendar.HOUR_OF_DAY, newVal);
                updateTile();
            }
        });
        mTimeMinutePickerTexts.setOnValueChangedListener(new NumberPickerText.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerText picker, int oldVal, int newVal) {
                isChangeValue = true;
                // Setting MINUTE keeps the date and hour.
                currCalendar.set(Calendar.MINUTE, newVal);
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
        // Re-applies the bottom window's width and height on every resume.
        PcDialogUtil.updatewWindowParamsWH4PupfromBottom(getActivity(), getDialog());
    }


}
