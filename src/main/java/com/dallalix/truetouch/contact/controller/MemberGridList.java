/*
 * Shows a meeting's members in a grid, lets the user add or remove them, and returns the final
 * list to the caller. Launch extras set the edit and check flags and an initial moid list, and
 * onPostCreate hands that list to a MemberAsyncTaskLoader that fills the shared MemberAdapter.
 * Taps on the add and delete cells open contact pickers through InviteContactManager. Their
 * results in onActivityResult build a new moid list and start a fresh loader over the same
 * adapter. The adapter's delete flag is the edit state: blank-area, placeholder and add taps clear
 * it, and member taps delete only while it is set. Tapping the top-bar back image returns the
 * remaining members as JSON under InviteContacts.
 */
package com.dallalix.truetouch.contact.controller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bean.MemberItem;
import com.dallalix.truetouch.contact.bean.PEditableContactGridItem;
import com.dallalix.truetouch.contact.invite.bundle.InvitebundleBean;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.contact.model.MemberAdapter;
import com.dallalix.truetouch.contact.model.MemberAsyncTaskLoader;
import com.dallalix.truetouch.meeting.dao.MeetingPersonDao;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.gson.GSonListStringLibs;
import com.pc.utils.network.NetWorkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

public class MemberGridList extends TTActivity {

    /**
     * Read from the extras, but forced to false whenever isEditable is false, then passed to the
     * adapter.
     */
    private boolean isEditableSelf;
    /**
     * Passed to every MemberAsyncTaskLoader this screen starts, both the first one and the reloads
     * after a picker returns.
     */
    private boolean isEditable;
    private GridView mGridView;
    private MemberAdapter mAdapter;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    private MemberAsyncTaskLoader mMemberAsyncTaskLoader;
    /** 点击新增按钮后弹出的联系人选择界面 */
    private final int REQUEST_QTH_INVITE_CONTACT  = 277;
    /** 点击删除按钮后弹出的联系人选择界面 */
    private final int REQUEST_QTH_DELETE_CONTACT = 278;
    /**
     * These two flags default to true and are overwritten only when the extras actually contain
     * their keys.
     */
    private boolean isCheckStatus = true;
    private boolean isCheckMyContact = true;
    /**
     * Chooses the vconfConvene or meetingInvite picker and turns on the member cap when invited
     * moids are merged.
     */
    private boolean isCreateVconf;
    /**
     * While true, updateItem ignores refresh requests; it is toggled from outside through
     * setUpdating.
     */
    private boolean isUpdating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_layout);
        onViewCreated();
    }

    @Override
    protected void onViewCreated() {
        // The extras are read before the adapter is built, so setCheckStatus and setEditableSelf
        // receive the launch values rather than the field defaults.
        initExtras();
        super.onViewCreated();
        mAdapter = new MemberAdapter(this);
        mAdapter.setCheckStatus(isCheckStatus);
        mAdapter.setEditableSelf(isEditableSelf);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Bundle extra = getExtra();
        // With no extras this stays null, and the loader is started with a null moid list.
        List<String> moids = null;
        if (extra != null) {
            moids = GSonListStringLibs.toList(extra.getString("moids"));
        }
        // The adapter is attached first, so the loader fills the adapter the grid already shows.
        mGridView.setAdapter(mAdapter);
        mMemberAsyncTaskLoader = new MemberAsyncTaskLoader(MemberGridList.this,
                isEditable, false, isCheckStatus, isCheckMyContact, mAdapter);
        // Each execute call is given a new cached thread pool, here and in onActivityResult.
        mMemberAsyncTaskLoader.execute(Executors.newCachedThreadPool(), moids);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void initExtras() {
        super.initExtras();
        Bundle extra = getExtra();
        if (extra == null) {
            return;
        }
        // Missing keys read as false here, because Bundle.getBoolean defaults to false.
        boolean isEditable = extra.getBoolean("isEditable");
        boolean isEditableSelf = extra.getBoolean("isEditableSelf");
        if (extra.containsKey("isCheckStatus")) {
            isCheckStatus = extra.getBoolean("isCheckStatus");
        }
        if (extra.containsKey("isCheckMyContact")) {
            isCheckMyContact = extra.getBoolean("isCheckMyContact");
        }
        if (extra.containsKey("isCreateVconf")) {
            isCreateVconf = extra.getBoolean("isCreateVconf");
        }
        this.isEditable = isEditable;
        this.isEditableSelf = isEditableSelf;
        if (!isEditable) {
            this.isEditableSelf = false;
        }

    }

    @Override
    public void findViews() {
        mGridView = (GridView) findViewById(R.id.member_grid);
    }

    @Override
    public void initComponentValue() {
        mTvTitle.setText(R.string.meeting_join_member);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        // 初始空白区域效果
        findViewById(R.id.black_space).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A blank-area tap does nothing on an empty adapter; otherwise it only leaves
                // delete mode and redraws.
                if (mAdapter == null || mAdapter.isEmpty()) {
                    return;
                }
                if (mAdapter.isDelete()) {
                    mAdapter.setDelete(false);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result is returned with RESULT_OK even when the adapter is empty; the JSON
                // is then an empty list.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                List<InvitebundleBean> contacts = new ArrayList<InvitebundleBean>();
                if (mAdapter != null && !mAdapter.isEmpty()) {
                    List<MemberItem> validMemberList = mAdapter.getValidMemberList();
                    if (validMemberList != null && !validMemberList.isEmpty()) {
                        for (final MemberItem memberItem : validMemberList) {
                            if (memberItem == null) {
                                continue;
                            }
                            // 跳过新增、删除、占位按钮
                            if (memberItem.mViewType == PEditableContactGridItem.ADD_VIEW
                                    || memberItem.mViewType == PEditableContactGridItem.DEL_VIEW
                                    || memberItem.mViewType == PEditableContactGridItem.EXTRA_VIEW) {
                                continue;
                            }
                            Contact contact = memberItem.getContact();
                            if (contact == null) {
                                continue;
                            }
                            // Members without a forced moid are left out of the returned list.
                            String forceMoId = contact.forceMoId();
                            if(StringUtils.isNull(forceMoId)) {
                                continue;
                            }
                            InvitebundleBean bean=new InvitebundleBean();
                            bean.moid= forceMoId ;
                            bean.jid= contact.getJid() ;
                            bean.name= contact.getName() ;
                            bean.e164= contact.getE164() ;
                            contacts.add(bean) ;
                        }
                    }
                }
                bundle.putString("InviteContacts", InvitebundleBean.toJson(contacts));
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the adapter's current count are ignored, because the list may
                // have shrunk since the tap.
                if (mAdapter == null || mAdapter.isEmpty() || position < 0 || position >= mAdapter.getCount()) {
                    return;
                }
                MemberItem item = mAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                @SuppressWarnings("unused")
                String moid = item.getMoid();
                // Per the inline labels, types 1, 2 and 3 are the add, delete and placeholder
                // cells; any other type is a real member.
                switch (item.mViewType) {
                    case 1: { // 新增
                        // The network check comes before the delete-mode check, so an offline tap
                        // only shows a toast and leaves delete mode on.
                        if (!NetWorkUtils.isAvailable(getApplicationContext())) {
                            showShortToast(R.string.network_prompt);
                            break;
                        }
                        // While delete mode is on, the first add tap only leaves that mode; a
                        // second tap opens the picker.
                        if (mAdapter.isDelete()) {
                            mAdapter.setDelete(false);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }

                        // The current member moids are passed so the picker receives the existing
                        // selection.
                        List<String> memberMoidList = mAdapter.getMemberMoidList();
                        if (isCreateVconf) {
                            // The vconf variant takes an extra Integer list, passed here empty.
                            ArrayList<Integer> al = new ArrayList<Integer>();
                            InviteContactManager.inviteContact(MemberGridList.this, EmInviteType.vconfConvene,
                                "", memberMoidList, al, true,
                                REQUEST_QTH_INVITE_CONTACT);
                        } else {
                            InviteContactManager.inviteContact(MemberGridList.this, EmInviteType.meetingInvite,
                                "", memberMoidList,true,
                                REQUEST_QTH_INVITE_CONTACT);
                        }
                    }
                        break;
                    case 2: { // 删除
                        // Every valid member's contact is handed to the delete picker; its answer
                        // arrives in onActivityResult under REQUEST_QTH_DELETE_CONTACT.
                        List<MemberItem> validMemberList = mAdapter.getValidMemberList();
                        List<Contact> members = new ArrayList<Contact>();
                        for(MemberItem temp : validMemberList){
                            members.add(temp.getContact()) ;
                        }
                        Log.i("TAG88","数量1： "+members.size());
                        InviteContactManager.deleteContact(MemberGridList.this, EmInviteType.deletePerson, members,
                                REQUEST_QTH_DELETE_CONTACT);
                    }
                        break;
                    case 3: { // 占位
                        if (mAdapter.isDelete()) {
                            mAdapter.setDelete(false);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                        break;
                    // A member cell reacts only in delete mode, where the tap removes that member.
                    default: {
                        if (mAdapter.isDelete()) {
                            delMember(item, position);
                        }
                    }
                        break;
                }
            }
        });
    }

    /**
     * Removes one member and rebuilds the grid's tail: the invalid items are stripped, the add and
     * delete cells are re-appended, and placeholder cells pad the last row.
     */
    private void delMember(MemberItem delMember, int oldDelViewPosition) {
        if (mAdapter == null || mAdapter.isEmpty() || delMember == null) {
            return;
        }
        mAdapter.delMember(delMember);
        // With no invalid items to rebuild, the method just leaves delete mode.
        List<MemberItem> invalidMemberList = mAdapter.getInvalidMemberList();
        if (invalidMemberList == null || invalidMemberList.isEmpty()) {
            mAdapter.setDelete(false);
            mAdapter.notifyDataSetChanged();
            return;
        }
        MemberItem AddView = mAdapter.getAddView();
        MemberItem delView = mAdapter.getDelView();
        MemberItem extraView = mAdapter.getExtraView();
        // Without both an add and a delete cell, the tail cannot be rebuilt, so delete mode is
        // simply switched off.
        if (AddView == null || delView == null) {
            mAdapter.setDelete(false);
            mAdapter.notifyDataSetChanged();
            return;
        }
        int memberCount = mAdapter.getCount();
        mAdapter.getMemberList().removeAll(invalidMemberList);
        mAdapter.appendMember(AddView);
        mAdapter.appendMember(delView);
        int itemCount = mAdapter.getCount();
        // Example: 3 members plus add and delete give itemCount 5, so mod 1 and extraCount 3
        // placeholders, for 8 cells in two full rows.
        int mod = itemCount % 4;
        // 补齐占位项，使每行满4个
        if (mod != 0) {
            int extraCount = 4 - mod;
            for (int i = 0; i < extraCount; i++) {
                mAdapter.appendMember(extraView);
            }
        }
        // itemCount is taken before padding, so 2 means only the add and delete cells remain.
        if (itemCount <= 2) { // 只剩新增和删除按钮
            mAdapter.setDelete(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Safe to call from a background thread; the adapter refresh is posted to the UI thread.
     */
    public void updateItem() {
        if (isUpdating) { // 正在更新不做刷新更新
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null) {
                    return;
                }
                mAdapter.updateItem();
            }
        });
    }

    public boolean isUpdating() {
        return isUpdating;
    }

    public void setUpdating(boolean isUpdating) {
        this.isUpdating = isUpdating;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 处理新增和删除成员的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_CANCELED is processed.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_QTH_INVITE_CONTACT: {
                if (mAdapter == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                // Both pickers return a JSON array of moid strings under the InviteContacts key.
                String string = extras.getString("InviteContacts", "");
                if (StringUtils.isNull(string)) {
                    return;
                }
                Gson gson = new Gson();
                List<String> invitedMembers = gson.fromJson(string, new TypeToken<List<String>>() {
                }.getType());
                if (invitedMembers == null || invitedMembers.isEmpty()) {
                    return;
                }
                // The MeetingPersonDao row for each invited moid is deleted before the reload.
                for (String moid : invitedMembers) {
                    new MeetingPersonDao().deleteByMoid(moid);
                }
                // A new list is built, so merging leaves the adapter's list untouched. Current
                // members come first, invited moids are appended, and duplicates are not removed.
                List<String> memberMoidList = new ArrayList<String>();
                List<String> uiMemberMoidList = mAdapter.getMemberMoidList();
                if (uiMemberMoidList != null && !uiMemberMoidList.isEmpty()) {
                    memberMoidList.addAll(uiMemberMoidList);
                }
                memberMoidList.addAll(invitedMembers);
                // Only when creating a vconf: for example, 190 current plus 5 invited give 195,
                // which is 192 or more, so subList(0, 191) keeps the first 191 and some invited
                // moids are dropped.
                int MEMBER_MAX = 192;
                List<String> usedMemberMoidList = memberMoidList;
                if (isCreateVconf) {
                    if (memberMoidList.size() >= MEMBER_MAX) {
                        usedMemberMoidList = memberMoidList.subList(0, MEMBER_MAX - 1);
                    }
                }
                // This three-argument constructor is given no check-status or my-contact flags,
                // unlike the first loader in onPostCreate.
                mMemberAsyncTaskLoader = new MemberAsyncTaskLoader(MemberGridList.this,
                        mAdapter, isEditable);
                mMemberAsyncTaskLoader.execute(Executors.newCachedThreadPool(), usedMemberMoidList);
                break;
            }
            case REQUEST_QTH_DELETE_CONTACT: {  // 删除成员回调
                if (mAdapter == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                String string = extras.getString("InviteContacts", "");
                if (StringUtils.isNull(string)) {
                    return;
                }
                Gson gson = new Gson();
                List<String> invitedMembers = gson.fromJson(string, new TypeToken<List<String>>() {
                }.getType());
                if (invitedMembers == null || invitedMembers.isEmpty()) {
                    return;
                }

                // Returned moids are removed from the list the adapter returns, in place;
                // iterator.remove avoids ConcurrentModificationException during the loop.
                List<String> memberMoidList = mAdapter.getMemberMoidList();
                Iterator<String> iterator = memberMoidList.iterator();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if (invitedMembers.contains(next)) {
                        iterator.remove();
                    }
                }

                mMemberAsyncTaskLoader = new MemberAsyncTaskLoader(MemberGridList.this,
                        mAdapter, isEditable);
                mMemberAsyncTaskLoader.execute(Executors.newCachedThreadPool(), memberMoidList);
                break;
            }
        }
    }
}
