/*
 * Fills a horizontal LinearLayout with five equally wide WheelViews for year, month, day, hour and
 * minute, and reads them back as text. setPicker must run before setLabels or getTime, since those
 * use the wheels it creates. Wheel indexes are turned into values by offset: year index counts
 * from startYear, month and day indexes are one below the shown number. A settle on the year or
 * month wheel rebuilds the day wheel for that month and clamps the chosen day.
 */
package com.dallalix.truetouch.widget.pickerview;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择：在给定的LinearLayout中加入年、月、日、时、分五个滚轮。
 * getTime() gives the selection in dateFormat ("yyyy-MM-dd HH:mm"). Years run from the given year
 * to 10 years later; the day wheel follows the selected year and month.
 */
public class WheelTime {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private static final int YEAR_SPAN = 10;

    private final LinearLayout view;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    private int startYear;

    public WheelTime(View view) {
        this.view = (LinearLayout) view;
    }

    private WheelView addWheel() {
        WheelView wheel = new WheelView(view.getContext());
        wheel.setGravity(Gravity.CENTER);
        // Zero width with weight 1 splits the row evenly among the wheels.
        view.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * @param month 0-based, as Calendar.MONTH
     */
    public void setPicker(int year, int month, int day, int hours, int minute) {
        // Clearing first lets setPicker be called again without appending a second set of wheels.
        view.removeAllViews();
        startYear = year;
        wv_year = addWheel();
        wv_year.setAdapter(new WheelAdapter(year, year + YEAR_SPAN));
        // The year wheel starts at the given year itself, index 0.
        wv_year.setCurrentItem(0);

        wv_month = addWheel();
        wv_month.setAdapter(new WheelAdapter(1, 12));
        wv_month.setCurrentItem(month);

        wv_day = addWheel();
        // The day wheel's adapter must exist before setCurrentItem, which clamps against its
        // count; days are 1-based, hence day - 1.
        updateDays(year, month);
        wv_day.setCurrentItem(day - 1);

        wv_hours = addWheel();
        wv_hours.setAdapter(new WheelAdapter(0, 23));
        wv_hours.setCurrentItem(hours);

        wv_mins = addWheel();
        wv_mins.setAdapter(new WheelAdapter(0, 59));
        wv_mins.setCurrentItem(minute);

        WheelView.OnItemSelectedListener dateListener = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The day index is read before the rebuild because setAdapter resets the scroll
                // offset; e.g. 31 January (index 30) moved to February of a non-leap year gives
                // min(30, 27) = 27, which is the 28th.
                int currDay = wv_day.getCurrentItem();
                updateDays(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem());
                wv_day.setCurrentItem(Math.min(currDay, wv_day.getItemsCount() - 1));
            }
        };
        wv_year.setOnItemSelectedListener(dateListener);
        wv_month.setOnItemSelectedListener(dateListener);
    }

    private void updateDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time fields so only year, month and day 1 decide the month
        // length, e.g. year 2024, month 1 gives 29 days.
        calendar.clear();
        calendar.set(year, month, 1);
        wv_day.setAdapter(new WheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public void setLabels() {
        wv_year.setLabel("-");
        wv_month.setLabel("-");
        wv_day.setLabel("");
        wv_hours.setLabel(":");
        wv_mins.setLabel("");
    }

    public String getTime() {
        // Locale.US keeps ASCII digits; e.g. startYear 2024 with indexes 1, 0, 4, 9 and 5 gives
        // "2025-01-05 09:05".
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                startYear + wv_year.getCurrentItem(),
                wv_month.getCurrentItem() + 1,
                wv_day.getCurrentItem() + 1,
                wv_hours.getCurrentItem(),
                wv_mins.getCurrentItem());
    }
}
