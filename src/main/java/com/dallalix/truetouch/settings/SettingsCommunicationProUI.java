/*
 * A screen where the user picks a communication protocol from a single-choice list. The starting
 * index comes in through extras. The choice stays local until the user leaves, and then backOper
 * returns the new index with RESULT_COMMUNICATION_PRO, but only if it changed. Taps are ignored
 * while VConferenceManager.isCSVConf() is true.
 */
package com.dallalix.truetouch.settings;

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
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;

/**
 * 描述：通信协议选择界面
 */
public class SettingsCommunicationProUI extends TTActivity {
    /**
     * The same key carries the starting index in the extras and the chosen index in the result.
     */
    public static final String COMMUNICATION_PRO_NUM = "CommunicationProNum";
    /**
     * This result code is set only when the choice changed. Otherwise no result is set, and the
     * caller gets the platform default, RESULT_CANCELED.
     */
    public static final int RESULT_COMMUNICATION_PRO = 101;

    @IocView(id = R.id.sListView)
    private SingleListView mListView;
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;

    private CommProListAdapter mCommProListAdapter;

    private int mCommunicationProNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_common_list_activity);
        initExtras();
        onViewCreated();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initExtras() {
        Bundle bundle = getExtra();
        if (null == bundle)
            return;

        // A missing key, like a missing bundle, leaves the index at 0, which is the first
        // protocol.
        mCommunicationProNum = bundle.getInt(COMMUNICATION_PRO_NUM, 0);
    }

    @Override
    public void initComponentValue() {
        mTvTitle.setText(R.string.skywalker_communication_pro);

        mCommProListAdapter = new CommProListAdapter();
        mCommProListAdapter.setSelectedPostion(mCommunicationProNum);

        mListView.setAdapter(mCommProListAdapter);
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backOper runs before finish, so the result is set before the activity closes.
                backOper();
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While isCSVConf() is true, the selection cannot be changed.
                if (mCommProListAdapter == null || VConferenceManager.isCSVConf())
                    return;

                // getItemId returns the position, so id is the row index stored as the choice.
                mCommProListAdapter.setSelectedPostion((int) id);
                mCommProListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        backOper();
        // The result is set before super, because the default back handling finishes the activity.
        super.onBackPressed();
    }

    private void backOper() {
        int selectedPostion = mCommProListAdapter.getSelectedPostion();
        // For example, opening with 0 and leaving with 2 returns 2. Leaving with 0 sets no result.
        if (mCommunicationProNum != selectedPostion) {
            Intent intent = new Intent();
            intent.putExtra(COMMUNICATION_PRO_NUM, selectedPostion);
            setResult(RESULT_COMMUNICATION_PRO, intent);
        }
    }

    private class CommProListAdapter extends BaseAdapter {
        private final String PRO_STR = getString(R.string.skywalker_pro);
        /**
         * The array's order and length define the rows, and each row's index is the value returned
         * to the caller.
         */
        private String[] commpros = getResources().getStringArray(R.array.skywalker_commpros_no_rtc);

        private int selectedPostion = 0;

        /**
         * The colours are looked up once, when the adapter is created, instead of on every
         * getView.
         */
        private int blackColor = getResources().getColor(R.color.skywalker_black_00_70);
        private int blueColor = getResources().getColor(R.color.skywalker_blue_008CCD);

        public CommProListAdapter() {
        }

        public int getSelectedPostion() {
            return selectedPostion;
        }

        public void setSelectedPostion(int selectedPostion) {
            this.selectedPostion = selectedPostion;
        }

        @Override
        public int getCount() {
            return commpros.length;
        }

        @Override
        public String getItem(int position) {
            // The protocol suffix string is appended to each array entry to form the row label.
            return commpros[position].concat(PRO_STR);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.skywalker_common_list_item_select, parent, false);
            if (null == convertView)
                return convertView;
            TextView text = (TextView) convertView.findViewById(R.id.tv_item);
            text.setText(getItem(position));
            boolean selected = position == selectedPostion;
            text.setTextColor(selected ? blueColor : blackColor);
            // The resource-id form treats 0 as no drawable, which clears a tick left on a recycled
            // row.
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? R.drawable.skywalker_tick_selected : 0, 0);
            return convertView;
        }
    }
}
