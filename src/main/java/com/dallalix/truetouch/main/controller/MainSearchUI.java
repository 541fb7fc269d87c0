/*
 * Runs a debounced keyword search across the user's contacts, organisation structure users,
 * departments and chat groups, or across H323 contacts alone in H323 login mode, and lets the user
 * act on each result. Each text change cancels any pending or running search and posts a delayed
 * message to SearchHandler, which starts a SearchAsynTask on the serial executor. The task builds
 * a flat list of section headers and result rows in the background and hands it to the adapter on
 * the UI thread. Row taps and adapter buttons lead to video or audio calls, chat windows, the
 * structure screen or an asynchronous add-contact request, which is tracked through mUserJidAdding
 * and a timeout message. Both the handler and the task hold the activity through weak references,
 * and onDestroy clears pending messages and cancels the task.
 */
package com.dallalix.truetouch.main.controller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.dao.ContactH323Dao;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.main.model.MainSearchItem;
import com.dallalix.truetouch.main.model.MainSearchsAdapter;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureBlocDao;
import com.dallalix.truetouch.structure.StructureDepartment;
import com.dallalix.truetouch.structure.StructureManager;
import com.dallalix.truetouch.structure.StructureUser;
import com.dallalix.truetouch.structure.bean.StructureData;
import com.dallalix.truetouch.structure.controler.StructureActivity;
import com.dallalix.truetouch.structure.emconstant.EmStructureDataType;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.widget.SwipeListView;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.pingyin.PinyinComparator;
import com.pc.utils.toast.PcToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class MainSearchUI extends TTActivity {
    
    @IocView(id = R.id.iv_search_back)
    private ImageView mIvBack;
    @IocView(id = R.id.et_search_keyword)
    private EditText mEdtSearch;
    @IocView(id = R.id.slv_main_search_listview)
    private SwipeListView mSLVMainSearch;
    /**
     * Created in initComponentValue; the text watcher and item-click listener return early while
     * it is still null, and each finished search replaces its items.
     */
    private MainSearchsAdapter mMainSearchsAdapter;
    @IocView(id = R.id.iv_clean_search_content)
    private ImageView mIvCleanKeyword;
    @IocView(id = R.id.rl_empty)
    private RelativeLayout mRLEmpty;
    @IocView(id = R.id.tv_search_result_hint)
    private TextView mTvResulthHint;
    @IocView(id = R.id.tv_search_hint)
    private TextView mTvSearchHint;
    
    /**
     * Login mode read once in initComponentValue; the background task checks isH323 on it to pick
     * the H323-only search path.
     */
    private EmModle mCurrModle;
    /**
     * When true, calls go ahead even for results without an E164 number; see videoClick and
     * audioClick.
     */
    private boolean mIsWebRtcPro;
    /**
     * Drives both the debounced searches and the add-contact timeout.
     */
    private Handler mHandler;
    /**
     * Latest search task, kept so stopSearch and onDestroy can cancel it before a new one starts
     * or the screen closes.
     */
    private SearchAsynTask mSearchTask;

    /**
     * Message code for a debounced search; the message obj carries the keyword string.
     */
    private static final int SEARCH_USERS_WHAT = 1;
    
    /**
     * Message code posted by addClick that fires if no add result arrives in time; addContactRes
     * removes it when a result comes first.
     */
    private static final int ADD_USER_TIME_OUT_WHAT = 2;
    /**
     * Jid of the add request in flight; addContactRes ignores results for any other jid, and it is
     * reset to an empty string only on success.
     */
    private String mUserJidAdding;
    
    /**
     * Holds the activity weakly so a search still running after the screen closes does not keep it
     * alive; each instance runs once with a single keyword.
     */
    private static class SearchAsynTask extends AsyncTask<String, Void, List<MainSearchItem>> {

        private WeakReference<MainSearchUI> wrf;
        private SearchAsynTask(MainSearchUI activity) {
            wrf = new WeakReference<MainSearchUI>(activity);
        }

        @Override
        protected List<MainSearchItem> doInBackground(String... params) {
            // Returns null for cancellation, a collected activity or an empty key; onPostExecute
            // treats a null result like an empty list and shows the no-result state.
            if (this.isCancelled()) {
                return null;
            }
            MainSearchUI activity = wrf.get();
            if (activity == null) {
                return null;
            }
            String key = params[0];
            if (StringUtils.isNull(key)) {
                return null;
            }

            // H323 mode searches only the H323 contact table and returns its rows with type code 5
            // and no section headers.
            if (activity.mCurrModle.isH323()) {
                List<MainSearchItem> mainSearchItems = new ArrayList<>();
                List<ContactH323> contacts = new ContactH323Dao().searchContact(key);
                if(contacts != null && !contacts.isEmpty()){
                    for(ContactH323 item : contacts){
                        MainSearchItem containerMainSearchItem = new MainSearchItem();
                        containerMainSearchItem.setmItemType(5);
                        containerMainSearchItem.setmContactH323(item);
                        
                        mainSearchItems.add(containerMainSearchItem);
                    }
                }
                return mainSearchItems;
            }

            // The other modes build one flat list: a contacts header (type 0) over contact rows
            // (type 2) and structure user rows (type 1), then a department header over type 3
            // rows, then a chat group header over type 4 rows; each header is added only when its
            // section has results.
            List<MainSearchItem> mainSearchItems = new ArrayList<>();
            List<Contact> contacts = new ContactDao().searchContact(key);
            List<StructureUser> sUsers = new StructureBlocDao().search(activity.myMoid, key);
            // The TreeSet sorts structure users by pinyin name and drops entries that compare
            // equal, so the same user returned twice by the search appears once.
            TreeSet<StructureUser> sUsersSet = new TreeSet<>(userFilterByMoid);
            if (sUsers!=null && !sUsers.isEmpty()) {
                sUsersSet.addAll(sUsers);
            }
            // The contacts header covers both contacts and structure users, so it appears if
            // either list has results.
            if (contacts!=null && !contacts.isEmpty() || !sUsersSet.isEmpty()) {
                MainSearchItem containerMainSearchItem = new MainSearchItem();
                containerMainSearchItem.setmItemType(0);
                containerMainSearchItem.setmItemName(activity.getString(R.string.skywalker_contacts));
                mainSearchItems.add(containerMainSearchItem);
            }
            // Moids of the contact rows already added, used below to skip structure users who are
            // also contacts. Example: contacts [A with moid m1] and users [A with m1, B with m2]
            // give the header, A as a contact row, then B only as a user row.
            List<String> contactsMoidTemp = new ArrayList<>();
            if (contacts != null && !contacts.isEmpty()) {
                for (Contact item : contacts) {
                    MainSearchItem containerMainSearchItem = new MainSearchItem();
                    containerMainSearchItem.setmItemType(2);
                    containerMainSearchItem.setmContact(item);
                    mainSearchItems.add(containerMainSearchItem);
                    contactsMoidTemp.add(item.getMoId());
                }
            }
            if (!sUsersSet.isEmpty()) {
                for (StructureUser item : sUsersSet) {
                    if (contactsMoidTemp.contains(item.getMoid())) {
                        continue;
                    }
                    MainSearchItem containerMainSearchItem = new MainSearchItem();
                    containerMainSearchItem.setmItemType(1);
                    containerMainSearchItem.setmSUser(item);

                    mainSearchItems.add(containerMainSearchItem);
                }
            }
            // Departments are searched within myMoid, like the structure users above.
            List<StructureDepartment> sDepartments = new StructureBlocDao().searchDepartment(activity.myMoid, key);
            if (sDepartments != null && !sDepartments.isEmpty()) {
                MainSearchItem containerMainSearchItem = new MainSearchItem();
                containerMainSearchItem.setmItemType(0);
                containerMainSearchItem.setmItemName(activity.getString(R.string.skywalker_department));
                mainSearchItems.add(containerMainSearchItem);
                for (StructureDepartment item : sDepartments) {
                    MainSearchItem containerMainSearchItem2 = new MainSearchItem();
                    containerMainSearchItem2.setmItemType(3);
                    containerMainSearchItem2.setmSDepartment(item);
                    mainSearchItems.add(containerMainSearchItem2);
                }
            }
            
            // Chat groups are matched by the key alone, with no moid scope.
            List<ChatroomMembers> currentChatroomMembers = new ChatroomMembersDao().searchChatrooms(key);
            if (currentChatroomMembers != null && !currentChatroomMembers.isEmpty()) {
                MainSearchItem containerMainSearchItem = new MainSearchItem();
                containerMainSearchItem.setmItemType(0);
                containerMainSearchItem.setmItemName(activity.getString(R.string.skywalker_chat_group));
                mainSearchItems.add(containerMainSearchItem);
                for (ChatroomMembers item : currentChatroomMembers) {
                    MainSearchItem containerMainSearchItem2 = new MainSearchItem();
                    containerMainSearchItem2.setmItemType(4);
                    containerMainSearchItem2.setmChatroomMembers(item);
                    mainSearchItems.add(containerMainSearchItem2);
                }
            }

            return mainSearchItems;
        }
        @Override
        protected void onPostExecute(List<MainSearchItem> mainSearchItems) {
            // Skips all UI work if the activity is gone or the task was cancelled, so a superseded
            // search never overwrites newer results.
            MainSearchUI activity = wrf.get();
            if (activity == null || this.isCancelled()) {
                return;
            }
            // Non-empty results replace the adapter items and scroll back to the first row;
            // otherwise the empty layout shows the no-result hint in place of the search prompt
            // that setEmpty shows.
            if (mainSearchItems!=null && !mainSearchItems.isEmpty()) {
                activity.mSLVMainSearch.setVisibility(View.VISIBLE);
                activity.mRLEmpty.setVisibility(View.GONE);
                activity.mMainSearchsAdapter.setSearchItems(mainSearchItems);
                activity.mMainSearchsAdapter.notifyDataSetChanged();
                activity.mSLVMainSearch.setSelection(0);
            }else {
                activity.mSLVMainSearch.setVisibility(View.GONE);
                activity.mRLEmpty.setVisibility(View.VISIBLE);
                activity.mTvSearchHint.setVisibility(View.GONE);
                activity.mTvResulthHint.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Orders by pinyin name, then by moid with null treated as an empty string; only users
         * equal in both count as duplicates in the TreeSet. Example: two entries with pinyin
         * zhangsan and moid m1 keep one, while zhangsan with m1 and zhangsan with m2 keep both.
         */
        static Comparator<StructureUser> userFilterByMoid = new Comparator<StructureUser>() {
            @Override
            public int compare(StructureUser lhs, StructureUser rhs) {
                PinyinComparator pinyinComparator = new PinyinComparator(false);
                int pinyinResult = pinyinComparator.compare(lhs.getNamePinyin(), rhs.getNamePinyin());
                if (pinyinResult==0) {
                    String lMoid = lhs.getMoid() == null ? "" : lhs.getMoid();
                    String rMoid = rhs.getMoid() == null ? "" : rhs.getMoid();
                    return lMoid.compareTo(rMoid);
                }else {
                    return pinyinResult;
                }
            }
        };
    }

    /**
     * Bound to the looper of the thread that creates it, the UI thread in initComponentValue, and
     * holds the activity weakly so delayed messages cannot keep a closed screen alive.
     */
    private static class SearchHandler extends Handler{
        
        private WeakReference<MainSearchUI> wrf;
        
        private SearchHandler(MainSearchUI activity) {
            wrf = new WeakReference<MainSearchUI>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            
            MainSearchUI activity = wrf.get();
            if(activity == null){
                return;
            }
            
            if (msg.what == SEARCH_USERS_WHAT) {

                Object obj = msg.obj;
                // Starts a new task per search message and stores it so the next keystroke can
                // cancel it; SERIAL_EXECUTOR runs searches one after another rather than in
                // parallel.
                if (obj instanceof String) {
                    activity.mSearchTask = new SearchAsynTask(activity);
                    activity.mSearchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (String) obj);
                }
            }

            // Timeout path: reports the pending add as failed with an empty message, so
            // addContactRes shows its default failure text.
            if (msg.what == ADD_USER_TIME_OUT_WHAT) {
                if (!StringUtils.isNull(activity.mUserJidAdding)) {
                    activity.addContactRes(activity.mUserJidAdding, false, "");
                }
            }

        }
    }

    @Override
    public void findViews() {
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_main_search_ui);
        onViewCreated();
    }
    
    @Override
    public void initComponentValue() {
        
        // Reads the login mode and moid before any search can run, since the background task uses
        // both.
        EmModle emModle = TruetouchApplication.getApplication().currLoginModle();
        mCurrModle = emModle;
        mTvSearchHint.setText(emModle.isH323() ? R.string.skywalker_main_search_hint_v4 : R.string.skywalker_main_search_hint);
        mIsWebRtcPro = WebRtcSurfaceManager.isWebRtcPro();
        // Created here on the UI thread, so its delayed search messages and add timeouts are
        // handled there.
        mHandler = new SearchHandler(this);
        myMoid = TruetouchApplication.getApplication().getMoid();
        mMainSearchsAdapter = new MainSearchsAdapter(this);
        mSLVMainSearch.setAdapter(mMainSearchsAdapter);
        // Keywords are capped at 30 characters, so every search key typed here is at most that
        // long.
        mEdtSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        // Starts in the idle state: list hidden, search prompt shown and the keyboard raised on
        // the field.
        setEmpty();
        mEdtSearch.requestFocus();
        ImeUtil.showIme(mEdtSearch);
    }
    
    @Override
    public void registerListeners() {
        super.registerListeners();
        
        mIvBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            // Debounces typing: each change removes the pending search message and cancels the
            // running task, then posts a new search 1000 ms later, so only a pause in typing
            // triggers a query. Whitespace-only text counts as empty and returns the screen to the
            // idle state.
            @Override
            public void afterTextChanged(Editable s) {
                
                if(mMainSearchsAdapter == null){
                    return;
                }
                
                String newStr = s.toString().trim();
                mIvCleanKeyword.setVisibility(newStr.isEmpty() ? View.GONE : View.VISIBLE);
                if (newStr.isEmpty()) {
                    stopSearch();
                    setEmpty();
                } else {
                    stopSearch();
                    postDelayedSearchStructure(newStr);
                }
            }
        });
        // Clearing the text goes through afterTextChanged, which stops the search and restores the
        // idle state.
        mIvCleanKeyword.setOnClickListener(v -> {
            mEdtSearch.setText("");
        });
        // Taps are dispatched by which object the row carries, checked in this order: a contact
        // opens the contact dialog, an H323 contact does nothing, a structure user opens the
        // structure dialog, a department opens the structure screen and a chat group opens its
        // chat window.
        mSLVMainSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                if(mMainSearchsAdapter == null){
                    return;
                }
                
                MainSearchItem mainSearchItem = mMainSearchsAdapter.getItem(position);
                if(mainSearchItem == null){
                    return;
                }
                
                if(mainSearchItem.getmContact() != null ){
                    pupSearchContactDialog(mainSearchItem);
                    return;
                }
                if(mainSearchItem.getmContactH323() != null ){
                    //H323的无点击处理
                    return;
                }
                
                if(mainSearchItem.getmSUser() != null){
                    // Rows whose E164 matches the signed-in account's own number are ignored, so
                    // no dialog opens for that row.
                    if (StringUtils.equals(mainSearchItem.getmSUser().getE164(), new ClientAccountInformation().getE164())) {
                        return;
                    }
                    pupSearchStructureDialog(mainSearchItem);
                    return;
                }
                
                if(mainSearchItem.getmSDepartment() != null){
                    
                    openStructureUI(mainSearchItem.getmSDepartment());
                }
                if (mainSearchItem.getmChatroomMembers() != null) {
                    openChatroom(mainSearchItem.getmChatroomMembers());
                }
            }
        });
        // Returning true consumes the long press, so it does not also fire the tap handler.
        mSLVMainSearch.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return true;
            }
        });
        mMainSearchsAdapter.setOnMultiClickListener(new MainSearchsAdapter.OnMultiClickListener() {
            
            // Video takes the first of contact, H323 contact and structure user that is set, in
            // that order.
            @Override
            public void onVideoViewClick(MainSearchItem mainSearchItem) {
                if (mainSearchItem.getmContact() != null) {
                    videoClick(mainSearchItem.getmContact().getE164(), mainSearchItem.getmContact().getName());
                }
                else if (mainSearchItem.getmContactH323() != null) {
                    videoClick(mainSearchItem.getmContactH323().getE164(), mainSearchItem.getmContactH323().getName());
                }
                else if (mainSearchItem.getmSUser() != null) {
                    videoClick(mainSearchItem.getmSUser().getE164(), StructureManager.getName( mainSearchItem.getmSUser()));
                }
            }
            
            @Override
            public void onAudioViewClick(MainSearchItem mainSearchItem) {
                StructureUser sUser = mainSearchItem.getmSUser();
                if (sUser!=null) {
                    audioClick(sUser.getE164(), StructureManager.getName( sUser ));
                }
                
                Contact contact = mainSearchItem.getmContact();
                if (contact!=null) {
                    audioClick(contact.getE164(), contact.getName());
                }
            }
            
            @Override
            public void onSendMessageViewClick(MainSearchItem mainSearchItem) {
                StructureUser sUser = mainSearchItem.getmSUser();
                if (sUser!=null) {
                    // Structure users may lack a moid, so forceMoId supplies one before the chat
                    // opens.
                    openChatActivity(forceMoId(sUser), sUser.getJid(), StructureManager.getName(sUser));
                }
                
                Contact contact = mainSearchItem.getmContact();
                if (contact!=null) {
                    openChatActivity(contact.getMoId(), contact.getJid(), contact.getName());
                }
            }
            
            @Override
            public void onAddViewClick(MainSearchItem mainSearchItem) {
                // Only structure users can be added; other row kinds are ignored.
                if ( mainSearchItem.getmSUser() == null) {
                    return;
                }
                addClick(mainSearchItem.getmSUser());
            }
        });
    }
    
    /**
     * Any open dialog fragment is dismissed first, even when the item turns out to be unusable;
     * the sheet then offers video and chat for a saved contact.
     */
    private void pupSearchContactDialog(MainSearchItem mainSearchItem) {
        dismissAllDialogFragment();
        if (mainSearchItem == null) {
            return;
        }
        if (mainSearchItem.getmContact() == null) {
            return;
        }
        final Contact contact = mainSearchItem.getmContact();
        

        setDialogFragment(IosBottomListDialogFragment.newInstance(null, new IosBottomListDialogFragment.ItemContent[] {
                new IosBottomListDialogFragment.ItemContent(R.drawable.skywalker_contact_video, R.string.skywalker_contact_video,
                        new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                videoClick(contact.getE164(), contact.getName());
                            }
                        }),
                        new IosBottomListDialogFragment.ItemContent(R.drawable.skywalker_contact_discuss, R.string.skywalker_contact_discuss,
                        new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                openChatActivity(contact.getMoId(), contact.getJid(), contact.getName());
                            }
                        }),
        }), "SearchContactDialog", true);
        
    }

    /**
     * Same flow as the contact dialog, with a third entry that adds the user as a contact; the
     * self check repeats the one in the tap handler.
     */
    private void pupSearchStructureDialog(MainSearchItem mainSearchItem) {
        dismissAllDialogFragment();
        if (mainSearchItem == null) {
            return;
        }
        if (mainSearchItem.getmSUser() == null) {
            return;
        }
        final StructureUser user = mainSearchItem.getmSUser();
        if (StringUtils.equals(user.getE164(), new ClientAccountInformation().getE164())) {
            return;
        }

        setDialogFragment(IosBottomListDialogFragment.newInstance(null, new IosBottomListDialogFragment.ItemContent[] {
                new IosBottomListDialogFragment.ItemContent(R.drawable.skywalker_contact_video, R.string.skywalker_contact_video,
                        new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                videoClick(user.getE164(), StructureManager.getName(user));
                            }
                        }),
                        new IosBottomListDialogFragment.ItemContent(R.drawable.skywalker_contact_discuss, R.string.skywalker_contact_discuss,
                        new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                openChatActivity(forceMoId(user), user.getJid(), StructureManager.getName(user));
                            }
                        }),
                        new IosBottomListDialogFragment.ItemContent(R.drawable.skywalker_add_member, R.string.skywalker_add,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        addClick(user);
                                    }
                                }),
        }), "pupSearchStructureDialog", true);
    }
    
    /**
     * Opens the structure screen at the department, passing its domain moid, name and department
     * id serialized as JSON under structureDataStr.
     */
    private void openStructureUI(StructureDepartment item){
        Bundle bundle = new Bundle();
        bundle.putInt("externalKey", 2);
        StructureData structureData = new StructureData();
        structureData.emDataType = EmStructureDataType.emDepartment;
        structureData.moid = item.getDomainMoid();
        structureData.name = item.getName();
        structureData.departmentId = item.getDepartmentId();
        bundle.putString("structureDataStr", structureData.toJson());
        openActivity(StructureActivity.class, bundle);
    }
    
    private void openChatActivity(String moid, String jid, String name){
        ChatManager.openChatWindow(this, ChatManager.CHAT_CONTACT, moid, jid, name);
    }

    /**
     * Uses the same chat entry point as contacts, with an empty chat type and the room id and room
     * number in the moid and jid positions.
     */
    private void openChatroom(ChatroomMembers members) {
        ChatManager.openChatWindow(this, "", members.getRoomId(), members.getChatRoomNo(), members.getChatName());
    }

    /**
     * 强制moid
     */
    public String forceMoId(StructureUser user) {
        // Falls back in three steps: the user's own moid, then a lookup by jid through
        // Jid2MoidManager, then a direct jid-to-moid conversion; an empty string counts the same
        // as null at each step.
        String moid = user.getMoid();
        String jid = user.getJid();
        if (moid==null || moid.length()==0) {
            moid = new Jid2MoidManager().getMoid(jid);
            if (moid==null || moid.length()==0) {
                moid = Jid2MoidManager.jid2Moid(jid);
            }
        }
        return moid;
    }
    
    /**
     * Checks run in order: a missing E164 blocks the call only outside WebRTC pro mode, then the
     * conference availability check may stop it, then isCSVConf being true shows a toast and stops
     * it. The display name falls back to the E164 when empty.
     */
    private void videoClick(String e164, String name) {
        if (StringUtils.isNull(e164) && !mIsWebRtcPro) {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_reason_3);
            return;
        }

        if (!VConferenceManager.isAvailableVCconf(true, false, true, false, false)) {
            return;
        }

        if (VConferenceManager.isCSVConf()) {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_structure_conf_dis_default);
            return;
        }
        
        VConferenceManager.openVConfVideoUI(this, true, StringUtils.isNull(name)?e164:name, e164);
    }

    /**
     * Applies the same three checks as videoClick before opening the audio UI, with the same E164
     * fallback for an empty name.
     */
    private void audioClick(final String e164, final String name) {
        if (StringUtils.isNull(e164) && !mIsWebRtcPro) {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_conf_reason_3);
            return;
        }
        if (!VConferenceManager.isAvailableVCconf(true, false, true, false, false)) {
            return;
        }

        if (VConferenceManager.isCSVConf()) {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_structure_conf_dis_default);
            return;
        }
        
        if (StringUtils.isNull(name)) {
            VConferenceManager.openVConfAudioUI(this, true, e164, e164);
        }else {
            VConferenceManager.openVConfAudioUI(this, true, name, e164);
        }
    }

    private void addClick(final StructureUser sUser) {

        // Adding stops once the local contact table holds 256 or more rows.
        if (new ContactDao().queryDataCount() >= 256) {
            showShortToast(R.string.skywalker_add_contact_ceiling);
            return;
        }

        // The pending jid and timeout are set before the request goes out, so any reply can be
        // matched against mUserJidAdding.
        mUserJidAdding = sUser.getJid();
        mHandler.sendEmptyMessageDelayed(ADD_USER_TIME_OUT_WHAT, AppGlobal.computDelayShortTime());
        pupWaitingDialog2("");

        // The request runs on a plain background thread and nothing here waits for a reply; the
        // outcome is handled by addContactRes, which the timeout message also calls.
        new Thread() {
            @Override
            public void run() {
                ImLibCtrl.imAddMemberInfoReq(String.valueOf(1), sUser.getJid(),
                        EmMtMemberType.EM_MEMBER_IM_ID, 0);
            }
        }.start();
    }

    /**
     * Runs on the UI thread and accepts only the jid currently being added, so late or unrelated
     * results are dropped. A matching result cancels the timeout and closes the waiting dialog;
     * success clears the pending jid and reruns the current search after 500 ms to refresh the
     * rows, while failure keeps the jid and shows the given message or a default one.
     */
    public void addContactRes(final String jid, final boolean isSuccess, final String failedMsg){
        runOnUiThread(()->{
            if (jid == null || !jid.equals(mUserJidAdding)) {
                return;
            }
            if(mHandler != null){
                mHandler.removeMessages(ADD_USER_TIME_OUT_WHAT);
            }
            dismissAllDialogFragment();

            if (isSuccess) {
                mUserJidAdding = "";
                postDelayedSearchStructure(mEdtSearch.getText().toString(), 500);
                PcToastUtil.Instance().showWithBackGround(R.string.skywalker_add_contact_success, R.drawable.vconf_share_common_background);
            }else {
                pupSingleBtnDialog(getString(R.string.truetouch_libs_note), TextUtils.isEmpty(failedMsg) ? getString(R.string.skywalker_add_contact_failed) : failedMsg);
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        // Removing every handler message stops both pending searches and add timeouts; nulling
        // mHandler afterwards turns later postDelayedSearchStructure calls into no-ops and makes
        // addContactRes skip its timeout removal.
        ImeUtil.hideIme(mEdtSearch);
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        cancelAsynTask(mSearchTask);
        mSearchTask = null;
        mHandler = null;
        super.onDestroy();
    }
    
    /**
     * Removes only search messages, leaving any add timeout in place.
     */
    private void stopSearch(){
        if(mHandler != null){
            mHandler.removeMessages(SEARCH_USERS_WHAT);
        }
        cancelAsynTask(mSearchTask);
        mSearchTask = null;
    }
    
    /**
     * Null or already cancelled tasks are ignored. A PENDING or RUNNING task is cancelled, with
     * interrupt allowed.
     */
    private void cancelAsynTask(AsyncTask task) {
        if (task == null || task.isCancelled()) {
            return;
        }
        if (task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }
    
    /**
     * Default debounce of 1000 ms used while typing; addContactRes uses the two-argument form with
     * 500 ms.
     */
    private void postDelayedSearchStructure(final String key){
        postDelayedSearchStructure(key,1000);
    }
    
    private void postDelayedSearchStructure(final String key ,int delayTime){
        if (mHandler == null) {
            return;
        }
        // Message.obtain takes a message from the shared pool; the key travels in obj, and
        // SearchHandler checks that it is a String before searching.
        Message searchStructureMsg = Message.obtain();
        searchStructureMsg.obj = key;
        searchStructureMsg.what = SEARCH_USERS_WHAT;
        mHandler.sendMessageDelayed(searchStructureMsg, delayTime);
    }
    
    /**
     * Idle state shown for empty input: list hidden, the search prompt visible and the no-result
     * hint hidden.
     */
    private void setEmpty(){
        mSLVMainSearch.setVisibility(View.GONE);
        mRLEmpty.setVisibility(View.VISIBLE);
        mTvSearchHint.setVisibility(View.VISIBLE);
        mTvResulthHint.setVisibility(View.GONE);
    }

    /**
     * Organisation id of the signed-in account, set in initComponentValue and read by the
     * background search to scope structure users and departments.
     */
    private String myMoid;
}
