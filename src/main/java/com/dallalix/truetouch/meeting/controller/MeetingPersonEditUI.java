/*
 * Manages the member list of either a live video conference or a scheduled meeting, with the mode
 * chosen by the "isConfPersons" extra read in initExtras. In conference mode, VConfInfoAsyncTask
 * results fill both a searchable list and a tile grid, and deletions send
 * ConfLibCtrl.confDropConfTerCmd under a 10-second timeout that refresh or refreshGrid cancel once
 * new data arrives. In meeting mode, JoinConfPersonAsyncTask turns the moid list from the extras
 * into sorted Contacts. Additions come back from the invite screen through onActivityResult and
 * deletions through confirmation dialogs; both send MeetingManager.modifyMeeting, and revampResult
 * reloads the list or reports failure. Leaving meeting mode returns the current members as JSON
 * under "InviteContacts".
 */
package com.dallalix.truetouch.meeting.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.kdv.mt.mtapi.bean.TMTVideoConferenceInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtId;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.invite.bundle.InvitebundleBean;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactH323Manager;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.meeting.bean.Meetingdetails;
import com.dallalix.truetouch.meeting.dao.MeetingPersonDao;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.meeting.model.JoinConfPersonAdapter;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConfGridItem;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.modle.TaskListener;
import com.dallalix.truetouch.vconf.modle.VConfInfoAsyncTask;
import com.dallalix.truetouch.vconf.modle.VConfInfoGridAdapter;
import com.dallalix.truetouch.vconf.modle.VConfPerAdapter;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.dialog.PcDialogUtil;
import com.pc.utils.gson.GSonListStringLibs;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;
import com.ui.layout.CommenSearchBox;
import com.ui.widget.plus.MyGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 编辑会议成员界面
 */
public class MeetingPersonEditUI extends TTActivity {

    @IocView(id = R.id.search_layout)
    private CommenSearchBox mCommenSearchBox;
    
    @IocView(id = R.id.titleBtnLeftImage)
    private ImageView mIvBackBtn;
    
    @IocView(id = R.id.titleName)
    private TextView mTvTitle;
    
    @IocView(id = R.id.titleBtnRightImage)
    private ImageView mIvAddMember;

    @IocView(id = R.id.content_empty_layout)
    private CustomEmptyView   mTTEmptyView;
    
    /**当前会议成员列表*/
    @IocView(id = R.id.sListView)
    private SingleListView mSListView;

    /**
     * Read from extras in meeting mode only; together with VConferenceManager.isChairMan() it
     * decides whether the add button is shown and whether long-press deletion is registered.
     */
    private boolean isEditable;
    /**
     * 当前会议成员适配器
     **/
    private JoinConfPersonAdapter mAdapter;
    /**存储当前会议成员*/
    private List<Contact> mMeetingPersonLists;
    /**存储用户操作后最新的参加人moid集合**/
    private List<String> mNewConfPersonMoids;
    /** 存储会议实例对象 **/
    private Meetingdetails mMeetingdetails;

    /**
     * 传给适配器setData的保存标志
     **/
    private boolean isSavPersons;
    /** 会议详情页面传过来的创建者标识 **/
    private String mOrganizeMoid;

    /**
     * Deserialized from the "meetingVideoInfo" extra and handed to every
     * MeetingManager.modifyMeeting call from this screen.
     */
    private TMTVideoConferenceInfo mConfInfo;
    /** 当前会议参加人网格 **/
    @IocView(id = R.id.gridview_conf_layout)
    private MyGridView mGridView;
    /** 当前会议参加人网格整体布局 **/
    @IocView(id = R.id.showMember_conf_layout)
    private FrameLayout showConfPersonGrid;
    /** 模糊搜索背景**/
    @IocView(id = R.id.search_background)
    private RelativeLayout searchBackground;
    /** 组会议成员列表布局**/
    @IocView(id = R.id.showMeetingPerson_layout)
    private FrameLayout showMeetingPersonList;
    /** 搜索按钮**/
    @IocView(id = R.id.search_bg_btn)
    private Button mSearchButton;
    /** 模糊搜索关键字**/
    @IocView(id = R.id.search_edit)
    private EditText mSearchEdit;
    /** 当前会议参加人网格适配器 **/
    private VConfInfoGridAdapter mVConfGridAdapter;
    /** 当前会议参加人标志(是会议成员还是普通网格)**/
    private boolean mIsConfPersons;
    /**会议的参加人List**/
    private List<VConfGridItem> mVConfPers;
    /** 当前会议参加人网格视频数据源 **/
    private List<VConfGridItem> mVConfGridPers;
    /** 当前会议参加人列表适配器 **/
    private VConfPerAdapter mVConfAdapter;
    
    /**
     * Loading dialog shown while a grid-tile deletion is pending; closeDialog clears it, either
     * from the timeout or from the refreshGrid callback.
     */
    private Dialog mDialog;
    
    /**
     * Timeout for grid deletions started in deleteMember; it is released by cancelTimer, which is
     * separate from cancleTimer below.
     */
    private Timer mDeleteMemberTimer;
    /**
     * Timeout shared by list deletions and meeting edits; it is released by cancleTimer, and its
     * non-null value also tells the delayed handler in onActivityResult that a reply is still
     * pending.
     */
    private Timer mTimer;
    
    /**
     * Set in initComponentValue only in meeting mode; the background task uses myMoid to spot the
     * user's own entry and labels it with myNick instead of querying contacts.
     */
    private String myMoid;
    private String myNick;
    
    /**
     * Filled only in conference mode and compared with a tile's e164 so that a chairman cannot
     * drop their own tile.
     */
    private String myE164;
    
    
    @Override
    public void findViews() {
    }
    
    /**
     * 10 000 ms, the timeout used by both conference deletion paths, deleteMember and
     * deletConfPer.
     */
    private final long DELETE_MEMBER_TIME = 10 * 1000;
    /**
     * Switched on by a viewType 2 tile, switched off by the other tile types, by taps outside the
     * items, and when the grid shows only one member.
     */
    private boolean isDeleteMode = false;//该标志表示是否会议成员可删除状态，默认是false
    
    /**
     * initExtras must run before onViewCreated, because onViewCreated branches on mIsConfPersons
     * and, in meeting mode, reads mMeetingdetails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members_edit_ui);
        initExtras();
        onViewCreated();
        if (mIsConfPersons) {//处理是显示会议成员还是会议参加人网格
            mCommenSearchBox.setVisibility(View.GONE);
            searchBackground.setVisibility(View.VISIBLE);
            showMeetingPersonList.setVisibility(View.GONE);
            showConfPersonGrid.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Without a bundle every field keeps its default, so mIsConfPersons is false and the screen
     * takes the meeting branch.
     */
    @Override
    public void initExtras() {
        super.initExtras();
        Bundle bundle = getExtra();
        if (bundle == null) {
            return;
        }
        // Selects the mode for the whole screen; the conference branch needs only the local e164,
        // and the meeting branch needs the edit flag and two JSON payloads.
        mIsConfPersons = bundle.getBoolean("isConfPersons");
        if (mIsConfPersons) {
            myE164 = bundle.getString("myE164");
        }else{
            isEditable = bundle.getBoolean("isEditable");
            /** 获取详情页面传过来的会议创建者标识 **/
            mMeetingdetails = new Gson().fromJson(bundle.getString("meetingdetail"), Meetingdetails.class);
            if (mMeetingdetails != null) {
                mOrganizeMoid = mMeetingdetails.getOrganizerMoid();
            }
            /** 获取详情页面传过来的videoConf实例对象 **/
            mConfInfo = new Gson().fromJson(bundle.getString("meetingVideoInfo"), TMTVideoConferenceInfo.class);
        }
       
    }
    
    /**
     * In conference mode one VConfInfoAsyncTask result feeds both the list adapter and the grid
     * adapter, so the two views start from the same snapshot; in meeting mode the list is filled
     * asynchronously from the "moids" extra.
     */
    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        if (mIsConfPersons) {
            mVConfAdapter = new VConfPerAdapter(this, null);
            mSListView.setAdapter(mVConfAdapter);
            mVConfGridAdapter = new VConfInfoGridAdapter(this, null);
            mGridView.setAdapter(mVConfGridAdapter);
            new VConfInfoAsyncTask(new TaskListener() {
                @Override
                public void getData(List<VConfGridItem> vConfInfoGridItems) {
                    showData(vConfInfoGridItems);
                    showGridViewData(vConfInfoGridItems);
                }
            }).execute();
        }else{
            mAdapter = new JoinConfPersonAdapter(this, null);
            mAdapter.setmOrganigerNickName(mMeetingdetails.getDisplayOrganiger());
            mSListView.setAdapter(mAdapter);
            executeAsyncTask();
        }
    }

    /**
     * Copies only viewType 0 items into mVConfPers, which also serves as the unfiltered source for
     * conference search; the title changes only when at least one member is present, so an empty
     * result keeps the previous count.
     */
    public void showData(List<VConfGridItem> dataList) {
        if (dataList == null) {
            return;
        }
        
        if (mVConfPers == null) {
            mVConfPers = new ArrayList<VConfGridItem>();
        }
        mVConfPers.clear();
        
        for (VConfGridItem item : dataList) {
            if (item.viewType == 0) {
                mVConfPers.add(item);
            }
        }
        
        if (mVConfPers != null && !mVConfPers.isEmpty()) {
            mTvTitle.setText(getString(R.string.vconf_join_members, mVConfPers.size()));
        }
        
        if (mVConfAdapter == null) {
            mVConfAdapter = new VConfPerAdapter(this, null);
        }
        
        mVConfAdapter.setConfPerLists(mVConfPers);
        mVConfAdapter.notifyDataSetChanged();        
    }
    
    /**
     * The grid keeps tiles of viewType 0, 1 and 2 but counts only type 0 as members; for example,
     * three type-0 items plus one type-1 and one type-2 give five tiles with the title showing 3,
     * while type-3 items are left out.
     */
    public void showGridViewData(List<VConfGridItem> dataList) {
        if (dataList == null) {
            return;
        }
        if (mVConfGridPers == null) {
            mVConfGridPers = new ArrayList<VConfGridItem>();
        }
        mVConfGridPers.clear();
        int meetingPeopleNum = 0;
        for (VConfGridItem item : dataList) {
            if (item.viewType == 0 
                    || item.viewType == 1 
                    || item.viewType == 2) {
                mVConfGridPers.add(item);
            }
            
            if (item.viewType == 0) {
                meetingPeopleNum++;
            }
        }
        mTvTitle.setText(getString(R.string.vconf_join_members, meetingPeopleNum));
        
        if (mVConfGridAdapter == null) {
            mVConfGridAdapter = new VConfInfoGridAdapter(this, null);
        }
        mVConfGridAdapter.setVConfGridData(mVConfGridPers);
        
        /**若当前会议只有一个成员，那么取消删除状态**/
        if (meetingPeopleNum == 1) {
            isDeleteMode = false;
        }
        // Uses the adapter's notifyDataSetChanged(boolean) overload so that every redraw carries
        // the current delete mode.
        mVConfGridAdapter.notifyDataSetChanged(isDeleteMode);
    }
    
    /**
     * Puts the search box into its idle state and sets the add button's visibility and enabled
     * state by mode and permission; in meeting mode it also shows a provisional member count.
     */
    @Override
    public void initComponentValue() {
        mCommenSearchBox.visibilitySearchOrCleanImg(false, false);
        mCommenSearchBox.visibilityBtnFramelayout(false);
        mCommenSearchBox.findViewById(R.id.clean_Img).setVisibility(View.GONE);
        mCommenSearchBox.getSearchEdit().setHint(R.string.search);
        if (mIsConfPersons) {//如果是网格传过来，将"+"号隐藏掉
            mIvAddMember.setVisibility(View.INVISIBLE);
            mIvAddMember.setEnabled(false);
        }else{
            if (isEditable || VConferenceManager.isChairMan()) {
                mIvAddMember.setImageResource(R.drawable.btn_contact_add_selector);
                mIvAddMember.setVisibility(View.VISIBLE);
            } else {
                mIvAddMember.setVisibility(View.INVISIBLE);
                mIvAddMember.setEnabled(false);
            }
        }

        // Registers the empty view with the list but hides it at first; in meeting mode
        // JoinConfPersonAsyncTask.onPostExecute shows or hides it once data arrives.
        mSListView.setEmptyView(mTTEmptyView);
        mTTEmptyView.hideEmptyView();
        mTTEmptyView.setEmptyText(R.string.empty_search_contact); 
         
        // The title first shows the number of moids in the extras, and onPostExecute later
        // overwrites it with the number of contacts actually loaded.
        if (!mIsConfPersons) {
            Bundle extras = getExtra();
            int meetingPersonSize = 0;
            if (extras != null) {
                meetingPersonSize = GSonListStringLibs.toList(extras.getString("moids")).size();
            }
            
            mTvTitle.setText(getString(R.string.vconf_join_members, meetingPersonSize));
            
            myMoid = new ClientAccountInformation().getMoid();
            myNick = new ClientAccountInformation().getNick();
        }

    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        // In meeting mode this builds the same "InviteContacts" result as returnToPreUI; contacts
        // whose forced moid is blank are skipped, so three rows with one blank moid yield two
        // beans.
        mIvBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**当传递过来的是当前会议成员页面则直接关闭**/
                if (mIsConfPersons) {
                    finish();
                    return;
                }
                
                /**处理选中的参加人**/
                Intent sIntent = new Intent();
                Bundle sBundle = new Bundle();
                List<InvitebundleBean> sBundleBeans = new ArrayList<InvitebundleBean>();
                if (mAdapter != null) {
                    List<Contact> confContacts = mAdapter.getRealityData();
                    if (confContacts != null && !confContacts.isEmpty()) {
                        for (Contact contact : confContacts) {
                            if (contact == null) {
                                continue;
                            }
                            String moId = contact.forceMoId();
                            if (StringUtils.isNull(moId)) {
                                continue;
                            }
                            InvitebundleBean bundleBean = new InvitebundleBean();
                            bundleBean.moid = moId;
                            bundleBean.jid = contact.getJid();
                            bundleBean.name = contact.getName();
                            bundleBean.e164 = contact.getE164();
                            sBundleBeans.add(bundleBean);
                        }
                    }
                }
                sBundle.putString("InviteContacts", InvitebundleBean.toJson(sBundleBeans));
                sIntent.putExtras(sBundle);
                setResult(Activity.RESULT_OK, sIntent);
                finish();
            }
        });

        // The conference branch goes to the H323 invite flow when that login mode is active;
        // otherwise it excludes contacts whose state is conference or no_disturb, passed as enum
        // ordinals.
        mIvAddMember.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIsConfPersons) {
                    if (TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323) {
                        InviteContactH323Manager.inviteContact(MeetingPersonEditUI.this, EmInviteType.vconfInvite, "", null, 0);
                    }else{
                        List<Integer> ignoreStue = new ArrayList<Integer>();
                        ignoreStue.add(EmStateLocal.conference.ordinal());
                        ignoreStue.add(EmStateLocal.no_disturb.ordinal());
                        InviteContactManager.inviteContact(MeetingPersonEditUI.this, EmInviteType.vconfInvite, "", null, ignoreStue, true, 0);
                    }
                }else{
                    if (!NetWorkUtils.isAvailable(getApplicationContext())) {
                        showShortToast(R.string.network_prompt);
                        return;
                    }
                    if (mAdapter == null) {
                        return;
                    }
                   
                    // Passes the moids already in the meeting to the invite screen and uses
                    // request code 277, which onActivityResult matches.
                    List<String> confPersonsMoid = mAdapter.getALLConfPersonMoidList();                  
                    InviteContactManager.inviteContact(MeetingPersonEditUI.this, EmInviteType.meetingInvite, "", confPersonsMoid, true, 277);
                }

            }
        });

        // onTextChanged shows the clear icon only while there is text, and afterTextChanged sends
        // the full text to the search method for the current mode.
        mCommenSearchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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
                if (mIsConfPersons) {
                    showConfPerSearchResult(s);
                }else{
                    showSearchResult(s);
                }

            }

        });

        // Clearing the text fires afterTextChanged with an empty Editable, which puts the
        // unfiltered list back.
        mCommenSearchBox.findViewById(R.id.clean_Img).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCommenSearchBox.setText("");
            }
        });

        // Every editor action only hides the keyboard and is reported as consumed, so the search
        // runs as the text changes rather than on submit.
        mCommenSearchBox.getSearchEdit().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ImeUtil.hideImeThen(MeetingPersonEditUI.this);
                return true;
            }
        });

        // The check runs once, when listeners are registered, so a later change of chairman does
        // not add or remove the long-press handler.
        if (isEditable || VConferenceManager.isChairMan()) {
            mSListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
    
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // When neither adapter holds data, the long press is not consumed and no
                    // dialog opens.
                    if ((mAdapter == null || mAdapter.isEmpty()) && (mVConfAdapter == null || mVConfAdapter.isEmpty())) {
                        return false;
                    }
                    Contact contact = null;
                    // Only one adapter exists in each mode, so exactly one of contact and item can
                    // end up non-null, and that one decides which delete path pupDelPesonDialog
                    // takes.
                    if (mAdapter != null && !mAdapter.isEmpty()) { 
                        /** 由于listview添加了会议组织者view，所以起始位置为1,应该position-1 **/
                        contact = mAdapter.getItem(position-1);
                    }
                    VConfGridItem item = null;
                    if (mVConfAdapter != null && !mVConfAdapter.isEmpty()) {
                        /** 由于listview添加了mHeaderView，所以起始位置为1,应该position-1 **/
                        item = mVConfAdapter.getItem(position-1);
                        // The current chairman's row is matched by terminal number and cannot be
                        // removed from the list.
                        if (VConferenceManager.getChairMan() != null && VConferenceManager.getChairMan().dwTerId == item.byTerNo) {
                            return false;
                        }
                    }
                    popupDialogDeletPerson(contact, item);
                    return true;
                }
            });
        }
      
        // The tile's viewType decides the action: type 0 deletes (in delete mode) or opens
        // details, type 1 invites, type 2 toggles delete mode, and type 3 only leaves delete mode.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                // An id outside the adapter range means the tap fell on the background, which
                // turns off delete mode.
                if (id < 0 || mVConfGridAdapter == null || id >= mVConfGridAdapter.getCount()) {
                    /** 点击了最后背景图片处理 **/
                    isDeleteMode = false;
                    mVConfGridAdapter.notifyDataSetChanged(isDeleteMode);
                }
                
                VConfGridItem item = mVConfGridAdapter.getItem((int)id);
                if (item == null) {
                    return;
                }
                
                switch (item.viewType) {
                case 0: {
                        if (isDeleteMode) {
                            /** 主席的屏幕不能被删除 **/
                            if (VConferenceManager.isChairMan() && StringUtils.isEquals(item.e164, myE164)) {
                                return;
                            }
                            // The numbers are narrowed to short, and a negative result stops the
                            // drop command; for example, a terminal number of 40000 becomes -25536
                            // and is rejected.
                            short mcuNo = (short) item.byMcuNo;
                            short terId = (short) item.byTerNo;
                            if (mcuNo < 0 || terId < 0) {
                                return;
                            }
                            deleteMember(mcuNo, terId);
                        } else {
                            /**点击查看 联系人详情**/
                            if (TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323) {
                                return;
                            }
                            
                            if (item.memberType == EmMtMemberType.EM_MEMBER_TELEPHONE) {
                                return;
                            }
                            
                            String moid = item.moid;
                            String name = item.name;
                            ContactManger.openDetailsData(MeetingPersonEditUI.this, moid, name, false, false, false, false);
                        }
                }
                        break;
                // When delete mode is on, the first tap on this tile only turns it off; the invite
                // dialog opens on a later tap.
                case 1: {
                        if (isDeleteMode) {
                            isDeleteMode = false;
                            mVConfGridAdapter.notifyDataSetChanged(isDeleteMode);
                            return;
                        }
                        
                    VConferenceManager.inviteVConfWayDialog(MeetingPersonEditUI.this);
                }
                        break;
                case 2: {
                    if (isDeleteMode) {
                        isDeleteMode = false;
                        mVConfGridAdapter.notifyDataSetChanged(isDeleteMode);
                        return;
                    }
                    isDeleteMode = true;
                    mVConfGridAdapter.notifyDataSetChanged(isDeleteMode);
                }
                    break;
                case 3: {
                        if (isDeleteMode) {
                            isDeleteMode = false;
                            mVConfGridAdapter.notifyDataSetChanged(isDeleteMode);
                        }
                }
                    break;
                };
                
        
            }
        });
        
        // Focus is given to the search button, and tapping it switches from the grid to the
        // searchable list and opens the keyboard.
        mSearchButton.requestFocus();
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showSearListAndhideGrid();
                ImeUtil.showIme(MeetingPersonEditUI.this);
            }
        });
    }

    /**
     * Hides the grid and the search background, then shows the search box and list with an empty,
     * focused edit field.
     */
    private void showSearListAndhideGrid() {
        searchBackground.setVisibility(View.GONE);
        mCommenSearchBox.setVisibility(View.VISIBLE);
        mSearchEdit.setText("");
        mSearchEdit.setEnabled(true);
        mSearchEdit.setFocusable(true);
        mSearchEdit.requestFocus();
        mSearchEdit.setSelection(0);
        showMeetingPersonList.setVisibility(View.VISIBLE);
        showConfPersonGrid.setVisibility(View.GONE);        
    }
    
    /**
     * Does nothing while the list is already hidden; otherwise it clears the search text, which
     * resets the list through the watcher, brings the grid back and reloads it, because deletions
     * may have happened in list view.
     */
    private void showGridAndhideSearchList() {
        if (showMeetingPersonList.getVisibility() == View.GONE) {
            return;
        }
        searchBackground.setVisibility(View.VISIBLE);
        mCommenSearchBox.setText("");
        mCommenSearchBox.setVisibility(View.GONE);
        showMeetingPersonList.setVisibility(View.GONE);
        showConfPersonGrid.setVisibility(View.VISIBLE);
        mSearchButton.requestFocus();
        refreshGrid();
    }

    /**
     * When the network is unavailable nothing happens and no message is shown; otherwise the
     * 10-second timer starts before the command is sent, and if no refreshGrid callback cancels it
     * first, it closes the dialog and shows the failure toast.
     */
    private void deleteMember(short mcuNo, short terId) {
        if (!NetWorkUtils.isAvailable(this)) {            
            return;
        }
         mDeleteMemberTimer = new Timer();
         mDeleteMemberTimer.schedule(new TimerTask() {
             @Override
             public void run() {
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                         cancelTimer();
                         closeDialog();
                         showShortToast(R.string.delete_vcon_member_fail);
                     }
                 });
             }
         }, DELETE_MEMBER_TIME);
        deleteMemberDialog();
        ConfLibCtrl.confDropConfTerCmd(new TMtId(mcuNo, terId));
    }

    /**
     * The dialog is kept in mDialog so that closeDialog can find and cancel it later.
     */
    private void deleteMemberDialog() {
         mDialog = PcDialogUtil.loadDialog(this,getString( R.string.text_delete_member));
         mDialog.show();
    }
    
    /**
     * The field is cleared at once and the dialog is cancelled on the UI thread.
     */
    public synchronized void closeDialog() {
        if (mDialog == null) {
            return;
        }
        final Dialog dialog = mDialog;
        mDialog = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });

    }
    
    /**
     * Stops only the grid-deletion timer; calling it again, or when no timer exists, does nothing.
     */
    public void cancelTimer() {
        if (mDeleteMemberTimer == null) {
            return;
        }
        mDeleteMemberTimer.cancel();
        mDeleteMemberTimer = null;
    }
    
    /**
     * 弹出底部操作菜单
     * @param person
     * @param vConfGridItem
     */
    private void popupDialogDeletPerson(final Contact person, final VConfGridItem vConfGridItem) {
        View.OnClickListener[] listeners = new View.OnClickListener[]{
                new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                        if(!NetWorkUtils.isAvailable(MeetingPersonEditUI.this)){
                            PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
                            return;
                        }
                        pupDelPesonDialog(person, vConfGridItem);
                    }
                },
                new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                    }
                }
            };
            
            PcEmDialogType[] emDialogTypes = new PcEmDialogType[]{
                    PcEmDialogType.normal,
                    PcEmDialogType.cancel
                    };
            
         setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(getSupportFragmentManager().beginTransaction(), 
                 "popupDialogDeletPerson", listeners, null, R.array.del_cancel, null, emDialogTypes, "", ""),
                 "popupDialogDeletPerson", true);

    }
    
    /**
     * 弹出是否删除当前会议成员的dialog
     * @param person
     */
    private void pupDelPesonDialog(final Contact person,final VConfGridItem vConfGridItem) {
        dismissAllDialogFragment();
        String delContact = null;
        if(person != null){
            delContact = getString(R.string.confirm_delete_xxx, person.getName());
        }else{
            delContact = getString(R.string.confirm_delete_xxx, vConfGridItem.name);
        }
        PcEmDialogType[] emDialogTypes = new PcEmDialogType[]{
                PcEmDialogType.normal,
                PcEmDialogType.cancel
                };
        View.OnClickListener o = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismissAllDialogFragment();
                if(!NetWorkUtils.isAvailable(MeetingPersonEditUI.this)){                    
                    pupPromptDialogFragment(getString(R.string.network_fail), null);
                    return;
                }
                
                // A contact means a scheduled-meeting edit through MeetingManager; without one,
                // the conference item is dropped from the live conference.
                if (person != null) {
                    delMeetingPerson(person);
                } else {
                    deletConfPer(vConfGridItem);
                }
            }
        };
        View.OnClickListener o1 = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                closeCurrDialogFragment();
            }
        };
        setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialog(getSupportFragmentManager().beginTransaction(), 
                "pupDelGroupConfirmationDialog", new View.OnClickListener[]{o,o1}, null, R.array.ok_and_cancel, emDialogTypes, delContact),
                "pupDelGroupConfirmationDialog", true);
    }
    
    /**
     * The list-view counterpart of deleteMember: it uses mTimer with dialog fragments instead of
     * mDialog, and refresh cancels the timer when new data arrives.
     */
    private void deletConfPer(VConfGridItem vConfGridItem) {
        if (vConfGridItem == null) {
            return;
        }
        
        cancleTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancleTimer();
                        dismissAllDialogFragment();
                        showShortToast(R.string.delete_vcon_member_fail);
                    }
                });
            }
        }, DELETE_MEMBER_TIME);
        // The waiting dialog opens before the ids are checked; if they come out negative, no
        // command is sent and the dialog stays until the 10-second timeout reports failure.
        pupWaitingDialog(getString(R.string.text_delete_member));
        
        short mcuNo = (short) vConfGridItem.byMcuNo;
        short terId = (short) vConfGridItem.byTerNo;
        if (mcuNo < 0 || terId < 0) {
            return;
        }
        
        ConfLibCtrl.confDropConfTerCmd(new TMtId(mcuNo, terId));
    }
    
    
    
    /**
     * 
     * 删除会议成员
     */
    private void delMeetingPerson(Contact person) {
        if (person == null) {
            return;
        }
        
        cancleTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancleTimer();
                        dismissAllDialogFragment();
                        PcToastUtil.Instance().showCustomShortToast(R.string.meeting_modify_failed);
                    }
                });
            }
        }, AppGlobal.computDelayShortTime());
        pupWaitingDialog(null);
        
        if (!mIsConfPersons) {
            List<String> newConfPersonMoids = mAdapter.delOneConfPersonMoid(person);

            if (mNewConfPersonMoids == null) {
                mNewConfPersonMoids = new ArrayList<String>();
            }
            mNewConfPersonMoids.clear();
            mNewConfPersonMoids.addAll(newConfPersonMoids);
            MeetingManager.modifyMeeting(this, mMeetingdetails, newConfPersonMoids, mConfInfo);
        }
    }
    
    /**
     * Stops only mTimer; calling it again, or when no timer exists, does nothing.
     */
    private void cancleTimer(){
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }
    
    /**
     * Reloads the conference list only; the task is started from runOnUiThread because an
     * AsyncTask must be executed on the main thread, and this method may be called from elsewhere.
     */
    public void refresh(){
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                new VConfInfoAsyncTask(new TaskListener() {
                    
                    @Override
                    public void getData(List<VConfGridItem> vConfInfoGridItems) {
                        cancleTimer();
                        dismissAllDialogFragment();
                        showData(vConfInfoGridItems);
                    }
                }).execute();
            }
        });

    }
    
    /**
     * Reloads the grid and clears every pending grid-deletion state: the timer, the loading dialog
     * and any dialog fragments.
     */
    public void refreshGrid(){
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                new VConfInfoAsyncTask(new TaskListener() {
                    
                    @Override
                    public void getData(List<VConfGridItem> vConfInfoGridItems) {
                        cancelTimer();
                        closeDialog();
                        dismissAllDialogFragment();
                        showGridViewData(vConfInfoGridItems);
                    }
                }).execute();
            }
        });

    }
    
    /**
     * Empty text puts back the full mVConfPers list; any other text replaces the adapter data with
     * fuzzyQuery's matches, and mVConfPers itself is never changed.
     */
    private synchronized void showConfPerSearchResult(Editable s) {
        if (TextUtils.isEmpty(s)) {
            if (mVConfAdapter == null) {
                mVConfAdapter = new VConfPerAdapter(this, mVConfPers);
            } else {
                mVConfAdapter.setConfPerLists(mVConfPers);
            }

            mVConfAdapter.notifyDataSetChanged();
        } else {           
            if (mVConfAdapter == null) {
                mVConfAdapter = new VConfPerAdapter(this, null);
            }

            String keyStr = s.toString();
            List<VConfGridItem> fuzzyQuery = fuzzyQuery(mVConfPers, keyStr);
            mVConfAdapter.setConfPerLists(fuzzyQuery);
            mVConfAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 模糊搜索
     */
    private synchronized List<VConfGridItem> fuzzyQuery(List<VConfGridItem> pers, String searchkey) {
        List<VConfGridItem> curConporations = new ArrayList<VConfGridItem>();
        if (pers == null || pers.isEmpty()) {
            return curConporations;
        }
        
        if (StringUtils.isNull(searchkey)) {
            return pers;
        }
        
        for (VConfGridItem item : pers) {
            Contact contact = item.createContact();
            if(contact == null){
                continue;
            }
            if (contact.getMoId() == null || contact.getMoId().length() == 0) {
                continue;
            }

            if (ContactManger.isContMatchKey(searchkey.trim(), contact)) {
                if (!curConporations.contains(item)) {
                    curConporations.add(item);
                }
            }           
        }
        return curConporations;
    }
    
    /**
     * 会议成员模糊搜索
     * 
     */
    private synchronized void showSearchResult(Editable s) {
        if (TextUtils.isEmpty(s)) {
            if (mAdapter == null) {
                mAdapter = new JoinConfPersonAdapter(this, mMeetingPersonLists);
            } else {
                mAdapter.setData(mMeetingPersonLists, false);
            }

            mAdapter.notifyDataSetChanged();
        } else {           
            
            if (mAdapter == null) {
                mAdapter = new JoinConfPersonAdapter(this, null);
            }

            String keyStr = s.toString();
            List<Contact> fuzzyQuery2 = ContactManger.fuzzyQuery2(mMeetingPersonLists, keyStr, null);
            mAdapter.setData(fuzzyQuery2, false);
            mAdapter.notifyDataSetChanged();
        }
        
    }
    /**
     * 根据moid集合加载当前会议成员
     */
    public class JoinConfPersonAsyncTask extends AsyncTask<List<String>, List<String>, List<Contact>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Contact> doInBackground(List<String>... params) {
            List<Contact> meetingPersons = new ArrayList<Contact>();

            // A missing or empty moid list gives an empty result, which onPostExecute shows as the
            // empty view.
            if (params == null || params.length <= 0 || params[0] == null || params[0].isEmpty()) {
                return meetingPersons;
            }

            ContactDao contactDao = new ContactDao();
            MemberInfoDao memberInfoDao = new MemberInfoDao();
            for (String moId : params[0]) {
                if (StringUtils.isNull(moId)) {
                    continue;
                }
                
                Contact contact = null;
                // The user's own moid is not looked up in contacts; it gets a new Contact named
                // with myNick, and unknown moids get a Contact that holds only the moid.
                if (StringUtils.equals(moId,myMoid)) {
                    contact = new Contact();
                    contact.setMoId(moId);
                    contact.setMarkName(myNick);
                }else{
                    contact = contactDao.queryByMoId(moId);
                    if (contact == null) {
                        contact = new Contact();
                        contact.setMoId(moId);
                    }
                }
                
                // When a member record exists, its jid, moid, display name and portrait replace
                // the contact's values, and the mail name becomes the part of the enterprise mail
                // before the first '@', or the whole string when there is no '@'.
                MemberInfo memberInfo = memberInfoDao.queryByMoId(moId);
                if (memberInfo != null && !StringUtils.isNull(memberInfo.getJid())) {
                    contact.setJid(memberInfo.getJid());
                }
                if (memberInfo != null && !StringUtils.isNull(memberInfo.getMoId())) {
                    contact.setMoId(memberInfo.getMoId());
                }
                if (memberInfo != null) {
                    contact.setRealName(memberInfo.getDisplayName());
                    contact.setPortraitUrl(memberInfo.getPortrait64());
                }
                if (memberInfo != null && !StringUtils.isNull(memberInfo.getEntMail())) {
                    if (memberInfo.getEntMail().contains("@")) {
                        contact.setMailName(memberInfo.getEntMail().substring(0, memberInfo.getEntMail().indexOf("@")));
                    } else {
                        contact.setMailName(memberInfo.getEntMail());
                    }
                }

                meetingPersons.add(contact);

            }
            List<Contact> list = contactSort(meetingPersons, mOrganizeMoid);
            return list;
        }

        /**
         * Keeps a copy of the result as the unfiltered search source, passes isSavPersons to the
         * adapter once and then resets it, so only loads started by executeAsyncTask or
         * revampResult carry true.
         */
        @Override
        protected void onPostExecute(List<Contact> result) {
            super.onPostExecute(result);
            if (mMeetingPersonLists == null) {
                mMeetingPersonLists = new ArrayList<Contact>();
            }
            mMeetingPersonLists.clear();
            mMeetingPersonLists.addAll(result);
            mAdapter.setData(result, isSavPersons);
            mAdapter.notifyDataSetChanged();
            isSavPersons = false;

            mTvTitle.setText(getString(R.string.vconf_join_members, mAdapter.getData().size()));
            if (mAdapter.isEmpty()) {
                mTTEmptyView.showEmptyView();
            } else {
                mTTEmptyView.hideEmptyView();
            }
        }
    }

    /**
     * When there are no extras the moid list stays null, and the task returns an empty list.
     */
    private void executeAsyncTask() {
        Bundle extras = getExtra();
        List<String> confPersonMoids = null;
        if (extras != null) {
            confPersonMoids = GSonListStringLibs.toList(extras.getString("moids"));
        }
        isSavPersons = true;
        new JoinConfPersonAsyncTask().execute(confPersonMoids);
    }

    /**
     * Success requires both success == true and a non-zero code; for example, success true with
     * code 0 takes the failure branch, which drops the pending moids and shows errmsg or the
     * default message on the UI thread.
     */
    public void revampResult(int code, boolean success, final String errmsg) {
        cancleTimer();
        dismissAllDialogFragment();
        if (success && code != 0) {
            /** 成功更改会议 **/
            mMeetingdetails.setPersonMoidsStr(mNewConfPersonMoids); // 给实例会议设置当前参加人
            isSavPersons = true;
            new JoinConfPersonAsyncTask().execute(mNewConfPersonMoids);
        } else {
            /** 更改会议失败 **/
            if (mNewConfPersonMoids != null) {
                mNewConfPersonMoids.clear();
            }
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    /** 提示更改失败 **/
                    if (StringUtils.isNull(errmsg)) {
                        PcToastUtil.Instance().showCustomShortToast(R.string.meeting_modify_failed);
                    } else {
                        PcToastUtil.Instance().showCustomShortToast(errmsg);
                    }
                }
            });
        }
    }

    /**
     * 将creatorMoid放到第一位
     * @param meetingPersonList
     * @param moid
     * @return
     */
    private List<Contact> contactSort(List<Contact> meetingPersonList, String moid){
        if (meetingPersonList == null ||  moid == null || StringUtils.isNull(moid)) {
            return meetingPersonList;
        }
        
        List<Contact> result = new ArrayList<Contact>();//会议创建者
        List<Contact> sav = new ArrayList<Contact>();
        for (Contact contact : meetingPersonList) {
            if (StringUtils.equals(contact.getMoId(), moid)) {
                result.add(contact);
            } else {
                sav.add(contact);
            }
        }
        
        result.addAll(sav);
        return result;
    }
    
    /**
     * Any result other than RESULT_CANCELED is handled, and only request 277, the meeting invite
     * started by the add button, is acted on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        if (requestCode == 277) {

            if (!NetWorkUtils.isAvailable(getApplicationContext())) {
                showShortToast(getString(R.string.network_fail));
                return;
            }

            if (mAdapter == null) {
                return;
            }
            
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            
            String moidJson = extras.getString("InviteContacts", "");
            if (StringUtils.isNull(moidJson)) {
                return;
            }
            
            // The invite screen returns a JSON array of moid strings here, not the
            // InvitebundleBean JSON that this screen returns itself.
            List<String> inviteMoids = new Gson().fromJson(moidJson, new TypeToken<List<String>>(){}.getType()); 
            if (inviteMoids == null || inviteMoids.isEmpty()) {
                return;
            }
            
            // 将新加入的人员从会议成员表中删除
            MeetingPersonDao meetingPersonDao = new MeetingPersonDao();
            for (String string : inviteMoids) {
               meetingPersonDao.deleteByMoid(string);
            }     
            
            // The new member list is the current moids followed by the invited ones, with no
            // deduplication; three current and two invited give five moids.
            List<String> newConfPersonMoids = new ArrayList<String>();
            List<String> confPersonMoids = mAdapter.getALLConfPersonMoidList();
            if (confPersonMoids != null && !confPersonMoids.isEmpty()) {
                newConfPersonMoids.addAll(confPersonMoids);
            }
            newConfPersonMoids.addAll(inviteMoids);
            
            if (mNewConfPersonMoids == null) {
                mNewConfPersonMoids = new ArrayList<String>();
            }
            mNewConfPersonMoids.clear();
            mNewConfPersonMoids.addAll(newConfPersonMoids);
            // The timeout timer starts at once; the waiting dialog is shown 50 ms later only while
            // the reply is still pending. modifyMeeting below is sent at once.
            cancleTimer();
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancleTimer();
                            dismissAllDialogFragment();
                            PcToastUtil.Instance().showCustomShortToast(R.string.meeting_modify_failed);
                        }
                    });
                }
            }, AppGlobal.computDelayShortTime());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTimer != null) {
                        pupWaitingDialog(null);
                    }
                }
            }, 50);
            MeetingManager.modifyMeeting(this, mMeetingdetails, newConfPersonMoids, mConfInfo);
           
        }
        
    }
    
    /**
     * Both timers are cancelled so that no timeout callback touches the activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        cancelTimer();
        cancleTimer();
        super.onDestroy();
    }
    
    /**
     * In conference mode, back closes an open search list and returns to the grid; in meeting
     * mode, it leaves search mode, or returns the member result and closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsConfPersons) {
            if (showConfPersonGrid.getVisibility() == View.GONE) {
                showGridAndhideSearchList();
            } else {
                super.onBackPressed();
            }
        } else {
            if (searchBackground.getVisibility() == View.GONE) {
                showListAndSearchBg();
            } else {
                returnToPreUI();
                super.onBackPressed();
            }
        }
        
    }
    
    /**
     * Leaves search mode in meeting mode and puts the unfiltered member list back into the
     * adapter.
     */
    private void showListAndSearchBg(){
        showMeetingPersonList.setVisibility(View.VISIBLE);
        searchBackground.setVisibility(View.VISIBLE);
        mCommenSearchBox.setVisibility(View.GONE);
        if (mAdapter == null) {
            mAdapter = new JoinConfPersonAdapter(this, mMeetingPersonLists);
        } else {
            mAdapter.setData(mMeetingPersonLists, false);
        }
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Builds the "InviteContacts" result from the adapter's contacts, skipping null entries and
     * blank moids, then sets RESULT_OK and finishes.
     */
    private void returnToPreUI(){
        /** 处理选中的参加人 **/
        Intent sIntent = new Intent();
        Bundle sBundle = new Bundle();
        List<InvitebundleBean> sBundleBeans = new ArrayList<InvitebundleBean>();
        if (mAdapter != null) {
            List<Contact> confContacts = mAdapter.getRealityData();
            if (confContacts != null && !confContacts.isEmpty()) {
                for (Contact contact : confContacts) {
                    if (contact == null) {
                        continue;
                    }
                    String moId = contact.forceMoId();
                    if (StringUtils.isNull(moId)) {
                        continue;
                    }
                    InvitebundleBean bundleBean = new InvitebundleBean();
                    bundleBean.moid = moId;
                    bundleBean.jid = contact.getJid();
                    bundleBean.name = contact.getName();
                    bundleBean.e164 = contact.getE164();
                    sBundleBeans.add(bundleBean);
                }
            }
        }
        sBundle.putString("InviteContacts", InvitebundleBean.toJson(sBundleBeans));
        sIntent.putExtras(sBundle);
        setResult(Activity.RESULT_OK, sIntent);
        finish();
    }
}
