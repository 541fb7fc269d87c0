/*
 * Displays the members of a group chat or meeting in a list and a grid, lets the user search them,
 * and lets the room's creator remove members. ChatroomRosterAsyncTask does the loading. With no
 * argument it rebuilds mHasJoinedMembersList from the room roster, the contact and member-info
 * caches and the databases, then sorts it with the creator first. With a key it filters that same
 * list and stores the result in mInviteSearchCache. onPostExecute pushes results into both
 * adapters and decides which grid controls appear. A removal arms a timeout Timer and sends its
 * request through ImLibCtrl; delFromGirdList later matches the removed jid against
 * mCurrDelContact, stops the timer, and prunes the master list, adapters and search cache.
 */
package com.dallalix.truetouch.chatroom.controller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMultiChatType;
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
import com.dallalix.truetouch.chatroom.model.ChatroomRoster;
import com.dallalix.truetouch.chatroom.model.MembersAdapter;
import com.dallalix.truetouch.chatroom.model.MembersUIAdapter;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.settings.SetMyProfileUI;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.contact.invite.modle.InviteSearchCache;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;
import com.ui.layout.CommenSearchBox;
import com.ui.widget.plus.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 群成员或会议参会人员界面
 */
public class MembersUI extends TTActivity {
    @IocView(id = R.id.sListView)
    private SingleListView mSListView;
    @IocView(id = R.id.gridview)
    private MyGridView mGridView;
    @IocView(id = R.id.search_edit)
    private EditText mSearchEdit;
    @IocView(id=R.id.titleName)
    private TextView mTvTitle;
    @IocView(id = R.id.titleBtnLeftImage)
    private ImageView mIvBackBtn;
    @IocView(id = R.id.titleBtnRightImage)
    private ImageView mIvAddMember;
    @IocView(id = R.id.content_empty_layout)
    private CustomEmptyView mTTEmptyView;
    @IocView(id=R.id.search_bg_btn)
    private Button msearchButton;
    @IocView(id=R.id.showMember_layout)
    private FrameLayout showMemberLayout;
    @IocView(id=R.id.search_layout)
    private CommenSearchBox mCommenSearchBox;
    @IocView(id=R.id.search_background)
    private RelativeLayout searchBackground;

    @IocView(id=R.id.searchMember_layout)
    private FrameLayout searchMemberLayout;
    /**
     * Grid adapter. Besides member cells it is asked about add and delete control cells (view
     * types 1 and 2) and about a delete mode that the touch handlers switch on and off.
     */
    private MembersUIAdapter mAdapter;
    /**
     * List adapter used for both the full member list and search results; showSearchResult and
     * onPostExecute swap its data.
     */
    private MembersAdapter membersAdapter;
    /**
     *已近加入到会议中的人员 (服务器列表中的人员)
     */
    private List<Contact> mHasJoinedMembersList;
    /**
     * Per-key search results, plus keys known to match nobody. It is cleared whenever membership
     * changes so stale results are not reused.
     */
    private InviteSearchCache mInviteSearchCache;
    /**
     * Timeout for the pending removal request; delMemberReq cancels any previous one first, so
     * only one is scheduled at a time.
     */
    private Timer mTimer;
    /**
     * Contact whose removal is in flight. A delFromGirdList call carrying its jid counts as
     * confirmation, and a timeout or failure resets it to null.
     */
    private Contact mCurrDelContact;
    /**
     * Holds only the search task started with a key, which onDestroy cancels.
     */
    private ChatroomRosterAsyncTask mChatroomRosterAsyncTask;
    /**
     * Own moid, compared with a member's forced moid to choose between the profile screen and the
     * contact details screen.
     */
    private String myMoid;
    /**
     * 群Id或会议Id
     */
    private String mRoomId;
    /**
     * Creator jid. It is set in initComponentValue and refreshed on every full roster load; it
     * drives the add and remove permission checks and keeps the creator first in the list.
     */
    private String mCreator;
    private ChatroomMembers mChatroomMembers;
    /**
     * Exit state read once in initComponentValue; onPostExecute reads it again from
     * mChatroomMembers instead of using this copy.
     */
    private boolean mIsExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search cache is created before any view work, so the text watcher and the task
        // always find it.
        mInviteSearchCache = new InviteSearchCache();
        setContentView(R.layout.activity_members_ui);
        // initExtras must run before onViewCreated, because updateOnlineNum and the roster task
        // both read mRoomId and mChatroomMembers set there.
        initExtras();
        onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initExtras() {
        myMoid = TruetouchApplication.getApplication().getMoid();
        Bundle bundle = getExtra();
        // Without extras, mRoomId stays null and an empty ChatroomMembers stands in so later
        // getters have an object to call.
        if (bundle == null) {
            mChatroomMembers = new ChatroomMembers();
        } else {
            // 群Id或会议Id
            mRoomId = bundle.getString("roomId", "");
            // The id from the extras is converted with roomNo2Roomid before the database lookup.
            // mRoomId itself keeps the unconverted value, and that is what updateOnlineNum and the
            // roster task pass to ChatroomRoster.
            mChatroomMembers = new ChatroomMembersDao().queryChatroomByRoomId(MultichatConstant.roomNo2Roomid(mRoomId));
            // When no stored record exists, a blank one carrying the converted id is used, so
            // permission checks and removal requests still have a room id.
            if (mChatroomMembers == null) {
                mChatroomMembers = new ChatroomMembers();
                mChatroomMembers.setRoomId(MultichatConstant.roomNo2Roomid(mRoomId));
            }
        }
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // The title is set at once from roster data; the full load then starts, and its
        // onPostExecute calls updateOnlineNum again when it finishes.
        updateOnlineNum();
        executeAsyncTask();
    }

    @Override
    public void initComponentValue() {
        // The search box starts with its search and clear icons hidden and its button frame
        // collapsed; the text watcher shows the clear icon once text is entered.
        mCommenSearchBox.visibilitySearchOrCleanImg(false, false);
        mCommenSearchBox.visibilityBtnFramelayout(false);
        View cleanImg = mCommenSearchBox.findViewById(R.id.clean_Img);
        cleanImg.setVisibility(View.GONE);
        mCommenSearchBox.getSearchEdit().setHint(R.string.search);
        mIsExit = mChatroomMembers.isExit();
        // The creator is read from the roster here, so permissions can be decided before the
        // background load finishes.
        ChatroomRoster chatroomRoster = new ChatroomRoster(mChatroomMembers.getRoomId());
        mCreator = chatroomRoster.getCreator();
        /** 用户不是创建者,则不显示添加按钮 */
        if (mIsExit || !ChatroomManager.isCreator(mCreator) || mChatroomMembers.getMultiChatType() == EmMtMultiChatType.EM_MULTICHAT_CONF.ordinal()) {
            // 会议 不能添加人
            mIvAddMember.setVisibility(View.INVISIBLE);
            mIvAddMember.setEnabled(false);
        } else {
            // 创建者可以邀请成员加入
            mIvAddMember.setImageResource(R.drawable.btn_contact_add_selector);
            mIvAddMember.setVisibility(View.VISIBLE);
        }
        // 暂时屏蔽添加按钮
        mIvAddMember.setVisibility(View.INVISIBLE);
        // Whichever branch above ran, the title add button ends up invisible and disabled; the
        // grid's add cell is the remaining way to invite.
        mIvAddMember.setEnabled(false);
        // The grid and the list share one empty view. It starts hidden, and onPostExecute shows it
        // only when the list adapter is empty.
        mGridView.setEmptyView(mTTEmptyView);
        mTTEmptyView.hideEmptyView();
        mTTEmptyView.setEmptyText(R.string.empty_search_contact);
        // Both adapters start without data; onPostExecute fills them.
        mAdapter = new MembersUIAdapter(this, null);
        mGridView.setAdapter(mAdapter);
        mSListView.setEmptyView(mTTEmptyView);
        membersAdapter=new MembersAdapter(this,null);
        // The list adapter is given the creator jid captured in this method.
        membersAdapter.setCreator(mCreator);
        mSListView.setAdapter(membersAdapter);
    }

    @Override
    public void registerListeners() {
        mIvBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before closing, an open details screen for the same room is asked to refresh its
                // member grid, so changes made here show up there.
                ChatroomDetailsUI chatroomDetailsUI = (ChatroomDetailsUI) AppGlobal.getActivity(ChatroomDetailsUI.class);
                if (chatroomDetailsUI != null && chatroomDetailsUI.isSameChatroom(mRoomId)) {
                    chatroomDetailsUI.refreshGridList();
                }
                finish();
            }
        });
        mIvAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invites stop once the raw grid adapter count reaches 192.
                if(mAdapter.getCount() == 192 ){
                    PcToastUtil.Instance().showCustomShortToast(R.string.group_person_is_toplimit);
                    return;
                }
                // The room is passed as Gson JSON together with the moids already in the grid, and
                // then the search text is cleared.
                InviteContactManager.inviteContact(MembersUI.this, EmInviteType.multichatInvite,
                        new Gson().toJson(mChatroomMembers), mAdapter.getMoidsFromData(), false, -1);
                mCommenSearchBox.setText("");
            }
        });
        mCommenSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 可见性控制
                if (TextUtils.isEmpty(s)) {
                    mCommenSearchBox.visibilitySearchOrCleanImg(false, false);
                } else {
                    mCommenSearchBox.visibilitySearchOrCleanImg(false, true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the search, including clearing the box, which restores the
                // full list.
                showSearchResult(s);
            }
        });
        //清空
        mCommenSearchBox.findViewById(R.id.clean_Img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which restores the full list.
                mCommenSearchBox.setText("");
            }
        });

        mCommenSearchBox.getSearchEdit().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME action only hides the keyboard and is consumed, since the watcher has
                // already run the search.
                ImeUtil.hideImeThen(MembersUI.this);
                return true;
            }
        });
        mSListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty adapter ignores clicks, so the header-shifted index below is never
                // looked up.
                if (membersAdapter == null || membersAdapter.isEmpty()) {
                    return;
                }

                // SingleListView的头部会单独占用一个position,所以真是的点击position应该-1
                final Contact contact =  membersAdapter.getItem(position - 1);
                if(contact == null){
                    return;
                }
                // Tapping your own entry opens the profile editor; any other entry opens contact
                // details without refreshing its data.
                if(StringUtils.isEquals(contact.forceMoId(), myMoid)){
                    ActivityUtils.openActivity(AppGlobal.currActivity(), SetMyProfileUI.class);
                }else{
                    final boolean isRefreshData = false;//刷新数据
                    ContactManger.openDetailsData(AppGlobal.currActivity(), contact.forceMoId(),contact.getName(),false,false,isRefreshData);
                }
            }
        });

        // 只有群主才能长按删除成员
        if (!mIsExit && ChatroomManager.isCreator(mCreator) && mChatroomMembers.getMultiChatType() == EmMultichat.normal.ordinal()) {
            // Registered only when, at setup time, the user is the creator of a normal group they
            // have not left.
            mSListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (membersAdapter == null || membersAdapter.isEmpty()) {
                        return false;
                    }
                    // SingleListView的头部会单独占用一个position,所以真是的点击position应该-1
                    final Contact contact = membersAdapter.getItem(position - 1);
                    // The creator's own entry, matched by jid against mCreator, can never be
                    // chosen for removal. Returning false leaves the long press unconsumed.
                    if(mChatroomMembers == null || contact == null || StringUtils.isEquals(mCreator, contact.getJid())){
                        return false;
                    }
                    // This removal path goes through an action sheet and then a confirmation
                    // dialog before delMemberReq runs.
                    popupDialogForLongClick(contact);
                    return true;
                }
            });
        }

        // A touch on empty grid space leaves delete mode and consumes the touch; outside delete
        // mode the touch passes through.
        mGridView.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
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
        // The layout around the grid follows the same rule for leaving delete mode.
        findViewById(R.id.gridView_layout).setOnTouchListener(new View.OnTouchListener() {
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
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter == null || mAdapter.isEmpty()) {
                    return;
                }
                // The item id, not the position, is used as the adapter index.
                int address = (int)id;  // 真正的address值
                Contact contact = mAdapter.getItem(address);
                // The view type picks the action: 1 is the add cell, 2 the delete toggle, 0 a
                // member. The add and delete cells act only when the adapter has them enabled.
                int type = mAdapter.getItemViewType(address);
                if (mAdapter.isAdd() && type == 1) {
                    // In delete mode, a tap on the add cell only leaves delete mode.
                    if(mAdapter.isDelMode()){
                        mAdapter.setDelMode(false);
                        mAdapter.notifyDataSetChanged();
                    }else{
                        // Here two is subtracted from the adapter count before it is compared with
                        // the 192 limit.
                        if(mAdapter.getCount()-2 == 192 ){
                            PcToastUtil.Instance().showCustomShortToast(R.string.group_person_is_toplimit);
                            return;
                        }else{
                            InviteContactManager.inviteContact(MembersUI.this, EmInviteType.multichatInvite,
                                    new Gson().toJson(mChatroomMembers), mAdapter.getMoidsFromData(), false, -1);
                        }
                    }
                } else if (mAdapter.isDel() && type == 2) {
                    // Each tap on the delete cell flips delete mode, and the grid is redrawn
                    // either way.
                    if (mAdapter.isDelMode()) {
                        mAdapter.setDelMode(false);
                    } else {
                        mAdapter.setDelMode(true);
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (contact != null && type == 0) {
                    // In delete mode, tapping a member sends the removal at once, with no action
                    // sheet or confirmation; the creator's entry is skipped.
                    if (mAdapter.isDelMode()) {
                        // 删除成员
                        if (mChatroomMembers == null || StringUtils.isEquals(mCreator, contact.getJid())) {
                            return;
                        }
                        delMemberReq(contact);
                    } else {
                        if(StringUtils.isEquals(contact.forceMoId(), myMoid)){
                            ActivityUtils.openActivity(AppGlobal.currActivity(), SetMyProfileUI.class);
                        }else{
                            final boolean isRefreshData = false;//刷新数据
                            ContactManger.openDetailsData(AppGlobal.currActivity(), contact.forceMoId(),contact.getName(),false,false,isRefreshData);
                        }
                    }
                }
            }
        });
        // Focus starts on the search button, not on the edit field.
        msearchButton.requestFocus();
        msearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchLayout();
            }
        });
        // Tapping the results overlay leaves search mode and hides the keyboard.
        searchMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverMembersList();
                ImeUtil.hideIme(MembersUI.this, 0L);
            }
        });
        // Touching the list hides the keyboard; returning false keeps scrolling and item clicks
        // working.
        mSListView.setOnTouchListener((new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImeUtil.hideIme(MembersUI.this);
                return false;
            }
        }));
    }

    /**
     * Enters search mode. The fake search bar is replaced by the real box, the edit field is
     * emptied and focused, the keyboard opens, and the member layout gives way to the results
     * layout; recoverMembersList undoes each step.
     */
    private void showSearchLayout(){
        searchBackground.setVisibility(View.GONE);
        mCommenSearchBox.setVisibility(View.VISIBLE);
        mSearchEdit.setText("");
        mSearchEdit.setEnabled(true);
        mSearchEdit.setFocusable(true);
        mSearchEdit.requestFocus();
        mSearchEdit.setSelection(0);
        ImeUtil.showIme(MembersUI.this);
        showMemberLayout.setVisibility(View.GONE);
        searchMemberLayout.setVisibility(View.VISIBLE);

    }

    private void recoverMembersList(){
        // When already out of search mode there is nothing to undo and no reload.
        if(searchMemberLayout.getVisibility() == View.GONE){
            return;
        }
        searchBackground.setVisibility(View.VISIBLE);
        // Emptying the text runs the watcher before the box is hidden.
        mCommenSearchBox.setText("");
        mCommenSearchBox.setVisibility(View.GONE);
        showMemberLayout.setVisibility(View.VISIBLE);
        searchMemberLayout.setVisibility(View.GONE);
        msearchButton.requestFocus();
        // The full roster is reloaded because search results replaced the list adapter's data.
        executeAsyncTask();
    }

    @Override
    public void onBackPressed() {
        // While the member layout is hidden, back leaves search mode instead of closing the
        // screen.
        if( showMemberLayout.getVisibility() == View.GONE){
            recoverMembersList();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a bottom action sheet for a long-pressed member. Listeners, dialog types and the
     * labels from R.array.del_cancel are matched by index, so the first entry deletes and the
     * second cancels.
     */
    private void popupDialogForLongClick(final Contact contact) {
        PcEmDialogType[] dTypes = {PcEmDialogType.normal, PcEmDialogType.cancel};
        View.OnClickListener[] clickListenere = {
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                        // Without a network, a toast replaces the confirmation step.
                        if(!NetWorkUtils.isAvailable(MembersUI.this)){
                            PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
                            return;
                        }
                        pupDelGroupConfirmationDialog(contact);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                    }
                }
        };

        String dType = "popupDialogForLongClick";
        String title = "";
        String message = "";
        setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(
                getSupportFragmentManager().beginTransaction(), dType, clickListenere, null, R.array.del_cancel, null,
                dTypes, message, title), dType, true);
    }

    /** 删除成员确认提示框 */
    private void pupDelGroupConfirmationDialog(final Contact contact) {
        // Clears any open dialog, including the action sheet, before this one is shown.
        dismissAllDialogFragment();
        final String promptMessage = getString(R.string.confirm_delete_xxx, contact.getName());

        PcEmDialogType[] dTypes = {PcEmDialogType.normal, PcEmDialogType.cancel};
        View.OnClickListener confirmationListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllDialogFragment();
                // The network is checked again on confirm because it can drop while the dialog is
                // open; on failure a prompt dialog is shown rather than a toast.
                if(!NetWorkUtils.isAvailable(MembersUI.this)){
                    pupPromptDialogFragment(getString(R.string.network_fail), null);
                    return;
                }
                delMemberReq(contact);
            }
        };
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrDialogFragment();
            }
        };
        View.OnClickListener[] clickListeners = {confirmationListener, cancelListener};
        String dType = "pupDelGroupConfirmationDialog";
        setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialog(getSupportFragmentManager().beginTransaction(), dType,
                clickListeners, null, R.array.ok_and_cancel, dTypes, promptMessage), dType, true);
    }

    private void delMemberReq(Contact contact) {
        // A null contact sends nothing and arms no timer.
        if(contact == null){
            return;
        }
        /**设置定时器*/
        cancleTimer();
        // Any earlier timer is cancelled first. If no confirmation arrives within
        // AppGlobal.computDelayShortTime, the task closes dialogs and reports the timeout through
        // delMemberFailed.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer callbacks run on the timer's own thread, so the UI work is posted to the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancleTimer();
                        dismissAllDialogFragment();
                        delMemberFailed(getString(R.string.chatroom_delmember_timeover));
                    }
                });
            }
        }, AppGlobal.computDelayShortTime());

        // Recorded before the request is sent, so delFromGirdList can recognise the matching
        // removal and stop the timer.
        mCurrDelContact = contact;
        pupWaitingDialog(getString(R.string.text_delete_member));
        // Sends the removal with the room's session id, the room id and the member's jid. The
        // outcome arrives later through delFromGirdList or delMemberFailed.
        ImLibCtrl.imMulitChatDelMemberReq(Long.valueOf(mChatroomMembers.getSessionId()), mChatroomMembers.getRoomId(), contact.getJid());
    }

    private void cancleTimer(){
        // When there is no timer this does nothing; nulling the field makes a second call do
        // nothing as well.
        if(mTimer == null){
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }

    /**
     * 踢人失败,弹出提示
     */
    public void delMemberFailed(final String failedMsg) {
        // Posted to the UI thread so callers on any thread can report a failure. The pending
        // contact is cleared, and an empty message falls back to the generic removal-failed text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCurrDelContact = null;
                if(StringUtils.isNull(failedMsg)){
                    pupSingleBtnDialog(getString(R.string.hint_tip), getString(R.string.chatroom_delmember_fail));
                }else{
                    pupSingleBtnDialog(getString(R.string.hint_tip), failedMsg);
                }
            }
        });
    }

    private void executeAsyncTask() {
        // With no argument the task rebuilds the full roster.
        new ChatroomRosterAsyncTask().execute();
    }

    private void executeAsyncTask(String key){
        // With a key the task filters the loaded roster; the handle is kept so onDestroy can
        // cancel it.
        mChatroomRosterAsyncTask = new ChatroomRosterAsyncTask();
        mChatroomRosterAsyncTask.execute(key);
    }

    /***
     * 显示搜索结果
     *
     * @param ed          TextView实例
     */
    private synchronized void showSearchResult(Editable ed) {
        // Empty text restores the complete member list without starting a background task.
        if (TextUtils.isEmpty(ed)) {
            if (membersAdapter == null) {
                membersAdapter = new MembersAdapter(this, mHasJoinedMembersList);
            } else {
                membersAdapter.setData(mHasJoinedMembersList);
            }
            membersAdapter.notifyDataSetChanged();
        } else {
            if (membersAdapter == null) {
                membersAdapter = new MembersAdapter(this, null);
            }
            String key = ed.toString();
            // Keys already found to match nobody skip the query and clear the list, cached keys
            // reuse their stored contacts, and only new keys start a task. For example, once "zz"
            // has returned nothing, typing "zz" again shows an empty list at once.
            if (!StringUtils.isNull(key) && !mInviteSearchCache.containsEmtpyKey(key)) {
                if (mInviteSearchCache.containsSearchKey(key)) {
                    List<Contact> chacheContacts = mInviteSearchCache.getChacheContacts(key);
                    membersAdapter.setData(chacheContacts);
                    membersAdapter.notifyDataSetChanged();
                } else {
                    executeAsyncTask(key);
                }
            } else {
                membersAdapter.setData(null);
                membersAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新群成会员数目(获取服务器列表中的人员的列表数目)
     */
    public void updateOnlineNum() {
        int count;
        int onlineNum;
        ChatroomRoster chatroomRoster = new ChatroomRoster(mRoomId);
        count = chatroomRoster.getRosterNum();
        onlineNum = chatroomRoster.computeOnLineRosterNum();
        // The online count is capped at the roster size, and a roster size of zero is shown as
        // one. For example, getRosterNum returning 0 gives a title built with 1.
        if(onlineNum > count){
            onlineNum = count;
        }
        if(count == 0){
            count = 1;
        }
        if (onlineNum == 0) {
            onlineNum = ImManager.getInstance().isSuccessed() ? (onlineNum) : (1);
        }
        if (count == 0) {
            getString(R.string.chatroom_onlineNum, 1, 1);
        }
        // Only count goes into the title.
        final String title =  getString(R.string.chatroom_members_title_one, count);
        // runOnUiThread lets this be called off the main thread; on the main thread it runs
        // immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvTitle.setText(title);
            }
        });
    }

    public boolean isSameChatroom(String roomId) {
        // A null or empty id never matches.
        if (StringUtils.isNull(roomId)) {
            return false;
        }
        return StringUtils.equals(roomId, mRoomId);
    }

    @Override
    protected void onDestroy() {
        // Stops a running search task and the removal timer, so neither acts on the screen after
        // it is destroyed.
        if(mChatroomRosterAsyncTask != null && !mChatroomRosterAsyncTask.isCancelled()){
            mChatroomRosterAsyncTask.cancel(true);
        }
        cancleTimer();
        super.onDestroy();
    }

    private class ChatroomRosterAsyncTask extends  AsyncTask<String, String, List<Contact>>{
        /**
         * Number of arguments for this run: 0 means a full roster load, anything else a search.
         * onPostExecute uses it to decide whether to refresh the title.
         */
        private int paramsLength;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Contact> doInBackground(String... params) {
            paramsLength = params.length;
            if(paramsLength == 0){
                List<Contact> allRosterList = null;
                ChatroomRoster chatroomRoster = new ChatroomRoster(mRoomId);
                // mCreator is refreshed from the roster here, on the background thread.
                mCreator = chatroomRoster.getCreator();
                List<String> roster = chatroomRoster.getRoster();
                Map<String, Contact> contactMapCache = chatroomRoster.getContactMapCache();
                Map<String, MemberInfo> memberInfoMapCache = chatroomRoster.getMemberInfoMapCache();
                if (roster == null) {
                    roster = new ArrayList<String>();
                }
                // 需要拼接自己的
                if (roster.isEmpty()) {
                    // An empty roster still shows the logged-in user, so a full load never yields
                    // an empty list.
                    roster.add(TruetouchApplication.getApplication().getLoginJid());
                }

                ContactDao contactDao = new ContactDao();
                MemberInfoDao memberDao = new MemberInfoDao();
                // The same list object is cleared and refilled in place rather than replaced.
                if (mHasJoinedMembersList == null) {
                    mHasJoinedMembersList = new ArrayList<Contact>();
                } else {
                    mHasJoinedMembersList.clear();
                }

                for (String str : roster) {
                    // A contact is taken from the roster's contact cache if that entry has a name,
                    // otherwise from the database, and otherwise built as a placeholder named by
                    // its jid.
                    Contact itemContact = contactMapCache.get(str);
                    boolean mapCacheContact = false;
                    if (itemContact == null || StringUtils.isNull(itemContact.getName())) {
                        itemContact = contactDao.queryByJid(str);
                        mapCacheContact = false;
                    } else {
                        mapCacheContact = true;
                    }
                    if (itemContact == null) {
                        itemContact = new Contact();
                        itemContact.setJid(str);
                        itemContact.setRealName(str);
                    }

                    // Member info comes from the cache if it has a display name, otherwise from
                    // the database by the moid converted from the jid. When found, it overrides
                    // the contact's jid, moid, name and portrait.
                    MemberInfo itemMemberInfo = memberInfoMapCache.get(str);
                    boolean mmapCacheMemberInfo = false;
                    if (itemMemberInfo == null || StringUtils.isNull(itemMemberInfo.getDisplayName())) {
                        itemMemberInfo = memberDao.queryByMoId(Jid2MoidManager.jid2Moid(str));
                        mmapCacheMemberInfo = false;
                    } else {
                        mmapCacheMemberInfo = true;
                    }
                    if (itemMemberInfo != null) {
                        itemContact.setJid(itemMemberInfo.getJid());
                        itemContact.setMoId(itemMemberInfo.getMoId());
                        itemContact.setRealName(itemMemberInfo.getDisplayName());
                        itemContact.setPortraitUrl(itemMemberInfo.getPortrait64());
                    }
                    // Entries looked up here are written back to the roster caches, member info
                    // only when one was found.
                    if (!mapCacheContact) {
                        contactMapCache.put(str, itemContact);
                    }
                    if (!mmapCacheMemberInfo && itemMemberInfo != null) {
                        memberInfoMapCache.put(str, itemMemberInfo);
                    }
                    mHasJoinedMembersList.add(itemContact);
                }
                // After sorting by status and name, the creator, matched by jid, is moved to index
                // 0 when there is more than one member. For example, [B, C, A] with creator C
                // sorts to [A, B, C] and ends as [C, A, B].
                Collections.sort(mHasJoinedMembersList, ContactManger.contactSortForStatusAndName);
                if (!StringUtils.isNull(mCreator) && mHasJoinedMembersList.size() > 1) {
                    Contact creator = null;
                    for (int i = 0; i < mHasJoinedMembersList.size(); i++) {
                        Contact contact = mHasJoinedMembersList.get(i);
                        if (contact != null && StringUtils.isEquals(contact.getJid(), mCreator)) {
                            creator = mHasJoinedMembersList.remove(i);
                            break;
                        }

                    }
                    if (creator != null) {
                        mHasJoinedMembersList.add(0, creator);
                    }
                }
                allRosterList = mHasJoinedMembersList;
                return allRosterList;
            }else{
                // Search path: the already-loaded master list is filtered by the key, and no
                // roster is read.
                String key = params[0];
                List<Contact> fuzzyQuery = ContactManger.fuzzyQuery2(mHasJoinedMembersList, key, null);
                // A null or empty result marks the key as matching nobody; any other result is
                // cached under the key.
                if(fuzzyQuery == null || fuzzyQuery.isEmpty()){
                    mInviteSearchCache.addEmptyKey(key);
                }else{
                    mInviteSearchCache.putChacheContacts(key, fuzzyQuery);
                }
                return fuzzyQuery;
            }

        }

        @Override
        protected void onPostExecute(final List<Contact> result) {
            super.onPostExecute(result);
            // Both adapters receive the same result, so a search also filters the grid.
            membersAdapter.setData(result);
            membersAdapter.notifyDataSetChanged();
            if (membersAdapter.isEmpty()) {
                mTTEmptyView.showEmptyView();
            } else {
                mTTEmptyView.hideEmptyView();
            }
            // The grid's add cell appears only for the creator of a normal group they have not
            // left. The delete cell also needs at least two contacts, so a room holding only the
            // creator shows none.
            if (mChatroomMembers.isExit() || !ChatroomManager.isCreator(mCreator) || mChatroomMembers.getMultiChatType() != EmMultichat.normal.ordinal()) {
                mAdapter.setAdd(false);
                mAdapter.setDel(false);
            } else {
                mAdapter.setAdd(true);
                if(result.size() >= 2){
                    mAdapter.setDel(true);
                }else{
                    mAdapter.setDel(false);
                }
            }
            mAdapter.setData(result);
            mAdapter.notifyDataSetChanged();
            // Only a full load refreshes the title; a search leaves it unchanged.
            if(paramsLength == 0){
                updateOnlineNum();
            }
        }
    }

    /**
     * 添加群成员
     */
    public void appenedToGridList(List<String> allMembers) {
        // A null or empty jid list adds nothing.
        if (allMembers == null || allMembers.isEmpty()) {
            return;
        }
        final ContactDao dao = new ContactDao();
        MemberInfoDao memberDao = new MemberInfoDao();
        List<Contact> datas = new ArrayList<Contact>();
        for (String jid : allMembers) {
            // A jid with no stored contact gets a new contact, whose mark name comes from member
            // info when one exists.
            Contact contact = dao.queryByJid(jid);
            if (contact == null) {
                contact = new Contact();
                contact.setJid(jid);

                MemberInfo memberInfo = memberDao.queryByJid(jid);
                if (memberInfo != null) {
                    contact.setMarkName(memberInfo.getDisplayName());
                }
            }
            datas.add(contact);
        }
        mAdapter.getData();
        Contact creator = null;
        // After a full load index 0 holds the creator, so it is taken out before the sort and put
        // back first afterwards. For example, [C, A] plus [B] sorts as [A, B] and ends as [C, A,
        // B]. When the master list is null or empty, the new contacts are not added to it.
        if (mHasJoinedMembersList != null && !mHasJoinedMembersList.isEmpty()) {
            creator = mHasJoinedMembersList.remove(0);
            mHasJoinedMembersList.addAll(datas);
        }
        if(mHasJoinedMembersList != null && !mHasJoinedMembersList.isEmpty()){
            Collections.sort(mHasJoinedMembersList, ContactManger.contactSortForStatusAndName);
        }
        if (creator != null) {
            mHasJoinedMembersList.add(0, creator);
        }
        // The grid receives the master list here; the redraw and the title refresh are posted to
        // the UI thread.
        mAdapter.setData(mHasJoinedMembersList);
        // Cached search results no longer match the membership and are dropped.
        mInviteSearchCache.cleanup();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                updateOnlineNum();
            }
        });
    }

    public void delFromGirdList(String allMember) {
        if(StringUtils.isNull(allMember) || mAdapter == null || mAdapter.isEmpty()){
            return;
        }
        // A removal whose jid matches the pending request counts as its confirmation: the pending
        // contact is cleared, the timeout stops and the waiting dialog closes.
        if(mCurrDelContact != null){
            if(StringUtils.isEquals(mCurrDelContact.getJid(), allMember)){
                mCurrDelContact = null;
                cancleTimer();
                dismissAllDialogFragment();
            }
        }
        final String sJid = new String(allMember);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing else changes when the jid is not in the master list.
                if(!delHasJoinedMembers(sJid)){
                    return;
                }
                // The jid is removed from both adapters and the search cache is dropped before the
                // views and title refresh.
                mAdapter.delData(sJid);
                membersAdapter.delData(sJid);
                mInviteSearchCache.cleanup();
                mAdapter.notifyDataSetChanged();
                membersAdapter.notifyDataSetChanged();
                updateOnlineNum();
            }
        });
    }

    public void delFromGirdList(List<String> allMembers) {
        if (allMembers == null || allMembers.isEmpty() || mAdapter == null || mAdapter.isEmpty()) {
            return;
        }
        // Same confirmation check as the single-jid version, using list membership instead.
        if(mCurrDelContact != null){
            if(allMembers.contains(mCurrDelContact.getJid())){
                mCurrDelContact = null;
                cancleTimer();
                dismissAllDialogFragment();
            }
        }

        // Processing stops when no listed jid was in the master list, or when the grid adapter
        // reports that it removed nothing.
        if(!delHasJoinedMembers(allMembers)){
            return;
        }
        if(!mAdapter.delData(allMembers)){
            return;
        }
        // Only the grid adapter is redrawn here.
        mInviteSearchCache.cleanup();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
                updateOnlineNum();
            }
        });
    }

    /**
     * 提出mHasJoinedMembersList中的用户
     * @param allMember 被删除的用户jid
     * @return 是否踢人成功
     */
    private boolean delHasJoinedMembers(String allMember) {
        // Removes only the first entry with a matching jid; true means one entry was removed.
        if(StringUtils.isNull(allMember) || mHasJoinedMembersList == null || mHasJoinedMembersList.isEmpty()){
           return false;
        }
        for(int i = 0; i < mHasJoinedMembersList.size(); i++){
            if(StringUtils.isEquals(mHasJoinedMembersList.get(i).getJid(), allMember)){
                mHasJoinedMembersList.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * 提出mHasJoinedMembersList中的用户
     * @param allMembers 被删除的用户jid
     * @return 是否踢人成功
     */
    private boolean delHasJoinedMembers(List<String> allMembers) {
        if(allMembers == null || allMembers.isEmpty() ||
                mHasJoinedMembersList == null || mHasJoinedMembersList.isEmpty()){
            return false;
        }
        // A single jid takes the same first-match path as the one-argument version. More jids
        // collect every matching contact and pass them to removeAll, which returns true if any
        // were removed.
        if(allMembers.size() == 1){
            String allMember = allMembers.get(0);
            for(int i = 0; i < mHasJoinedMembersList.size(); i++){
                if(StringUtils.isEquals(mHasJoinedMembersList.get(i).getJid(), allMember)){
                    mHasJoinedMembersList.remove(i);
                    return true;
                }
            }
            return false;
        }else{
            List<Contact> contactList = new ArrayList<Contact>();
            for(Contact contact : mHasJoinedMembersList){
                if(allMembers.contains(contact.getJid())){
                    contactList.add(contact);
                }
            }
            return mHasJoinedMembersList.removeAll(contactList);
        }
    }
}
