/*
 * Shows the details screen for one chat room: a capped grid of members, a "more members" link, the
 * title, the do-not-disturb switch and buttons to clear history, report, and quit or dismiss the
 * room. Extras pick the room, and a local ChatroomMembers row supplies its stored state. A
 * background ChatroomRosterAsyncTask then builds the member list from the roster, contact and
 * member-info caches and databases, puts the creator first and fills the adapter. Member deletes,
 * renames and additions arrive through public methods that may run off the UI thread. Those
 * methods change mContactLists and the adapter, and any timeout Timer and wait dialog are cleared
 * on the UI thread. The creator status read from ChatroomRoster decides which edit actions appear
 * and how many member cells the grid shows.
 */
package com.dallalix.truetouch.chatroom.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.app.dialog.iosstyle.IosBottomListDialogFragment.ItemContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.constant.EmMultichat;
import com.dallalix.truetouch.chatroom.constant.MultichatConstant;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.chatroom.manager.ChatroomManager;
import com.dallalix.truetouch.chatroom.model.ChatroomGridAdapter;
import com.dallalix.truetouch.chatroom.model.ChatroomRoster;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.controller.MainMsgFragment;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.settings.SetMyProfileUI;
import com.dallalix.truetouch.sky.R;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.toast.PcToastUtil;
import com.ui.widget.plus.MyGridView;
import com.ui.widget.plus.MyGridView.OnTouchInvalidPositionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天室详情
 */
public class ChatroomDetailsUI extends TTActivity implements OnClickListener{
    
    /**
     * Request code for ChatroomNameEditUI; onActivityResult reads the new name from the "roomName"
     * extra.
     */
    private final int                   requestCode_ChatRoomName       = 81;
    /**
     * Request code for the delete-members picker; its result carries a JSON list of ids under
     * "deleteMembers".
     */
    private final int                   requestCode_delete_ChatRoomMembers = 82;

    @IocView(id = R.id.tv_more_group_member)
    private TextView                    mTvMoreMembers;
    @IocView(id = R.id.gridview)
    private MyGridView                  mGridView;                      // 系统自带控件gridview
    @IocView(id = R.id.chatroom_title)
    private TextView                    mChatroomTitleTextView;         // 标题名字
    @IocView(id = R.id.quitchatroom_text)
    private TextView                    mChatroomQuitTextView;           // 退出聊天室
    @IocView(id = R.id.chatroom_nodisturbing_sbtn)
    private ToggleButton                mChatroomNodisturbingSBtn;      // 免打扰开关
    
    /**
     * Full sorted member list from the last roster load, not capped like the adapter's data; the
     * add-member limit check and allContactMoids read it.
     */
    private List<Contact>                   mContactLists;
    private ChatroomRosterAsyncTask mChatroomRosterAsyncTask;
    private ChatroomGridAdapter mAdapter;
    private String mRoomId;
    private ChatroomMembers mChatroomMembers;
    /**
     * False for rooms the user has left or that came from a conference; the top-right button then
     * clears history instead of opening the more menu.
     */
    private boolean mEditable = true;
    /**
     * Total member count shown in the top-bar title; updateOnlineNum sets it to at least 1.
     */
    private int mRosterNum;
    /**
     * Creator's jid, first read in initComponentValue and refreshed by every roster load; deletes
     * skip the contact whose jid matches it.
     */
    private String mCreator;
    /**
     * Set once the user flips do-not-disturb, so onStop pushes the change to the main message
     * list.
     */
    private  boolean  isUpdateNoDisturbing;
    /**
     * Most member cells the grid shows before the "more members" link appears: 8 for the creator
     * and 9 for others, since only the creator can get the delete cell.
     */
    private int DEFAULT_MAX_CONTACT_NUM;
    /**
     * Pending delete-timeout timer; at most one exists because each new request cancels the
     * previous one first.
     */
    private Timer t;
    private String myMoid;
    /**
     * Contact whose single delete request is in flight; non-null means isBeingDelMember() is true
     * until the delete succeeds, fails or times out.
     */
    private Contact mCurrDelContact;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_chatroom_details_layout);
        onViewCreated();
         myMoid=TruetouchApplication.getApplication().getMoid();
    }
    
    @Override
    protected void onViewCreated() {
        // Must run before the superclass setup so mRoomId and mChatroomMembers are set before any
        // view code dereferences them.
        initExtras();
        super.onViewCreated();
        
        //在线人数初始化
        updateOnlineNum();
        
        // The roster is loaded off the main thread; until onPostExecute runs the grid adapter
        // holds no data.
        mChatroomRosterAsyncTask = new ChatroomRosterAsyncTask();
        mChatroomRosterAsyncTask.execute();
    }
    
    /**
     * Each call starts a new task and does not cancel any earlier one, so two loads can finish in
     * either order, and the later one wins.
     */
    public void refreshGridList(){
        new ChatroomRosterAsyncTask().execute();
    }

    /**
     * @descript 更新群在线人数
     * 
     */
    public void updateOnlineNum() {
    	 
        // A fresh ChatroomRoster is built for each call; it is keyed by mRoomId as passed in the
        // extras.
        ChatroomRoster
                chatroomRoster = new ChatroomRoster(mRoomId);
       
        mRosterNum = chatroomRoster.getRosterNum();//总人数
        int onLineNum = chatroomRoster.computeOnLineRosterNum();//在线人数
         
        // Clamps the online count to the total, e.g. 5 online of 3 members becomes 3.
        if (onLineNum > mRosterNum) {
            onLineNum = mRosterNum;
        }

        // An empty roster still counts the user, so a new room reads 1 member instead of 0.
        if (mRosterNum == 0) {
            mRosterNum = 1;
        }
        // With nobody online but the IM login succeeded, the user is counted as the one online
        // member.
        if (onLineNum == 0) {
            if (ImManager.getInstance().isSuccessed()) {
                onLineNum = 1;
            }
        }
        

        if (mRosterNum == 0) {
            final String text = getString(R.string.chatroom_onlineNum, 1,1);
        }else{
            // Only the total count goes into the title; the text is set on the UI thread because
            // this method is also called from background callbacks.
            final String title = getString(R.string.skywalker_group_info_arg_one,mRosterNum);
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    ((TextView) findViewById(R.id.tv_topbar_center)).setText(title);
                }
            });
        }
    }
    
    //获取Extra值
    @Override
    public void initExtras() {
        super.initExtras();
        // With no extras, an empty ChatroomMembers is used and mRoomId stays null, so the actions
        // guarded by StringUtils.isNull(mRoomId) do nothing.
        Bundle bundle = getExtra();
        if(bundle==null){
            mChatroomMembers = new ChatroomMembers();
            return;
        }
        // mRoomId keeps the form received in the extras; the stored row and ChatroomMembers use
        // the id converted by MultichatConstant.roomNo2Roomid.
        mRoomId = bundle.getString("roomId","");
        String charRoomName = bundle.getString("roomName","");
        ChatroomMembersDao cmDao = new ChatroomMembersDao();
        // Loads the saved room record so flags such as exit state, multichat type, session id and
        // persistence are known before the UI is built.
        mChatroomMembers = cmDao.queryChatroomByRoomId(MultichatConstant.roomNo2Roomid(mRoomId));
        
        // A room with no local row gets an in-memory record holding the converted id and the
        // passed name; it is not saved here.
        if(mChatroomMembers == null){
            mChatroomMembers = new ChatroomMembers();
            mChatroomMembers.setRoomId(MultichatConstant.roomNo2Roomid(mRoomId));
            mChatroomMembers.setChatName(charRoomName);
        }
    }

    
    
    @Override
    public void initComponentValue() {
        //保持格式 将右边布局view隐藏掉 方便计算
        findViewById(R.id.iv_topbar_right).setVisibility(View.INVISIBLE);
       
        //数据
        mContactLists = new ArrayList<Contact>();
        
        //初始化view的数据
        mChatroomTitleTextView.setText(mChatroomMembers.getChatName());
        
        // The right icon is set to "more" here and may be replaced by the delete icon below for
        // read-only rooms.
        ImageView rightIv = (ImageView)findViewById(R.id.iv_topbar_right);
        rightIv.setImageResource(R.drawable.btn_more_selector);
        
        //免打扰
        boolean nodisturbing = new ChatroomRoster(mChatroomMembers.getRoomId()).isNoDisturbing();
        // Sets the switch to the stored state; the change listener that sends a request to the
        // server is attached separately in registerListeners.
        mChatroomNodisturbingSBtn.setChecked(nodisturbing);
        //根据是否群主设置
        if(ChatroomManager.isCreator(new ChatroomRoster(mChatroomMembers.getRoomId()).getCreator())){
            //群主
            DEFAULT_MAX_CONTACT_NUM = 8;
            // The quit label differs by role: the creator destroys the room, while a member only
            // leaves it.
            mChatroomQuitTextView.setText(R.string.skywalker_chatroom_DeleteAndDestory);
        }else{//普通成员
            DEFAULT_MAX_CONTACT_NUM = 9;
            mChatroomQuitTextView.setText(R.string.skywalker_chatroom_DeleteAndQquit);
        }

         // Read again from the roster by mRoomId; the background task later overwrites it with the
         // same roster's creator.
         mCreator = new ChatroomRoster(mRoomId).getCreator();


         //已退出的群或来自会议的群组
        if(mChatroomMembers.isExit()||mChatroomMembers.getMultiChatType()==EmMultichat.conf.ordinal()){
            // Read-only view for rooms the user has left or conference rooms: the quit entry and
            // receive-message row are hidden, and the title loses its edit arrow.
            mEditable = false;
            rightIv = (ImageView)findViewById(R.id.iv_topbar_right);
            // In this mode the top-right button clears history instead of opening the more menu,
            // as onClick checks mEditable.
            rightIv.setImageResource(R.drawable.btn_del_selector);
            findViewById(R.id.quitchatroom_text).setVisibility(View.GONE);
            mChatroomTitleTextView.setCompoundDrawables(null,null,null,null);
            findViewById(R.id.chatroom_receive_message_ll).setVisibility(View.GONE);
            // 隐藏退出按钮
            mChatroomQuitTextView.setVisibility(View.GONE);
        }
        // 是否创建者，非创建者无权修改标题
        if(!ContactManger.isSelf(mCreator)){
			mChatroomTitleTextView.setCompoundDrawables(null, null, null,
					null);
        }  
        
      //已退出的群
        if(mChatroomMembers.isExit()){
        	
        	 // 免打扰
            mChatroomNodisturbingSBtn.setVisibility(View.GONE);
        }
        // Starts with no data; ChatroomRosterAsyncTask.onPostExecute fills it.
        mAdapter = new ChatroomGridAdapter(this,null);
        mGridView.setAdapter(mAdapter);
    }
    
  

    @Override
    public void registerListeners() {
        super.registerListeners();
        findViewById(R.id.iv_topbar_right).setOnClickListener(this);
        findViewById(R.id.iv_topbar_left).setOnClickListener(this);
        findViewById(R.id.quitchatroom_text).setOnClickListener(this);
        findViewById(R.id.chatroom_clearup_ll).setOnClickListener(this);
        findViewById(R.id.chatroom_report_ll).setOnClickListener(this);
        
        // Renaming is only offered to the creator of an active, normal room; for others the title
        // row has no click handler.
        if(mChatroomMembers.isExit()==false&&(ChatroomManager.isCreator(mCreator)) && mChatroomMembers.getMultiChatType()==EmMultichat.normal.ordinal()){
            findViewById(R.id.chatroom_title_layout).setOnClickListener(this);
        }
        //免打扰
        mChatroomNodisturbingSBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only marks that the setting changed; onStop uses the flag to refresh the main
                // message list once instead of on every toggle.
                isUpdateNoDisturbing = true;
                ChatroomRoster chatroomRoster = new ChatroomRoster(mRoomId);
                // The local roster is updated first so the screen state holds even before the
                // server request is answered.
                chatroomRoster.setNoDisturbing(isChecked);
                ImLibCtrl.imScreenChatromReq(mRoomId, isChecked);
            }
        });
        
        //查看更多成员
        mTvMoreMembers.setOnClickListener(new android.view.View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                // The room is serialized to JSON because the invite screen takes it as a string
                // argument.
                String chatroomInfoJson = new Gson().toJson(mChatroomMembers);
                // Pre-selected ids come only from the adapter's data, which holds at most
                // DEFAULT_MAX_CONTACT_NUM contacts.
                List<String> defaultMoids = mAdapter.getMoidsFromData();
                InviteContactManager.inviteContact(ChatroomDetailsUI.this, EmInviteType.chatroomMembers, chatroomInfoJson,defaultMoids, false, -1);
                
            }
        });
        
        //处于删除模式取消
        mGridView.setOnTouchInvalidPositionListener(new OnTouchInvalidPositionListener() {

            @Override
            public boolean onTouchInvalidPosition(int arg0) {
                // Touching grid space with no cell leaves delete mode; returning true consumes
                // that touch so it does nothing else.
                if (mAdapter == null) {
                    return false;
                }

                if (mAdapter.isDelMode()) {
                    mAdapter.setDelMode(false);
                    mAdapter.notifyDataSetChanged();
                    return true;
                }

                return false;
            }
        });
        
        // Same handling for the area behind the grid, so a tap anywhere outside a cell ends delete
        // mode.
        findViewById(R.id.gridview_background).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mAdapter == null) {
                    return false;
                }

                if (mAdapter.isDelMode()) {
                    mAdapter.setDelMode(false);
                    mAdapter.notifyDataSetChanged();
                    return true;
                }

                return false;
            }
        });
        //gridview item点击事件
        mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> gridView, View view, int position, long id) {
				// Clicks before the roster has loaded are ignored.
				if(mAdapter == null||mAdapter.isEmpty()){
					return;
				}
				final ChatroomGridAdapter gridAdapter = mAdapter;
				// The row id, not the position, indexes the adapter, so item ids must equal
				// positions in the adapter's data.
				int locPos = (int)id;
				Contact contact = gridAdapter.getItem(locPos);
				int type = gridAdapter.getItemViewType(locPos);
				// 1: 添加按钮, 2: 删除按钮, 0: 成员
				if (gridAdapter.isAdd() && type == 1) {

					// While in delete mode the add cell only leaves delete mode and opens no
					// picker.
					if (mAdapter.isDelMode()) {
						mAdapter.setDelMode(false);
						mAdapter.notifyDataSetChanged();
					}else {
						// The count is taken from the full member list, so 192 members shows
						// the limit toast instead of the invite picker.
						if (mContactLists.size() == 192) {
						    PcToastUtil.Instance().showCustomShortToast(R.string.group_person_is_toplimit);
						} else {
						    final String chatroomInfoJson = new Gson().toJson(mChatroomMembers);
	                        List<String> defaultMoids = allContactMoids();
	                        InviteContactManager.inviteContact(ChatroomDetailsUI.this, EmInviteType.multichatInvite, chatroomInfoJson,defaultMoids, false, -1);
						    
						}

					}
				} else if (gridAdapter.isDel() && type == 2) {
				    // The delete cell opens a picker instead of deleting directly; the chosen ids
				    // return in onActivityResult under requestCode_delete_ChatRoomMembers.
				    final String chatroomInfoJson = new Gson().toJson(mChatroomMembers);
	                InviteContactManager.inviteContact(ChatroomDetailsUI.this, EmInviteType.deleteChatroomMembers, chatroomInfoJson,null, false, requestCode_delete_ChatRoomMembers);
				} else if (contact != null && (type == 0)) {
					if (gridAdapter.isDelMode()) {//删除动作
						// In delete mode a tap on a member starts removal, but the creator's cell
						// is skipped by comparing its jid with mCreator.
						if (mChatroomMembers != null && !StringUtils.isEquals(mCreator,contact.getJid())) {
							delMemberReq(contact);
						}
					} else {
						// A tap on the user's own cell opens the profile editor; any other member
						// opens contact details by forced moid.
						if (StringUtils.isEquals(contact.forceMoId(), myMoid)) {
							ActivityUtils.openActivity(AppGlobal.currActivity(), SetMyProfileUI.class);
						}else {
							ContactManger.openDetailsData(AppGlobal.currActivity(), contact.forceMoId(), contact.getName(), false,false,false);
						}
					}
				}
			}
        });
    }
    
    private void cancleTimer(){
        // Calling this with no timer does nothing, so it can run in both the success and the
        // timeout path.
        if (t == null) {
            return;
        }
        t.cancel();
        t = null;
    }
    
    //成员删除
    private void delMemberReq(Contact contact){
        if (contact == null) {
            return;
        }
        // Any previous timeout is cancelled so a late timer from an earlier request cannot report
        // failure for this one.
        cancleTimer();
        t = new Timer();
        // The timeout runs on the UI thread; it dismisses the waiting dialog and reports failure.
        t.schedule(new TimerTask() {
            
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //处理超时
                        cancleTimer();
                        dismissAllDialogFragment();
                        delMemberFailed(getString(R.string.chatroom_delmember_timeover));
                    }
                });
            }
        }, AppGlobal.computDelayShortTime());
        
        // Set before the request is sent so isBeingDelMember() already reports true when the
        // result callback comes back.
        mCurrDelContact = contact;
        pupWaitingDialog(getString(R.string.text_delete_member));
        // The answer arrives asynchronously: success goes through delFromGirdList, and failure or
        // timeout through delMemberFailed, which clears the timer and wait state.
        ImLibCtrl.imMulitChatDelMemberReq(Long.valueOf(mChatroomMembers.getSessionId()), mChatroomMembers.getRoomId(), contact.getJid());
    }
    
    
    /**
     * Batch delete used by the picker result; unlike the single-contact version it neither shows a
     * wait dialog nor sets mCurrDelContact.
     */
    private void delMemberReq(List<String> roster){
        if (roster == null) {
            return;
        }
        // The timeout is still armed, so if no answer comes the failure dialog appears after
        // AppGlobal.computDelayShortTime().
        cancleTimer();
        t = new Timer();
        t.schedule(new TimerTask() {
            
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //处理超时
                        cancleTimer();
                        dismissAllDialogFragment();
                        delMemberFailed(getString(R.string.chatroom_delmember_timeover));
                    }
                });
            }
        }, AppGlobal.computDelayShortTime());
        
        // On success delFromGirdList(List) stops the timer and reloads the whole roster instead of
        // editing the grid locally.
        ImLibCtrl.imMulitChatDelMemberReq(Long.valueOf(mChatroomMembers.getSessionId()), mChatroomMembers.getRoomId(),roster);
        
    }
    
    
    
    /**
     * 获取聊天室内所有成员Moids
     * @return
     */
    public List<String> allContactMoids(){
        // Returns null, not an empty list, when there are no members; it is passed to the invite
        // picker as its default selection.
        if ( mContactLists == null || mContactLists.isEmpty()) {
            return null;
        }
        List<String> list =new ArrayList<String>();
        for (Contact contact : mContactLists) {
            // Uses getMoId here, while item clicks use forceMoId.
            list.add(contact.getMoId());
            
        }
        return list;
        
    }
    
    /**
     * Lets callbacks drop events for other rooms; a null or empty id never matches.
     */
    public boolean isSameChatroom(String roomId){
        if(StringUtils.isNull(roomId)){
            return false;
        }
        // Compares with mRoomId in the form received from the extras, not the converted id stored
        // in mChatroomMembers.
        return StringUtils.equals(roomId, mRoomId);
    }
    

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.iv_topbar_left:{
                finish();
                break;
            }
            case R.id.iv_topbar_right:{
                // Read-only rooms reuse this button as a clear-history shortcut.
                if (!mEditable) {
                    clearChatroomHismessage();
                }else{
                    pupMoreDialog();
                }
                break;
            }
            case R.id.quitchatroom_text:
                exitChatroom();
                break;
            case R.id.chatroom_clearup_ll:
                clearChatroomHismessage();
                break;
            case R.id.chatroom_report_ll:
                reportBadInformation();
                break;
            case R.id.chatroom_title_layout:
                // Only reachable for creators, as the title click is registered only for them;
                // rooms the user has left get a toast instead of the editor.
                if(mChatroomMembers == null){
                    return;
                }
                if (mChatroomMembers != null && mChatroomMembers.isExit()) {
                    PcToastUtil.Instance().showCustomShortToast(R.string.chatroom_not_exist);
                    return;
                }
                bundle = new Bundle();
                bundle.putString("extraKey", new Gson().toJson(mChatroomMembers));
                ActivityUtils.openActivity(this, ChatroomNameEditUI.class,bundle, requestCode_ChatRoomName);
                break;
        }
        
    }

    
    /**
     * 举报违规信息
     */
    private void reportBadInformation(){
        // With no room id the report dialog is not shown.
        if (StringUtils.isNull(mRoomId)) {
            return;
        }
        // A one-item bottom sheet; confirming closes it and shows a fixed confirmation toast.
        IosBottomListDialogFragment dialogFragment = IosBottomListDialogFragment.newInstance(null, new ItemContent[]{
                new ItemContent(IosBottomListDialogFragment.WARN, 0, R.string.skywalker_report, new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                        PcToastUtil.Instance().showCustomShortToast("已成功举报");
                    }
                })
        });
        
        setDialogFragment(dialogFragment, "reportBadInformation", true);
    }
    
    /**
     * 弹出更多操作菜单
     */
    private void pupMoreDialog(){

        int arryId;
        // The menu array depends on role: quit for members, destroy for the creator.
        if(!ChatroomManager.isCreator(new ChatroomRoster(mChatroomMembers.getRoomId()).getCreator())){
            arryId = R.array.chatroom_details_more_quit;
        }else{
            arryId = R.array.chatroom_details_more_destory;
        }
        // The types, listeners and chosen string array line up by index: clear history, quit or
        // destroy, then cancel. Reordering one without the others makes the labels run the wrong
        // actions.
        PcEmDialogType[] types = new PcEmDialogType[3];
        types[0] = PcEmDialogType.normal;
        types[1] = PcEmDialogType.normal;
        types[2] =  PcEmDialogType.cancel;
        View.OnClickListener l0 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCurrDialogFragment();
                clearChatroomHismessage();
               
            }
        };
        View.OnClickListener l1 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCurrDialogFragment();
                exitChatroom();
            }
        };
        
        View.OnClickListener l3 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCurrDialogFragment();
            }
        };
        // The listener array order must match the entries of arryId.
        View.OnClickListener[] listeners = new View.OnClickListener[]{l0, l1, l3};
        setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialog(getSupportFragmentManager().beginTransaction(), "MoreDialog", listeners, null, arryId, types ,""), "MoreDialog", true);
    }
    
    /**
     * 清除聊天室内历史记录
     */
    private void clearChatroomHismessage(){
        if (StringUtils.isNull(mRoomId)) {
            return;
        }
        // Asks for confirmation first; clearing happens only when the warning item is tapped.
        IosBottomListDialogFragment dialogFragment = IosBottomListDialogFragment.newInstance(null, new ItemContent[]{
                new ItemContent(IosBottomListDialogFragment.WARN, 0, R.string.skywalker_hismessage_clear_history_message, new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                        // Clears by the converted room id, then refreshes the history list so the
                        // side menu drops the old messages.
                        ChatroomManager.clearChatroomHismessage(mChatroomMembers.getRoomId(),false);
                        //刷新历史消息列表
                        SlidingMenuManager.refreshHistoryMessageView(false);
                    }
                })
        });
        setDialogFragment(dialogFragment, "clearChatroomHismessage", true);
        
        
    }
    
    /**
     * 退出聊天室
     */
    private void exitChatroom(){
        // Creator status is read once when the dialog is built and held in isCreator for the
        // confirm handler.
        ChatroomRoster roster = new ChatroomRoster(mChatroomMembers.getRoomId());
        final boolean isCreator = ChatroomManager.isCreator( roster.getCreator());
        String content = "";
        if(!isCreator ){
            content = getString(R.string.skywalker_exit_room_and_delete);
        }else{
            content = getString(R.string.skywalker_dismiss_chatroom_makesure);
        }
        IosBottomListDialogFragment dialogFragment = IosBottomListDialogFragment.newInstance(content, new ItemContent[]{
                new ItemContent(IosBottomListDialogFragment.WARN, 0, R.string.truetouch_libs_ok,  new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        //已退出的群直接删除本地记录
                        if(mChatroomMembers.isExit()){
                            // A room the user already left has nothing to send to the server, so
                            // only the local record is deleted and the screen closes.
                            ChatroomManager.delChatroom(mRoomId);
                            finish();
                            return;
                        }
                        // The creator dismisses the whole room, using the client id cast to int.
                        if(isCreator){
                            ImLibCtrl.imMulitChatDestroyReq((int)mChatroomMembers.getClientId(), mRoomId);//解散群
                        }else{
                            // A non-creator leaves by sending a member-delete request for their
                            // own login jid; the screen does not close here.
                            ImLibCtrl.imMulitChatDelMemberReq(Long.valueOf(mChatroomMembers.getSessionId()), mRoomId,TruetouchApplication.getApplication().getLoginJid());
                        }
                    }
                })
        });
        setDialogFragment(dialogFragment, "exitChatroom", true);
        
    }

    
    /**
     * True from the start of a single delete until it succeeds, fails or times out.
     */
    public boolean isBeingDelMember(){
        return mCurrDelContact != null;
    }
    /**
     * 删除成员失败
     */
    public void delMemberFailed(final String failedMsg){
        
        // Runs on the UI thread because both the timeout and server callbacks may call it;
        // clearing mCurrDelContact ends the in-progress state.
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // An empty message falls back to the generic delete-failed text.
                mCurrDelContact = null;
                if(StringUtils.isNull(failedMsg)){
                    pupSingleBtnDialog(getString(R.string.hint_tip), getString(R.string.chatroom_delmember_fail));
                }else{
                    pupSingleBtnDialog(getString(R.string.hint_tip), failedMsg);
                }
            }
        });
    }
    
    /**
     * 删除成员
     * @param jid
     */
    public void delFromGirdList(final String jid){
        // The list edit runs on the calling thread, and the timer and dialog clean-up then runs on
        // the UI thread.
        if (StringUtils.isNull(jid) || mAdapter == null || mAdapter.isEmpty()) {
            return;
        }
        if (mContactLists != null) {
            // Removes only the first contact whose jid matches, then stops.
            for (int i = 0; i < mContactLists.size(); i++) {
                if(jid.equals(mContactLists.get(i).getJid())){
                    mContactLists.remove(i);
                    break;
                }
            }
        }
        
        // Stops the timeout and clears the wait state before relayout, so the failure dialog
        // cannot follow a successful delete.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancleTimer();
                mCurrDelContact = null;
                dismissAllDialogFragment();
                // Relayout gets a copy so later changes to mContactLists do not reach the list
                // given to the adapter.
                List<Contact> contactList_ = new ArrayList<Contact>();
                contactList_.addAll(mContactLists);
                relayoutGridList(contactList_);
            }
        });

        
    }
    /**
     * Batch delete success: the ids are not used; the grid is rebuilt by reloading the roster from
     * the cache.
     */
    public void delFromGirdList(List<String>  rosters) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancleTimer();
                        dismissAllDialogFragment();
                    }
                });
                
                // Runs on the calling thread; the new task's onPostExecute updates the views on
                // the UI thread.
                refreshGridList();
    }
    
    
    /**
     * 添加成员到同步到memroster列表
     * @param ids
     */
    public void appenedToGridList(List<String> ids) {
        
        // Null or empty id lists leave the grid unchanged.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        ContactDao contactDao = new ContactDao();
        MemberInfoDao memberInfoDao = new MemberInfoDao();
        List<Contact> contactLits = new ArrayList<Contact>();
        for (String moId : ids) {
        	// Unknown ids become stub contacts holding only the jid, plus the org display name as
        	// mark name if member info has it.
        	Contact contact = contactDao.queryByJid(moId);
            if (contact == null) {
                contact = new Contact();
                contact.setJid(moId);
                MemberInfo info = memberInfoDao.queryByJid(moId);
                if (info != null) {
                    contact.setMarkName(info.getDisplayName());
                }
            }
            contactLits.add(contact);
        }
        // New contacts are appended and then de-duplicated by jid, keeping the first entry for
        // each jid, so re-added members keep their existing object.
        mContactLists.addAll(contactLits);
        // 按jid去重
        List<Contact> mContactListsFitler = new ArrayList<Contact>();
        // A parallel list of the jids already seen for the de-duplication pass; a Contact with a
        // null jid is kept only once.
        List<String> mContactListsFitlerJID = new  ArrayList<String>();
        for (Contact contact : mContactLists) {
            if(!mContactListsFitlerJID.contains(contact.getJid())){
                mContactListsFitler.add(contact);
                mContactListsFitlerJID.add(contact.getJid());
            }
        }
        mContactLists.clear();
        mContactLists.addAll(mContactListsFitler);
        
        //重新布局girdlist
        //先取出创建者
        Contact creatContact =null;
        // Index 0 of the adapter data is taken to be the creator because the roster load places
        // the creator first; only the grid contents, not the full list, are merged with the new
        // contacts.
        List<Contact> todo = mAdapter.getData();
        if (todo != null && !todo.isEmpty()) {
            creatContact  =  todo.remove(0);
            contactLits.addAll(todo);
        }
        
        //排序
        if(!contactLits.isEmpty()){
        	// Sorted by ContactManger.contactSortForStatusAndName, the same order the background
        	// load uses.
        	Collections.sort(contactLits, ContactManger.contactSortForStatusAndName);
        }
        
        //将创建者移到最前面//刷新
        if(creatContact!=null){
            // Example: adapter data [creator, A, B] and new [D] give sorted [A, B, D] and then
            // [creator, A, B, D].
            contactLits.add(0, creatContact);
        }
        relayoutGridList(contactLits);
    }
    
    /**
     * 重新布局页面
     */
    private void relayoutGridList(List<Contact> contactLits){
        // De-duplicates by display name, so two members with the same name show as one cell.
        final List<Contact> allContacts = new ArrayList<Contact>();
        List<String> allContactNames = new ArrayList<String>();
        for (Contact contact : contactLits) {
            if (!allContactNames.contains(contact.getName())) {
                allContactNames.add(contact.getName());
                allContacts.add(contact);
            }
        }
        // Example: a creator has a cap of 8, so 6 contacts show all 6 and the delete cell appears
        // because 6 is at least 2.
        if (allContacts.size() <= DEFAULT_MAX_CONTACT_NUM) {
            mAdapter.setData(allContacts);
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    mTvMoreMembers.setVisibility(View.GONE);
                    if(ChatroomManager.isCreator(mCreator)){
                        // With one member the creator gets no delete cell, as there is nobody else
                        // to remove.
                        mAdapter.setDel(allContacts.size() >= 2);
                    }

                    mAdapter.notifyDataSetChanged();
                    //刷新数据
                    updateOnlineNum();
                    
                }
            });
            
        } else {
            // Over the cap the grid shows only the first N contacts, e.g. 8 of 12 for the creator,
            // and the "more members" link opens the rest.
            List<Contact> gridViewsContacts = allContacts.subList(0, DEFAULT_MAX_CONTACT_NUM);
            mAdapter.setData(gridViewsContacts);
            if(ChatroomManager.isCreator(mCreator)){// 群主
                mAdapter.setDel(true);
            }else{ //非群主
                mAdapter.setDel(false);
            }
            
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    mTvMoreMembers.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                   //刷新数据
                    updateOnlineNum();
                }
            });
            
        }
    }
    /**
     * 修改聊天室名称
     * @param roomId
     * @param charRoomName
     */
    public void updateChatName(final String roomId,final String charRoomName){
        // Ignores renames meant for another room, matched by mRoomId, and empty names.
        if(StringUtils.isNull(roomId) || !StringUtils.isEquals(mRoomId, roomId)){
            return;
        }
        if(StringUtils.isNull(charRoomName)){
            return;
            
        }
        // The cached ChatroomMembers is updated as well, so JSON later passed to the invite or
        // rename screens carries the new name.
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                mChatroomTitleTextView.setText(charRoomName);
                if(mChatroomMembers != null){
                    mChatroomMembers.setChatName(charRoomName);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        
    }

    @Override
    protected void onStop() {
        super.onStop();       
        
        // Pushes the do-not-disturb change out only if it was toggled while this screen was open.
        if(isUpdateNoDisturbing){
            ChatroomManager.notifyDataSetChanged();
        	MainMsgFragment msgFragment = (MainMsgFragment) SlidingMenuManager.getFragment(MainMsgFragment.class);
            if(msgFragment !=null){
            	 msgFragment.updateNoDisturbingToAdapter(mRoomId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFinish() {
       finish();
        
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       // A cancelled result from either child screen changes nothing.
       if (resultCode == Activity.RESULT_CANCELED) {
            return;
       }
       switch (requestCode) {
        case requestCode_ChatRoomName: // 群名称修改
            if (mChatroomTitleTextView != null && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String roomName = bundle.getString("roomName");
                    updateChatName(mRoomId, roomName);
                }
            }
            break;
        case requestCode_delete_ChatRoomMembers:
            // For this request code the result Intent is dereferenced without a null check.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String other = bundle.getString("deleteMembers", "");
                if (other != null) {
                    // Gson parses the id array from JSON; an empty string gives null, and
                    // delMemberReq(List) then returns without sending anything.
                    List<String> deleteRrray = new Gson().fromJson(other,
                            new TypeToken<List<String>>() {
                            }.getType());
                    // Sends a batch delete; the reply comes back through delFromGirdList(List) or
                    // delMemberFailed.
                    delMemberReq(deleteRrray);
                }
            }
            break;

        default:
            break;
        }
    }
    public  void updateContactName(final MemberInfo memberInfo){
        if (mAdapter == null) {
            return;
        }
        if (mAdapter.isEmpty() || memberInfo == null) {
            return;
        }
        // The adapter returns the contact whose name it changed, or null when that moid is not
        // shown.
        Contact old_contact = mAdapter.updateDataName(memberInfo.getMoId(), memberInfo.getDisplayName());
        if (old_contact == null) {
            return;
        }
        //更新缓存数据
        ChatroomRoster roster = new ChatroomRoster(mRoomId);
        // Writes the renamed contact and its member info into the roster caches, so the next
        // roster load uses them without a database query.
        roster.putContactToMapCache(old_contact);
        roster.putMemberInfoToMapCache(memberInfo);
        
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                
            }
        });
        
    } 
        
    /**
     * Same as refreshGridList but also keeps a reference to the started task.
     */
    private void updateGridList(){
        mChatroomRosterAsyncTask = new ChatroomRosterAsyncTask();
        mChatroomRosterAsyncTask.execute();
        
    }

    @Override
    public void findViews() {
    }

    /**
     * Builds the member contact list off the main thread and fills the grid in onPostExecute on
     * the UI thread.
     */
    private class ChatroomRosterAsyncTask extends AsyncTask<String,String,List<Contact>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected List<Contact> doInBackground(String... params) {
            // Writes mCreator from the background thread; onPostExecute reads it after this
            // returns.
            ChatroomRoster chatroomRoster = new ChatroomRoster(mRoomId);
            mCreator = chatroomRoster.getCreator();
            List<String> members = chatroomRoster.getRoster();
            Map<String, Contact> contactMapCache = chatroomRoster.getContactMapCache();
            Map<String, MemberInfo> memberInfoMapCache = chatroomRoster.getMemberInfoMapCache();
            
            // A missing roster is treated as empty.
            if (members == null) {
                members = new ArrayList<String>();
            }
            
            // 处理最开始的时候members为空的问题，初始化群聊天界面的时候，members为空；
            if(members.isEmpty() ){
                // An empty roster, as when the room has just been created, still shows the user's
                // own cell.
                members.add(TruetouchApplication.getApplication().getLoginJid());
            }
            
            ContactDao contactDao = new ContactDao();
            MemberInfoDao memberInfoDao = new  MemberInfoDao();
            List<Contact> list =new ArrayList<Contact>();
            // Each id is looked up in the cache first and falls back to the database; a contact
            // counts as cached only if it has a non-empty name.
            for (String moId : members) {
                Contact contact = contactMapCache.get(moId);
                boolean cache_contact_ok = true;
                boolean cache_meminfo_ok = true;
                if (!(contact != null && !StringUtils.isNull(contact.getName()))) {
                    contact  =   contactDao.queryByJid(moId);
                    cache_contact_ok = false;
                }
                // 真实名字 如果没找到;
	            if (contact == null) {
	                // Unknown ids still get a cell, named by the raw id.
	                contact = new Contact();
	                contact.setJid(moId);
	                contact.setRealName(moId);
	            }
                MemberInfo memberInfo = memberInfoMapCache.get(moId);
                if (!(memberInfo != null && !StringUtils.isNull(memberInfo.getDisplayName()))) {
                    // Member info is looked up by moid, so the jid is converted first.
                    memberInfo  = memberInfoDao.queryByMoId(Jid2MoidManager.jid2Moid(moId));
                    cache_meminfo_ok = false;
                }
                // Org member info, when found, replaces the contact's jid, moid, real name and
                // portrait.
                if (memberInfo != null) {
                    contact.setJid(memberInfo.getJid());
                    contact.setMoId(memberInfo.getMoId());
                    contact.setRealName(memberInfo.getDisplayName());
                    contact.setPortraitUrl(memberInfo.getPortrait64());
                }
                // Only entries that missed the cache are written back, so the next load finds them
                // in memory.
                if (!cache_contact_ok) {
                    contactMapCache.put(moId, contact);
                }
                if (!cache_meminfo_ok) {
                    if (memberInfo != null) {
                        memberInfoMapCache.put(moId, memberInfo);
                    }
                }
                
                list.add(contact);
            }
            
            //排序
            Collections.sort(list,ContactManger.contactSortForStatusAndName);
            //排序后将 群主排序到前面
            if(!StringUtils.isNull(mCreator) && list.size() > 1){
               // After sorting, the creator is moved to index 0; appenedToGridList relies on this
               // when it takes the first cell as the creator.
               Contact creatContact =null;
               for(int i=0;i<list.size();i++){
                   Contact contact =list.get(i);
                   if(contact != null && StringUtils.isEquals(contact.getJid(),mCreator)){
                       list.remove(i);
                       creatContact  =  contact;
                       break;
                   }
               }
               
               if(creatContact!=null){
                list.add(0, creatContact);
               }
            }
            return list;
        }
        @Override
        protected void onPostExecute(List<Contact> list) {
            super.onPostExecute(list);
            View pv = findViewById(R.id.loadProgress);
            if (pv != null) {
                pv.setVisibility(View.GONE);
            }
            // The full list replaces mContactLists even though the grid may show only part of it.
            mContactLists.clear();
            mContactLists.addAll(list);
            // 添加
            mAdapter.setAdd(true);
            // 删除 
            if(mChatroomMembers.isExit() == false && ChatroomManager.isCreator(mCreator) && 
                    mChatroomMembers.getMultiChatType() == EmMultichat.normal.ordinal()){
                // The creator of an active, normal room gets the delete cell only when there is at
                // least one other member, i.e. two or more in the list.
                if(list.size() >= 2) {
                    mAdapter.setDel(true);
                } else {
                    mAdapter.setDel(false);
                }
            }else{//不是群主，则不能删除
                mAdapter.setDel(false);
            }
            
            // Rooms not marked persistent have no add or delete cells, whatever the role.
            if (!mChatroomMembers.isPersistent()) {
                mAdapter.setAdd(false);// 外部群聊不可以添加人
                mAdapter.setDel(false);
            }

            // 填充数据
            if (list.size() > DEFAULT_MAX_CONTACT_NUM) {
                List<Contact> gridViewsContacts = list.subList(0, DEFAULT_MAX_CONTACT_NUM);

                mTvMoreMembers.setVisibility(View.VISIBLE);
                mAdapter.setData(gridViewsContacts);
            } else {
                // Example: a non-creator with 12 members sees 9 cells and the "more members" link;
                // with 5 they see all 5 and no link.
                mAdapter.setData(list);
                mTvMoreMembers.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
            updateOnlineNum();
            
        }
    }
    
}
