/*
 * Lets the user pick a meeting duration from the times_1248 string array. The current choice
 * arrives as the "Duration" extra and is shown highlighted. Each tap marks the tapped row as
 * selected, redraws the list and sets RESULT_OK with that value under the same "Duration" key. The
 * screen stays open after a pick, and the back button finishes it with the last result that was
 * set.
 */
package com.dallalix.truetouch.vconf.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;

/**
 * 预约时长选择
 *
 */
public class VConfMeetingDurationUI extends TTActivity {

    @IocView(id = R.id.sListView)
    private SingleListView mListView;
    private DurationAdapter mDurationListAdapter;
    private String mDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        onViewCreated();
    }

    @Override
    protected void onViewCreated() {
        initExtras();
        super.onViewCreated();
        initTileName(R.id.titleName, R.string.meeting_duration);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initExtras() {
        super.initExtras();
        Bundle data = getExtra();
        if (data == null) {
            return;
        }
        // Without extras mDuration stays null, so getView matches no row and none is shown as
        // selected.
        mDuration = data.getString("Duration");
    }

    @Override
    public void initComponentValue() {
        findViewById(R.id.titleBtnRightImage).setVisibility(View.INVISIBLE);
        mDurationListAdapter = new DurationAdapter(mDuration);

        // 延迟50毫秒，适应过渡效果再更新ui
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setAdapter(mDurationListAdapter);
            }
        }, 50);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        findViewById(R.id.titleBtnLeftImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long index) {
                if(mDurationListAdapter != null){
                    // Each tap replaces the selection and the result intent, so the last tap
                    // before leaving is the one returned.
                    mDurationListAdapter.setDuration(mDurationListAdapter.getItem((int) index));
                    mDurationListAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent();
                intent.putExtra("Duration", mDurationListAdapter.getDuration());
                setResult(RESULT_OK, intent);

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private class DurationAdapter extends BaseAdapter{

        String[] durations;
        private String duration;
        private int blackColor;
        private int blueColor;

        /**
         * Reads the duration strings and both colors once, so getView does not fetch resources for
         * every row.
         */
        public DurationAdapter(String duration){
            durations = getResources().getStringArray(R.array.times_1248);
            this.duration = duration;
            blackColor = getResources().getColor(R.color.black_35);
            blueColor = getResources().getColor(R.color.blue_17a2fb);
        }

        public String getDuration(){
            return duration;
        }

        public void setDuration(String duration){
            this.duration = duration;
        }

        @Override
        public int getCount() {
            return durations.length;
        }

        @Override
        public String getItem(int position) {
            return durations[position];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {
            if (contentView == null) {
                // Rows are recycled, so a new row is inflated only when none is passed in.
                contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.selectcommon_list_item, null);
            }
            if (contentView == null) {
                return contentView;
            } else {
                TextView textView = (TextView) contentView.findViewById(R.id.title_textview);
                // Each raw value is shown through the meeting_hours format string.
                textView.setText(getString(R.string.meeting_hours, ("" +getItem(position)) ) );

                // A row is selected when its string equals the chosen one. Both branches set the
                // color and the check icon, because a recycled row would otherwise keep its old
                // state; INVISIBLE keeps the icon's space so every row has the same layout.
                if(getItem(position).equals(duration)){
                    textView.setTextColor(blueColor);
                    contentView.findViewById(R.id.selected_imageview).setVisibility(View.VISIBLE);
                }else{
                    textView.setTextColor(blackColor);
                    contentView.findViewById(R.id.selected_imageview).setVisibility(View.INVISIBLE);
                }
            }

            return contentView;
        }
    }

}
