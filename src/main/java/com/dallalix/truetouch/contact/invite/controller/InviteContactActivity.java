/*
 * Lets the user pick people from the address book, an organization search or a chat room roster,
 * then acts on the picks according to the InviteExtras type read from the launching bundle:
 * convening or inviting into a video conference, creating or extending a group chat, or returning
 * removal lists to the caller. AsyncTasks fill mContactList and hand ContactAlphabet rows to a
 * ContactFragment, whose item clicks toggle moids in mAllSelectMemberMoids. Typing in the search
 * box is debounced through SearchHandler, which starts a SearchAsynTask over a snapshot of
 * mContactList. The structure picker and the selected-members list reply through onActivityResult
 * and rewrite the same selection, which done() finally turns into moids, E164s or jids. Group chat
 * creation and member invites wait for external callbacks, guarded by the isCreateMulit and
 * isInviteMmultichat flags and a timeout Timer.
 */
package com.dallalix.truetouch.contact.invite.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.common.collect.Iterators;
import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.controller.ChatroomDetailsUI;
import com.dallalix.truetouch.chatroom.controller.MembersUI;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.chatroom.manager.ChatroomManager;
import com.dallalix.truetouch.chatroom.model.ChatroomRoster;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bean.ContactAlphabet;
import com.dallalix.truetouch.contact.controller.ContactFragment;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.invite.bundle.InviteExtras;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureBlocDao;
import com.dallalix.truetouch.structure.StructureUser;
import com.dallalix.truetouch.structure.controler.StructureActivity;
import com.dallalix.truetouch.vconf.bean.VConfCreateParam;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.app.view.ioc.IocView;
import com.pc.text.PcPlainTextFilter;
import com.pc.utils.StringUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.pingyin.PingYinUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

/**
 * Selection is kept as a list of moids, not as flags on rows: after every reload or outside change
 * the fragments are told which moids are checked through updateContactState.
 */
public class InviteContactActivity extends TTActivity {
    /**
     * The what code SearchHandler uses to recognise a debounced search; removeMessages with this
     * code drops a search that is still waiting.
     */
    private static final int SEARCH_CONTACT = 1;
    @IocView(id = R.id.contact_title1)
    private ConstraintLayout mClTitle1;
    @IocView(id = R.id.contact_title2)
    private ConstraintLayout mClTitle2;
    @IocView(id = R.id.tv_topbar_center,parentId = R.id.contact_title1)
    private TextView mTvTitle1;
    @IocView(id = R.id.tv_topbar_center,parentId = R.id.contact_title2)
    private TextView mTvTitle;
    @IocView(id = R.id.tv_topbar_left)
    private TextView mTvLeft;
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvLeft;
    @IocView(id = R.id.tv_topbar_right)
    private TextView mTvRight;

    @IocView(id = R.id.tv_ok)
    private TextView mTvOK;   //完成按钮
    @IocView(id = R.id.tv_selected_num)
    private TextView mTvMemberNum; //多选数量
    @IocView(id = R.id.tv_organizational_structure)
    private TextView mTvOrgStructure;   //选择组织结构
    @IocView(id = R.id.cl_bottombar)
    private ConstraintLayout mClBottomLayout;   //底部层

    @IocView(id = R.id.et_search_keyword)
    private EditText mEdtSearch; // 搜索框
    @IocView(id = R.id.ll_search_contact_layout)
    private LinearLayout mLLSearchLayout;   //搜索层
    @IocView(id = R.id.rl_search_button)
    private RelativeLayout mRlSearchButton;  //搜索联系人

    @IocView(id = R.id.view_translucence)
    private View mView;
    @IocView(id = R.id.iv_search_back)
    private ImageView mIvQuitSearch;
    @IocView(id = R.id.tv_search_empty_tip)
    private TextView mTvResultHint; //提示文字
    @IocView(id = R.id.iv_clean_search_content)
    private ImageView mIvCleanKeyword;  //清空搜索关键词

    /**
     * Read from the launching bundle; when true, leaving through either left button or through OK
     * first stops the return-to-conference service.
     */
    private boolean mStopReturnConfService;

    /**
     * Shows the full list inside fl_contact_list; mSearchContactFragment below is created on the
     * first search, shows matches inside fl_search_contact_list and is reused after that.
     */
    private ContactFragment mContactFragment;
    private ContactFragment mSearchContactFragment;

    /**
     * Static with a weak reference so a queued or running search does not hold a finished
     * activity; each access to the activity re-reads the reference and quits when it is gone.
     */
    private static class SearchAsynTask extends AsyncTask<String, Void, List<ContactAlphabet>> {
        private WeakReference<InviteContactActivity> weakReference;
        private List<ContactAlphabet> contacts;

        private SearchAsynTask(InviteContactActivity activity) {
            this.weakReference = new WeakReference<InviteContactActivity>(activity);
            // The row list is copied here, on the thread that builds the task, so the background
            // loop never walks mContactList while a loader clears and refills it.
            this.contacts = new ArrayList<>(activity.mContactList);
        }

        /**
         * Returns null for a cancelled task, a collected activity or an empty key, which
         * onPostExecute shows as no result. An address-book row matches when the key occurs in the
         * display name (case as typed), in its full or first-letter pinyin (both lowercased and
         * compared with the lowercased key), or in the E164; for example the key "ZS" matches a
         * name whose first-letter pinyin is "zs".
         */
        @Override
        protected List<ContactAlphabet> doInBackground(String... params) {
            if (isCancelled()) {
                return null;
            }

            InviteContactActivity activity = weakReference.get();
            if (activity == null) {
                return null;
            }
            String key = params[0];
            if (StringUtils.isNull(key)) {
                return null;
            }

            List<String> moids = new ArrayList<>();
            List<ContactAlphabet> result = new ArrayList<>();

            //搜索地址簿内容
            if (!contacts.isEmpty()) {
                // Rows whose contact has no moid are skipped, since matches are identified by moid
                // both when organization hits are de-duplicated and when they are selected.
                for (ContactAlphabet alphabet : contacts) {
                    String moid = ((Contact) alphabet.getObject()).getMoId();
                    if (StringUtils.isNull(moid)) {
                        continue;
                    }

                    String showName = alphabet.getShowName();
                    String markName = PingYinUtil.getNamePingYin(showName).toLowerCase();
                    String unMarkName = PingYinUtil.converterToFirstSpell(showName).toLowerCase();
                    String e164 = "";
                    if (alphabet.getObject() != null && !StringUtils.isNull(((Contact) alphabet.getObject()).getE164())) {
                        e164 = ((Contact) alphabet.getObject()).getE164();
                    }
                    // Both pinyin forms are lowercased, and so is the key when compared with them.
                    if (showName.contains(key) || markName.contains(key.toLowerCase()) || unMarkName.contains(key.toLowerCase()) || e164.contains(key)) {
                        result.add(alphabet);
                        moids.add(moid);
                    }
                }
            }

            //搜索组织机构
            if (activity.mInviteExtras.isSearch4Organization()) {
                // Organization users are searched for the logged-in account with the same key; a
                // null or empty answer returns the address-book matches at once, before the
                // filter-moid step further down runs.
                List<StructureUser> users = new StructureBlocDao().search(TruetouchApplication.getApplication().getMoid(), key);
                if (users == null || users.isEmpty()) {
                    return result;
                }
                for (StructureUser user : users) {
                    // A user already matched from the address book is not listed a second time.
                    if (moids.contains(user.getMoid())) {
                        continue;
                    }

                    // When convening a conference, the logged-in user's own organization entry is
                    // skipped.
                    if (StringUtils.equals(TruetouchApplication.getApplication().getMoid(), user.getMoid())) {
                        InviteContactActivity weakActivity = weakReference.get();
                        if (weakActivity != null && weakActivity.mInviteExtras != null
                                && weakActivity.mInviteExtras.getType() == EmInviteType.vconfConvene) {
                            continue;
                        }
                    }

                    // Organization hits have no address-book record, so a transient Contact is
                    // built carrying name, moid, E164 and jid; the row cannot be swiped and starts
                    // unchecked.
                    Contact contact = new Contact();
                    contact.setMarkName(user.getName());
                    contact.setMoId(user.getMoid());
                    contact.setE164(user.getE164());
                    contact.setJid(user.getJid());

                    ContactAlphabet alphabet = new ContactAlphabet<>();
                    alphabet.setShowName(user.getName());
                    alphabet.setAvatar(contact.getDefaultHeadDrawable(false));
                    alphabet.setCanDoLeftSwipe(false);
                    alphabet.setCheck(false);
                    alphabet.setObject(contact);
                    result.add(alphabet);
                }
            }

            //过滤联系人
            List<String> oldFilterMoids = new ArrayList<>();
            // Moids the caller asked to exclude are removed from the combined result; rows whose
            // object is null or not a Contact are left in place.
            oldFilterMoids.addAll(activity.getFilterMoids());

            Iterator<ContactAlphabet> keys = result.iterator();
            while (keys.hasNext()) {
                ContactAlphabet alphabet = keys.next();
                if (alphabet == null || alphabet.getObject() == null || !(alphabet.getObject() instanceof Contact)) {
                    continue;
                }
                if (oldFilterMoids.contains(((Contact) alphabet.getObject()).getMoId())) {
                    keys.remove();
                }
            }
            return result;
        }

        /**
         * Runs on the main thread and does nothing once the activity or the search fragment is
         * gone.
         */
        @Override
        protected void onPostExecute(List<ContactAlphabet> result) {
            super.onPostExecute(result);
            InviteContactActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }

            if (activity.mSearchContactFragment == null) {
                return;
            }

            // The white background covers the dim overlay while results are shown; the empty-key
            // path in afterTextChanged removes it again.
            activity.mLLSearchLayout.setBackgroundColor(Color.WHITE);
            activity.mSearchContactFragment.setmContactList(result);
            // Rows whose moid is already in the current selection come up checked, so earlier
            // picks stay visible in the results.
            activity.mSearchContactFragment.updateContactState(activity.mAllSelectMemberMoids);
            activity.mSearchContactFragment.setHideEmptyView();
            // While results are shown the overlay no longer closes the search on tap;
            // afterTextChanged enables it again when the key becomes empty.
            activity.mView.setEnabled(false);
            // A null or empty result hides the result list and shows the hint text instead.
            if (result == null || result.isEmpty()) {
                //没结果
                activity.findViewById(R.id.fl_search_contact_list).setVisibility(View.GONE);
                activity.mTvResultHint.setVisibility(View.VISIBLE);
            } else {
                //有结果
                activity.findViewById(R.id.fl_search_contact_list).setVisibility(View.VISIBLE);
                activity.mTvResultHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Longest search key the box accepts, enforced by the LengthFilter installed in
     * initComponentValue.
     */
    private static final int SEARCH_KEY_MAX_LEN = 50;
    /**
     * The one search task that may be running; stopSearchContact cancels it before the next key is
     * scheduled.
     */
    private SearchAsynTask mSearchTask;
    private Handler mSearchHandler;

    /**
     * Static with a weak reference for the same reason as SearchAsynTask: a delayed message must
     * not hold the activity.
     */
    private static class SearchHandler extends Handler {
        private WeakReference<InviteContactActivity> wrf;

        private SearchHandler(InviteContactActivity activity) {
            wrf = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InviteContactActivity activity = wrf.get();
            if (activity == null) {
                return;
            }

            // Only SEARCH_CONTACT messages carrying a String key start a search, and each one
            // builds a new task because an AsyncTask instance can run only once.
            if (msg.what == SEARCH_CONTACT) {
                Object obj = msg.obj;
                if (obj instanceof String) {
                    String key = (String) obj;
                    //开启异步任务，去搜索用户
                    activity.mSearchTask = new SearchAsynTask(activity);
                    // SERIAL_EXECUTOR runs queued searches one after another, so two searches
                    // never do their background work at the same time.
                    activity.mSearchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, key);
                }
            }
        }
    }

    /**
     * Timeout for the pending group chat create or member invite; cancelTimer cancels and nulls
     * it, and onDestroy calls cancelTimer.
     */
    private Timer mTimer;
    /**
     * Set when multichatInvite sends its request; inviteMulitSuccessed ignores every call while it
     * is false.
     */
    private boolean isInviteMmultichat;
    /**
     * True only while a create request is outstanding; cleared by the reply or by the timeout,
     * whichever comes first, so the other one then does nothing.
     */
    private boolean isCreateMulit;

    /**
     * Every Contact loaded by either loader task, appended in onPostExecute; queryContact searches
     * it to find the E164 of a selected moid.
     */
    private List<Contact> mAddrContactList;
    /**
     * Rows currently in the main list; SearchAsynTask copies it as the set of address-book rows to
     * search.
     */
    private List<ContactAlphabet> mContactList;

    /**
     * Not null once initExtras has run; it decides the title, the pick limit, which loader runs
     * and what done() does.
     */
    private InviteExtras mInviteExtras;

    /**
     * Room whose roster is loaded or whose members are invited; set from the extras' JSON in
     * initExtras or in multichatInvite.
     */
    private String mCurrRoomid;

    /**
     * Upper bound on picks checked by isAddMember, lowered per invite type in
     * updateTitleAndLayout; mHint is the matching message text.
     */
    public int mMaxNum = 1000; //默认最大值
    public String mHint = null;
    /**
     * Replaced by a non-zero "mMaxJoinMt" bundle value in initExtras.
     */
    private int mMaxJoinMt = 192;
    /**
     * Selected moids in pick order; updateMemberList toggles, so a moid appears at most once, and
     * getInvitedMoids hands out this very list.
     */
    private ArrayList<String> mAllSelectMemberMoids = new ArrayList<>();
    /**
     * Built during construction on the main thread, so runnables posted here run on the UI thread,
     * including the one posted from the invite timeout's timer thread.
     */
    private Handler mHandler = new Handler();

    /**
     * E164 per moid for people picked through search or the organization picker, who need not be
     * in mAddrContactList; getTMtAddrList and getInvitedE164s fall back to it.
     */
    Map<String,String> moidAndE164s = new HashMap<>();

    @Override
    public void findViews() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Saved fragment state is dropped so the system does not re-add old ContactFragments; the
        // fragments are built again by the loader tasks and setSearchLayout.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_contact_invite_activity);
        // mInviteExtras is filled here, before the view setup, because updateTitleAndLayout and
        // initComponentValue read it without a null check.
        initExtras();
        onViewCreated();
    }

    /**
     * Chooses the loader by type: deletePerson uses the contact list passed in the extras, the two
     * chat room types load the room roster, and every other type loads the address book, with
     * meetingInvite first pre-selecting the moids already in the meeting.
     */
    @Override
    public void initComponentValue() {
        mAddrContactList = new ArrayList<>();
        mContactList = new ArrayList<>();
        mSearchHandler = new SearchHandler(this);

        // Sets mMaxNum, mHint and the visible title bar from the invite type before any rows are
        // loaded.
        updateTitleAndLayout();

        mTvRight.setVisibility(View.INVISIBLE);

        if (mInviteExtras.getType() == EmInviteType.deletePerson) {
            //去除联系人列表
            initContactList();
        } else if (mInviteExtras.getType() == EmInviteType.chatroomMembers || mInviteExtras.getType() == EmInviteType.deleteChatroomMembers) {
            new ChatroomRosterAsyncTask().execute();
        } else {
            // Moids already in the meeting are toggled into the selection before the loader runs;
            // its onPostExecute then shows them checked.
            if (mInviteExtras.getType() == EmInviteType.meetingInvite){
                if (mInviteExtras.getHasJoindedMoids() != null && mInviteExtras.getHasJoindedMoids().size() > 0){
                    for (String moid : mInviteExtras.getHasJoindedMoids()){
                        updateMemberList(moid,"");
                    }
                }
            }
            // Passing only the executor resolves to the loader's own execute(Executor, String...)
            // overload with no params.
            new ContactAsyncTaskLoader().execute(ContactAsyncTaskLoader.SERIAL_EXECUTOR);
        }
        // Caps the key at SEARCH_KEY_MAX_LEN characters, with PcPlainTextFilter applied first.
        mEdtSearch.setFilters(new InputFilter[]{new PcPlainTextFilter(), new InputFilter.LengthFilter(SEARCH_KEY_MAX_LEN)});
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 去除联系人列表
     */
    private void initContactList() {
        // Used for deletePerson: the rows come straight from the extras, not from a database
        // query.
        List<Contact> contactLists = mInviteExtras.getContactLists();
        Log.i("TAG88", "数量2： " + (contactLists == null ? true : contactLists.size()));
        List<ContactAlphabet> contactAlphabets = new ArrayList<>();

        if (contactLists != null && !contactLists.isEmpty()) {
            for (int i = 0; i < contactLists.size(); i++) {
                ContactAlphabet contactAlphabet = new ContactAlphabet();
                contactAlphabet.setShowName(contactLists.get(i).getName(false));
                contactAlphabet.setAvatar(contactLists.get(i).getHeadDrawable(true));
                // Only contacts that are not phone contacts allow left swipe in this list.
                contactAlphabet.setCanDoLeftSwipe(!contactLists.get(i).isTelContact());
                contactAlphabet.setObject(contactLists.get(i));
                contactAlphabets.add(contactAlphabet);
            }
        }
        mContactList.clear();
        mContactList.addAll(contactAlphabets);
        // Created once; executePendingTransactions makes the add take effect at once so the
        // fragment can take its list on the following lines.
        if (mContactFragment == null) {
            //联系人列表
            mContactFragment = ContactFragment.newInstance(true, true, true, false, false);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_contact_list, mContactFragment, "TAG").commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
        mContactFragment.setmContactList(contactAlphabets);
        mContactFragment.setmOnContactItemClickListener(new ContactFragment.OnContactItemClickListener() {
            @Override
            public void onContactItemClick(Object object) {
                updateMemberList(((Contact) object).getMoId(), ((Contact) object).getE164());
            }
        });
    }

    /**
     * Zero or less hides the bottom bar; a positive count shows it with the count, e.g. three
     * picks fill skywalker_selected_count with 3.
     */
    private void updateContactNum(int selected) {
        if (selected <= 0) {
            mClBottomLayout.setVisibility(View.GONE);

        }
        if (selected > 0) {
            //底栏>多选数量
            mTvMemberNum.setText(getString(R.string.skywalker_selected_count, selected));
            mClBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        // Tapping the dim overlay closes the search like the back arrow, but only while the
        // overlay is enabled, i.e. while the key is empty.
        mView.setOnClickListener(v -> setSearchLayout(false));

        mRlSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchLayout(true);
            }
        });

        mIvQuitSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearchLayout(false);
            }
        });

        // Both left controls close without setting a result, stopping the return-to-conference
        // service first when the bundle asked for it.
        mTvLeft.setOnClickListener(v -> {
            if (mStopReturnConfService){
                TruetouchApplication.getApplication().stopReturnVconfService();
            }
            finish();
        });
        mIvLeft.setOnClickListener(v -> {
            if (mStopReturnConfService){
                TruetouchApplication.getApplication().stopReturnVconfService();
            }
            finish();
        });
        mTvOK.setOnClickListener(v -> {
            if (mStopReturnConfService){
                TruetouchApplication.getApplication().stopReturnVconfService();
            }
            done();
        });
        // Opens the list of current picks; its reply is handled in onActivityResult under
        // InviteToJoinListUI.REQ_CODE.
        mTvMemberNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开已选成员列表
                InviteContactManager.inviteToJoinListUI(InviteContactActivity.this, mAllSelectMemberMoids, InviteToJoinListUI.REQ_CODE);
            }
        });

        mTvOrgStructure.setOnClickListener(v -> openStructureActivity());

        //editText-设置change监听
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit first drops any waiting or running search, so only the latest key is
                // searched.
                String keyWords = s.toString().trim();
                stopSearchContact();

                // An empty key clears the result list, the hint and the overlay background instead
                // of searching.
                if (keyWords.isEmpty()) {
                    mView.setEnabled(true);
                    mIvCleanKeyword.setVisibility(View.GONE);
                    mLLSearchLayout.setBackground(null);
                    if (mSearchContactFragment != null) {
                        mSearchContactFragment.setmContactList(null);
                        mSearchContactFragment.setHideEmptyView();
                    }
                    mTvResultHint.setVisibility(View.GONE);
                    return;
                }

                //关键词不为空，显示清空按钮
                mIvCleanKeyword.setVisibility(View.VISIBLE);

                // The search starts 1000 ms after the last edit; typing again within that time
                // replaces the waiting search.
                postDelayedSearchContact(keyWords);
            }
        });
        //清空搜索关键词
        mIvCleanKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text goes through afterTextChanged's empty-key path; the main list
                // is then refreshed so its check marks include picks made in search results.
                mEdtSearch.setText("");
                mContactFragment.notifyDataSetChanged();
            }
        });
    }

    /**
     * 打开组织机构列表
     */
    private void openStructureActivity() {
        // The current picks and their E164s go to the structure picker as parallel lists so it can
        // show them checked, together with the moids it must exclude and the pick limit.
        ArrayList<String> needCheckedMoids = getInvitedMoids();
        ArrayList<String> e164s = getInvitedE164s();

        Intent intent = new Intent(this, StructureActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("externalKey", 1);
        mBundle.putInt("maxNum", mMaxNum);
        mBundle.putString("maxNumHint", mHint);
        mBundle.putStringArrayList("needFilterMoids", (ArrayList<String>) mInviteExtras.getFilterMoids());
        mBundle.putStringArrayList("needCheckedMoids", needCheckedMoids);
        mBundle.putStringArrayList("needCheckedE164s",e164s);
        intent.putExtras(mBundle);
        // The reply arrives in onActivityResult with StructureActivity.INVITE_RESULT_CODE.
        startActivityForResult(intent, StructureActivity.INVITE_REQ_CODE); //组织机构返回对应结果
    }

    /**
     * 联系人搜索框
     */
    private void setSearchLayout(boolean visible) {
        // Opening shows the overlay and keyboard, hides the search button and focuses the box.
        if (visible) {
            mView.setVisibility(View.VISIBLE);
            mLLSearchLayout.setVisibility(View.VISIBLE);
            ImeUtil.showIme(this);
            mRlSearchButton.setVisibility(View.GONE);
            mEdtSearch.requestFocus();

            // The search fragment is built on the first open only and reused afterwards.
            if (mSearchContactFragment == null) {

                // When viewing room members, search rows are neither checkable nor selectable;
                // every other mode allows picking.
                boolean isSearch4Empty = mInviteExtras.getType() == EmInviteType.chatroomMembers ? false : true;
                final boolean isSelect = isSearch4Empty; //查看群成员时不可选择

                mSearchContactFragment = ContactFragment.newInstance(false, false, isSearch4Empty, false, false);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_search_contact_list, mSearchContactFragment, "TAG").commit();
                getSupportFragmentManager().executePendingTransactions();
                mSearchContactFragment.setHideEmptyView();
                mSearchContactFragment.setmOnContactItemClickListener(new ContactFragment.OnContactItemClickListener() {
                    @Override
                    public void onContactItemClick(Object object) {
                        if (!isSelect) {
                            return;
                        }
                        // The E164 is kept because a hit may come from the organization search and
                        // be absent from mAddrContactList, where queryContact would not find it.
                        moidAndE164s.put(((Contact) object).getMoId(),((Contact) object).getE164());
                        updateMemberList(((Contact) object).getMoId(), ((Contact) object).getE164());
                    }
                });
            }
        } else {
            // Clearing the text first runs the empty-key path, which also stops any waiting
            // search.
            mEdtSearch.setText("");
            mView.setVisibility(View.GONE);
            mLLSearchLayout.setVisibility(View.GONE);
            mLLSearchLayout.setBackground(null);
            ImeUtil.hideIme(this);
            mRlSearchButton.setVisibility(View.VISIBLE);
            if (mSearchContactFragment != null) {
                mSearchContactFragment.setmContactList(null);
                mSearchContactFragment.setHideEmptyView();
            }
            // Picks made in the search results become visible in the main list.
            if (mContactFragment != null) {
                mContactFragment.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads "extraKey" JSON into InviteExtras plus "isStopReturnVconfService" and "mMaxJoinMt".
     * Without usable extras it falls back to creating a group chat with phone contacts filtered
     * out.
     */
    @Override
    public void initExtras() {
        Bundle bundle = getExtra();
        if (bundle != null) {
            mInviteExtras = InviteContactManager
                    .fromJsonInviteExtras(bundle.getString("extraKey"));
            mStopReturnConfService = bundle.getBoolean("isStopReturnVconfService");
            int mulitchatMax = bundle.getInt("mMaxJoinMt");
            // Zero is what getInt returns for an absent key, so 192 is kept in that case.
            if (mulitchatMax != 0) {
                mMaxJoinMt = mulitchatMax;
            }
        }

        if (mInviteExtras == null) {
            mInviteExtras = new InviteExtras();
            mInviteExtras.setFilterPhone(true);
            mInviteExtras.setType(EmInviteType.multichatCreate);
        }

        // For the two chat room types the extras' own extraKey holds ChatroomMembers JSON, from
        // which the room id for the roster loader is taken.
        if (mInviteExtras.getType() == EmInviteType.chatroomMembers || mInviteExtras.getType() == EmInviteType.deleteChatroomMembers) {
            ChatroomMembers chatroomMembers = new Gson().fromJson(mInviteExtras.getExtraKey(), ChatroomMembers.class);
            if (chatroomMembers != null) {
                mCurrRoomid = chatroomMembers.getRoomId();
            }
        }
    }

    public boolean isConfConvene() {
        if (mInviteExtras == null) {
            return false;
        }

        return mInviteExtras.getType() == EmInviteType.vconfConvene;
    }

    /**
     * Sets the limit, hint and title per type; types that set no limit keep the default 1000. For
     * example meetingInvite with 5 filter moids allows 32 - 5 = 27 picks, and multichatInvite with
     * 10 allows 192 - 10 = 182.
     */
    private void updateTitleAndLayout() {
        if (mInviteExtras == null || mInviteExtras.getType() == null) {
            return;
        }

        String titleStr = "";
        switch (mInviteExtras.getType()) {
            case vconfConvene://发起会议
                mMaxNum = 31;
                mHint = getString(R.string.skywalker_meeting_num_max);
                titleStr = getString(R.string.skywalker_invite_convene_vconf);
                break;
            case meetingInvite://邀请入会
                mMaxNum = 32-getFilterMoids().size();
                mHint = getString(R.string.skywalker_meeting_num_max);
                titleStr = getString(R.string.skywalker_invite_vconf_person);
                break;
            case vconfInvite:
                titleStr = getString(R.string.skywalker_invite_vconf_person);
                break;
            case multichatCreate://发起群聊
                mMaxNum = 191;
                mHint = getString(R.string.skywalker_chatroom_person_num_max);
                titleStr = getString(R.string.skywalker_invite_launch_discuss);
                break;
            case multichatInvite:
                mMaxNum = 192-getFilterMoids().size();
                mHint = getString(R.string.skywalker_chatroom_person_num_max);
                titleStr = getString(R.string.skywalker_invite_choose_contact);
                break;
            case multichatExtensible://添加群成员
                mMaxNum = 190;
                mHint = getString(R.string.skywalker_chatroom_person_num_max);
                titleStr = getString(R.string.skywalker_invite_launch_discuss);
                break;
            case deletePerson: //移除会议人员
                titleStr = getString(R.string.skywalker_delete_meeting_person);
                break;
            case deleteChatroomMembers:
                titleStr = getString(R.string.skywalker_delete_meeting_person);
                break;
            case chatroomMembers:
                titleStr = getString(R.string.skywalker_chatroom_member);
                break;
            case meetingUpdate:
                titleStr = getString(R.string.skywalker_invite_launch_discuss);
                break;
            default:
                titleStr = getString(R.string.skywalker_invite_launch_discuss);
                break;
        }

        // Only one title bar stays in the layout; the other is removed from its parent. Bar 1
        // serves viewing room members and meeting invites; bar 2 gets a Cancel label and starts
        // with the bottom bar hidden.
        if (mInviteExtras.getType() == EmInviteType.chatroomMembers || mInviteExtras.getType() == EmInviteType.meetingInvite) {
            mClTitle1.setVisibility(View.VISIBLE);
            mTvTitle1.setText(titleStr);
            ViewParent root1 = mClTitle2.getParent();
            if (root1 instanceof ViewGroup) {
                ((ViewGroup) root1).removeView(mClTitle2);
            }
        } else{
            ViewParent root2 = mClTitle1.getParent();
            if (root2 instanceof ViewGroup) {
                ((ViewGroup) root2).removeView(mClTitle1);
            }
            mClTitle2.setVisibility(View.VISIBLE);
            mTvTitle.setText(titleStr);
            mTvLeft.setText(getString(R.string.skywalker_cancel));
            updateContactNum(0);
        }
        // The structure button is shown only when organization search is enabled.
        mTvOrgStructure.setVisibility(mInviteExtras.isSearch4Organization() ? View.VISIBLE : View.GONE);
    }

    /**
     * Two replies are handled. From the selected-members list, "key_result" holds the moids to
     * keep: with picks [a, b, c] and key_result [a, c], b is dropped, and a null list keeps
     * everything. From the structure picker, the returned parallel moid and E164 lists replace the
     * whole selection and the E164 map.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == InviteToJoinListUI.REQ_CODE && resultCode == InviteToJoinListUI.RESULT_CODE){
            ArrayList<String> removeMoids = data.getStringArrayListExtra("key_result");
            Iterators.removeIf(mAllSelectMemberMoids.iterator(), (k) -> {
                return removeMoids != null && !removeMoids.contains(k);
            });
            // The count is refreshed, then the main list's check marks are set from key_result.
            updateContactNum(mAllSelectMemberMoids.size());
            mContactFragment.updateContactState(removeMoids);
        }
        //组织结构返回数据回调
        if (requestCode == StructureActivity.INVITE_REQ_CODE && resultCode == StructureActivity.INVITE_RESULT_CODE) {
            ArrayList<String> checkedMoids = data.getStringArrayListExtra("needCheckedMoids");
            ArrayList<String> checkedE164s = data.getStringArrayListExtra("needCheckedE164s");
            // Selection and E164 map are rebuilt from scratch; because updateMemberList toggles, a
            // moid listed twice in the reply would end up unselected.
            mAllSelectMemberMoids.clear();
            moidAndE164s.clear();
            if (checkedMoids != null && !checkedMoids.isEmpty()) {
                for (int i = 0; i < checkedMoids.size(); i++) {
                    // checkedE164s is read by the same index, so it must be at least as long as
                    // checkedMoids.
                    moidAndE164s.put(checkedMoids.get(i),checkedE164s.get(i));
                    updateMemberList(checkedMoids.get(i),checkedE164s.get(i));
                }
            } else {
                updateContactNum(0);
            }
            mContactFragment.updateContactState(checkedMoids);

            //是否点击完成按钮退出页面,否则继续停留在联系人列表
            boolean needDone = data.getBooleanExtra("needDone", false);
            // The picker can ask to finish straight away, running the same done() as the OK
            // button.
            if (needDone) {
                done();
            }
        }

    }

    /**
     * Whether a moid may be checked: empty moids and moids already picked (so the tap unchecks)
     * are allowed; a new moid is refused once mMaxNum picks exist. With mMaxNum 31 and 31 picks, a
     * 32nd moid returns false.
     */
    public boolean isAddMember(String moid) {
        if (StringUtils.isNull(moid)) {
            return true;
        }

        if ((mAllSelectMemberMoids.contains(moid))) {
            return true;
        }

        if (mAllSelectMemberMoids.size() >= mMaxNum) {
            return false;
        }

        return true;
    }

    /**
     * 更新多选中成员的接口
     */
    public void updateMemberList(String moid,String e164) {
        // Toggles the moid: a selected one is removed, an unselected one appended, and the bottom
        // bar count is refreshed either way; a null moid changes nothing.
        if (moid == null) {
            return;
        }

        if (mAllSelectMemberMoids.contains(moid)) {
            mAllSelectMemberMoids.remove(moid);
            updateContactNum(mAllSelectMemberMoids.size());
            return;
        }

        if (!mAllSelectMemberMoids.add(moid)) {
            return;
        }

        updateContactNum(mAllSelectMemberMoids.size());
    }

    /**
     * Linear search of the loaded contacts by moid; null for an empty moid, an empty list or no
     * match.
     */
    public Contact queryContact(String moid) {
        if (mAddrContactList != null && !mAddrContactList.isEmpty()) {
            if (!StringUtils.isNull(moid)) {
                for (Contact contact : mAddrContactList) {
                    if (StringUtils.equals(moid, contact.getMoId())) {
                        return contact;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Dispatches on the invite type after a network check. meetingInvite, meetingUpdate and the
     * group chat create, invite and extend types reject an empty selection with a dialog; chat
     * creation also checks the 127-room limit and the 192-member limit before sending the create
     * request.
     */
    private void done() {
        if (mInviteExtras == null) {
            return;
        }

        // The moids are taken before the network check; when the network is unavailable the method
        // just returns.
        ArrayList<String> moids = getInvitedMoids();
        if (!netWorkIsAvailable()) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        EmInviteType type = mInviteExtras.getType();
        switch (type) {
            // Convening does not close the screen here; createVconf closes it only on the video
            // path.
            case vconfConvene://发起会议
                createVconf();
                break;
            case meetingUpdate:
            case meetingInvite://邀请入会
                if (moids == null || moids.isEmpty()) {
                    pupErrorDialog(R.string.add_meeting_person_not_empty);//添加入会人员不能为空
                    return;
                }
                // The picked moids go back to the caller as a JSON array under "InviteContacts".
                bundle.putString("InviteContacts",new Gson().toJson(moids));
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case multichatCreate:
                if (moids == null || moids.isEmpty()) {
                    pupErrorDialog(R.string.invite_contacts_is_empty);
                    return;
                }
                // Refused once 127 valid persistent rooms exist; isUpperlimitFromChatrroom shows
                // the tip dialog itself.
                if (isUpperlimitFromChatrroom(getString(R.string.chatroom_create_uplimit))) {
                    return;
                }
                if (moids != null && moids.size() > 192) {
                    pupErrorDialog(R.string.group_person_is_toplimit);
                    return;
                }
                createChatroom();
                break;
            // Each picked E164 gets its own invite command, and the screen closes without waiting
            // for any reply.
            case vconfInvite://邀请入会中的会议
                inviteConf(getInvitedE164s());
                finish();
                break;
            // Adds members to an existing room; the outcome arrives through inviteMulitSuccessed.
            case multichatInvite://静态群聊邀请成员
                if (moids == null || moids.isEmpty()) {
                    pupErrorDialog(R.string.invite_contacts_is_empty);
                    return;
                }
                multichatInvite();
                break;
            case multichatExtensible://动态群聊添加成员
                if (moids == null || moids.isEmpty()) {
                    pupErrorDialog(R.string.invite_contacts_is_empty);
                    return;
                }
                if (isUpperlimitFromChatrroom(getString(R.string.chatroom_create_uplimit))) {
                    return;
                }
                // The +1 counts the member named by extraKey, whom createMulitSuccessed adds to
                // the new room along with the picks: 191 picks plus that one makes 192 and passes,
                // 192 picks is refused.
                if (moids != null && moids.size()+ 1 > 192) {
                    pupErrorDialog(R.string.group_person_is_toplimit);
                    return;
                }
                createChatroom();
                break;
            case deletePerson://移除会议人员
                bundle.putString("InviteContacts",new Gson().toJson(moids));
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case deleteChatroomMembers:
                // Removing room members returns jids, not moids, as a JSON array under
                // "deleteMembers".
                bundle.putString("deleteMembers",new Gson().toJson(getInvitedJids()));
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
                break;
            // Any other type behaves like multichatCreate.
            default:
                if (moids == null || moids.isEmpty()) {
                    pupErrorDialog(R.string.invite_contacts_is_empty);
                    return;
                }
                if (isUpperlimitFromChatrroom(getString(R.string.chatroom_create_uplimit))) {
                    return;
                }
                if (moids != null && moids.size() > 192) {
                    pupErrorDialog(R.string.group_person_is_toplimit);
                    return;
                }
                createChatroom();
                break;
        }
    }

    /**
     * Empty E164s are skipped; each other one becomes a separate conference invite addressed by
     * E164.
     */
    private void inviteConf(List<String> e164List) {
        for (String e164 : e164List) {
            if (TextUtils.isEmpty(e164)) {
                continue;
            }
            ConfLibCtrl.confInviteTerCmd(new TMtAddr(EmMtAddrType.emAddrE164, null, e164));
        }
    }

    /**
     * True when contacts without an E164 must be dropped: for every type except the three group
     * chat types, and when there are no extras.
     */
    private boolean filtrationE164Null() {
        return mInviteExtras == null
                || (mInviteExtras.getType() != EmInviteType.multichatCreate
                && mInviteExtras.getType() != EmInviteType.multichatExtensible
                && mInviteExtras.getType() != EmInviteType.multichatInvite);
    }

    /**
     * Sends an add-member request for an existing room behind a progress dialog and a timeout;
     * without room data or picks it just closes the screen.
     */
    private void multichatInvite() {
        ChatroomMembers chatroomMembers = null;
        if (mInviteExtras != null) {
            chatroomMembers = new Gson().fromJson(mInviteExtras.getExtraKey(), ChatroomMembers.class);
        }

        List<String> selectContactJids = getInvitedJids();
        if (chatroomMembers == null || selectContactJids == null || selectContactJids.isEmpty()) {
            finish();
            return;
        }

        // On timeout the timer thread reports failure through inviteMulitSuccessed(false), which
        // moves to the main thread through mHandler.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isInviteMmultichat) {
                    return;
                }

                inviteMulitSuccessed(false);
            }
        }, AppGlobal.computDelayTime());
        isInviteMmultichat = true;
        mCurrRoomid = chatroomMembers.getRoomId();
        String tag = "waitingTag";
        setDialogFragment(PcDialogFragmentUtilV4.progressInfoDialog(getSupportFragmentManager().beginTransaction(), tag, false, true, ""), tag, true);
        // Session id and room id come from the same ChatroomMembers JSON as mCurrRoomid.
        ImLibCtrl.imMulitChatAddMemberReq(chatroomMembers.getSessionId(), chatroomMembers.getRoomId(), selectContactJids);
    }

    /**
     * Called with the add-member outcome, and by the timeout with false. Failure shows an error
     * dialog 1000 ms later on the main thread; success refreshes an open room screen for
     * mCurrRoomid and closes this one.
     */
    public void inviteMulitSuccessed(final boolean successed) {
        if (!isInviteMmultichat) {
            return;
        }

        if (!successed) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelTimer();
                    if (!successed) {
                        pupErrorDialog(R.string.mulitchat_addfailinfo);
                    }
                }
            }, 1000);
            return;
        }

        cancelTimer();
        //通知已打开的群详情或群成员界面更新成员
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Open screens are looked up by class through AppGlobal: the details screen gets
                // the new jids when it is open alone and shows this room, the members screen when
                // both are open and it shows this room.
                ChatroomDetailsUI chatroomDetail = (ChatroomDetailsUI) AppGlobal.getActivity(ChatroomDetailsUI.class);
                MembersUI chatroomMembers = (MembersUI) AppGlobal.getActivity(MembersUI.class);
                if (chatroomDetail != null && chatroomMembers == null && chatroomDetail.isSameChatroom(mCurrRoomid)) {
                    chatroomDetail.appenedToGridList(getInvitedJids());
                } else if (chatroomDetail != null && chatroomMembers != null && chatroomMembers.isSameChatroom(mCurrRoomid)) {
                    chatroomMembers.appenedToGridList(getInvitedJids());
                }
                finish();

            }
        }).start();
    }

    /**
     * Reply to the create request. Ignored unless a create is outstanding; the flag is cleared
     * here so a later timeout or repeated reply does nothing.
     */
    public void createMulitSuccessed(long resultID, long sessionID, String roomid, String roomName, String errorInfo) {
        if (!isCreateMulit) {
            return;
        }
        cancelTimer();
        isCreateMulit = false;

        // Failure means a non-zero resultID, a sessionID that is not positive or an empty roomid;
        // the given error text is shown, or a default message when it is empty.
        if (resultID != 0 || sessionID <= 0 || TextUtils.isEmpty(roomid)) {
            if (TextUtils.isEmpty(errorInfo)) {
                errorInfo = getString(R.string.chatroom_create_failinfo);
            }
            pupSingleBtnDialog(getString(R.string.hint_tip), errorInfo);
            return;
        }

        List<String> invitedJids = getInvitedJids();
        // Extending a chat also adds the person whose moid came in extraKey, converted to a jid.
        if (mInviteExtras.getType() == EmInviteType.multichatExtensible) {
            if (invitedJids == null) {
                invitedJids = new ArrayList<>();
            }

            if (!TextUtils.isEmpty(mInviteExtras.getExtraKey())) {
                invitedJids.add(Jid2MoidManager.moid2Jid(mInviteExtras.getExtraKey()));
            }
        }

        // Members are added in a second request once the room exists; then the new room's chat
        // window opens and this screen closes.
        if (invitedJids != null && !invitedJids.isEmpty()) {
            ImLibCtrl.imMulitChatAddMemberReq(sessionID, roomid, invitedJids);
        }

        ChatManager.openChatWindow(this, ChatManager.INVITE_2_CHAT_ROOM, roomid, ChatroomManager.createChatRoomNo(roomid), roomName, true, true);
        finish();
    }

    /**
     * Builds a room name the user's rooms do not yet use, shows a waiting dialog, starts the
     * timeout and sends the create request; the reply comes back in createMulitSuccessed.
     */
    private void createChatroom() {
        // The account name is used unless the member table holds a display name for the logged-in
        // jid.
        String name = TruetouchApplication.getApplication().getAccount();
        MemberInfoDao memberinfoDao = new MemberInfoDao();
        MemberInfo info = memberinfoDao.queryByJid(TruetouchApplication.getApplication().getLoginJid());
        if (info != null && !TextUtils.isEmpty(info.getDisplayName())) {
            name = info.getDisplayName();
        }

        String newChatName = getString(R.string.chatname_arg1, name);
        List<Integer> numList = new ArrayList<Integer>();
        ChatroomMembersDao dao = new ChatroomMembersDao();
        List<String> names = dao.queryChatroomNamas();
        // -1 means neither the bare name nor a number was seen, -2 that an existing name equals
        // the base, and any value of zero or more picks the suffix below.
        int lastIndex = -1;
        if (names != null && !names.isEmpty()) {
            boolean hasNormalName = false;
            for (int i = 0; i < names.size(); i++) {
                String sigleName = names.get(i);
                if (StringUtils.isNull(sigleName)) {
                    continue;
                }

                // Only names beginning with the base (chatname_arg1 filled with the user name)
                // count; what remains after removing the base is read as a positive number, and
                // repeats are ignored.
                if (!sigleName.startsWith(newChatName)) {
                    continue;
                }

                if (sigleName.equals(newChatName)) {
                    hasNormalName = true;
                }

                sigleName = sigleName.replace(newChatName, "");
                if (StringUtils.isNull(sigleName)) {
                    lastIndex = -2;
                } else {
                    int sigleNameNam = StringUtils.str2Int(sigleName, -1);
                    if (sigleNameNam > 0) {
                        if (!numList.contains(sigleNameNam)) {
                            numList.add(sigleNameNam);
                        }
                    }
                }
            }

            Collections.sort(numList);
            // With numbers present, lastIndex becomes the largest; if they are not exactly 1..n it
            // becomes the index of the first gap instead. [1, 2, 3] gives 3, [2, 3] gives 0 and
            // [1, 3] gives 1.
            if (!numList.isEmpty()) {
                lastIndex = numList.get(numList.size() - 1);
                if (lastIndex != numList.size()) {
                    for (int i = 0; i < numList.size(); i++) {
                        int num = numList.get(i);
                        if (num > i + 1) {
                            lastIndex = i;
                            break;
                        }
                    }
                }
            }

            // With the bare name taken and numbers found the suffix is lastIndex + 1, so [1, 2, 3]
            // gives "4" and [2, 3] gives "1". With the bare name taken and no numbers lastIndex is
            // -2 and the suffix is "1". With the bare name free the suffix is empty.
            if (lastIndex >= 0 && hasNormalName) {
                newChatName = getString(R.string.chatname, name, String.valueOf(lastIndex + 1));
            } else if ((lastIndex < 0 && lastIndex >= -1) || !hasNormalName) {
                newChatName = getString(R.string.chatname, name, "");
            } else if (lastIndex < -1) {
                newChatName = getString(R.string.chatname, name, "1");
            } else {
                newChatName = "";
            }
        }

        // The timeout closes the dialog on the main thread and, if the create is still pending,
        // clears isCreateMulit and shows a toast, so a late reply is then ignored.
        pupWaitingDialog("");
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllDialogFragment();
                        cancelTimer();
                        if (!isCreateMulit) {
                            return;
                        }
                        isCreateMulit = false;
                        showShortToast(R.string.chatroom_create_outtime);
                    }
                });
            }

        }, AppGlobal.computDelayTime());

        // The timeout's check runs through runOnUiThread, so it cannot run before this main-thread
        // line has set the flag.
        isCreateMulit = true;
        ImLibCtrl.imMulitChatCreateReq(newChatName);
    }

    /**
     * True, with the tip dialog when tips is not empty, once the user already has 127 or more
     * valid persistent rooms.
     */
    private boolean isUpperlimitFromChatrroom(String tips) {
        ChatroomMembersDao dao = new ChatroomMembersDao();
        List<ChatroomMembers> chatRooms = dao.queryValidPersistentChatrooms();
        if (chatRooms != null && !chatRooms.isEmpty()
                && chatRooms.size() >= 127) {
            if (!StringUtils.isNull(tips)) {
                pupErrorDialog(tips);
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the conference from the picks and opens the audio or video call screen depending on
     * the configured call rate; only the video path closes this screen here.
     */
    private void createVconf() {
        if (!VConferenceManager.isAvailableVCconf(true, false, true, false)) {
            return;
        }

        VConfCreateParam createParam = new VConfCreateParam();
        ClientAccountInformation mAccount = new ClientAccountInformation();
        String nick = mAccount.getNick();

        createParam.achName = getString(R.string.skywalker_conf_name_default, nick);

        // Bitrate is 1024 only on the Movision platform without WebRTC pro, otherwise 2048; isPort
        // below is false on Movision and true elsewhere.
        if (WebRtcSurfaceManager.isWebRtcPro()){
            createParam.dwBitrate = 2048;
        }else if (TruetouchApplication.getApplication().isMovisionPlatform()) {
            createParam.dwBitrate = 1024;
        } else {
            createParam.dwBitrate = 2048;
        }
        // Null when nothing is picked.
        createParam.tMtList = getTMtAddrList();
        createParam.dwDuration = 4;
        createParam.isPort = TruetouchApplication.getApplication().isMovisionPlatform() ? false : true;
        createParam.vconfIsVisible = true;
        createParam.isAudio = false;
        if (VConferenceManager.isAudioCallRate(VConferenceManager.confCallRete(this.getApplicationContext()))) {
            VConferenceManager.createVConf2OpenAudioUI(this, createParam);
        } else {
            VConferenceManager.createVConf2OpenVideoUI(this, createParam);
            InviteContactActivity.this.finish();
        }

    }

    /**
     * One E164 address per pick, from the loaded contact or else from moidAndE164s; a moid found
     * in neither gives an address with a null E164.
     */
    private List<TMtAddr> getTMtAddrList() {
        if (mAllSelectMemberMoids != null && !mAllSelectMemberMoids.isEmpty()) {
            List<TMtAddr> addrlist = new ArrayList<>();
            for (String moid : mAllSelectMemberMoids) {
                Contact member = queryContact(moid);
                if (member == null) {
                    addrlist.add(new TMtAddr(EmMtAddrType.emAddrE164, null, moidAndE164s.get(moid)));
                    continue;
                }
                addrlist.add(new TMtAddr(EmMtAddrType.emAddrE164, null, member.getE164()));
            }
            return addrlist;
        }
        return null;
    }

    public boolean isInvitePhone() {
        if (mInviteExtras == null) {
            return false;
        }

        return mInviteExtras.isInvitePhone();
    }

    /**
     * Defaults to true without extras, matching the fallback in initExtras.
     */
    public boolean isFilterPhone() {
        if (mInviteExtras == null) {
            return true;
        }

        return mInviteExtras.isFilterPhone();
    }

    /**
     * A new empty list is returned when there are no extras; otherwise the extras' own list.
     */
    public List<String> getFilterMoids() {
        if (mInviteExtras == null) {
            return new ArrayList<>();
        }

        return mInviteExtras.getFilterMoids();
    }

    public List<Integer> getFilterState() {
        if (mInviteExtras == null) {
            return new ArrayList<>();
        }

        return mInviteExtras.getFilterState();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending create or invite timeout from firing after the screen is destroyed.
        cancelTimer();
        super.onDestroy();
    }

    private void cancelTimer() {
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }

    /**
     * Returns the selection list itself, not a copy; changing it changes the selection.
     */
    public ArrayList<String> getInvitedMoids() {
        return mAllSelectMemberMoids;
    }

    /** The E164s of the picked members, index for index with getInvitedMoids(). */
    private ArrayList<String> getInvitedE164s() {
        ArrayList<String> needCheckedMoids = getInvitedMoids();
        ArrayList<String> e164s = new ArrayList<>();
        // Same length as the moid list; an entry is null when neither the loaded contacts nor
        // moidAndE164s knows that moid.
        for (int i = 0; i < needCheckedMoids.size(); i++) {
            Contact contact = queryContact(needCheckedMoids.get(i));
            if (contact == null) {
                e164s.add(moidAndE164s.get(needCheckedMoids.get(i)));
            }else {
                e164s.add(contact.getE164());
            }
        }
        return e164s;
    }

    /**
     * Converts picks to jids through Jid2MoidManager in pick order, dropping null moids, moids
     * without a jid and repeated jids.
     */
    public List<String> getInvitedJids() {
        if (mAllSelectMemberMoids == null || mAllSelectMemberMoids.isEmpty()) {
            return new ArrayList<>();
        }

        List<String> jids = new ArrayList<>();
        for (String moid : mAllSelectMemberMoids) {
            if (moid == null) {
                continue;
            }
            String jid = Jid2MoidManager.moid2Jid(moid);
            if (StringUtils.isNull(jid) || jids.contains(jid)) {
                continue;
            }
            jids.add(jid);
        }
        return jids;
    }

    /**
     * Drops a search still waiting in the handler and cancels the running task, whose
     * onPostExecute then does not run.
     */
    private void stopSearchContact() {
        if (mSearchHandler != null) {
            mSearchHandler.removeMessages(SEARCH_CONTACT);
        }

        cancelAsynTask(mSearchTask);
        mSearchTask = null;
    }

    /**
     * cancel(true) also interrupts the worker thread when the task is already running.
     */
    private void cancelAsynTask(AsyncTask asyncTask) {
        if (asyncTask == null) {
            return;
        }

        if (asyncTask.isCancelled()) {
            return;
        }

        // A task still queued or running is cancelled; one already cancelled or finished is left
        // alone.
        if (asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            asyncTask.cancel(true);
        }
    }

    /**
     * 联系人搜索
     */
    private void postDelayedSearchContact(final String key) {
        Message msg = Message.obtain();
        msg.obj = key;
        msg.what = SEARCH_CONTACT;
        // The 1000 ms delay is the debounce window; afterTextChanged removes this message whenever
        // the key changes before it fires.
        mSearchHandler.sendMessageDelayed(msg, 1000);
    }

    /**************************************************全部联系人列表线程*****************************************************/
    private class ContactAsyncTaskLoader extends AsyncTask<String, String, List<Contact>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Uses executeOnExecutor on any API level newer than Honeycomb; this is the overload
         * initComponentValue calls.
         */
        @SuppressLint("NewApi")
        public void execute(Executor aExecutor, String... aParams) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                executeOnExecutor(aExecutor, aParams);
            } else {
                super.execute(aParams);
            }
        }

        /**
         * Merges the contacts of every group through a HashSet, so a contact listed in several
         * groups appears once by Contact's equality, then applies the extras' filters. Returns
         * null when there are no groups.
         */
        @Override
        protected List<Contact> doInBackground(String... params) {
            ContactGroupDao dao = new ContactGroupDao();
            List<ContactGroup> groupList = dao.queryData();
            if (groupList == null || groupList.isEmpty()) {
                return null;
            }

            List<Contact> contacts = new ArrayList<>();
            Set<Contact> set = new HashSet<>();
            for (ContactGroup group : groupList) {
                List<Contact> contactsTemp = group.getContactlist();
                if (contactsTemp != null && !contactsTemp.isEmpty()) {
                    set.addAll(contactsTemp);
                }
            }
            contacts.addAll(set);
            // 过滤不符合条件的联系人
            boolean invitePhone = isInvitePhone();
            // Filter order per contact: no E164 where one is required, removed; invitePhone, only
            // phone contacts kept and the later checks skipped; filterPhone, phone contacts
            // removed; then excluded moids and excluded states.
            boolean filterPhone = isFilterPhone();
            List<String> filterMoids = getFilterMoids();
            List<Integer> filterState = getFilterState();
            Iterator<Contact> keys = contacts.iterator();
            while (keys.hasNext()) {
                Contact contact = keys.next();
                if (contact == null) {
                    continue;
                }

                // filtrationE164Null decides by invite type whether an empty E164 disqualifies the
                // contact.
                if (StringUtils.isNull(contact.getE164()) && filtrationE164Null()) {
                    keys.remove();
                    continue;
                }

                if (invitePhone) {
                    if (!contact.isTelContact()) {
                        keys.remove();
                    }
                    continue;
                }

                if (filterPhone && contact.isTelContact()) {
                    keys.remove();
                    continue;
                }

                if (filterMoids.contains(contact.getMoId())) {
                    keys.remove();
                    continue;
                }

                // The contact's status is matched against the state values the caller asked to
                // exclude.
                if (filterState.contains(contact.getStatus())) {
                    keys.remove();
                }
            }
            return contacts;
        }

        @Override
        protected void onPostExecute(List<Contact> result) {
            super.onPostExecute(result);
            List<ContactAlphabet> contactAlphabets = new ArrayList<>();

            if (result != null && !result.isEmpty()) {
                // Appended, not replaced, so queryContact can find the E164s of contacts from this
                // load.
                mAddrContactList.addAll(result);
                for (int i = 0; i < result.size(); i++) {
                    ContactAlphabet contactAlphabet = new ContactAlphabet();
                    contactAlphabet.setShowName(result.get(i).getName(false));
                    contactAlphabet.setAvatar(result.get(i).getHeadDrawable(false));
                    contactAlphabet.setCanDoLeftSwipe(false);
                    contactAlphabet.setCheck(false);
                    contactAlphabet.setObject(result.get(i));
                    contactAlphabets.add(contactAlphabet);
                }
            }

            mContactList.clear();
            mContactList.addAll(contactAlphabets);
            // Built only if no earlier load created it; executePendingTransactions attaches it
            // before the list is set.
            if (mContactFragment == null) {
                mContactFragment = ContactFragment.newInstance(true, true, true, false, false); //联系人列表
                getSupportFragmentManager().beginTransaction().add(R.id.fl_contact_list, mContactFragment, "TAG").commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }

            mContactFragment.setmContactList(contactAlphabets);
            // Restores check marks for picks made before the load finished, such as the moids
            // pre-selected for meetingInvite.
            if (mAllSelectMemberMoids != null) {
                mContactFragment.updateContactState(mAllSelectMemberMoids);
            }
            mContactFragment.setmOnContactItemClickListener(contact -> updateMemberList(((Contact) contact).getMoId(), ((Contact) contact).getE164()));
        }
    }

    /**
     * Loads the members of mCurrRoomid as Contacts for viewing or removing room members.
     */
    private class ChatroomRosterAsyncTask extends AsyncTask<String, String, List<Contact>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Contact> doInBackground(String... params) {
            List<Contact> contactList = new ArrayList<>();
            ChatroomRoster roster = new ChatroomRoster(mCurrRoomid);
            String creator = roster.getCreator();
            List<String> rosterList = roster.getRoster();
            Map<String, Contact> contactMap = roster.getContactMapCache();
            Map<String, MemberInfo> memberInfoMap = roster.getMemberInfoMapCache();
            // A null roster is treated as empty, and an empty roster as the logged-in user alone.
            if (rosterList == null) {
                rosterList = new ArrayList<>();
            }

            //自己还在房间中
            if (rosterList.isEmpty()) {
                rosterList.add(TruetouchApplication.getApplication().getLoginJid());
            }

            ContactDao contactDao = new ContactDao();
            MemberInfoDao memberDao = new MemberInfoDao();
            for (String jid : rosterList) {
                // When removing members, the room creator is left out so cannot be picked.
                if (StringUtils.equals(creator, jid)
                        && mInviteExtras.getType() == EmInviteType.deleteChatroomMembers) {
                    //移除群成员,去除创建人
                    continue;
                }

                boolean hasChaced = false;

                //获取联系人信息
                Contact contact = contactMap.get(jid);
                // A cached contact counts only when it has a name; otherwise the contact table is
                // queried by jid, and as a last resort a bare Contact uses the jid as its name.
                if (contact != null && !StringUtils.isNull(contact.getName())) {
                    hasChaced = true;
                } else {
                    contact = contactDao.queryByJid(jid);
                }
                if (contact == null) {
                    contact = new Contact();
                    contact.setJid(jid);
                    contact.setRealName(jid);
                }

                //获取成员信息
                boolean cached = false;
                // Member info comes from the cache when it has a display name, else from the
                // member table by moid; when found it overrides jid, moid, name and portrait.
                MemberInfo info = memberInfoMap.get(jid);
                if (info != null && !StringUtils.isNull(info.getDisplayName())) {
                    cached = true;
                } else {
                    String moid = Jid2MoidManager.jid2Moid(jid);
                    info = memberDao.queryByMoId(moid);
                }
                if (info != null) {
                    contact.setJid(info.getJid());
                    contact.setMoId(info.getMoId());
                    contact.setRealName(info.getDisplayName());
                    contact.setPortraitUrl(info.getPortrait64());
                }

                // Entries looked up in the tables are written back into the maps returned by the
                // roster.
                if (!hasChaced) {
                    contactMap.put(jid, contact);
                }
                if (!cached && info != null) {
                    memberInfoMap.put(jid, info);
                }
                contactList.add(contact);
            }
            return contactList;
        }

        @Override
        protected void onPostExecute(List<Contact> result) {
            super.onPostExecute(result);

            // Delete mode decides whether rows are checkable, whether taps select and whether the
            // title shows a count.
            final boolean isDeleteMembers = mInviteExtras.getType() == EmInviteType.deleteChatroomMembers ? true : false;
            List<ContactAlphabet> contactAlphabets = new ArrayList<>();

            if (result != null && !result.isEmpty()) {
                mAddrContactList.addAll(result);
                for (int i = 0; i < result.size(); i++) {
                    ContactAlphabet contactAlphabet = new ContactAlphabet();
                    contactAlphabet.setShowName(result.get(i).getName(false));
                    contactAlphabet.setAvatar(result.get(i).getHeadDrawable(false));
                    contactAlphabet.setCanDoLeftSwipe(false);
                    contactAlphabet.setCheck(false);
                    contactAlphabet.setObject(result.get(i));
                    contactAlphabets.add(contactAlphabet);
                }
                // In view mode the title shows the member count, e.g. 12 members fill
                // skywalker_chatroom_member_num with 12.
                if (!isDeleteMembers){
                    mTvTitle1.setText(getString(R.string.skywalker_chatroom_member_num,result.size()));
                }
            }
            mContactList.clear();
            mContactList.addAll(contactAlphabets);
            // Unlike the address-book loader, a new fragment is built and added here each time
            // this task finishes.
            mContactFragment = ContactFragment.newInstance(true, true, isDeleteMembers, false, false); //联系人列表
            getSupportFragmentManager().beginTransaction().add(R.id.fl_contact_list, mContactFragment, "TAG").commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            mContactFragment.setmContactList(contactAlphabets);
            mContactFragment.setmOnContactItemClickListener(new ContactFragment.OnContactItemClickListener() {
                @Override
                public void onContactItemClick(Object object) {
                    // Taps do nothing in view mode; in delete mode they toggle the member's moid.
                    if (!isDeleteMembers) {
                        return;
                    }
                    updateMemberList(((Contact) object).getMoId(), ((Contact) object).getE164());
                }
            });
        }
    }
}
