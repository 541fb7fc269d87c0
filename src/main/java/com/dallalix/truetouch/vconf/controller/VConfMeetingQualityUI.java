/*
 * Shows a single-choice list of conference quality options and returns the chosen index to the
 * caller. The starting index comes from the "QualityPos" extra and is handed to an inner adapter.
 * The adapter tints the selected row blue and adds a tick to it. Tapping a row moves the
 * selection, redraws the list and sets RESULT_OK with the new index under the same key. The
 * activity stays open until the back icon finishes it. The option texts come from one of two
 * string arrays, picked by whether WebRTC Pro is active.
 */
package com.dallalix.truetouch.vconf.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;

public class VConfMeetingQualityUI extends TTActivity{

    /**
     * Extra key used both to read the initial index and to return the chosen one.
     */
    public static final String VCONF_QULITY_POS_KEY = "QualityPos";
    
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.sListView)
    private SingleListView mListView;
    
    private QualityAdapter mQualityListAdapter;

    /**
     * Index of the initially selected option; it stays 0 when no extras are supplied.
     */
    private int mQualityPos;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_common_list_activity);
        onViewCreated();
    }
    
    @Override
    protected void onViewCreated() {
        // Extras are read before the base class continues setup, so mQualityPos is already set
        // when the adapter is built.
        initExtras();
        super.onViewCreated();
    }
    
    @Override
    public void initExtras() {
        super.initExtras();
        Bundle extra = getExtra();
        if(null == extra) return;
        mQualityPos = extra.getInt(VCONF_QULITY_POS_KEY, 0);
    }
    
    @Override
    public void initComponentValue() {
        mTvTitle.setText(R.string.skywalker_conf_quality);
        mQualityListAdapter = new QualityAdapter();
        mQualityListAdapter.setSelectedPostion(mQualityPos);
        mListView.setAdapter(mQualityListAdapter);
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
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if(null != mQualityListAdapter) {
                    // The adapter's getItemId returns the position, so id equals the row index;
                    // tapping the third row sets index 2.
                    mQualityListAdapter.setSelectedPostion((int)id);
                    mQualityListAdapter.notifyDataSetChanged();
                }
                Intent data = new Intent();
                data.putExtra(VCONF_QULITY_POS_KEY, mQualityListAdapter.getSelectedPostion());
                // The result is replaced on every tap, so the last tapped row is what the caller
                // gets when the user leaves with the back icon.
                setResult(RESULT_OK, data);
            }
        });
    }
    
    private class QualityAdapter extends BaseAdapter{
        
        /**
         * Row index drawn as selected; every other row is drawn unselected.
         */
        private int selectedPostion;
        private int blackColor = getResources().getColor(R.color.skywalker_black_00_70);
        private int blueColor = getResources().getColor(R.color.skywalker_blue_008CCD);
        
        String[] quality;
        private QualityAdapter() {
        	// The option list depends on whether WebRTC Pro is active, so the same index can name
        	// different options in the two arrays.
        	if(WebRtcSurfaceManager.isWebRtcPro()){
        		quality = getResources().getStringArray(R.array.skywalker_conf_quality_webrtc);
        	}else{
        		quality = getResources().getStringArray(R.array.skywalker_conf_quality);
        	}
        }
        
        public int getSelectedPostion() {
            return selectedPostion;
        }

        public void setSelectedPostion(int selectedPostion) {
            this.selectedPostion = selectedPostion;
        }
        
        @Override
        public int getCount() {
            return quality.length;
        }

        @Override
        public String getItem(int position) {
            return quality[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.skywalker_common_list_item_select, parent, false);
            }
            if(null == convertView) return convertView;
            
            TextView tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            tv_item.setText(getItem(position));
            // With selectedPostion 2, row 2 gets blue text and the tick drawable on its right, and
            // every other row gets black text and no drawable; recycled rows are reset here as
            // well, so no stale tick remains.
            boolean flag = (position == selectedPostion) ? true : false;
            tv_item.setTextColor(flag ? blueColor : blackColor);
            tv_item.setCompoundDrawablesWithIntrinsicBounds(0, 0, flag ? R.drawable.skywalker_tick_selected : 0, 0);
            return convertView;
        }
    }
    
    @Override
    public void findViews() {}
}
