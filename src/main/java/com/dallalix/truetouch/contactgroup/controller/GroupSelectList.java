/*
 * Lets the user pick a contact group and then adds one contact to it through an asynchronous IM
 * request. The contact comes from the extras, either looked up by moid or parsed from JSON;
 * without a contact, confirming just closes the screen. The group list always holds at least the
 * default group and offers a create-group entry unless more than 128 groups exist. Groups created
 * elsewhere can be pushed in through addGroup or appendSelectList. Confirming starts a timeout
 * timer and sets isBeingAddContact, and addContactSuccess handles only the first of the reply or
 * the timeout. On success it tidies the previous screen and opens the contact's details.
 */
package com.dallalix.truetouch.contactgroup.controller;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.constant.AddContactType;
import com.dallalix.truetouch.contact.controller.ContactSearchListUI;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.contactgroup.model.GroupSelectListAdapter;
import com.dallalix.truetouch.main.MainUI;
import com.dallalix.truetouch.main.TMainContentFragment;
import com.dallalix.truetouch.main.controller.MainContacts;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.pc.app.PcAppStackManager;
import com.pc.app.base.PcIBaseActivity;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 选择群组
 */
public class GroupSelectList extends TTActivity {

    private GroupSelectListAdapter mAdapter;
    @IocView(id=R.id.sListView)
    private SingleListView mListView;

    /**
     * True from just before the add request is sent until addContactSuccess handles a result or
     * the timeout.
     */
    private boolean isBeingAddContact;
    /**
     * The contact to add; null when the extras are missing, the moid is empty, or the JSON does
     * not parse.
     */
    private Contact mContact;
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_select_ui);
        initExtras();
        onViewCreated();

    }

    @Override
    public void initExtras() {
        super.initExtras();

        Bundle arg = getExtra();

        if(arg == null){
            return;
        }

        // From the contact details screen "extraKey" holds the moid of the member to add; a person
        // shown from the organization tables has no member entry, the jid then comes from the moid.
        if (arg.getSerializable("type") == AddContactType.moid) {
            MemberInfo memberInfo = new MemberInfoDao().queryByMoId(arg.getString("extraKey"));
            mContact = memberInfo == null ? null : memberInfo.getSingleContact();
            if (mContact == null && !StringUtils.isNull(arg.getString("extraKey"))) {
                mContact = new Contact();
                mContact.setMoId(arg.getString("extraKey"));
                mContact.setJid(new Jid2MoidManager().getJid(arg.getString("extraKey")));
            }
            return;
        }

        // A parse failure is swallowed, so mContact stays null and the confirm button then only
        // closes the screen.
        try {
            mContact = new Gson().fromJson(arg.getString("extraKey"),Contact.class);
        } catch (Exception e) {

        }

    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initTileName(R.id.titleName, R.string.choose_group);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {

       List<ContactGroup> list = new ContactGroupDao().queryData();
       // A null query result is treated as no groups, so the default group is added below and the
       // adapter is never built from an empty list.
       if(list == null){
           list = new ArrayList<>();
       }

        if(list.isEmpty()){ //未有组信息,添加默认组
            list.add(ContactManger.createDefGroup());
        }

        mAdapter = new GroupSelectListAdapter(this,list);
        mAdapter.sort();

        // A freshly built default group is preselected, so confirming without touching the list
        // targets the default group.
        ContactGroup defaultGroup = ContactManger.createDefGroup();
        mAdapter.setSelectedGroup(defaultGroup);
        // Above 128 groups, for example 129, both the create row and the new-group button are
        // removed.
        if(list.size() > 128){
            //禁止添加新群组选项
            mAdapter.setNeedCreateGroupItem(false);

            findViewById(R.id.new_group_btn).setVisibility(View.GONE);
        }

        //listview
        mListView.setItemsCanFocus(false);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(mAdapter);
    }

    public void addGroup(final ContactGroup add){

        if(add == null || mListView == null){
            return;
        }

        // Unlike appendSelectList, an empty adapter also stops the insert here.
        if(mAdapter == null || mAdapter.isEmpty()){
            return;
        }

        // A false return from appened leaves the list, its order and the selection unchanged.
        boolean appened = mAdapter.appened(add);

        if(!appened){
            return;
        }

        mAdapter.sort();

        mAdapter.setSelectedGroup(add);

        // Only the redraw is posted to the UI thread; sorting and selecting happen on the calling
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mAdapter == null){
                    return;
                }

                // The row id is cast to an int and used as the adapter index.
                ContactGroup item = mAdapter.getItem((int)id);
                if(item == null){
                    return;
                }

                // An _id of -1 marks the create-group row, which opens GroupCreateUI instead of
                // selecting a row; it is refused when the count exceeds 128.
                if(item.get_id() == -1){

                    //创建组
                    if(mAdapter.getCount() > 128){
                        GroupSelectList.this.showShortToast(R.string.add_group_fail_max);
                        return;
                    }

                    openActivity(GroupCreateUI.class);
                    return;
                }

                //选中item
                mAdapter.setSelectedPostion((int) id);

                //刷数
                mAdapter.notifyDataSetChanged();

            }
        });

        findViewById(R.id.new_group_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //创建组
                if(mAdapter != null && mAdapter.getCount() > 128){
                    GroupSelectList.this.showShortToast(R.string.add_group_fail_max);
                    return;
                }

                openActivity(GroupCreateUI.class);

            }
        });

        findViewById(R.id.titleBtnRightImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mContact == null || mAdapter == null){
                    GroupSelectList.this.finish();
                    return;
                }

                ContactGroup group = mAdapter.getSelectedGroup();

                if(group == null){  //未选择组
                    GroupSelectList.this.finish();
                    return;
                }

                pupWaitingDialog("");

                // Any earlier timer is cancelled before a new one is made, so only one timeout is
                // pending at a time.
                cancelTimer();
                mTimer = new Timer();
                final Timer timer = mTimer;
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The task compares its captured timer with mTimer, so a task from
                                // a replaced or cancelled timer does nothing even if it was
                                // already queued.
                                if(mTimer == null || mTimer != timer){
                                    return;
                                }

                                //消息已返回
                                if(!isBeingAddContact){
                                    return;
                                }

                                addContactSuccess(false,getString(R.string.add_contact_info_overtime),"","");
                            }
                        });
                    }
                }, AppGlobal.computDelayShortTime());


                //添加联系人
                String mJid = mContact.getJid();

                String gType = group.getGroupSn();

                // The default group's sn parses to 0, so the stored group with the same name is
                // looked up and its sn used when it is non-empty; otherwise the original sn is
                // sent.
                if(StringUtils.str2Int(gType) == 0){ //默认
                    group = new ContactGroupDao().queryByGName(group.getGroupName());
                    if (group != null && !StringUtils.isNull(group.getGroupSn())) {
                        gType = group.getGroupSn();
                    }
                }

                // Set before the request so a fast reply is not dropped by the guard in
                // addContactSuccess.
                isBeingAddContact = true;
                ImLibCtrl.imAddMemberInfoReq(gType,mJid, EmMtMemberType.EM_MEMBER_IM_ID,mContact.getBitRate());

            }
        });

    }

    private void cancelTimer() {

        if(mTimer == null){
            return ;
        }

        mTimer.cancel();
        mTimer = null;

    }

    public boolean isEqualsAddContactJid(final String jid){

        // An empty jid or a missing contact never matches, so replies for other contacts can be
        // told apart.
        if(StringUtils.isNull(jid) || mContact == null){
            return false;
        }

        return StringUtils.isEquals(jid, mContact.getJid());

    }

    /**
     * 添加成员
     * @param success
     * @param filedMsg
     * @param moid
     * @param name
     */
    public void addContactSuccess(boolean success, String filedMsg, String moid, String name){

        // Only the first call after a request acts; the flag is cleared and the timer cancelled at
        // once, so a later reply or timeout returns here.
        if(!this.isBeingAddContact){
            return;
        }

        this.isBeingAddContact = false;

        cancelTimer();

        dismissAllDialogFragment();
        String msg = null;

        // An empty moid counts as failure even when success is true, because the details screen
        // opened below needs it; an empty filedMsg falls back to the generic failure text.
        if(!success || StringUtils.isNull(moid)){

            msg = TextUtils.isEmpty(filedMsg) ? getString(R.string.add_contact_info_failed) : filedMsg;

            pupSingleBtnDialog(getString(R.string.hint_tip), msg);
            return;
        }

        // The screen below this one is adjusted first: a search screen is popped off the stack,
        // and on the main screen the contacts fragment's group list is restored.
        PcIBaseActivity preActivity = PcAppStackManager.Instance().preActivity();
        if(preActivity != null){

            if(preActivity instanceof ContactSearchListUI){ //搜索界面
                //关闭搜索界面
                PcAppStackManager.Instance().popActivity(preActivity);

            }else if (preActivity instanceof MainUI){ //主界面
                TMainContentFragment mainContentFragment = ((MainUI)preActivity).getMainContentFragment();
                if(mainContentFragment != null && mainContentFragment instanceof MainContacts){
                    //联系人界面
                    ((MainContacts)mainContentFragment).recoverContactGroupList();
                }
            }


        }

        //打开联系人详情
        ContactManger.openDetailsData(this, moid, "",name,true,false,false,false,false);

        finish();
    }

    /**
     * 部分重刷listView
     * @param group
     * @param isSelect
     */
    public void appendSelectList(final ContactGroup group,final boolean isSelect) {
        // Unlike addGroup, this also works when the adapter is empty, and the new group is
        // selected only when isSelect is true.
        if(group == null || mListView == null){
            return;
        }
        if(mAdapter == null){
            return;
        }
        boolean isAppened = mAdapter.appened(group);

        if(!isAppened){
            return;
        }

        mAdapter.sort();

        if(isSelect) {
            mAdapter.setSelectedGroup(group);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(isSelect) {

                    // Smooth scrolling is used only on API level 8 and up, while setSelection
                    // always runs. The list position is the selected adapter index plus one, so
                    // index 3 scrolls to position 4.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        mListView.smoothScrollToPosition(mAdapter.getSelectedPostion() + 1);
                    }
                    mListView.setSelection(mAdapter.getSelectedPostion() + 1);
                }

                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending add timeout from calling back after the activity is
        // destroyed.
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_pullup_back_in, R.anim.activity_pullup_back_out);
    }
}
