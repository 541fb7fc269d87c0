/*
 * Lets the user choose between automatic server assignment and one entry from a short list of
 * custom server addresses, then hands that choice back to the calling screen. Extras seed the auto
 * flag, the list and the selected index. setServerConfig normalizes these values and redraws both
 * the auto row and the adapter. Adding or editing an address opens the edit screen for a result.
 * onActivityResult merges the returned address into the list, keeping at most three entries with
 * the newest first, and saves the list through the login settings file.
 */
package com.dallalix.truetouch.settings;

import android.content.Context;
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
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.widget.SwipeListView;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.ActivityUtils;
import com.utils.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SettingsServerActivity extends TTActivity {
    public final static String AUTO_CONFIG_ADDR_KEY = "autoConfigAddr";
    public final static String SERVER_ADDRS_KEY = "serverAddrs";
    public final static String SELECTED_ADDR_KEY = "selectedAddr";
    /**
     * Result code passed to setResult in backOper instead of RESULT_OK, so the caller must check
     * for this value.
     */
    public final static int RESULT_SERVER_ADDRS_KEY = 66;

    private final int REQUEST_CODE_NEWONE = 1;
    private final int REQUEST_CODE_MODIFY = 2;
    /**
     * When a new address pushes the list past this size, the entry at this index (the oldest one)
     * is removed.
     */
    private final int MAX_SAVE_LENGTH = 3;

    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;

    @IocView(id = R.id.tv_auto)
    private TextView mTvAuto;

    @IocView(id = R.id.slv_server_addrs)
    private SwipeListView mSlvServerAddrs;

    @IocView(id = R.id.tv_server_addr_add_new)
    private TextView mTvAddNewServerAddr;

    private boolean mAutoConfigAddr; // 是否自动分配地址
    private int mSelectedIndex; // 当前选中的上一次的地址
    private ArrayList<String> mServerAddrList = new ArrayList<String>();

    private ServerAddrListAdapter mAdapter;
    /**
     * The edit icon sets this before the edit screen opens, and onActivityResult reads it. It is
     * bounds-checked there because a delete may have shortened the list in between.
     */
    private int mModifyIndex;
    private LoginSettingsFile mLoginFile;
    /**
     * Loaded once in initComponentValue, then updated and written back on every successful edit
     * result.
     */
    private LoginSettingsBean mLoginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_login_setting_server_activity);
        // Extras are read before onViewCreated so the auto flag, list and index already hold their
        // values when view setup begins.
        initExtras();
        onViewCreated();
    }

    @Override
    public void initExtras() {
        super.initExtras();
        Bundle extras = getExtra();
        // With no extras the fields keep their defaults: auto false, index 0 and an empty list.
        // setServerConfig later turns this into auto mode because the list is empty.
        if (extras == null) {
            return;
        }
        // A missing key means automatic assignment.
        mAutoConfigAddr = extras.getBoolean(AUTO_CONFIG_ADDR_KEY, true);
        ArrayList<String> buf = extras.getStringArrayList(SERVER_ADDRS_KEY);
        int selected = extras.getInt(SELECTED_ADDR_KEY, 0);
        if (buf != null) {
            mServerAddrList = buf;
        }
        // Manual mode needs at least one address. For example, auto=false with an empty list
        // becomes auto=true with index -1.
        if (!mAutoConfigAddr && mServerAddrList.isEmpty()) {
            mAutoConfigAddr = true;
        }
        mSelectedIndex = mAutoConfigAddr ? -1 : selected;
    }

    @Override
    public void initComponentValue() {
        mTvTitle.setText(R.string.skywalker_server_addr);
        mAdapter = new ServerAddrListAdapter(this);
        mSlvServerAddrs.setAdapter(mAdapter);
        // Draws the initial state; setServerConfig also clamps the index taken from the extras.
        setServerConfig(mAutoConfigAddr, mSelectedIndex);

        mLoginFile = new LoginSettingsFile();
        mLoginBean = mLoginFile.getLoginSettingsBeanInfo();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backOper()) {
                    finish();
                }
            }
        });
        mTvAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping auto while already in auto mode changes nothing. Otherwise it switches
                // to auto and clears the selection.
                if (mAutoConfigAddr) {
                    return;
                }
                setServerConfig(true, -1);
            }
        });
        mSlvServerAddrs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is used directly as the index into mServerAddrList.
                setServerConfig(false, position);
            }
        });
        mTvAddNewServerAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses any swiped row so its delete button is not left open when returning
                // from the edit screen.
                mSlvServerAddrs.closeAllItems();
                setAddress(REQUEST_CODE_NEWONE, "");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled edit leaves the list and selection untouched.
        if (resultCode == RESULT_OK) {
            String addr = data.getStringExtra("address");
            if (requestCode == REQUEST_CODE_MODIFY) {
                if (!mServerAddrList.isEmpty() && mModifyIndex >= 0 && mModifyIndex < mServerAddrList.size()) {
                    mServerAddrList.set(mModifyIndex, addr);
                    // Editing an entry keeps the current mode and selection and only refreshes the
                    // row text.
                    setServerConfig(mAutoConfigAddr, mSelectedIndex);
                }
            } else if (requestCode == REQUEST_CODE_NEWONE) {
                // An address already in the list is not added again, only selected. For example,
                // adding d to [a,b,c] gives [d,a,b,c], then [d,a,b] after trimming, and index 0 is
                // selected.
                int dex = mServerAddrList.indexOf(addr);
                if (dex == -1) {
                    mServerAddrList.add(0, addr);
                    if (mServerAddrList.size() > MAX_SAVE_LENGTH) {
                        mServerAddrList.remove(MAX_SAVE_LENGTH);
                    }
                    dex = 0;
                }
                setServerConfig(false, dex);
            }
            // The list is saved whenever the result is OK, including when the modify index was out
            // of range.
            mLoginBean.setCustomAddrs(mServerAddrList);
            mLoginFile.updateLoginSettingsBeanInfo(mLoginBean);
        }
    }

    @Override
    public void onBackPressed() {
        if (backOper()) {
            super.onBackPressed();
        }
    }

    /**
     * Every change to mode or selection goes through here: an empty list forces auto, auto forces
     * index -1, and an out-of-range manual index falls back to 0.
     */
    private void setServerConfig(boolean auto, int selected) {
        if (!auto && mServerAddrList.isEmpty()) {
            auto = true;
        }
        mAutoConfigAddr = auto;
        int color0 = getResources().getColor(R.color.skywalker_black_00_70);
        int color1 = getResources().getColor(R.color.skywalker_blue_008CCD);
        // The auto row is highlighted and ticked only in auto mode.
        mTvAuto.setTextColor(auto ? color1 : color0);
        mTvAuto.setCompoundDrawablesWithIntrinsicBounds(0, 0, auto ? R.drawable.skywalker_tick_selected : 0, 0);
        if (auto) {
            selected = -1;
        } else {
            // For example, selecting 5 with three entries gives 0.
            if (selected < 0 || selected >= mServerAddrList.size()) {
                selected = 0;
            }
        }
        mSelectedIndex = selected;
        // The adapter copies the list, so later edits to mServerAddrList show up only after
        // another call here.
        mAdapter.notifyDataSetChanged(mServerAddrList, selected);
    }

    private boolean backOper() {
        // Returns false when the confirmation dialog is shown, so the callers do not finish. Its
        // first button opens the add screen; its second button returns auto mode and finishes.
        if (!mAutoConfigAddr && mServerAddrList.isEmpty()) {//add one
            pupNormalDialog(getString(R.string.truetouch_libs_note),
                    getString(R.string.skywalker_server_addr_null_tip), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setAddress(REQUEST_CODE_NEWONE, "");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(RESULT_SERVER_ADDRS_KEY, new Intent()
                                    .putExtra(AUTO_CONFIG_ADDR_KEY, true)
                                    .putStringArrayListExtra(SERVER_ADDRS_KEY, mServerAddrList)
                                    .putExtra(SELECTED_ADDR_KEY, mSelectedIndex));
                            finish();
                        }
                    });
            return false;
        }

        // The result always carries the full list and the index, even in auto mode where the index
        // is -1.
        setResult(RESULT_SERVER_ADDRS_KEY, new Intent()
                .putExtra(AUTO_CONFIG_ADDR_KEY, mAutoConfigAddr)
                .putStringArrayListExtra(SERVER_ADDRS_KEY, mServerAddrList)
                .putExtra(SELECTED_ADDR_KEY, mSelectedIndex));
        return true;
    }

    /**
     * An empty address opens the edit screen for a new entry; a non-empty one pre-fills it for
     * editing.
     */
    private void setAddress(int requestCode, String address) {
        Bundle bun = new Bundle();
        // Uses the same "address" key that onActivityResult reads back from the returned intent.
        bun.putString("address", address);
        ActivityUtils.openActivity(SettingsServerActivity.this, SettingsEditServerAddressUI.class, bun, requestCode);
    }

    private class ServerAddrListAdapter extends BaseAdapter {
        private List<String> serverAddrList;
        private Context context;
        private int selectedIndex;

        private ServerAddrListAdapter(Context context) {
            this.serverAddrList = new ArrayList<String>();
            this.selectedIndex = -1;
            this.context = context;
        }

        /**
         * Replaces the adapter's contents with a copy. The stored index changes only when the list
         * is non-empty, but getView reads the activity's mSelectedIndex.
         */
        public void notifyDataSetChanged(List<String> serverAddrList, int selectedIndex) {
            this.serverAddrList.clear();
            if (serverAddrList != null && !serverAddrList.isEmpty()) {
                this.serverAddrList.addAll(serverAddrList);
                this.selectedIndex = selectedIndex;
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return serverAddrList.size();
        }

        @Override
        public String getItem(int position) {
            return serverAddrList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.skywalker_server_addr_item, parent, false);
            }
            final String serverAddr = getItem(position);
            TextView tvServerAddr = (TextView) ViewHolder.get(convertView, R.id.tv_server_addr);
            ImageView ivEdit = (ImageView) ViewHolder.get(convertView, R.id.iv_edit);
            ImageView ivSelected = (ImageView) ViewHolder.get(convertView, R.id.iv_selected);
            TextView tvDelete = (TextView) ViewHolder.get(convertView, R.id.tv_delete);
            tvServerAddr.setText(serverAddr);
            // The row text is blue only for the selected position; in auto mode no row matches
            // because the index is -1.
            tvServerAddr.setTextColor(position == SettingsServerActivity.this.mSelectedIndex
                    ? context.getResources().getColor(R.color.skywalker_blue_008CCD)
                    : context.getResources().getColor(R.color.skywalker_black_00_70));
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured before the edit screen opens so the result can
                    // replace the same entry.
                    mModifyIndex = position;
                    setAddress(REQUEST_CODE_MODIFY, serverAddr);
                }
            });
            ivSelected.setVisibility(position == SettingsServerActivity.this.mSelectedIndex ? View.VISIBLE
                    : View.INVISIBLE);
            // Deletes straight from the activity's list, not the adapter's copy, then redraws
            // through setServerConfig.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSlvServerAddrs.closeAllItems();
                    int len = mServerAddrList.size();
                    if (position >= 0 && position < len) {
                        mServerAddrList.remove(position);
                        // Removing a row above the selection moves the index down by one, e.g.
                        // selected 2 with row 0 deleted becomes 1. Deleting the selected last row
                        // leaves an out-of-range index that is clamped to 0, and deleting the only
                        // row switches to auto.
                        setServerConfig(mAutoConfigAddr, position < mSelectedIndex ? mSelectedIndex - 1 : mSelectedIndex);
                    }
                }
            });
            return convertView;
        }

    }
}
