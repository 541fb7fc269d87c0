/*
 * A settings screen that lets the user pick one of two video receive modes from a single-choice
 * list. When the screen is set up, it reads the current mode from the config library and marks the
 * matching row. Tapping a row moves the mark, sends the new mode to the config library at once,
 * and sets RESULT_OK. The row index is the mode value, so the order of the adapter's strings
 * decides which mode each row stands for.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;

/**
 * 描述：视频接收模式设置界面
 */
public class SetVideoRecvModeUI extends TTActivity {
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;
    @IocView(id = R.id.sListView)
    private SingleListView mListView;
    private VideoRecvModeListAdapter mVideoRecvModeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_common_list_activity);
        // This runs after setContentView, so the layout exists before its views are looked up and
        // filled.
        onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_system_settings_preference_speed);

        // The stored config value is used directly as the row index, so it must be 0 (quality) or
        // 1 (speed) for a row to be marked. Any other value leaves every row unmarked.
        int vidEncQcModeCfg = ConfigLibCtrl.getVidEncQcModeCfg();
        mVideoRecvModeAdapter = new VideoRecvModeListAdapter();
        mVideoRecvModeAdapter.setSelectedPostion(vidEncQcModeCfg);
        mListView.setAdapter(mVideoRecvModeAdapter);
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mVideoRecvModeAdapter == null)
                    return;

                // getItemId returns the position, so id is the row index. Tapping the second row
                // stores 1 as the mark and passes 1 to toEmVideoQuality.
                mVideoRecvModeAdapter.setSelectedPostion((int) id);
                ConfigLibCtrl.setVidEncQcModeCfgCmd(EmVideoQuality.toEmVideoQuality((int) id));
                // The list is redrawn so that the tick and the colour move to the new row.
                mVideoRecvModeAdapter.notifyDataSetChanged();
                // RESULT_OK is set on every tap, even when the row tapped is already selected.
                setResult(RESULT_OK);
            }
        });
    }

    private class VideoRecvModeListAdapter extends BaseAdapter {

        /**
         * Entry order is the mapping from index to mode: quality is index 0 and speed is index 1.
         */
        String[] videoRecvList = new String[]{
                getString(R.string.settings_preference_quality),
                getString(R.string.settings_preference_speed),
        };

        /**
         * The default of 0 holds only until initComponentValue sets the stored mode.
         */
        private int selectedPostion = 0;

        public VideoRecvModeListAdapter() {
        }

        public int getSelectedPostion() {
            return selectedPostion;
        }

        public void setSelectedPostion(int selectedPostion) {
            this.selectedPostion = selectedPostion;
        }

        @Override
        public int getCount() {
            return videoRecvList.length;
        }

        @Override
        public String getItem(int position) {
            return videoRecvList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, and a new one is inflated only when none is given.
            if (convertView == null)
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.skywalker_common_list_item_select, parent, false);
            if (null == convertView)
                return convertView;
            TextView text = (TextView) convertView.findViewById(R.id.tv_item);
            text.setText(getItem(position));
            // A recycled view may still show the tick from another row. Both branches therefore
            // set the colour and the drawable, and the null drawable clears an old tick.
            boolean selected = position == selectedPostion;
            text.setTextColor(selected ? getResources().getColor(R.color.skywalker_blue_008CCD) : getResources().getColor(R.color.skywalker_black_00_70));
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, selected ? getResources().getDrawable(R.drawable.skywalker_tick_selected) : null, null);
            return convertView;
        }

    }
}
