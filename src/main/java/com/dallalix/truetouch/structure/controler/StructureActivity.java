/*
 * Shows an organization directory of public groups, user domains and departments read from local
 * structure tables. A breadcrumb bar lets the user drill down, and a search panel finds people and
 * departments. The user can act on a person (call, chat, add as contact) or, in invite mode, tick
 * people and return the picks to the caller. initExtras sets mExternalKey from the launch extras,
 * and later setup and the click handlers branch on it. StructureAsynTask loads each level on the
 * serial AsyncTask executor into shared lists that showStructureData hands to the adapters, while
 * StructureHandler debounces search and times out contact-add requests.
 */
package com.dallalix.truetouch.structure.controler;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.invite.controller.InviteToJoinListUI;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureBloc;
import com.dallalix.truetouch.structure.StructureBlocDao;
import com.dallalix.truetouch.structure.StructureDepartment;
import com.dallalix.truetouch.structure.StructureDepartmentDao;
import com.dallalix.truetouch.structure.StructureDomain;
import com.dallalix.truetouch.structure.StructureDomainDao;
import com.dallalix.truetouch.structure.StructureManager;
import com.dallalix.truetouch.structure.StructurePubGroup;
import com.dallalix.truetouch.structure.StructurePubGroupDao;
import com.dallalix.truetouch.structure.StructureUser;
import com.dallalix.truetouch.structure.adapter.NavigationBarAdapter;
import com.dallalix.truetouch.structure.adapter.OrgStructureAdapter;
import com.dallalix.truetouch.structure.adapter.OrgStructureCheckAdapter;
import com.dallalix.truetouch.structure.bean.StructureCheckSimpleUser;
import com.dallalix.truetouch.structure.bean.StructureData;
import com.dallalix.truetouch.structure.bean.StructureSimpleUser;
import com.dallalix.truetouch.structure.emconstant.EmStructureDataType;
import com.dallalix.truetouch.structure.listener.RecyclerItemClickListener;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.widget.SwipeListView;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.view.ioc.IocView;
import com.pc.text.PcPlainTextFilter;
import com.pc.utils.StringUtils;
import com.pc.utils.collection.NullCollection;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.pingyin.PinyinComparator;
import com.pc.utils.toast.PcToastUtil;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class StructureActivity extends TTActivity {
    private NavigationBarAdapter mNavigationBarAdapter;
    /**
     * Breadcrumb path from the top level down. Its last element is the level being listed, because
     * the navigation adapter's observer reloads whatever sits at the end each time the adapter is
     * notified. It is emptied when the top level is shown or when a fetch starts.
     */
    private List<StructureData> mNavigationBarDatas = new ArrayList<>();
    private RecyclerItemClickListener mRvOnItemTouchlistener;

    private StructureManager mStructureManager = StructureManager.getInstance();

    /**
     * Child groups, domains or departments of the level being shown. StructureAsynTask clears and
     * refills this list on a background thread, and showStructureData then passes it to the list
     * adapter.
     */
    private List<StructureData> mStructureDatas = new ArrayList<>();
    /**
     * Members of the shown level in plain mode. In invite mode mCheckUsers is filled instead, so a
     * given launch uses only one of the two lists.
     */
    private List<StructureSimpleUser> mUsers = new ArrayList<>();

    /**
     * Launch mode read from the extras: INVITE (1), SEARCH_DEPARTMENT (2), or 0 for plain
     * browsing, which also equals NORMAL. Any other extra value falls back to 0.
     */
    private @ExternalKey
    int mExternalKey;
    /**
     * Invite options and current picks. set() fills it only in invite mode, so its lists stay null
     * in the other modes, and only invite paths read them.
     */
    private ExternalBundle mExternalBundle = new ExternalBundle();

    /**
     * Members of the shown level, each wrapped with a check state: 0 unticked, 1 ticked, or 3 for
     * preset rows whose E164 is in checkedDisableE164s and which the tap handlers cannot toggle.
     */
    private List<StructureCheckSimpleUser> mCheckUsers = new ArrayList<>();

    //////////////////// 常用联系人
    private List<String> myContactMoids;
    private List<String> myContactE164s;

    private OrgStructureAdapter mOrgStructureAdapter;
    private OrgStructureCheckAdapter mOrgStructureCheckAdapter;
    private StructureAsynTask mTask;

    private int mUserFirstIndex; // 部门第一个成员角标

    @IocView(id = R.id.rv_navigation_bar)
    private RecyclerView mRvUserDomain;
    @IocView(id = R.id.sListView)
    private SwipeListView mListView;
    @IocView(id = R.id.ll_structure_show)
    private LinearLayout mLlStructureShow;
    @IocView(id = R.id.ll_structure_updating)
    private LinearLayout mLlStructureUpdating;
    @IocView(id = R.id.tv_navigation_bar)
    private TextView mTvGroupName;
    @IocView(id = R.id.iv_structure_updating)
    private ImageView mIvStructureUpdating;
    @IocView(id = R.id.tv_structure_failed)
    private TextView mTvStructureFailed;
    @IocView(id = R.id.tv_structure_progress)
    private TextView mTvStructureProgress;
    @IocView(id = R.id.ll_search)
    private LinearLayout mLlSearch;
    private AnimationDrawable mPbDrawable;

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.iv_topbar_right)
    private ImageView mIvSearch;
    @IocView(id = R.id.et_search_keyword)
    private EditText mEtSeachKeyword;
    @IocView(id = R.id.iv_clean_search_content)
    private ImageView mIvCleanKeyword;
    @IocView(id = R.id.iv_search_back)
    private ImageView mIvSearchBack;
    private ImageView mIvRefresh; // 在findViews()中动态inflate
    @IocView(id = R.id.cl_bottombar)
    private ConstraintLayout mClBottombar;
    @IocView(id = R.id.tv_selected_num)
    private TextView mTvSelectedNum;
    @IocView(id = R.id.tv_ok)
    private TextView mTvOK;
    @IocView(id = R.id.v_click)
    private View mVClick;

    @IocView(id = R.id.slv_structure_search)
    private SwipeListView mSlvStructureSearch;
    @IocView(id = R.id.tv_search_empty_tip)
    private TextView mTvSearchEmptyTip;
    private OrgStructureAdapter mSearchStructureAdapter;
    private OrgStructureCheckAdapter mSearchStructureCheckAdapter;

    private StructureSearchAsynTask mSearchTask;
    private static final int SEARCH_KEY_MAX_LEN = 50;
    /**
     * Created in initComponentValue and set to null in doFinish. Callbacks that may arrive after
     * destruction test it for null first.
     */
    private Handler mHandler;
    private static final int SEARCH_USERS_WHAT = 1;
    private static final int ADD_USER_TIME_OUT_WHAT = 2;
    /**
     * Jid of the contact-add request still awaiting a reply, or null when none is pending.
     * addContactRes acts only on a jid equal to this one, so once a timeout or a real reply has
     * cleared it, the other is ignored.
     */
    private String mUserJidAdding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_structure_activity);
        // initExtras must run before anything that reads mExternalKey, including the background
        // thread below.
        initExtras();
        onViewCreated();
        KLog.p("");
        // The existence check and, in SEARCH_DEPARTMENT mode, the bloc lookup inside
        // openDepartment both read the database, so they run on a plain thread. UI changes are
        // posted back with runOnUiThread.
        new Thread(){
            @Override
            public void run() {
                // When opened from a search result, the chosen department is shown directly,
                // without first checking whether structure data exists.
                if(mExternalKey == SEARCH_DEPARTMENT){
                    openDepartment(mStructureDataFromSearch);
                }else {
                    // The answer from dBWithOrgStructure, together with isStructureGetting,
                    // decides whether toggleUIState shows the loading view, the list or the failed
                    // view.
                    final boolean structureExisted = StructureManager.dBWithOrgStructure(myMoid);
                    runOnUiThread(() -> toggleUIState(mStructureManager.isStructureGetting(), structureExisted));
                }
            }
        }.start();
    }


    /**
     * Source-only marker for int values drawn from the INVITE and SEARCH_DEPARTMENT constants. It
     * adds no runtime check.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface ExternalKey {
    }

    /**
     * Result code INVITE_RESULT_CODE (101) is set by done and onBackPressed in invite mode.
     * INVITE_REQ_CODE is the matching request code declared for callers.
     */
    public static final int INVITE = 1;
    public static final int INVITE_REQ_CODE = 100;
    public static final int INVITE_RESULT_CODE = 101;
    public static final int SEARCH_DEPARTMENT = 2;
    public static final String EXTERNAL_KEY = "externalKey";

    /**
     * Extras read in invite mode. Absent list extras become empty lists in ExternalBundle.set. An
     * absent MAX_NUM reads as 0, which makes every new tick show the hint instead.
     */
    public static final String NEED_FILTER_MOIDS_KEY = "needFilterMoids";// List<String>
    public static final String NEED_CHECKED_MOIDS_KEY = "needCheckedMoids";// ArrayList<String>
    public static final String NEED_CHECKED_E164S_KEY = "needCheckedE164s";// ArrayList<String>
    public static final String CHECKED_DISABLE_E164S_KEY = "checkedDisableE164s";// ArrayList<String>
    public static final String MAX_NUM = "maxNum";// int
    public static final String MAX_NUM_HINT = "maxNumHint";// String
    /**
     * Set to true when the user leaves with the OK button and false with the back arrow. The
     * system back key returns the lists without this extra.
     */
    public static final String NEED_DONE_KEY = "needDone";

    // 从搜索结果页面进入通讯录
    public static final String STRUCTURE_DATA_STR_KEY="structureDataStr";
    private StructureData mStructureDataFromSearch;

    @Override
    public void initExtras() {
        super.initExtras();
        final Bundle bundle = getExtra();
        if (bundle == null) {
            return;
        }
        // Bundle.getInt returns 0 when the key is absent, so a launch without EXTERNAL_KEY lands
        // in the default branch.
        int external_key = bundle.getInt(EXTERNAL_KEY);
        switch (external_key) {
            case INVITE:
                mExternalKey = INVITE;
                mExternalBundle.set(
                        bundle.getStringArrayList(NEED_FILTER_MOIDS_KEY),
                        bundle.getStringArrayList(NEED_CHECKED_MOIDS_KEY),
                        bundle.getStringArrayList(NEED_CHECKED_E164S_KEY),
                        bundle.getStringArrayList(CHECKED_DISABLE_E164S_KEY),
                        bundle.getInt(MAX_NUM),
                        bundle.getString(MAX_NUM_HINT));
                break;
            case SEARCH_DEPARTMENT:
                mExternalKey = SEARCH_DEPARTMENT;
                // The department to open arrives as a JSON string and is parsed here. onCreate
                // later passes it to openDepartment.
                mStructureDataFromSearch = new StructureData().fromJson(bundle.getString(STRUCTURE_DATA_STR_KEY));
                break;
            default:
                mExternalKey = 0;
                break;
        }
    }

    @Override
    public void findViews() {
        // The refresh icon lives in a ViewStub. inflate swaps the stub for the ImageView and
        // returns it, and a stub can be inflated only once.
        mIvRefresh = (ImageView) ((ViewStub) findViewById(R.id.vs_topbar_right)).inflate();
    }

    @Override
    public void initComponentValue() {
        mIsWebRtcPro = WebRtcSurfaceManager.isWebRtcPro();
        mHandler = new StructureHandler(this);
        mTvTitle.setText(R.string.skywalker_structure);
        mIvRefresh.setImageResource(R.drawable.skywalker_refresh_selector);
        int paddingLR = getResources().getDimensionPixelSize(R.dimen.skywalker_common_topbar_iv_padding_lr);
        int paddingT = getResources().getDimensionPixelSize(R.dimen.skywalker_common_topbar_iv_padding_t);
        int paddingB = getResources().getDimensionPixelSize(R.dimen.skywalker_common_topbar_iv_padding_b);
        mIvRefresh.setPadding(paddingLR, paddingT, paddingLR, paddingB);
        // Refresh and search stay disabled while a fetch is running. toggleUIState and
        // showStructureData enable them again.
        mIvRefresh.setEnabled(!mStructureManager.isStructureGetting());
        mIvSearch.setImageResource(R.drawable.skywalker_search_r_selector);
        mIvSearch.setVisibility(View.VISIBLE);
        mIvSearch.setEnabled(!mStructureManager.isStructureGetting());
        // toggleUIState and showStructureData start and stop this loading animation.
        mPbDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.skywalker_loading_b75);
        mIvStructureUpdating.setImageDrawable(mPbDrawable);

        // Your own moid and E164 let taps on your own row do nothing. The moid also selects the
        // bloc in every DAO query of this screen.
        myMoid = TruetouchApplication.getApplication().getMoid();
        myE164 = new ClientAccountInformation().getE164();

        {
            // 面包屑导航
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvUserDomain.setLayoutManager(manager);
            mNavigationBarAdapter = new NavigationBarAdapter();
            // Any notifyDataSetChanged on the breadcrumb adapter reloads the level at the end of
            // mNavigationBarDatas. Both pushing a crumb in toggleNavigationBar and truncating the
            // path on a crumb tap therefore start a load. Each of those notifies happens with at
            // least one crumb present, since get(size - 1) on an empty list would throw. The
            // serial executor runs queued loads one after another, in order.
            mNavigationBarAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    StructureData structureData = mNavigationBarDatas.get(mNavigationBarDatas.size() - 1);
                    mTask = new StructureAsynTask(StructureActivity.this);
                    mTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, structureData);
                }
            });
            mRvUserDomain.setAdapter(mNavigationBarAdapter);

            mRvOnItemTouchlistener = new RecyclerItemClickListener(this, (recyclerView, childView) -> {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (!(adapter instanceof NavigationBarAdapter)) return;
                int index = recyclerView.getChildAdapterPosition(childView);
                // Tapping the last crumb, which is the level already shown, does nothing.
                if (index >= mNavigationBarDatas.size() - 1) return;
                // Keeps the tapped crumb and everything above it. For a path [Domain, DeptA,
                // DeptB], a tap on index 0 leaves [Domain], and the notify below reloads Domain.
                // subList returns a view backed by the old list, and that view becomes the field's
                // value.
                List<StructureData> datas = mNavigationBarDatas = mNavigationBarDatas.subList(0, index + 1);
                ((NavigationBarAdapter) adapter).setData(datas);
                adapter.notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            });
            mRvUserDomain.addOnItemTouchListener(mRvOnItemTouchlistener);

            // 组织架构和搜索列表页面用到的同一个adapter，需要区分select 还是普通 模式
            if(mExternalKey == INVITE) {
                mOrgStructureCheckAdapter = new OrgStructureCheckAdapter(this);
                mListView.setAdapter(mOrgStructureCheckAdapter);

                mSearchStructureCheckAdapter = new OrgStructureCheckAdapter(this);
                mSlvStructureSearch.setAdapter(mSearchStructureCheckAdapter);
            } else {
                mOrgStructureAdapter = new OrgStructureAdapter(this);
                mListView.setAdapter(mOrgStructureAdapter);

                mSearchStructureAdapter = new OrgStructureAdapter(this);
                mSlvStructureSearch.setAdapter(mSearchStructureAdapter);
            }

            if (mExternalKey == INVITE){
                final View childView = getLayoutInflater().inflate(R.layout.head_portrait_middle_invite, null);
                ImageView portrait = childView.findViewById(R.id.headPortrait);
                portrait.setImageResource(R.drawable.truetouch_head_null);
                // Shows the bottom bar at once when the caller passed preselected moids. For
                // example, two preset moids show a count of 2, and with none the bar stays hidden.
                refreshSelectedNum();
            }
        }

        // Keyword input passes through PcPlainTextFilter and is cut at SEARCH_KEY_MAX_LEN (50)
        // characters.
        mEtSeachKeyword.setFilters(new InputFilter[]{new PcPlainTextFilter(),
                new InputFilter.LengthFilter(SEARCH_KEY_MAX_LEN)});
        // Contacts load on a background thread. Until they arrive, isMyContacts returns false, so
        // the Add option is offered for everyone.
        queryMyContacts();
    }

    @Override
    public void registerListeners() {
        // 返回
        mIvBack.setOnClickListener(v -> done(false));

        // 刷新
        mIvRefresh.setOnClickListener(view -> {
            // A refresh is ignored while a fetch is already running or when there is no network.
            // Otherwise the fetch starts for the current moid and the loading view replaces the
            // list. toggleUIState reads its second argument only when isGetting is false.
            if (mStructureManager.isStructureGetting()) {
                return;
            }
            if (!NetWorkUtils.isAvailable(view.getContext())) {
                return;
            }
            mStructureManager.startStructure(TruetouchApplication.getApplication().getMoid());
            toggleUIState(true, false);
        });

        // 搜索
        mIvSearch.setOnClickListener(v -> prepareSearchStructure());

        // Tapping the group name loads the top level. With no argument, mParam stays null, so
        // showStructureData clears and hides the breadcrumb bar.
        mTvGroupName.setOnClickListener(v -> {
            mTask = new StructureAsynTask(StructureActivity.this);
            mTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        });

        // getItem is indexed by the adapter's item id, not the position. A StructureData entry
        // pushes a crumb, which starts its load. A check user toggles its tick, and a plain user
        // opens the action dialog. Your own row, matched by moid or E164, does nothing.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Object obj;
            if(mExternalKey == INVITE){
                obj = mOrgStructureCheckAdapter.getItem((int)id);
            }else{
                obj = mOrgStructureAdapter.getItem((int)id);
            }

            if (obj instanceof StructureData) {
                toggleNavigationBar(true, (StructureData) obj);
            } else if(obj instanceof StructureCheckSimpleUser) {
                final StructureCheckSimpleUser checkUser = (StructureCheckSimpleUser)obj;
                if((!StringUtils.isNull(myMoid) && StringUtils.isEquals(checkUser.user.moid, myMoid))
                        || (!StringUtils.isNull(myE164) && StringUtils.isEquals((checkUser.user.e164), myE164))) {
                    return;
                }
                // With maxNum 5 and five moids ticked, ticking a sixth shows the hint, while
                // unticking is always allowed. A state-3 row falls through every branch unchanged,
                // so it cannot be toggled and neither add nor remove runs.
                if(mExternalBundle.checkedMoids.size() >= mExternalBundle.maxNum && checkUser.state == 0) {
                    PcToastUtil.Instance().showCustomShortToast(mExternalBundle.hint);
                    return;
                }
                if (checkUser.state == 1) {
                    checkUser.state = 0;
                } else if (checkUser.state == 0) {
                    checkUser.state = 1;
                }
                mOrgStructureCheckAdapter.notifyDataSetChanged();
                // The state after the flip decides whether the moid/E164 pair is appended to
                // ExternalBundle or removed from it.
                if(checkUser.state == 1) {
                    addCheckedUser(checkUser.user.moid, checkUser.user.e164);
                }else if(checkUser.state == 0) {
                    removeCheckedUser(checkUser.user.moid);
                }
            } else if (obj instanceof StructureSimpleUser) {
                StructureSimpleUser user = (StructureSimpleUser)obj;
                if((!StringUtils.isNull(myMoid) && StringUtils.isEquals(user.moid, myMoid))
                        || (!StringUtils.isNull(myE164) && StringUtils.isEquals((user.e164), myE164))) {
                    return;
                }

                pupOperDialog(user);
            }
        });

        // Row buttons on the browse list call the same handlers as the action dialog. Only the
        // plain adapter has them, so this block is skipped in invite mode.
        if(null != mOrgStructureAdapter) {
            mOrgStructureAdapter.setOnMultiClickListener(new OrgStructureAdapter.OnMultiClickListener() {
                @Override
                public void onVideoViewClick(StructureSimpleUser user) {
                    if (null == user) {
                        return;
                    }

                    videoClick(user);
                }

                @Override
                public void onAudioViewClick(StructureSimpleUser user) {
                    if (null == user) {
                        return;
                    }
                    audioClick(user);
                }

                @Override
                public void onSendMessageViewClick(StructureSimpleUser user) {
                    if (null == user) {
                        return;
                    }
                    discussClick(user);
                }

                @Override
                public void onAddViewClick(StructureSimpleUser user) {
                    if (null == user) {
                        return;
                    }
                    addClick(user);

                }
            });
        }

        // In invite mode a tap on a search row toggles that row and then the matching browse row,
        // keeping the two lists in agreement.
        mSlvStructureSearch.setOnItemClickListener((parent, view, position, id) -> {
            if(mExternalKey == INVITE){
                if(null != view && null != mSearchStructureCheckAdapter){
                    StructureCheckSimpleUser checkUser = (StructureCheckSimpleUser) mSearchStructureCheckAdapter.getItem((int)id);
                    if (checkUser == null) {
                        return;
                    }

                    if((!StringUtils.isNull(myMoid) && StringUtils.isEquals(checkUser.user.moid, myMoid))||
                            (!StringUtils.isNull(myE164) &&StringUtils.isEquals(checkUser.user.e164,myE164)))
                        return;

                    if(mExternalBundle.checkedMoids.size() >= mExternalBundle.maxNum && checkUser.state == 0) {
                        PcToastUtil.Instance().showCustomShortToast(mExternalBundle.hint);
                        return;
                    }
                    if (checkUser.state == 1) {
                        checkUser.state = 0;
                    } else if (checkUser.state == 0) {
                        checkUser.state = 1;
                    }
                    mSearchStructureCheckAdapter.notifyDataSetChanged();
                    //更新组织架构列表
                    for (StructureCheckSimpleUser cUser: mCheckUsers) {
                        if(checkUser.user.moid == null || !checkUser.user.moid.equals(cUser.user.moid))
                            continue;

                        if (cUser.state == 1) {
                            cUser.state = 0;
                        } else if (cUser.state == 0) {
                            cUser.state = 1;
                        }
                        mOrgStructureCheckAdapter.notifyDataSetChanged();
                        break;
                    }

                    if(checkUser.state == 1) {
                        addCheckedUser(checkUser.user.moid, checkUser.user.e164);
                        return;
                    }
                    if(checkUser.state == 0) {
                        removeCheckedUser(checkUser.user.moid);
                    }
                }

                return;
            }

            // 搜索结果列表的点击处理
            if (ImeUtil.isImeShow(this)) {
                ImeUtil.hideImeThen(this);
            }

            if(mExternalKey == INVITE) return;

            if(null != view && null != mSearchStructureAdapter){
                Object object = mSearchStructureAdapter.getItem((int) id);
                if (object == null) {
                    return;
                }
                if (object instanceof StructureSimpleUser) {
                    StructureSimpleUser user = (StructureSimpleUser)object;
                    if((!StringUtils.isNull(myMoid) && StringUtils.isEquals(user.moid, myMoid))
                            || (!StringUtils.isNull(myE164) && StringUtils.isEquals((user.e164), myE164))) {
                        return;
                    }

                    pupOperDialog(user);
                }

                if(object instanceof StructureData){
                    quitSearchStructure();
                    openDepartment((StructureData)object);
                }
            }
        });

        // Gives search rows the same row-button handlers as the browse list. Only the plain search
        // adapter exists to receive them.
        if(null != mSearchStructureAdapter) {
            mSearchStructureAdapter.setOnMultiClickListener(new OrgStructureAdapter.OnMultiClickListener() {
                @Override
                public void onVideoViewClick(StructureSimpleUser user) {
                    if (null == user) {
                        return;
                    }

                    videoClick(user);
                }

                @Override
                public void onAudioViewClick(StructureSimpleUser user) {
                    if (null == user) {
                        return;
                    }
                    audioClick(user);
                }

                @Override
                public void onSendMessageViewClick(StructureSimpleUser user) {
                    if (null == user) {
                        return;
                    }
                    discussClick(user);
                }

                @Override
                public void onAddViewClick(StructureSimpleUser user) {
                    if (null == user) {
                        return;
                    }
                    addClick(user);

                }
            });
        }

        // 退出搜索
        mIvSearchBack.setOnClickListener(v -> quitSearchStructure());

        mEtSeachKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The clear icon follows the raw text, but the search uses the trimmed key, so two
            // spaces show the icon yet reset the results. Every change cancels the queued search
            // and any running task, then requeues a non-empty key. Typing "a" then "ab" within a
            // second therefore runs a single search, for "ab".
            @Override
            public void afterTextChanged(Editable s) {
                if(mExternalKey == INVITE){
                    if(null == mSearchStructureCheckAdapter){
                        return;
                    }
                } else{
                    if(null == mSearchStructureAdapter){
                        return;
                    }
                }

                final String curStr = s.toString();
                mIvCleanKeyword.setVisibility(curStr.isEmpty() ? View.GONE : View.VISIBLE);
                String key = curStr.trim();
                if (key.isEmpty()) {
                    stopSearchStructure();
                    if(mExternalKey == INVITE){
                        mSearchStructureCheckAdapter.setData(null,null, 0);
                        mSearchStructureCheckAdapter.notifyDataSetChanged();
                    } else {
                        mSearchStructureAdapter.setData(null, null, 0);
                        mSearchStructureAdapter.notifyDataSetChanged();
                    }
                    setSearchState(SEARCH_NO_KEY);
                    return;
                }
                stopSearchStructure();
                postDelayedSearchStructure(key);
            }
        });
        // The keyboard's search action is consumed and does nothing more, since searching already
        // follows each text change.
        mEtSeachKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) return true;
            return false;
        });

        // 清空搜索内容
        mIvCleanKeyword.setOnClickListener(v -> {
            // Setting empty text triggers afterTextChanged, which clears the results and resets
            // the search state.
            mEtSeachKeyword.setText("");
        });

        // 点空白处恢复
        mVClick.setOnClickListener(v -> {
            // The overlay is enabled only in SEARCH_NO_KEY, so tapping blank space exits search
            // only before any results are shown.
            quitSearchStructure();
        });

        //选择列表
        mTvSelectedNum.setOnClickListener(v -> {
            // Opens the selected-list screen with the current moids. Its answer comes back in
            // onActivityResult.
            InviteContactManager.inviteToJoinListUI(StructureActivity.this, mExternalBundle.checkedMoids, InviteToJoinListUI.REQ_CODE);
        });

        mTvOK.setOnClickListener(v -> {
            done(true);
        });

    }

    /**
     * In invite mode, returns copies of both pick lists plus whether OK was used. Every mode then
     * finishes.
     */
    private void done(boolean done) {
        if(mExternalKey == INVITE){
            setResult(INVITE_RESULT_CODE,
                    new Intent()
                            .putStringArrayListExtra(NEED_CHECKED_MOIDS_KEY, new ArrayList<>(mExternalBundle.checkedMoids))
                            .putStringArrayListExtra(NEED_CHECKED_E164S_KEY, new ArrayList<>(mExternalBundle.checkedE164s))
                            .putExtra(NEED_DONE_KEY, done));
        }
        finish();
    }

    /**
     * Runs either from the onCreate thread or from a search tap on the UI thread; in the latter
     * case runOnUiThread runs the block at once. The list area is made visible before
     * toggleNavigationBar, which would otherwise return early, and the pushed crumb starts the
     * load through the breadcrumb observer. An unknown bloc gives an empty title.
     */
    private void openDepartment(StructureData structureData){
        if(structureData == null) return;
        final StructureBlocDao blocDao = new StructureBlocDao();
        final StructureBloc structureBloc = blocDao.query(myMoid);
        final String structureName = structureBloc != null ? structureBloc.getName() : "";
        runOnUiThread(() -> {
            mTvStructureFailed.setVisibility(View.GONE);
            mLlStructureUpdating.setVisibility(View.GONE);
            mTvGroupName.setText(structureName);
            mLlStructureShow.setVisibility(View.VISIBLE);
            toggleNavigationBar(true, structureData);
        });
    }

    /**
     * Returns user.moid when it is non-empty. Otherwise it tries the moid stored for the jid, and
     * if that is empty too, the one derived from the jid. The result can still be null or empty if
     * every source is.
     */
    private String forceMoId(StructureSimpleUser user) {
        String moid = user.moid;
        final String jid = user.jid;
        if (moid == null || moid.length() == 0) {
            Jid2MoidManager jid2Moid = new Jid2MoidManager();
            // 先查询数据库中保存的
            moid = jid2Moid.getMoid(jid);
            if (moid == null || moid.length() == 0) {
                // 再使用算法计算出moId
                moid = Jid2MoidManager.jid2Moid(jid);
            }
        }
        return moid;
    }

    /**
     * 已选列表返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selected-list screen's answer is handled. Every moid absent from the returned
        // "key_result" list is unticked, and a null list removes nothing.
        if(requestCode == InviteToJoinListUI.REQ_CODE && resultCode == InviteToJoinListUI.RESULT_CODE) {
            ArrayList<String> arrayList = data.getStringArrayListExtra("key_result");

            ListIterator<String> listIterator = mExternalBundle.checkedMoids.listIterator();
            List<String> removedMoids = new ArrayList<>();
            // index follows the current position in checkedMoids so the E164 at the same index can
            // be removed, and it steps back after each removal. For [a, b, c] with result [a, c]:
            // b at index 1 is removed along with checkedE164s[1], index returns to 0, and c is
            // then met at index 1, its new position.
            int index = -1;
            while (listIterator.hasNext()) {
                index++;
                final String str = listIterator.next();
                if(null != arrayList && !arrayList.contains(str)) {
                    removedMoids.add(str);
                    listIterator.remove();
                    mExternalBundle.checkedE164s.remove(index);
                    index--;
                }
            }
            refreshSelectedNum();

            // Rows in both adapters whose moid was removed are reset to 0. The search list is
            // redrawn only while the search panel is visible.
            for (StructureCheckSimpleUser checkUser: mOrgStructureCheckAdapter.getUsers()) {
                if (removedMoids.contains(checkUser.user.moid)) {
                    checkUser.state = 0;
                }
            }
            mOrgStructureCheckAdapter.notifyDataSetChanged();

            for (StructureCheckSimpleUser checkUser: mSearchStructureCheckAdapter.getUsers()) {
                if (removedMoids.contains(checkUser.user.moid)) {
                    checkUser.state = 0;
                }
            }
            if(mLlSearch.getVisibility() == View.VISIBLE) {
                mSearchStructureCheckAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(mExternalKey == INVITE){
            setResult(INVITE_RESULT_CODE,
                    new Intent()
                            .putStringArrayListExtra(NEED_CHECKED_MOIDS_KEY, new ArrayList<>(mExternalBundle.checkedMoids))
                            .putStringArrayListExtra(NEED_CHECKED_E164S_KEY, new ArrayList<>(mExternalBundle.checkedE164s)));
        }
        finish();
    }



    @Override
    protected void onDestroy() {
        // Pending work is stopped before the superclass tears the activity down.
        doFinish();
        super.onDestroy();
    }

    /**
     * 资源回收
     */
    private void doFinish() {
        // Detaches the crumb listener, cancels both tasks and drops queued search and timeout
        // messages, so neither fires after destruction. mHandler is nulled only after its messages
        // are removed.
        KLog.p("");
        mRvUserDomain.removeOnItemTouchListener(mRvOnItemTouchlistener);
        cancelAsynTask(mTask);
        mTask = null;
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        cancelAsynTask(mSearchTask);
        mSearchTask = null;
        mHandler = null;
    }

    /**
     * Only a RUNNING task is cancelled, with interruption. A PENDING task still queued on the
     * serial executor, or a finished one, is left as it is. A cancelled AsyncTask gets onCancelled
     * instead of onPostExecute.
     */
    private void cancelAsynTask(AsyncTask task) {
        if (task != null && !task.isCancelled()
                && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    /**
     * NORMAL (0) is the plain browse mode for mExternalKey. SEARCH_NO_KEY shares the value 0 but
     * is meant for setSearchState.
     */
    public static final int NORMAL = 0;
    public static final int SEARCH_NO_KEY = 0;
    public static final int SEARCH_NO_RESULT = 1;
    public static final int SEARCH_EXIST_RESULT = 2;

    /**
     * Source-only marker for the argument of setSearchState.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface SearchState {
    }

    /**
     * With isGetting true, the list is hidden, the loading view shown and all level data cleared,
     * and structureExisted is ignored. Otherwise existing data loads from the top level, while
     * absent data shows the failed text with only refresh enabled, so the user can retry.
     */
    public void toggleUIState(final boolean isGetting, final boolean structureExisted) {
        if (isGetting) {
            mIvSearch.setEnabled(false);
            mIvRefresh.setEnabled(false);
            mTvStructureFailed.setVisibility(View.GONE);
            mLlStructureShow.setVisibility(View.GONE);

            // Progress text shows only for values from 1 to 100. For example, 45 shows "45%",
            // while 0 hides the text but keeps its space, since the view is INVISIBLE.
            int progress = mStructureManager.getProgress();
            if (progress > 0 && progress <= 100) {
                mTvStructureProgress.setText(progress+"%");
                mTvStructureProgress.setVisibility(View.VISIBLE);
            } else {
                mTvStructureProgress.setVisibility(View.INVISIBLE);
            }
            mPbDrawable.start();
            mLlStructureUpdating.setVisibility(View.VISIBLE);

            mNavigationBarDatas.clear();
            mStructureDatas.clear();
            mUsers.clear();
            mCheckUsers.clear();
        } else {
            if (structureExisted) {
                final StructureBlocDao blocDao = new StructureBlocDao();
                final StructureBloc structureBloc = blocDao.query(myMoid);
                // If data exists but holds no bloc for this account, the method calls itself with
                // (false, false) and ends in the failed view. That branch calls nothing further,
                // so the recursion stops after one step.
                if (structureBloc == null) {
                    KLog.tp("StructureTest", 4, "当前账号的structureBloc为空");
                    toggleUIState(false, false);
                    return;
                }
                String structureName = structureBloc.getName();
                mTvGroupName.setText(structureName);

                // The top-level load ends in showStructureData, which hides the loading view and
                // enables search and refresh.
                mTask = new StructureAsynTask(this);
                mTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else {
                mLlStructureUpdating.setVisibility(View.GONE);
                mPbDrawable.stop();
                mLlStructureShow.setVisibility(View.GONE);
                mTvStructureFailed.setVisibility(View.VISIBLE);
                mIvSearch.setEnabled(false);
                mIvRefresh.setEnabled(true);
                mNavigationBarDatas.clear();
                mStructureDatas.clear();
                mUsers.clear();
                mCheckUsers.clear();
            }
        }
    }

    /**
     * Loads one level into the activity's lists. With no argument it lists top-level public
     * groups, then top-level user domains. With a StructureData it lists the children of that
     * group, domain or department. It holds the activity only weakly, so a queued load does not
     * keep a finished activity reachable.
     */
    private static class StructureAsynTask extends AsyncTask<StructureData, Void, Boolean> {

        /**
         * The level being loaded, or null for the top level. onPostExecute passes it on so
         * showStructureData can tell the two cases apart.
         */
        private StructureData mParam;

        private WeakReference<StructureActivity> wrf;

        private StructureAsynTask(StructureActivity structureActivity) {
            wrf = new WeakReference<>(structureActivity);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(StructureData... structureDatas) {
            if (isCancelled()) {
                return false;
            }

            final StructureActivity structureActivity = wrf.get();
            if (structureActivity == null) {
                return false;
            }

            // Invite mode builds check users, dropping filtered moids. Other modes build plain
            // users.
            final boolean uncheck = structureActivity.mExternalKey != INVITE;

            // The shared lists are cleared and refilled here on a background thread, before
            // onPostExecute hands them to the UI. The serial executor keeps two loads from filling
            // them at the same time.
            structureActivity.mStructureDatas.clear();
            if (uncheck) {
                structureActivity.mUsers.clear();
            } else {
                structureActivity.mCheckUsers.clear();
            }

            if (structureDatas.length == 0) {
                final StructureBlocDao blocDao = new StructureBlocDao();
                StructureBloc structureBloc = blocDao.query(structureActivity.myMoid);
                if (structureBloc == null) {
                    KLog.tp("StructureTest", 4, "当前账号的structureBloc为空");
                    return false;
                }
                List<String> topPubGroupMoids = structureBloc.getTopLevelPubGroupList();
                if (topPubGroupMoids != null && !topPubGroupMoids.isEmpty()) {
                    final StructurePubGroupDao pubGroupDao = new StructurePubGroupDao();
                    List<StructurePubGroup> structurePubGroups = pubGroupDao.query(topPubGroupMoids);
                    if (structurePubGroups != null && !structurePubGroups.isEmpty()) {
                        for (StructurePubGroup structurePubGroup : structurePubGroups) {
                            StructureData structureData = new StructureData();
                            structureData.emDataType = EmStructureDataType.emPublicGroup;
                            structureData.moid = structurePubGroup.getMoid();
                            structureData.name = structurePubGroup.getName();
                            structureActivity.mStructureDatas.add(structureData);
                            KLog.tp("StructureTest", 2, "显示顶级公共群组：【" + structureData.name + "】==【" + structureData.userCount + "】");
                        }
                    }
                }
                List<String> topDomainMoids = structureBloc.getTopLevelDomainList();
                if (topDomainMoids != null && !topDomainMoids.isEmpty()) {
                    final StructureDomainDao domainDao = new StructureDomainDao();
                    List<StructureDomain> userDomains = domainDao.query(topDomainMoids);
                    if (userDomains != null && !userDomains.isEmpty()) {
                        for (StructureDomain structureDomain : userDomains) {
                            StructureData structureData = new StructureData();
                            structureData.emDataType = EmStructureDataType.emUserDomain;
                            structureData.moid = structureDomain.getMoid();
                            structureData.name = structureDomain.getName();
                            structureActivity.mStructureDatas.add(structureData);
                            KLog.tp("StructureTest", 2, "显示顶级用户域：【" + structureData.moid + "】==【" + structureData.name + "】==【" + structureData.userCount + "】");
                        }
                    }
                }
                // Top-level loads return false and other known types true. onPostExecute ignores
                // the value.
                return false;
            } else {
                mParam = structureDatas[0];
                switch (mParam.emDataType) {
                    // For a public group, sub-groups are added first, then the group's members.
                    case emPublicGroup:
                        final StructurePubGroupDao pubGroupDao = new StructurePubGroupDao();
                        List<StructurePubGroup> subPubGroups = pubGroupDao.querySubPubGroups(mParam.moid);
                        if (subPubGroups != null && !subPubGroups.isEmpty()) {
                            for (StructurePubGroup group : subPubGroups) {
                                StructureData data = new StructureData();
                                data.emDataType = EmStructureDataType.emPublicGroup;
                                data.moid = group.getMoid();
                                data.name = group.getName();
                                structureActivity.mStructureDatas.add(data);
                            }
                        }
                        List<StructureUser> pubGroupUsers = pubGroupDao.queryUserList(mParam.moid);
                        if (pubGroupUsers != null && !pubGroupUsers.isEmpty()) {
                            for (StructureUser pubGroupUser : pubGroupUsers) {
                                StructureSimpleUser simpleUser = new StructureSimpleUser();
                                simpleUser.moid = pubGroupUser.getMoid();
                                simpleUser.jid = pubGroupUser.getJid();
                                simpleUser.name = StructureManager.getName(pubGroupUser);
                                simpleUser.e164 = pubGroupUser.getE164();
                                simpleUser.brief = pubGroupUser.getBrief();
                                if (uncheck) {
                                    structureActivity.mUsers.add(simpleUser);
                                } else {
                                    StructureCheckSimpleUser checkUser = structureActivity.userConvertCheckUser(simpleUser);
                                    if (checkUser != null) {
                                        structureActivity.mCheckUsers.add(checkUser);
                                    }
                                }
                            }
                        }
                        KLog.tp("StructureTest", 2, "统计公共群组成员数量：【" + (uncheck ? structureActivity.mUsers.size() : structureActivity.mCheckUsers.size()) + "】");
                        break;
                    // For a user domain, top-level departments come first, then sub-domains; no
                    // members are listed at this level. Each department carries its domain's moid
                    // plus a departmentId, and the department queries below use that pair.
                    case emUserDomain:
                        final StructureDomainDao domainDao = new StructureDomainDao();
                        List<StructureDepartment> topDepartments = domainDao.queryTopLevelDepartments(mParam.moid);
                        if (topDepartments != null && !topDepartments.isEmpty()) {
                            for (StructureDepartment department : topDepartments) {
                                StructureData data = new StructureData();
                                data.emDataType = EmStructureDataType.emDepartment;
                                data.moid = department.getDomainMoid();
                                data.name = department.getName();
                                data.departmentId = department.getDepartmentId();
                                structureActivity.mStructureDatas.add(data);
                                KLog.tp("StructureTest", 2, "显示【" + mParam.name + "】的顶级部门：【" + data.moid + "】==【" + data.name + "】==【" + data.departmentId + "】==【" + data.userCount + "】");
                            }
                        }
                        List<StructureDomain> subDomains = domainDao.querySubDomains(mParam.moid);
                        if (subDomains != null && !subDomains.isEmpty()) {
                            for (StructureDomain domain : subDomains) {
                                StructureData data = new StructureData();
                                data.emDataType = EmStructureDataType.emUserDomain;
                                data.moid = domain.getMoid();
                                data.name = domain.getName();
                                structureActivity.mStructureDatas.add(data);
                                KLog.tp("StructureTest", 2, "显示【" + mParam.name + "】用户域的子用户域：【" + data.moid + "】==【" + data.name + "】==【" + data.userCount + "】");
                            }
                        }
                        break;
                    case emDepartment:
                        final StructureDepartmentDao departmentDao = new StructureDepartmentDao();
                        // The result can include the opened department itself. That entry is not
                        // listed; instead its index is stored in mUserFirstIndex for the adapter.
                        // For a result [X, self, Y], mUserFirstIndex becomes 1 and only X and Y
                        // are listed. Other branches leave mUserFirstIndex as the last department
                        // load set it.
                        List<StructureDepartment> subDepartments = departmentDao.querySubDepartments(mParam.moid, mParam.departmentId, true);
                        if (subDepartments != null && !subDepartments.isEmpty()) {
                            for (int i = 0; i < subDepartments.size(); i++) {
                                final StructureDepartment department = subDepartments.get(i);
                                if(department.getDepartmentId() == mParam.departmentId){
                                    structureActivity.mUserFirstIndex = i;
                                    continue;
                                }

                                StructureData data = new StructureData();
                                data.emDataType = EmStructureDataType.emDepartment;
                                data.moid = department.getDomainMoid();
                                data.name = department.getName();
                                data.departmentId = department.getDepartmentId();

                                structureActivity.mStructureDatas.add(data);
                                KLog.tp("StructureTest", 2, "显示【" + mParam.name + "】部门的子部门：【" + data.moid + "】==【" + data.name + "】==【" + data.departmentId + "】==【" + data.userCount + "】");
                            }
                        }
                        // Members are queried by the department's domain moid together with its
                        // departmentId.
                        List<StructureUser> departmentUsers = departmentDao.queryUserList(mParam.moid, mParam.departmentId);
                        if (departmentUsers != null && !departmentUsers.isEmpty()) {
                            for (StructureUser departmentUser : departmentUsers) {
                                StructureSimpleUser simpleUser = new StructureSimpleUser();
                                simpleUser.moid = departmentUser.getMoid();
                                simpleUser.jid = departmentUser.getJid();
                                simpleUser.name = StructureManager.getName(departmentUser);
                                simpleUser.e164 = departmentUser.getE164();
                                simpleUser.brief = departmentUser.getBrief();
                                if (uncheck) {
                                    structureActivity.mUsers.add(simpleUser);
                                } else {
                                    StructureCheckSimpleUser checkUser = structureActivity.userConvertCheckUser(simpleUser);
                                    if (checkUser != null) {
                                        structureActivity.mCheckUsers.add(checkUser);
                                    }
                                }
                            }
                        }
                        KLog.tp("StructureTest", 2, "统计【" + mParam.name + "】部门成员数量：【" + (uncheck ? structureActivity.mUsers.size() : structureActivity.mCheckUsers.size()) + "】");
                        break;
                    default:
                        // Any other data type loads nothing, and this doInBackground returns
                        // false.
                        return false;
                }
            }
            return true;
        }


        @Override
        protected void onPostExecute(Boolean ok) {
            final StructureActivity structureActivity = wrf.get();
            if (structureActivity == null) {
                return;
            }
            if (isCancelled()) {
                return;
            }
            structureActivity.showStructureData(mParam);
        }
    }

    /**
     * Hides the loading and failure views, enables search and refresh, and shows the list. A null
     * sData means the top level, so the breadcrumb is cleared and hidden. The list then scrolls
     * back to its first row.
     */
    private void showStructureData(StructureData sData) {
        mTvStructureFailed.setVisibility(View.GONE);
        mLlStructureUpdating.setVisibility(View.GONE);
        mPbDrawable.stop();

        mIvSearch.setEnabled(true);
        mIvRefresh.setEnabled(true);
        mLlStructureShow.setVisibility(View.VISIBLE);
        if (sData == null) {
            toggleNavigationBar(false, null);
        }

        if(mExternalKey == INVITE){
            mOrgStructureCheckAdapter.setData(mStructureDatas, mCheckUsers, mUserFirstIndex);
            mOrgStructureCheckAdapter.notifyDataSetChanged();
        }else {
            mOrgStructureAdapter.setData(mStructureDatas, mUsers, mUserFirstIndex);
            mOrgStructureAdapter.notifyDataSetChanged(); // mListView 显示
        }
        mListView.setSelection(0);
    }

    /**
     * Does nothing unless the list area is visible. show pushes a crumb and notifies the adapter,
     * which starts the load for it. A push equal to the last crumb is dropped, which absorbs
     * repeated taps on a department that is slow to load. Hiding clears the path without
     * notifying, so no load starts.
     */
    private void toggleNavigationBar(boolean show, StructureData structureData) {
        if (mLlStructureShow.getVisibility() != View.VISIBLE) {
            return;
        }
        if (show) {
            if (structureData == null) return;
            if (mNavigationBarDatas != null && !mNavigationBarDatas.isEmpty()) {
                StructureData sData = mNavigationBarDatas.get(mNavigationBarDatas.size() - 1);
                if (sData != null && sData.equals(structureData)) {
                    KLog.p("部门内数据过多，加载需要时间，期间用户触发多击：  " + structureData.toJson());
                    return;
                }
            }
            mRvUserDomain.setVisibility(View.VISIBLE);
            mNavigationBarDatas.add(structureData);
            mNavigationBarAdapter.setData(mNavigationBarDatas);
            mNavigationBarAdapter.notifyDataSetChanged();
            mRvUserDomain.smoothScrollToPosition(mNavigationBarAdapter.getItemCount() - 1);
        } else {
            mNavigationBarDatas.clear();
            mRvUserDomain.setVisibility(View.GONE);
        }
    }

    /**
     * Offers video, chat and add actions. Add is left out when isMyContacts finds the user by moid
     * or E164.
     */
    private void pupOperDialog(StructureSimpleUser user) {
        final IosBottomListDialogFragment.ItemContent videoItem = new IosBottomListDialogFragment.ItemContent(
                R.drawable.skywalker_conf_video, R.string.skywalker_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoClick(user);
            }
        });
        final IosBottomListDialogFragment.ItemContent discussItem = new IosBottomListDialogFragment.ItemContent(
                R.drawable.skywalker_contact_discuss, R.string.skywalker_discuss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discussClick(user);
            }
        });
        final IosBottomListDialogFragment.ItemContent addItem = new IosBottomListDialogFragment.ItemContent(
                R.drawable.skywalker_add_member, R.string.skywalker_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClick(user);
            }
        });
        final IosBottomListDialogFragment.ItemContent[] items;
        if (isMyContacts(user)) {
            items = new IosBottomListDialogFragment.ItemContent[]{videoItem, discussItem};
        } else {
            items = new IosBottomListDialogFragment.ItemContent[]{videoItem, discussItem, addItem};
        }
        // The same tag is given to both showNow and setDialogFragment.
        setDialogFragment(IosBottomListDialogFragment.showNow(getSupportFragmentManager(), "StructureOperDialog", null, items),
                "StructureOperDialog", true);
    }

    /**
     * Set in initComponentValue. When true, calls may be placed to users who have no E164.
     */
    private boolean mIsWebRtcPro;

    /**
     * A user without an E164 can be called only when mIsWebRtcPro is true. The conference manager
     * must also allow a new call, and isCSVConf must be false. The callee is shown by name, or by
     * E164 when the name is empty.
     */
    private void videoClick(StructureSimpleUser user) {
        final String e164 = user.e164;
        final String name = user.name;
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
        if(StringUtils.isNull(name)) {
            VConferenceManager.openVConfVideoUI(StructureActivity.this, true, e164, e164);
        } else {
            VConferenceManager.openVConfVideoUI(StructureActivity.this, true, name, e164);
        }
    }

    /**
     * Runs the same three checks as videoClick, then opens the audio call UI instead.
     */
    private void audioClick(StructureSimpleUser user) {
        final String e164 = user.e164;
        final String name = user.name;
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

        if(StringUtils.isNull(name)) {
            VConferenceManager.openVConfAudioUI(StructureActivity.this, true, e164, e164);
        } else {
            VConferenceManager.openVConfAudioUI(StructureActivity.this, true, name, e164);
        }
    }

    private void discussClick(StructureSimpleUser user) {
        // The chat is keyed by forceMoId, so a user with no stored moid still gets one derived
        // from the jid.
        ChatManager.openChatWindow(StructureActivity.this, ChatManager.CHAT_CONTACT, forceMoId(user), user.jid, user.name);
    }

    /**
     * Refused when ContactDao.queryDataCount() is 256 or more. Otherwise a waiting dialog shows,
     * the jid is recorded and a timeout is queued for AppGlobal.computDelayShortTime(). The
     * request is then sent on a new thread. If no reply reaches addContactRes first,
     * StructureHandler reports a failure with an empty message.
     */
    private void addClick(StructureSimpleUser user){
        if (new ContactDao().queryDataCount() >= 256) {
            showShortToast(R.string.skywalker_add_contact_ceiling);
            return;
        }
        pupWaitingDialog2("");
        mUserJidAdding = user.jid;
        mHandler.sendEmptyMessageDelayed(ADD_USER_TIME_OUT_WHAT, AppGlobal.computDelayShortTime());
        new Thread() {
            @Override
            public void run() {
                ImLibCtrl.imAddMemberInfoReq(String.valueOf(1), user.jid, EmMtMemberType.EM_MEMBER_IM_ID, 0);
            }
        }.start();

    }

    /**
     * Switches to the UI thread, then acts only if jid equals the pending add. It clears the
     * pending jid, cancels the timeout and closes dialogs. It then shows a success toast, or a
     * note dialog with filedMsg, falling back to the default failure text when filedMsg is empty,
     * as on a timeout.
     */
    public void addContactRes(String jid, boolean success, final String filedMsg) {
        runOnUiThread(() -> {
            if (jid != null && jid.equals(mUserJidAdding)) {
                mUserJidAdding = null;
                if (null != mHandler) {
                    mHandler.removeMessages(ADD_USER_TIME_OUT_WHAT);
                }
                dismissAllDialogFragment();
                if (success) {
                    PcToastUtil.Instance().showWithBackGround(R.string.skywalker_add_contact_success,
                            R.drawable.vconf_share_common_background);
                } else {
                    pupSingleBtnDialog(getString(R.string.truetouch_libs_note),
                            TextUtils.isEmpty(filedMsg) ? getString(R.string.skywalker_add_contact_failed) : filedMsg);
                }
            }
        });
    }

    /**
     * Reads all contacts on a new thread and collects each one's E164 and forceMoId. The lists are
     * published and pushed to the plain adapters on the UI thread. A null or empty contact table
     * returns early and keeps the previous lists, null at first. synchronized guards only the
     * thread start, not the work done on it.
     */
    public synchronized void queryMyContacts() {
        new Thread() {
            @Override
            public void run() {
                final ContactDao contactDao = new ContactDao();
                final List<Contact> lists = contactDao.queryData();
                final List<String> contactMoids = new ArrayList<>();
                final List<String> contactE164s = new ArrayList<>();
                if (lists == null || lists.isEmpty()) {
                    return;
                }
                for (Contact contact : lists) {
                    if (contact == null) continue;
                    contactE164s.add(contact.getE164());
                    contactMoids.add(contact.forceMoId());
                }

                contactMoids.removeAll(new NullCollection());
                contactE164s.removeAll(new NullCollection());

                runOnUiThread(() -> {
                    myContactMoids = contactMoids;
                    myContactE164s = contactE164s;

                    if (null != mOrgStructureAdapter) {
                        mOrgStructureAdapter.setMyContactMoids(contactMoids);
                        mOrgStructureAdapter.setMyContactE164s(contactE164s);
                        mOrgStructureAdapter.notifyDataSetChanged();
                    }

                    if (null != mSearchStructureAdapter) {
                        mSearchStructureAdapter.setMyContactMoids(contactMoids);
                        mSearchStructureAdapter.setMyContactE164s(contactE164s);
                        mSearchStructureAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    /**
     * True when the user's moid or E164 is in the loaded contact lists, and false while those
     * lists are still null.
     */
    private boolean isMyContacts(StructureSimpleUser user) {
        return (myContactMoids != null && myContactMoids.contains(user.moid)) ||
                myContactE164s != null && myContactE164s.contains(user.e164);
    }

    /**
     * Opens the search panel with empty results, focuses the keyword field, shows the keyboard and
     * the overlay, and starts in the no-key state.
     */
    private void prepareSearchStructure(){
        if(mExternalKey == INVITE){
            mSearchStructureCheckAdapter.setData(null,null, 0);
            mSearchStructureCheckAdapter.notifyDataSetChanged();
        }else{
            mSearchStructureAdapter.setData(null, null, 0);
            mSearchStructureAdapter.notifyDataSetChanged();
        }

        mLlSearch.setVisibility(View.VISIBLE);
        mEtSeachKeyword.requestFocus();
        ImeUtil.showIme(StructureActivity.this);
        mVClick.setVisibility(View.VISIBLE);
        setSearchState(SEARCH_NO_KEY);
    }

    /**
     * Clearing the text triggers afterTextChanged, which empties the results. The panel and
     * overlay are then hidden, and any queued or running search is stopped.
     */
    private void quitSearchStructure(){
        ImeUtil.hideIme(StructureActivity.this);
        mEtSeachKeyword.setText("");
        mLlSearch.setVisibility(View.GONE);
        mVClick.setVisibility(View.GONE);
        stopSearchStructure();
    }

    /**
     * In SEARCH_NO_KEY the panel stays transparent and the overlay can be tapped to exit. Both
     * result states paint the panel opaque white, disable the overlay, and show either the list or
     * the empty tip. Unknown values change nothing.
     */
    private void setSearchState(@SearchState int searchSate) {
        switch (searchSate) {
            case SEARCH_NO_KEY:
                mVClick.setEnabled(true);
                mLlSearch.setBackground(null);
                mSlvStructureSearch.setVisibility(View.GONE);
                mTvSearchEmptyTip.setVisibility(View.GONE);
                break;
            case SEARCH_NO_RESULT:
                mVClick.setEnabled(false);
                mLlSearch.setBackgroundColor(0xffffffff);
                mSlvStructureSearch.setVisibility(View.GONE);
                mTvSearchEmptyTip.setVisibility(View.VISIBLE);
                break;
            case SEARCH_EXIST_RESULT:
                mVClick.setEnabled(false);
                mLlSearch.setBackgroundColor(0xffffffff);
                mSlvStructureSearch.setVisibility(View.VISIBLE);
                mTvSearchEmptyTip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * Drops a queued search message and cancels a running search task, leaving the timeout message
     * untouched.
     */
    private void stopSearchStructure() {
        if (null != mHandler) {
            mHandler.removeMessages(SEARCH_USERS_WHAT);
        }
        cancelAsynTask(mSearchTask);
        mSearchTask = null;
    }

    /**
     * Queues the key for one second, after which StructureHandler starts the search. It relies on
     * mHandler being non-null, which holds until doFinish.
     */
    private void postDelayedSearchStructure(final String key) {
        final Message msg = Message.obtain();
        msg.obj = key;
        msg.what = SEARCH_USERS_WHAT;
        mHandler.sendMessageDelayed(msg, 1000);
    }

    // 搜索列表页面， 用到的同一个adapter，需要区分select 还是普通 模式
    private static class StructureSearchAsynTask extends AsyncTask<String, Void, SearchResult> {
        // 按拼音排序，拼音相同时按moid排序
        private static Comparator<StructureUser> userFilterByMoid = (lhs, rhs) -> {
            // Pinyin spellings are compared first, and only equal spellings fall back to moid
            // order, so two users spelled alike keep a fixed order.
            int compare = new PinyinComparator(false).compare(lhs.getNamePinyin(), rhs.getNamePinyin());
            if (compare == 0) {
                return lhs.getMoid().compareTo(rhs.getMoid());
            }
            return compare;
        };

        private WeakReference<StructureActivity> wrf;

        private StructureSearchAsynTask(StructureActivity structureActivity) {
            wrf = new WeakReference<>(structureActivity);
        }

        @Override
        protected SearchResult doInBackground(String... param) {
            {
                // Returns null when cancelled, when the activity is gone, or for an empty key. The
                // debounced caller only ever sends trimmed, non-empty keys.
                if (isCancelled()) {
                    return null;
                }
                final StructureActivity structureActivity = wrf.get();
                if (structureActivity == null) {
                    return null;
                }
                final String key = param[0];
                if (StringUtils.isNull(key)) {
                    return null;
                }
                SearchResult result = new SearchResult();

                final StructureBlocDao blocDao = new StructureBlocDao();
                // Users matching the key within this account's bloc are copied into simple users.
                // In invite mode the signed-in user, matched by the application's moid, is
                // skipped.
                final List<StructureUser> users = blocDao.search(structureActivity.myMoid, key);
                final List<StructureSimpleUser> simpleUsers = new ArrayList<>();
                for (StructureUser user : users) {
                    if (StringUtils.equals(TruetouchApplication.getApplication().getMoid(),user.getMoid()) &&
                            structureActivity.mExternalKey == INVITE)
                        continue;

                    StructureSimpleUser simpleUser = new StructureSimpleUser();
                    simpleUser.moid = user.getMoid();
                    simpleUser.jid = user.getJid();
                    simpleUser.name = StructureManager.getName(user);
                    simpleUser.e164 = user.getE164();
                    simpleUser.brief = user.getBrief();
                    simpleUsers.add(simpleUser);
                }
                result.setmSimpleUsers(simpleUsers);

                // Departments are searched only in plain browse mode (0), not in INVITE or
                // SEARCH_DEPARTMENT mode.
                if(structureActivity.mExternalKey == NORMAL){
                    final List<StructureDepartment> departmentList = blocDao.searchDepartment(structureActivity.myMoid, key);
                    if(departmentList != null && departmentList.size() > 0){
                        List<StructureData> structureDatas = new ArrayList<>();
                        for (StructureDepartment department: departmentList) {
                            StructureData structureData = new StructureData();
                            structureData.emDataType = EmStructureDataType.emDepartment;
                            structureData.moid = department.getDomainMoid();
                            structureData.name = department.getName();
                            structureData.departmentId = department.getDepartmentId();
                            structureDatas.add(structureData);
                        }
                        result.setmStructureDatas(structureDatas);
                    }
                }
                return result;
            }
        }


        @Override
        protected void onPostExecute(SearchResult searchResultResult) {
            final StructureActivity structureActivity = wrf.get();
            if (structureActivity == null) {
                return;
            }

            if (isCancelled()) {
                return;
            }

            // Invite mode shows only users, wrapped by usersConvertCheckUsers, so filtered moids
            // vanish and ticks match the current picks. Plain mode shows departments and users,
            // and reports NO_RESULT only when both counts are zero. For example, 0 departments and
            // 3 users give EXIST_RESULT.
            if(structureActivity.mExternalKey == INVITE){
                List<StructureCheckSimpleUser> checkUsers = structureActivity.usersConvertCheckUsers(searchResultResult.getmSimpleUsers());
                structureActivity.mSearchStructureCheckAdapter.setData(null, checkUsers, 0);
                structureActivity.mSearchStructureCheckAdapter.notifyDataSetChanged();
                structureActivity.setSearchState(checkUsers == null || checkUsers.isEmpty()? SEARCH_NO_RESULT : SEARCH_EXIST_RESULT);
            }else{
                structureActivity.mSearchStructureAdapter.setData(searchResultResult.getmStructureDatas(), searchResultResult.getmSimpleUsers(), 0);
                structureActivity.mSearchStructureAdapter.notifyDataSetChanged();
                structureActivity.setSearchState(((searchResultResult.getmStructureDatas() == null ? 0 : searchResultResult.getmStructureDatas().size()) +
                        (searchResultResult.getmSimpleUsers() == null ? 0 : searchResultResult.getmSimpleUsers().size())) == 0? SEARCH_NO_RESULT : SEARCH_EXIST_RESULT);
            }
        }

    }

    /**
     * Holds one search's findings. The setters store a copy only for non-empty lists, so an empty
     * find leaves the getter returning null, which onPostExecute counts as zero.
     */
    static class SearchResult{
        public SearchResult() {
        }

        private List<StructureSimpleUser> mSimpleUsers;
        private List<StructureData> mStructureDatas;

        public List<StructureSimpleUser> getmSimpleUsers() {
            return mSimpleUsers;
        }

        public void setmSimpleUsers(List<StructureSimpleUser> users) {
            if (users != null && !users.isEmpty()) {
                mSimpleUsers = new ArrayList<>();
                mSimpleUsers.addAll(users);
            }
        }

        public List<StructureData> getmStructureDatas() {
            return mStructureDatas;
        }

        public void setmStructureDatas(List<StructureData> structureDatas) {
            if (structureDatas != null && !structureDatas.isEmpty()) {
                mStructureDatas = new ArrayList<>();
                mStructureDatas.addAll(structureDatas);
            }
        }
    }

    /**
     * Holds the activity weakly. SEARCH_USERS_WHAT starts a search for the String key in msg.obj.
     * ADD_USER_TIME_OUT_WHAT reports a still-pending add as failed, with an empty message.
     */
    private static class StructureHandler extends Handler {
        private WeakReference<StructureActivity> wrf;

        private StructureHandler(StructureActivity structureActivity) {
            wrf = new WeakReference<StructureActivity>(structureActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final StructureActivity structureActivity = wrf.get();
            if (structureActivity == null) {
                return;
            }
            switch (msg.what) {
                case SEARCH_USERS_WHAT:
                    if (msg.obj instanceof String) {
                        String param = (String) msg.obj;
                        structureActivity.mSearchTask = new StructureSearchAsynTask(structureActivity);
                        structureActivity.mSearchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, param);
                    }
                    break;
                case ADD_USER_TIME_OUT_WHAT:
                    if (structureActivity.mUserJidAdding != null) {
                        structureActivity.addContactRes(structureActivity.mUserJidAdding, false, "");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     *外部group参数
     */
    static class ExternalBundle{
        List<String> filterMoids;       // 被过滤moid集合
        ArrayList<String> checkedMoids; // 默认已勾选moid集合
        ArrayList<String> checkedE164s; // 同上，e164集合
        ArrayList<String> checkedDisableE164s; //同checkedMoids, 只是UI显示不一样，不能操作和显示已选列表中
        int maxNum;               // 最多可勾选个数
        String hint;              // 达到最大可勾选个数的提示语

        /**
         * Passes no disabled list, so checkedDisableE164s ends up as an empty list.
         */
        void set(List<String> filterMoids, List<String> checkedMoids,
                              List<String> checkedE164s, int maxNum, String hint) {
                set(filterMoids, checkedMoids, checkedE164s, null, maxNum, hint);
        }

        /**
         * Each list is copied, and null or empty input becomes a new empty list. After set, no
         * list is null and none is shared with the caller's lists.
         */
        void set(List<String> filterMoids, List<String> checkedMoids,
                 List<String> checkedE164s, List<String> checkedDisableE164s, int maxNum, String hint) {
            if(filterMoids != null && !filterMoids.isEmpty()){
                this.filterMoids  = new ArrayList<>(filterMoids);
            } else {
                this.filterMoids = new ArrayList<>();
            }
            if(checkedMoids != null && !checkedMoids.isEmpty()){
                this.checkedMoids  = new ArrayList<>(checkedMoids);
            } else {
                this.checkedMoids = new ArrayList<>();
            }
            if(checkedE164s != null && !checkedE164s.isEmpty()){
                this.checkedE164s  = new ArrayList<>(checkedE164s);
            } else {
                this.checkedE164s = new ArrayList<>();
            }
            if(checkedDisableE164s != null && !checkedDisableE164s.isEmpty()){
                this.checkedDisableE164s  = new ArrayList<>(checkedDisableE164s);
            } else {
                this.checkedDisableE164s = new ArrayList<>();
            }
            this.maxNum = maxNum;
            this.hint = hint;
        }
    }

    /**
     * Rules for each user, in order: a filtered moid is dropped, a disabled E164 gives state 3,
     * and otherwise the state is 1 if the moid is ticked, else 0. Null or empty input gives an
     * empty list, never null.
     */
    private List<StructureCheckSimpleUser> usersConvertCheckUsers(List<StructureSimpleUser> users) {
        List<StructureCheckSimpleUser> checkUsers = new ArrayList<>();
        if(null != users && !users.isEmpty()) {
            for (StructureSimpleUser user: users) {
                if(mExternalBundle.filterMoids.contains(user.moid)) {
                    continue;
                }else if(mExternalBundle.checkedDisableE164s.contains(user.e164)){
                    checkUsers.add(new StructureCheckSimpleUser(user, 3));
                    continue;
                }

                checkUsers.add(new StructureCheckSimpleUser(user, mExternalBundle.checkedMoids.contains(user.moid)
                        ? 1 : 0));
            }
        }

        return checkUsers;
    }

    /**
     * Applies the same rules as usersConvertCheckUsers to one user. Null input or a filtered moid
     * returns null, and the loader skips such entries.
     */
    private StructureCheckSimpleUser userConvertCheckUser(StructureSimpleUser user) {
        if(null == user){
            return null;
        }

        if(mExternalBundle.filterMoids.contains(user.moid)) {
            return null;
        }else if(mExternalBundle.checkedDisableE164s.contains(user.e164)){
            return new StructureCheckSimpleUser(user, 3);
        }

        return new StructureCheckSimpleUser(user, mExternalBundle.checkedMoids.contains(user.moid)
                ? 1 : 0);
    }

    /**
     * Appends the moid and E164 together, keeping the two lists index-aligned. A moid already
     * present is ignored, so a repeated tick adds no duplicate.
     */
    private void addCheckedUser(String userMoid, String userE164) {
        for(String moid : mExternalBundle.checkedMoids){
            if(StringUtils.isEquals(moid, userMoid)){
                return;
            }
        }
        mExternalBundle.checkedMoids.add(userMoid);
        mExternalBundle.checkedE164s.add(userE164);
        refreshSelectedNum();
    }

    /**
     * Removes the first matching moid and the E164 at the same index. An unknown moid changes
     * nothing.
     */
    private void removeCheckedUser(String userMoid) {
        int index = mExternalBundle.checkedMoids.indexOf(userMoid);
        if(index >= 0 && index < mExternalBundle.checkedMoids.size()){
            mExternalBundle.checkedMoids.remove(userMoid);
            mExternalBundle.checkedE164s.remove(index);
            refreshSelectedNum();
        }
    }

    /**
     * Hides the bottom bar when nothing is picked; otherwise it shows the picked count and reveals
     * the bar.
     */
    private void refreshSelectedNum(){
        int num = mExternalBundle.checkedMoids.size();
        if(num <= 0) {
            mClBottombar.setVisibility(View.GONE);
        }else{
            mTvSelectedNum.setText(getString(R.string.skywalker_selected_count, num));
            mClBottombar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set in initComponentValue and null before it. The getters below expose these values to other
     * classes.
     */
    private String myMoid;
    private String myE164;

    public String getMyMoid(){
        return myMoid;
    }

    public String getMyE164(){
        return myE164;
    }
}
