/*
 * Shows a bottom dialog with one picker over a string-array resource and reports the chosen
 * string. Callers pass a title, a starting value, an optional array resource id and a listener to
 * a constructor. The title, current value and resource id are kept in the saved-state bundle, but
 * the listener is not. onViewCreated loads the array, places the picker and wires the buttons. Two
 * picker listeners keep currTimeNumber in step with the selection, and OK dismisses the dialog and
 * then hands currTimeNumber to the listener.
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
import com.pc.utils.android.sys.EmTerminalConstants;
import com.pc.utils.dialog.PcDialogUtil;

import java.util.Arrays;

public class TimeNumberSelectorPickerFragment extends PcDialogFragmentV4 {


    /**
     * Only the argument constructors set this. After recreation through the no-argument
     * constructor it stays null, so OK just closes the dialog.
     */
    private OnDateChangedFinishedListener mOnDateChangedFinishedListener;

    private boolean isChangeValue;

    /**
     * The picker's values are indexes into this array, so picker value i shows times[i].
     */
    private String[] times;
    private NumberPickerText mTimeHourPickerText;

    private String title;
    /**
     * Starts as the caller's value and is overwritten by either picker listener. OK reports this
     * field, not a value read back from the picker.
     */
    private String currTimeNumber;
    private TextView mTitleView;
    /**
     * Zero selects R.array.times_four in onViewCreated. Any other value is loaded as a
     * string-array resource id.
     */
    private int timesArryResId;

    private static final String KEY_TITLE = "title";
    private static final String KEY_CURR_TIME_NUMBER = "currTimeNumber";
    private static final String KEY_TIMES_ARRY_RES_ID = "timesArryResId";

    /**
     * Used by the system when it recreates the fragment; the fields are restored in onCreate.
     */
    public TimeNumberSelectorPickerFragment() {
        setStyle(STYLE_NORMAL, R.style.Bottom_Dialog_Theme);
    }

    public TimeNumberSelectorPickerFragment(String title, String currTimeNumber, OnDateChangedFinishedListener _OnDateChangedFinishedListener) {
        this.title = title;
        this.currTimeNumber = currTimeNumber;
        this.mOnDateChangedFinishedListener = _OnDateChangedFinishedListener;
        setStyle(STYLE_NORMAL, R.style.Bottom_Dialog_Theme);
    }

    public TimeNumberSelectorPickerFragment(String title, String currTimeNumber, int timesArryResId, OnDateChangedFinishedListener _OnDateChangedFinishedListener) {
        this.title = title;
        this.currTimeNumber = currTimeNumber;
        this.timesArryResId = timesArryResId;
        this.mOnDateChangedFinishedListener = _OnDateChangedFinishedListener;
        setStyle(STYLE_NORMAL, R.style.Bottom_Dialog_Theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            currTimeNumber = savedInstanceState.getString(KEY_CURR_TIME_NUMBER);
            // A missing key reads as 0, which falls back to the built-in array.
            timesArryResId = savedInstanceState.getInt(KEY_TIMES_ARRY_RES_ID, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_CURR_TIME_NUMBER, currTimeNumber);
        outState.putInt(KEY_TIMES_ARRY_RES_ID, timesArryResId);
    }

    public interface OnDateChangedFinishedListener {
        void onValueChangeFinished(NumberPickerText picker, String newVal);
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
        return inflater.inflate(R.layout.timenumber_selector_only, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The array is reloaded from resources on every view creation, so it is never part of the
        // saved state.
        if (timesArryResId == 0) {
            times = getResources().getStringArray(R.array.times_four);
        } else {
            times = getResources().getStringArray(timesArryResId);
        }

        mTitleView = getView().findViewById(R.id.title_textview);


        // On the terminal model matched here, the title view is made focusable and requests focus.
        if (EmTerminalConstants.isTerminal(EmTerminalConstants.BUILD_MODEL_HUAWEIM2801W.getValue())) {
            mTitleView.setFocusable(true);
            mTitleView.setFocusableInTouchMode(true);
            mTitleView.requestFocus();
        }


        mTimeHourPickerText = getView().findViewById(R.id.time_selector);

        // If StringUtils.isNull accepts the title, the layout's own text stays.
        if (!StringUtils.isNull(title)) {
            mTitleView.setText(title);
        }


        // The labels are set before the range, and the max is the last index, so each value has a
        // label. For example, a four-entry array gives the range 0..3.
        mTimeHourPickerText.setDisplayedValues(times);
        mTimeHourPickerText.setMinValue(0);
        mTimeHourPickerText.setMaxValue(times.length - 1);

        // The picker starts at currTimeNumber's position in times. If it is not found or setValue
        // throws, it starts at the first entry.
        try {
            // With times {"a","b","c"}, "b" gives index 1. A value not in the array gives -1,
            // which max turns into 0, while currTimeNumber keeps the caller's string until the
            // picker moves.
            int index = Arrays.asList(times).indexOf(currTimeNumber);
            mTimeHourPickerText.setValue(Math.max(index, 0));
        } catch (Exception exception) {
            mTimeHourPickerText.setValue(0);
        }


        getView().findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved.
                dismissAllowingStateLoss();
            }
        });

        getView().findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. The listener still gets the
                // picker view and the last stored string.
                dismissAllowingStateLoss();
                if (mOnDateChangedFinishedListener != null) {
                    mOnDateChangedFinishedListener.onValueChangeFinished(mTimeHourPickerText, currTimeNumber);
                }
            }
        });


        mTimeHourPickerText.setOnValueChangedListener(new NumberPickerText.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerText picker, int oldVal, int newVal) {
                isChangeValue = true;
                // newVal is an index into times, so the stored string is the label shown at that
                // position.
                currTimeNumber = String.valueOf(times[newVal]);
            }
        });


        mTimeHourPickerText.setOnValueChangeFinishedListener(new NumberPickerText.OnValueChangeFinishedListener() {
            @Override
            public void onValueChangeFinished(NumberPickerText picker, CharSequence val) {
                isChangeValue = true;
                // This writes the same field as the index listener from the picker's displayed
                // text, so whichever fires last decides what OK reports.
                currTimeNumber = val.toString();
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
        // Runs on every resume, so the bottom window's width and height are applied again each
        // time the dialog returns to the foreground.
        PcDialogUtil.updatewWindowParamsWH4PupfromBottom(getActivity(), getDialog());
    }


}
