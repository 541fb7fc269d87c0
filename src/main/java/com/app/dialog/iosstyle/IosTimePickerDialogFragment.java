/*
 * A bottom-sheet style dialog that either picks a date and time or picks a duration in hours and
 * minutes, chosen by a type stored in the fragment arguments. The static factories and showNow
 * overloads build the instance and attach listeners. onCreateView reads the type and inflates the
 * matching layout, and onViewCreated builds the matching wheel inside the picker container. The
 * submit button reads the wheel back and reports the value to the listener for that mode. The
 * close button runs its listener and then dismisses the dialog.
 */
package com.app.dialog.iosstyle;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dallalix.truetouch.widget.pickerview.WheelDuration;
import com.dallalix.truetouch.widget.pickerview.WheelTime;
import com.dallalix.truetouchlibs.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class IosTimePickerDialogFragment extends PcDialogFragmentV4 {

    public static final int TYPE_TIME        = 1;
    public static final int TYPE_DURATION    = 2;


    private static final String     ITEM_TYPE_KEY        = "ItemType";
    private static final String     ITEM_TYPE_DURATION    = "Duration";

    private int                     type;
    /**
     * Duration in total minutes, read from the arguments; it is split into hours and minutes when
     * the duration wheel is built.
     */
    private int                     duration;
    /**
     * Held only as a field, not in the arguments; setTime replaces null with the current time.
     */
    private Calendar                calendar;
    private WheelTime               wheelTime;
    private WheelDuration           wheelDuration;

    private View.OnClickListener    mOnCloseBtnListener;
    private OnTimeSelectListener    mOnTimeSelectListener;
    private OnDurationSelectListener mOnDurationSelectListener;

    public interface OnDurationSelectListener
    {
        void onDurationSelect(int duration);
    }

    public interface OnTimeSelectListener
    {
        void onTimeSelect(View v, Date date);
    }


    public static IosTimePickerDialogFragment newInstance()
    {
        return newInstance(null);
    }

    /**
     * A null calendar is allowed; the wheel then starts at the current time.
     */
    public static IosTimePickerDialogFragment newInstance(Calendar calendar)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(ITEM_TYPE_KEY, TYPE_TIME);

        IosTimePickerDialogFragment f = new IosTimePickerDialogFragment();
        f.setCalendar(calendar);
        f.setArguments(bundle);
        return f;
    }

    /**
     * The duration is in minutes, for example 135 opens the wheel at 2 hours 15 minutes.
     */
    public static IosTimePickerDialogFragment newInstance(int duration)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(ITEM_TYPE_KEY, TYPE_DURATION);
        bundle.putInt(ITEM_TYPE_DURATION, duration);

        IosTimePickerDialogFragment f = new IosTimePickerDialogFragment();
        f.setArguments(bundle);
        return f;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public IosTimePickerDialogFragment setOnCloseBtnListener(View.OnClickListener listener) {
        mOnCloseBtnListener = listener;
        return this;
    }

    public IosTimePickerDialogFragment setOnTimeSelectListener(OnTimeSelectListener listener) {
        mOnTimeSelectListener = listener;
        return this;
    }

    public IosTimePickerDialogFragment setOnDurationSelectListener(OnDurationSelectListener listener) {
        mOnDurationSelectListener = listener;
        return this;
    }


    /**
     * FragmentManager's showNow commits the transaction at once, so the fragment is already added
     * when it is returned.
     */
    public static DialogFragment showNow(FragmentManager manager, String tag, View.OnClickListener closeL, OnTimeSelectListener timeSelectListener) {
        IosTimePickerDialogFragment f =
        newInstance().setOnCloseBtnListener(closeL).setOnTimeSelectListener(timeSelectListener);
        f.showNow(manager, tag);
        return f;
    }

    public static DialogFragment showNow(FragmentManager manager, String tag, Calendar calendar, View.OnClickListener closeL, OnTimeSelectListener timeSelectListener) {
        IosTimePickerDialogFragment f =
                newInstance(calendar).setOnCloseBtnListener(closeL).setOnTimeSelectListener(timeSelectListener);
        f.showNow(manager, tag);
        return f;
    }

    public static DialogFragment showNow(FragmentManager manager, String tag, int duration, View.OnClickListener closeL, OnDurationSelectListener durationSelectListener) {
        IosTimePickerDialogFragment f =
                newInstance(duration).setOnCloseBtnListener(closeL).setOnDurationSelectListener(durationSelectListener);
        f.showNow(manager, tag);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is set on the dialog, so it is done
        // here, right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            // A missing type key falls back to TYPE_TIME. With no arguments at all, type keeps its
            // default 0, which matches neither constant, so the duration layout is used.
            type = bundle.getInt(ITEM_TYPE_KEY, TYPE_TIME);
            duration = bundle.getInt(ITEM_TYPE_DURATION,0);
        }

        return inflater.inflate(type == TYPE_TIME ? R.layout.truetouch_libs_dialog_ios_timepicker : R.layout.truetouch_libs_dialog_ios_durationpicker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(new OnClickListener(mOnCloseBtnListener));
        ((ImageView) view.findViewById(R.id.iv_submit)).setOnClickListener((View v)->{
            // Any type other than TYPE_DURATION, including 0, takes the time path here.
            if(type != TYPE_DURATION)
            {
                if(mOnTimeSelectListener != null)
                {
                    try {
                        // The wheel's text is parsed with the same format WheelTime exposes. If
                        // parsing fails, the trace is printed and the listener is not called.
                        // Submitting does not dismiss the dialog itself.
                        Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                        mOnTimeSelectListener.onTimeSelect(v, date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }else{
                if(mOnDurationSelectListener != null)
                {
                    mOnDurationSelectListener.onDurationSelect(wheelDuration.getDurationM());
                }
            }
        });

        // Unlike the submit handler, this test sends any type other than TYPE_TIME to the duration
        // wheel.
        if(type == TYPE_TIME)
        {
            initWheelTime(((LinearLayout) view.findViewById(R.id.ll_picker)));
        } else{
            initWheelDuration(((LinearLayout) view.findViewById(R.id.ll_picker)));
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the window gravity, background, animation and full-width size
        // are applied again each time the dialog comes back.
        setDialogSize();
    }


    /**
     * Shows the dialog full width at the bottom of the screen.
     */
    private void setDialogSize() {
        // Returns early while the fragment is detached or the dialog has no window, leaving the
        // window unchanged.
        if(getContext() == null)
        {
            return;
        }

        Window window = getDialog().getWindow();
        if(window == null)
        {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setWindowAnimations(R.style.TrueTouch_Libs_BottomAnim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    private void initWheelTime(LinearLayout timepickerview)
    {
        wheelTime = new WheelTime(timepickerview);

        // setTime must run after wheelTime is assigned, because it passes the calendar fields to
        // that wheel.
        setTime();
        wheelTime.setLabels();
    }

    private void initWheelDuration(LinearLayout timepickerview)
    {
        wheelDuration = new WheelDuration(timepickerview);
        // Splits total minutes into whole hours and leftover minutes, for example 135 gives 2 and
        // 15.
        int hour    = duration / 60;
        int mintue  = duration % 60;
        wheelDuration.setPicker(hour,mintue);
    }

    private void setTime() {
        int year, month, day, hours, minute;

        if (calendar == null) {
            // The default is stored back into the field, so later calls reuse the same moment.
            calendar = Calendar.getInstance();
        }

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0) and is passed to the wheel unchanged.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        wheelTime.setPicker(year, month, day, hours, minute);
    }


    /**
     * Wraps an optional listener so that every close click also dismisses this dialog.
     */
    private class OnClickListener implements View.OnClickListener
    {
        private View.OnClickListener mL;

        private OnClickListener(View.OnClickListener l)
        {
            mL = l;
        }

        @Override
        public void onClick(View v) {
            if(mL != null)
            {
                mL.onClick(v);
            }

            // dismissAllowingStateLoss does not throw if the click arrives after the fragment's
            // state has been saved.
            IosTimePickerDialogFragment.this.dismissAllowingStateLoss();
        }
    }
}
