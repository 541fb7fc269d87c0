/*
 * Builds a two-wheel duration picker inside a given view. The hour wheel runs from 00时 to 24时 and
 * ends with a manual-end entry, and the minute wheel moves in 15-minute steps. setPicker must run
 * before getDurationM, since it looks up both wheels. getDurationM turns the two selected indexes
 * back into minutes.
 */
package com.dallalix.truetouch.widget.pickerview;

import android.view.Gravity;
import android.view.View;

import com.dallalix.truetouchlibs.R;

import java.util.ArrayList;
import java.util.List;

public class WheelDuration {
    private View view;
    private WheelView wv_hours;
    private WheelView wv_minutes;


    public WheelDuration(View view) {
        super();
        this.view = view;
    }


    public void setPicker(int hour, int min) {


        // 小时
        List<String> hourList = new ArrayList<>();
        // Each index equals its hour, so the manual-end entry lands at index 25.
        for (int i = 0; i <= 24; i++) {
            if (i < 10) {
                hourList.add("0" + i + "时");
            } else {
                hourList.add(i + "时");
            }
        }
        hourList.add("手动结束");

        wv_hours = (WheelView) view.findViewById(R.id.wv_hour);
        wv_hours.setGravity(Gravity.CENTER);
        wv_hours.setAdapter(new WheelArrayAdapter<String>(hourList));// 设置"小时"的显示数据
        // A 0:00 start is shown as manual end, with a minute wheel holding only 0.
        if (hour == 0 && min == 0) {
            wv_hours.setCurrentItem(hourList.size() - 1);// 初始化时显示的数据
        } else {
            wv_hours.setCurrentItem(hour);// 初始化时显示的数据
        }

        wv_hours.setLabel("");// 添加文字
        wv_minutes = (WheelView) view.findViewById(R.id.wv_minute);
        wv_minutes.setGravity(Gravity.LEFT);   //设置显示位置

        if (hour == 0 && min == 0) {
            wv_minutes.setAdapter(new WheelAdapter(0, 0,1));   //设置“分钟”的数据
        } else {
            wv_minutes.setAdapter(new WheelAdapter(0, 45, 15));   //设置“分钟”的数据
        }

        // The minute index is min / 15, so 30 and 40 both select item 2.
        wv_minutes.setCurrentItem(min / 15);   //初始调用时显示的“分钟”的数据
        wv_minutes.setLabel("分");   // 添加文字

        wv_hours.setOnItemSelectedListener(new WheelView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(int index) {
                // Manual end allows no minutes, and every other hour offers 0, 15, 30 and 45.
                if (index == wv_hours.getItemsCount()-1){
                    wv_minutes.setAdapter(new WheelAdapter(0, 0,1));   //设置“分钟”的数据
                }else{
                    wv_minutes.setAdapter(new WheelAdapter(0, 45, 15));   //设置“分钟”的数据
                }
            }
        });

    }


    public int getDurationM(){
        int durationM = 0;   //默认为0，零分钟

        int hours = 0;
        int mins = 0;
        // Both values are wheel indexes, so hour index 2 with minute index 3 gives 2 * 60 + 3 * 15
        // = 165.
        hours = wv_hours.getCurrentItem();
        mins = wv_minutes.getCurrentItem();


        //用户点击了“手动结束”---》会议长度为0分钟
        if (hours == 25) {
            durationM = 0;
        } else {
            if (hours == 0 && mins == 0) {
                // 00时 with 0 minutes is reported as -1, which differs from manual end's 0.
                durationM = -1;
            } else {
                // the minute wheel steps by 15 minutes per item
                durationM = hours * 60 + mins * 15;
            }
        }

        return durationM;
    }






}
