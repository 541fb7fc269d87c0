/*
 * Shows the participant panel of a video conference: a joined list, a not-joined list that only
 * the presenter sees, a search list, a title bar with member counts, and a bottom bar of actions.
 * initComponentValue registers listeners on WebRtcSurfaceManager and DCSurfaceManager that push
 * member changes, statistics, role changes, mute state and whiteboard operator lists into the
 * fragment, and onDestroyView removes the same listener instances. Conferee updates restart
 * PortraitAsyncTask or NotJoinPortraitAsyncTask on the serial executor; these build ConfMember
 * rows from local contact data in the background, then swap them into the adapters and into
 * mConfMembers and mConfMembersNotJoin, which searchConfMembers filters. refreshManagerOper,
 * showTopLayout and showBottomLayout redraw the bars from the shared counters, the isLeft tab flag
 * and the current presenter or viewer role.
 */
package com.dallalix.truetouch.vconf.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.contact.invite.controller.InviteContactToConfActivity;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureLeaf;
import com.dallalix.truetouch.structure.StructureLeafDao;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.manager.RecordConfManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.modle.ConfereeListAdapter;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcToast;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.AudioMixStrategy;
import com.dallalix.vconf.sdk.webrtc.bean.ScenesCompositeType;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.text.PcPlainTextFilter;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalConstants;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.pingyin.PingYinUtil;
import com.pc.utils.toast.PcToastUtil;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：会议-与会人
 *
 */

public class ParticipantFragment extends TFragment {

    /**
     * Tags under which the bottom sheets and confirm dialogs are shown; refreshManagerOper looks
     * them up by tag to close anything a presenter opened once that role is lost, so each new
     * presenter-only dialog needs its tag added to that check.
     */
    private static final String MEMBER_MORE_DIALOG_TAG = "popMemberMoreDialog";
    private static final String APPLY_TO_SPEAKER_TAG = "popApplyToSpeaker";
    private static final String AGREE_TO_SPEAKER_TAG = "popAgreeToSpeakerDialog";
    private static final String MORE_DIALOG_TAG = "popMoreDialog";
    private static final String TRANSFER_TAG = "popTransferDialog";
    private static final String LET_OUT_TAG = "popLetOutDialog";
    private static final String DETACH_TAG = "popDetachDialog";

    /**
     * These view fields are never assigned in this class; they get their views through the
     * FragmentIocView id, and initComponentValue and registerListeners use them without null
     * checks, so they must be bound before those methods run.
     */
    @FragmentIocView(id = R.id.tv_topbar_center)
    private TextView mTvTopbarCenter;
    @FragmentIocView(id = R.id.iv_topbar_left)
    private ImageView mIvTopbarLeft;
    @FragmentIocView(id = R.id.tv_topbar_sub_center)
    private TextView mTvTopbarSubCenter;

    /**
     * Tab bar that switches between joined and not-joined members; joinOrNotTabCheck shows it only
     * while the local user is presenter and keeps both check boxes and underline views in step
     * with isLeft.
     */
    @FragmentIocView(id = R.id.layout_join_or_not)
    private ConstraintLayout mLayoutJoinOrNot;
    @FragmentIocView(id = R.id.cb_left)
    private CheckBox mCbLeft;
    @FragmentIocView(id = R.id.cb_right)
    private CheckBox mCbRight;
    @FragmentIocView(id = R.id.v_line_left)
    private View mVLineLeft;
    @FragmentIocView(id = R.id.v_line_right)
    private View mVLineRight;

    /**
     * Bottom action bar; showBottomLayout decides which of mute-all, apply-for-manager, invite,
     * call-all and more are visible from the tab, the role and the hyperscale viewer state.
     */
    @FragmentIocView(id = R.id.bottom_layout)
    private ConstraintLayout mBottomLayout;
    @FragmentIocView(id = R.id.tv_mute)
    private TextView mTvMute;
    @FragmentIocView(id = R.id.tv_apply_manager)
    private TextView mTvApplyManager;
    @FragmentIocView(id = R.id.tv_invite)
    private TextView mTvInvite;
    @FragmentIocView(id = R.id.tv_call_all)
    private TextView mTvCallAll;
    @FragmentIocView(id = R.id.tv_more)
    private TextView mTvMore;

    /**
     * Three separate lists, each with its own ConfereeListAdapter: joined members, members not yet
     * joined, and search results drawn from both.
     */
    @FragmentIocView(id = R.id.list_participant)
    private RecyclerView mListParticipant;
    @FragmentIocView(id = R.id.list_participant_not_join)
    private RecyclerView mListParticipantNotJoin;
    @FragmentIocView(id = R.id.list_participant_search)
    private RecyclerView mListParticipantSearch;
    /**
     * Row showing how many other audience members there are; joinOrNotTabCheck shows it only in
     * hyperscale conferences on the joined tab, with text from otherAudienceNum.
     */
    @FragmentIocView(id = R.id.layout_audience_num)
    private LinearLayout mLayoutAudienceNum;
    @FragmentIocView(id = R.id.tv_other_audience_num)
    private TextView mTvOtherAudienceNum;

    /**
     * The search button and the search layout replace each other: setSearchLayout hides one and
     * shows the other.
     */
    @FragmentIocView(id = R.id.rl_search_button)
    private RelativeLayout mRlSearchButton;
    @FragmentIocView(id = R.id.ll_search)
    private LinearLayout mLLSearchLayout;
    @FragmentIocView(id = R.id.iv_search_back)
    private ImageView mIvQuitSearch;
    @FragmentIocView(id = R.id.iv_clean_search_content)
    private ImageView mIvCleanKeyword;
    @FragmentIocView(id = R.id.et_search_keyword)
    private EditText mEdtSearch;
    @FragmentIocView(id = R.id.tv_search_empty_tip)
    private TextView mTvConfMembersSearchEmpty;
    @FragmentIocView(id = R.id.tv_not_join_empty)
    private TextView mLayoutNotJoinEmpty;
    /**
     * Overlay behind the search layout; a click on it closes search, but setSearchState disables
     * it once a keyword is typed so taps on the result area do not close the search.
     */
    @FragmentIocView(id = R.id.v_click)
    private View mVClick;

    /**
     * Set in onAttach by casting the host activity, so the fragment can only be attached to a
     * TTActivity; it is used for pupNormalDialog, pupSingleBtnDialog, the IME helpers and toasts.
     */
    private TTActivity mActivity;
    private OnParticipantFragmentListener mOnParticipantFragmentListener;
    /**
     * Listeners are kept in fields so onDestroyView can remove exactly the instances that
     * initComponentValue registered; the apply-chair listener is released without an argument.
     */
    private WebRtcSurfaceManager.OnWebRtcConfereesUpdateListener mOnConfereesUpdateListener;
    private WebRtcSurfaceManager.OnWebRtcStatsListener mOnWebRtcStatsListener;
    private WebRtcSurfaceManager.OnWebRtcApplyChairListener mOnWebRtcApplyChairListener;
    private WebRtcSurfaceManager.OnWebRtcSelfIDListener mOnWebRtcSelfIDListener;
    private WebRtcSurfaceManager.OnWebRtcConfInfoChangedListener mOnWebRtcConfInfoChangedListener;
    private DCSurfaceManager.OnDCSimpleMembersListener mOnDCSimpleMembersListener;

    /**
     * One adapter per list; all three share mOnMemberClickListener, except a search adapter
     * created lazily in afterTextChanged, which has no click listener.
     */
    private ConfereeListAdapter mMembersAdapter;
    private ConfereeListAdapter mMembersNotJoinAdapter;
    private ConfereeListAdapter mMembersAdapterSearch;
    /**
     * Replaced wholesale, not edited, by PortraitAsyncTask.onPostExecute; searchConfMembers reads
     * these two lists, so search results only reflect rows whose background task has finished.
     */
    private List<ConfereeListAdapter.ConfMember> mConfMembers = new ArrayList<>();//在会终端
    private List<ConfereeListAdapter.ConfMember> mConfMembersNotJoin = new ArrayList<>();//未加入终端
    private ConfereeListAdapter.OnMemberClickListener mOnMemberClickListener;//成员item相关点击操作回调

    /**
     * hasJoinNum is recomputed by resizeJoinNum, hasNotJoinNum by updateNotJoinList, audienceNum
     * and otherAudienceNum by resizeViewAudienceNum, and totalNum is seeded in initComponentValue
     * and then replaced by updateTotalSize.
     */
    private int hasJoinNum = 0;
    private int hasNotJoinNum = 0;//未加入
    private int audienceNum = 0;
    private int otherAudienceNum = 0;
    private int totalNum = 0;
    /**
     * True while the joined tab is selected; the self-ID listener resets it to true whenever the
     * new ID is not the presenter ID, because non-presenters get no tab bar and must see the
     * joined list.
     */
    private boolean isLeft = true;
    /**
     * Presenter state seen on the previous refreshManagerOper call, used only to detect the change
     * from presenter to non-presenter.
     */
    private boolean mWasPresenter = false;

    // 串行执行
    private PortraitAsyncTask mTask;
    /**
     * Only the latest task of each kind is kept; a new update cancels the running one before
     * starting its replacement, and both run on AsyncTask.SERIAL_EXECUTOR so their results arrive
     * in start order.
     */
    private NotJoinPortraitAsyncTask mNotJoinTask;
    /* 当前查询关键词 */
    private String mKeyWord;
    /* 当前搜索状态 */
    private boolean mSearching;

    /**
     * Passed to InputFilter.LengthFilter, so the search box accepts at most 40 characters; longer
     * pasted text is cut by the filter.
     */
    private static final int SEARCH_KEY_MAX_LEN = 40;//搜索关键字最大长度

    /**
     * 搜索状态
     */
    public static final int SEARCH_NO_KEY = 0;//默认无关键字
    /**
     * Values accepted by setSearchState: no keyword, keyword with no match, keyword with matches.
     */
    public static final int SEARCH_NO_RESULT = 1;//搜索无结果
    public static final int SEARCH_EXIST_RESULT = 2;//搜索存在结果

    /**
     * Source-retention IntDef, so it only lets lint check that setSearchState receives one of the
     * three SEARCH_ constants; it has no effect at run time.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @IntDef({SEARCH_NO_KEY, SEARCH_NO_RESULT, SEARCH_EXIST_RESULT})
    @interface SearchState {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a TTActivity, which fails fast
        // before any dialog call could.
        mActivity = (TTActivity) activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout_ attributes on its root element are
        // not resolved against the container.
        return inflater.inflate(R.layout.skywalker_participant_fragment, null, false);
    }

    /**
     * Nothing to look up here: the annotated fields supply every view.
     */
    @Override
    public void findViews() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every listener registered in initComponentValue so the managers stop calling
        // into a fragment whose views are gone.
        WebRtcSurfaceManager.getInstance().releaseOnWebRtcConfereesUpdateListener(mOnConfereesUpdateListener);
        WebRtcSurfaceManager.getInstance().releaseOnWebRtcStatsListener(mOnWebRtcStatsListener);
        WebRtcSurfaceManager.getInstance().releaseOnWebRtcSelfIDListener(mOnWebRtcSelfIDListener);
        WebRtcSurfaceManager.getInstance().releaseOnWebRtcApplyChairListener();
        WebRtcSurfaceManager.getInstance().removeOnWebRtcConfInfoChangedListener(mOnWebRtcConfInfoChangedListener);
        DCSurfaceManager.getInstance().removeOnDCSimpleMembersListener(mOnDCSimpleMembersListener);
        // cancelAsynTask only cancels tasks in the RUNNING state; each task's onPostExecute also
        // drops its result when the fragment reference is cleared or the task is cancelled.
        this.cancelAsynTask(mTask);
        this.cancelAsynTask(mNotJoinTask);
        mTask = null;
        mNotJoinTask = null;
        // The head cache is a static of ConfereeListAdapter, so clearing it affects every adapter
        // instance, not just this fragment's.
        ConfereeListAdapter.clearHeadCache();
    }

    @Override
    public void initComponentValue() {
        // Seeds totalNum before any listener fires; the filters that follow keep emoji-like input
        // out via PcPlainTextFilter and cap the length at SEARCH_KEY_MAX_LEN.
        totalNum = WebRtcSurfaceManager.getInstance().getTotalNum();
        //禁止输入emoji
        mEdtSearch.setFilters(new InputFilter[]{new PcPlainTextFilter(), new InputFilter.LengthFilter(SEARCH_KEY_MAX_LEN)});

        //软键盘搜索键
        if(TerminalConstants.isHarmonyOS()){
            // When TerminalConstants.isHarmonyOS() is true only the search action is set;
            // otherwise IME_FLAG_NO_FULLSCREEN is also set so the keyboard does not switch to
            // full-screen extract mode.
            mEdtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }else{
            mEdtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        }


        // Shared by the joined, not-joined and search adapters, so an action on a search result
        // behaves the same as on the original row.
        mOnMemberClickListener = new ConfereeListAdapter.OnMemberClickListener() {
            @Override
            public void onMoreClick(ConfereeListAdapter.ConfMember confMember) {
                popMemberMoreDialog(confMember);
            }

            @Override
            public void onApplySpeakerClick(ConfereeListAdapter.ConfMember confMember) {
                // The title embeds the terminal name; both buttons recheck presenter status and
                // the pending application when clicked, because either can change while the dialog
                // is open and approveApplyToSpeaker must not run for a stale request.
                mActivity.pupNormalDialog(APPLY_TO_SPEAKER_TAG, null,
                        getResources().getString(R.string.skywalker_conf_speak_apply_approve,
                                WebRtcSurfaceManager.getTerminalName(confMember.conferee)),
                        getResources().getString(R.string.skywalker_agree),
                        getResources().getString(R.string.skywalker_refuse),
                        v -> {
                            if (WebRtcSurfaceManager.getInstance().selfIsPresenter() && confMember.conferee.isSpeakerApplicant()) {
                                WebRtcSurfaceManager.getInstance().approveApplyToSpeaker(confMember.conferee, true);
                            }
                        },
                        v -> {
                            if (WebRtcSurfaceManager.getInstance().selfIsPresenter() && confMember.conferee.isSpeakerApplicant()) {
                                WebRtcSurfaceManager.getInstance().approveApplyToSpeaker(confMember.conferee, false);
                            }
                        });
            }

            @Override
            public void onInviteClick(ConfereeListAdapter.ConfMember confMember) {
                // Invites one not-joined member by number; the calling state and call failures
                // come back through the manager's listeners.
                WebRtcSurfaceManager.getInstance().inviteToJoinConf(confMember.conferee.getE164());
            }
        };

        //与会成员
        mMembersAdapter = new ConfereeListAdapter();
        // Adapters are created before any listener is registered because the callbacks touch them,
        // and onConfereesCallFail calls mMembersNotJoinAdapter without a null check.
        mMembersAdapter.setOnMemberClickListener(mOnMemberClickListener);

        mListParticipant.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mListParticipant.setAdapter(mMembersAdapter);

        //未加入成员
        mMembersNotJoinAdapter = new ConfereeListAdapter();
        mMembersNotJoinAdapter.setOnMemberClickListener(mOnMemberClickListener);

        mListParticipantNotJoin.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mListParticipantNotJoin.setAdapter(mMembersNotJoinAdapter);

        //搜索结果
        mMembersAdapterSearch = new ConfereeListAdapter();
        mMembersAdapterSearch.setOnMemberClickListener(mOnMemberClickListener);

        mListParticipantSearch.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mListParticipantSearch.setAdapter(mMembersAdapterSearch);

        // Starts on the joined tab; refreshManagerOper then draws both bars and records the
        // initial presenter state in mWasPresenter.
        mCbLeft.setChecked(true);
        refreshManagerOper();

        // Main feed of member changes. onConfereesUpdate ignores its argument and re-reads the
        // sorted active list from the manager, copying it so the background task gets a snapshot
        // that later manager changes cannot alter.
        mOnConfereesUpdateListener = new WebRtcSurfaceManager.OnWebRtcConfereesUpdateListener() {
            @Override
            public void onConfereesUpdate(List<WebRtcManager.Conferee> conferees) {
                List<WebRtcManager.Conferee> conferees1 = WebRtcSurfaceManager.getInstance().getSortedActiveConfereeList(true);
                List<WebRtcManager.Conferee> confereesLegal = new ArrayList<>(conferees1);

                // hasJoinNum must be recomputed before showTopLayout and showBottomLayout, which
                // print it.
                resizeJoinNum();
                showTopLayout();
                showBottomLayout();

                // Replaces any running portrait task; the new one rebuilds the whole joined list
                // from the snapshot.
                cancelAsynTask(mTask);
                mTask = new PortraitAsyncTask(ParticipantFragment.this);
                mTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, confereesLegal.toArray(new WebRtcManager.Conferee[]{}));

                // Only the presenter tracks not-joined members and calling numbers; the not-joined
                // list is reloaded here too, since a member who joins leaves it.
                if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
                    updateNotJoinList();
                    //以防有notJoin的终端listener通知上来之前会议中终端listener已经通知上来，此处视为已入会 把calling状态删除。
                    for (WebRtcManager.Conferee conferee : confereesLegal) {
                        // Removes from the manager's calling list each number that is now in the
                        // conference, so NotJoinPortraitAsyncTask will no longer mark it as being
                        // called.
                        WebRtcSurfaceManager.getInstance().getCallingE164s().remove(conferee.getE164());
                    }
                }
            }

            @Override
            public void onConfereesWithViewersSize(int viewerSize) {
                // A change in the number of viewers changes the joined count and may change which
                // bar buttons apply, so both are recomputed.
                resizeJoinNum();
                refreshManagerOper();
            }

            @Override
            public void onConfereesWithApplyToSpeakSize(int applyToSpeaks) {
                // Only a redraw is needed: the adapter reads the speaker-application state from
                // the conferee objects it already holds. The search list is redrawn only while a
                // non-empty search is active.
                if (mMembersAdapter != null) {
                    mMembersAdapter.notifyDataSetChanged();
                }
                if (mMembersAdapterSearch != null && mSearching && !TextUtils.isEmpty(mKeyWord)) {
                    mMembersAdapterSearch.notifyDataSetChanged();
                }
            }

            @Override
            public void onConfereesNotJoin() {
                updateNotJoinList();
            }

            @Override
            public void onConfereesCallFail(String e164) {
                KLog.p("onConfereesCallFail e164=%s", e164);
                mMembersNotJoinAdapter.setCallFail(e164);
            }

            @Override
            public void updateTotalSize(int totalSize) {
                // Only the audience numbers depend on the total, so only their text is refreshed,
                // not the whole layout.
                totalNum = totalSize;
                refreshViewerAudienceNumView();
            }
        };
        // After registering, a presenter loads the not-joined list at once instead of waiting for
        // the first not-join callback.
        WebRtcSurfaceManager.getInstance().addOnWebRtcConfereesUpdateListener(mOnConfereesUpdateListener);
        if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
            updateNotJoinList();
        }
        mOnWebRtcStatsListener = new WebRtcSurfaceManager.OnWebRtcStatsListener() {
            @Override
            public void onStats(Statistics statistics) {
                // Statistics go to the joined adapter always and to the search adapter only while
                // a non-empty search is showing; each setStats is followed by a full redraw.
                if (mMembersAdapter != null) {
                    mMembersAdapter.setStats(statistics);
                    mMembersAdapter.notifyDataSetChanged();
                }
                if (mMembersAdapterSearch != null && mSearching && !TextUtils.isEmpty(mKeyWord)) {
                    mMembersAdapterSearch.setStats(statistics);
                    mMembersAdapterSearch.notifyDataSetChanged();
                }
            }
        };
        WebRtcSurfaceManager.getInstance().addOnWebRtcStatsListener(mOnWebRtcStatsListener);

        mOnWebRtcSelfIDListener = new WebRtcSurfaceManager.OnWebRtcSelfIDListener() {
            @Override
            public void onID(int selfID) {
                KLog.p("selfID=%s", selfID);
                // Becoming presenter needs the not-joined list, which only presenters load; any
                // other ID forces the joined tab because the tab bar will be hidden. Either way
                // counts and bars are redrawn, and refreshManagerOper closes presenter dialogs if
                // the role was just lost.
                if (WebRtcSurfaceManager.ID_PRESENTER == selfID) {
                    updateNotJoinList();
                } else {
                    isLeft = true;
                }
                resizeJoinNum();
                refreshManagerOper();
            }
        };
        WebRtcSurfaceManager.getInstance().addOnWebRtcSelfIDListener(mOnWebRtcSelfIDListener);

        mOnWebRtcApplyChairListener = new WebRtcSurfaceManager.OnWebRtcApplyChairListener() {
            @Override
            public void onFail() {
                // A failed manager application restores the button that the click handler disabled
                // and relabelled.
                mTvApplyManager.setText(R.string.skywalker_manager_apply);
                mTvApplyManager.setEnabled(true);
            }
        };
        WebRtcSurfaceManager.getInstance().setOnWebRtcApplyChairListener(mOnWebRtcApplyChairListener);

        mOnWebRtcConfInfoChangedListener = new WebRtcSurfaceManager.OnWebRtcConfInfoChangedListener() {
            @Override
            public void onConfMute(boolean mute) {
                // Conference mute changes only the mute-all button label, which showBottomLayout
                // sets from isConfMute().
                refreshManagerOper();
            }

            @Override
            public void onWatermark(boolean openOrNot) {

            }
        };
        WebRtcSurfaceManager.getInstance().addOnWebRtcConfInfoChangedListener(mOnWebRtcConfInfoChangedListener);

        mOnDCSimpleMembersListener = new DCSurfaceManager.OnDCSimpleMembersListener() {
            @Override
            public void update(List<DCSurfaceManager.DCSimpleMember> list) {
                // Whiteboard operator changes update operState on the rows already in the joined
                // adapter, in place, then redraw; rows built later get their state in
                // PortraitAsyncTask.onPostExecute.
                if (mMembersAdapter != null) {
                    addOperState(mMembersAdapter.getConfMembers(), list);
                    mMembersAdapter.notifyDataSetChanged();
                }
            }
        };
        DCSurfaceManager.getInstance().addOnDCSimpleMembersListener(mOnDCSimpleMembersListener);
    }

    private void updateNotJoinList() {
        // A null result is treated as an empty list: the count becomes 0 and the task runs with an
        // empty array, which still clears the adapter in onPostExecute. refreshManagerOper runs
        // right away with the new count, before the task finishes.
        List<WebRtcManager.Conferee> confereesNotJoin = WebRtcSurfaceManager.getInstance().getConfereesNotJoinedYet();
        hasNotJoinNum = confereesNotJoin == null ? 0 : confereesNotJoin.size();
        KLog.p("getConfereesNotJoinedYet size=%s", hasNotJoinNum);
        cancelAsynTask(mNotJoinTask);
        mNotJoinTask = new NotJoinPortraitAsyncTask(ParticipantFragment.this);
        mNotJoinTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, confereesNotJoin == null
                ? new WebRtcManager.Conferee[]{} : confereesNotJoin.toArray(new WebRtcManager.Conferee[]{}));
        refreshManagerOper();
    }

    @Override
    public void registerListeners() {
        // Closing is delegated to whoever set the listener; with none set the back button does
        // nothing.
        mIvTopbarLeft.setOnClickListener(v -> {
            if (mOnParticipantFragmentListener != null) {
                mOnParticipantFragmentListener.onFinishClick();
            }
        });
        mCbLeft.setOnClickListener(v -> {
            // A check box toggles itself on every click, so a click on the tab already selected
            // re-checks it and returns; a click on the other tab flips isLeft and redraws, and
            // showBottomLayout also re-checks both boxes from isLeft.
            if (!isLeft)
                isLeft = true;
            else {
                mCbLeft.setChecked(true);
                return;
            }
            showBottomLayout();
        });
        mCbRight.setOnClickListener(v -> {
            // Switching to the not-joined tab also reloads that list, so its contents and calling
            // marks are current when shown.
            if (isLeft)
                isLeft = false;
            else {
                mCbRight.setChecked(true);
                return;
            }
            showBottomLayout();
            updateNotJoinList();
        });
        mTvMute.setOnClickListener(v -> {
            // Only toggles the conference mute; the label follows later through onConfMute.
            WebRtcSurfaceManager.getInstance().toggleConfMute();
        });
        mTvApplyManager.setOnClickListener(v -> {
                    // VConferenceManager.isApplying blocks a second request while one is pending;
                    // the button stays disabled until onFail restores it or a role change redraws
                    // the bar.
                    if (this.isFastClick() || VConferenceManager.isApplying) {
                        return;
                    }
                    VConferenceManager.applyToBePresenter();
                    WebRtcToast.getInstance(mActivity).centerShow(getResources().getString(R.string.skywalker_manager_apply_ing));
                    mTvApplyManager.setText(R.string.skywalker_manager_apply_ing2);
                    mTvApplyManager.setEnabled(false);
                }
        );
        mTvInvite.setOnClickListener(v -> {
            // Opens the contact picker used to invite more people to the conference.
            startActivity(new Intent(mActivity, InviteContactToConfActivity.class));
        });
        mTvCallAll.setOnClickListener(v -> {
            if (isFastClick())
                return;
            // isCallingAll blocks repeated call-all requests for 10 * 1000 = 10000 ms after each
            // accepted click and shows a toast instead.
            if (isCallingAll) {
                WebRtcToast.getInstance(mActivity).centerShow(getResources().getString(R.string.skywalker_call_all_ing));
                return;
            }
            isCallingAll = true;
            List<String> e164s = new ArrayList<>();
            List<WebRtcManager.Conferee> confereesNotJoin = new ArrayList<>();
            // Takes the numbers from the rows currently shown in the not-joined adapter, not from
            // the manager, so it calls exactly the members the user sees.
            for (ConfereeListAdapter.ConfMember confMember : mMembersNotJoinAdapter.getConfMembers()) {
                confereesNotJoin.add(confMember.conferee);
                e164s.add(confMember.conferee.getE164());
            }
            // Rebuilds the not-joined rows from the same conferees so onPostExecute can mark them
            // as calling from the manager's calling list.
            cancelAsynTask(mNotJoinTask);
            mNotJoinTask = new NotJoinPortraitAsyncTask(ParticipantFragment.this);
            mNotJoinTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, confereesNotJoin.toArray(new WebRtcManager.Conferee[]{}));
            WebRtcSurfaceManager.getInstance().inviteToJoinConf(e164s);
            // The flag is reset by a runnable posted on the button view after 10000 ms, whether or
            // not the calls have finished.
            mTvCallAll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCallingAll = false;
                }
            }, 10 * 1000);
        });
        mTvMore.setOnClickListener(v -> {
            // Opens the presenter's more sheet (refuse all speaker applications, watermark).
            pupMoreDialog();
        });
        // 点击搜索按钮，打开底部搜索内容布局
        mRlSearchButton.setOnClickListener((v) -> setSearchLayout(true));
        // 点击返回搜索，关闭底部搜索内容布局
        mIvQuitSearch.setOnClickListener((v) -> setSearchLayout(false));
        // 点击清楚按钮，清除关键字
        mIvCleanKeyword.setOnClickListener((v) -> mEdtSearch.setText(""));
        // 关键字变化处理
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit, including the empty text that setSearchLayout(false) and the
            // clear button set. If the search adapter was never created it is made here without a
            // click listener.
            @Override
            public void afterTextChanged(Editable s) {

                if (mMembersAdapterSearch == null) {
                    mMembersAdapterSearch = new ConfereeListAdapter();
                    mListParticipantSearch.setAdapter(mMembersAdapterSearch);
                }

                // The clear button depends on the untrimmed text, while the keyword is trimmed and
                // lower-cased: typing "  Ab " shows the clear button and searches for "ab", and
                // typing only spaces shows the button but treats the search as having no keyword.
                String keyWord = s.toString();
                // 关键字为空，隐藏删除按钮
                mIvCleanKeyword.setVisibility(keyWord.isEmpty() ? View.GONE : View.VISIBLE);
                mKeyWord = keyWord.trim().toLowerCase(); // 转为小写便于处理

                if (mKeyWord.isEmpty()) {
                    mKeyWord = "";
                    // 清理上一次搜索结果
                    mMembersAdapterSearch.setConfMembers(null);
                    mMembersAdapterSearch.notifyDataSetChanged();
                    // 关键字为空，搜索功能视为取消
                    setSearchState(SEARCH_NO_KEY);
                } else {
                    searchConfMembers();
                }
            }
        });
        //点击软键盘搜索
        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Results already follow each keystroke, so the search key only hides the keyboard and
            // consumes the action; other actions fall through.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ImeUtil.hideIme(mActivity);
                return true;
            }
            return false;
        });
        // 点击非搜索内容部分，取消搜索
        mVClick.setOnClickListener((v) -> setSearchLayout(false));
    }

    /**
     * 设置搜索布局显示和隐藏
     *
     * @param visibility 是否显示
     */
    private void setSearchLayout(boolean visibility) {
        // mSearching is set before anything else because the portrait task and the listeners read
        // it to decide whether to redo or redraw search results.
        mSearching = visibility;
        if (visibility) {
            mRlSearchButton.setVisibility(View.GONE);
            mLLSearchLayout.setVisibility(View.VISIBLE);
            mVClick.setVisibility(View.VISIBLE);
            ImeUtil.showIme(mActivity);
            mEdtSearch.requestFocus();
            // 搜索状态设置为：无关键字
            setSearchState(SEARCH_NO_KEY);
        } else {
            // Clearing the text on close triggers afterTextChanged, which empties the results and
            // sets SEARCH_NO_KEY, so the next opening starts blank.
            mEdtSearch.setText("");
            mEdtSearch.clearFocus();
            mLLSearchLayout.setVisibility(View.GONE);
            mVClick.setVisibility(View.GONE);
            mRlSearchButton.setVisibility(View.VISIBLE);
            ImeUtil.hideIme(mActivity);
        }
    }

    private void showTopLayout() {
        // In hyperscale conferences the counts move to a subtitle with joined and audience numbers
        // and the title shows no count; otherwise the title carries the joined count. Both
        // variants pick a presenter title when the local user is presenter.
        if (WebRtcSurfaceManager.getInstance().getConfInfo().isHyperscale()) {
            mTvTopbarSubCenter.setVisibility(View.VISIBLE);
            mTvTopbarSubCenter.setText(getString(R.string.skywalker_hyperscale_subtitle, hasJoinNum, audienceNum));
            if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
                mTvTopbarCenter.setText(R.string.skywalker_conf_member_manager);
            } else {
                mTvTopbarCenter.setText(R.string.skywalker_conf_member);
            }
        } else {
            mTvTopbarSubCenter.setVisibility(View.GONE);
            if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
                mTvTopbarCenter.setText(getString(R.string.skywalker_conf_member_manager_num, hasJoinNum));
            } else {
                mTvTopbarCenter.setText(getString(R.string.skywalker_conf_member_num, hasJoinNum));
            }
        }
    }

    private void joinOrNotTabCheck() {
        // Only the presenter sees the joined/not-joined tabs; everyone else always sees the joined
        // list, whatever isLeft holds.
        if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
            mCbLeft.setText(WebRtcSurfaceManager.getInstance().getConfInfo().isHyperscale() ?
                    getString(R.string.skywalker_hyperscale_member_join_num, hasJoinNum) :
                    getString(R.string.skywalker_member_join_num, hasJoinNum)
            );
            mCbRight.setText(getString(R.string.skywalker_member_not_join_num, hasNotJoinNum));
            mLayoutJoinOrNot.setVisibility(View.VISIBLE);
            mCbLeft.setChecked(isLeft);
            mCbRight.setChecked(!isLeft);
            mVLineLeft.setVisibility(isLeft ? View.VISIBLE : View.INVISIBLE);
            mVLineRight.setVisibility(!isLeft ? View.VISIBLE : View.INVISIBLE);
            mListParticipant.setVisibility(isLeft ? View.VISIBLE : View.GONE);
            if (isLeft) {//已加入
                mListParticipantNotJoin.setVisibility(View.GONE);
                mLayoutNotJoinEmpty.setVisibility(View.GONE);
            } else {//未加入
                // On the not-joined tab an empty adapter shows the empty tip instead of an empty
                // list.
                if (0 == mMembersNotJoinAdapter.getItemCount()) {
                    mListParticipantNotJoin.setVisibility(View.GONE);
                    mLayoutNotJoinEmpty.setVisibility(View.VISIBLE);
                } else {
                    mListParticipantNotJoin.setVisibility(View.VISIBLE);
                    mLayoutNotJoinEmpty.setVisibility(View.GONE);
                }
            }
        } else {
            mLayoutJoinOrNot.setVisibility(View.GONE);
            mListParticipant.setVisibility(View.VISIBLE);
            mListParticipantNotJoin.setVisibility(View.GONE);
            mLayoutNotJoinEmpty.setVisibility(View.GONE);
        }

        // The audience row belongs to the joined tab of a hyperscale conference; otherAudienceNum
        // comes from the last resizeViewAudienceNum call.
        if (WebRtcSurfaceManager.getInstance().getConfInfo().isHyperscale() && isLeft) {
            mLayoutAudienceNum.setVisibility(View.VISIBLE);
            mTvOtherAudienceNum.setText(getString(R.string.skywalker_conf_member_audience_num, otherAudienceNum));
        } else {
            mLayoutAudienceNum.setVisibility(View.GONE);
        }
    }

    private void showBottomLayout() {
        // The tab area is redrawn first, so every caller of showBottomLayout also refreshes the
        // tabs and lists.
        joinOrNotTabCheck();
        // A viewer in a hyperscale conference gets no bottom bar at all.
        if (WebRtcSurfaceManager.getInstance().getConfInfo().isHyperscale() && WebRtcSurfaceManager.getInstance().selfIsViewer()) {
            mBottomLayout.setVisibility(View.GONE);
        } else {
            mBottomLayout.setVisibility(View.VISIBLE);
            // On the joined tab a presenter gets mute-all, invite and more, and anyone else gets
            // invite and apply-for-manager, whose label and enabled state follow
            // VConferenceManager.isApplying; call-all is hidden.
            if (isLeft) {
                if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
                    mTvMute.setText(WebRtcSurfaceManager.getInstance().isConfMute() ?
                            R.string.skywalker_mute_all_cancel : R.string.skywalker_mute_all);
                    mTvMute.setVisibility(View.VISIBLE);
                    mTvInvite.setVisibility(View.VISIBLE);
                    mTvMore.setVisibility(View.VISIBLE);
                    mTvApplyManager.setVisibility(View.GONE);
                } else {
                    mTvMute.setVisibility(View.GONE);
                    mTvInvite.setVisibility(View.VISIBLE);
                    mTvMore.setVisibility(View.GONE);
                    mTvApplyManager.setVisibility(View.VISIBLE);
                    if (VConferenceManager.isApplying) {
                        mTvApplyManager.setText(R.string.skywalker_manager_apply_ing2);
                        mTvApplyManager.setEnabled(false);
                    } else {
                        mTvApplyManager.setText(R.string.skywalker_manager_apply);
                        mTvApplyManager.setEnabled(true);
                    }
                }
                mTvCallAll.setVisibility(View.GONE);
            } else {
                // On the not-joined tab only call-all can appear, and only while the not-joined
                // adapter has rows.
                if (0 == mMembersNotJoinAdapter.getItemCount()) {
                    mTvCallAll.setVisibility(View.GONE);
                } else {
                    mTvCallAll.setVisibility(View.VISIBLE);
                }
                mTvMute.setVisibility(View.GONE);
                mTvInvite.setVisibility(View.GONE);
                mTvMore.setVisibility(View.GONE);
                mTvApplyManager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 弹出 某些会议成员点击的底部弹框
     */
    private void popMemberMoreDialog(ConfereeListAdapter.ConfMember confMember) {
        // Builds a bottom sheet whose items depend on who was tapped: oneself gets a mute toggle;
        // a presenter acting on another non-MCU member gets mute, speaker approval, manager
        // transfer, whiteboard rights, choose-look and remove; a presenter acting on an MCU member
        // and every other user get only choose-look.
        if (null == confMember || confMember.conferee == null) {
            return;
        }

        // Any other sheet or dialog is closed first so only one is on screen.
        dismissAllDialogFragment();
        List<IosBottomListDialogFragment.ItemContent> itemContents = new ArrayList();
        //标题
        itemContents.add(new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.TITLE, 0, confMember.conferee.getAlias(), null));
        //管理
        if (confMember.conferee.isMyself()) {//自己静音/取消静音
            // The label is chosen from the mute state when the sheet is built, while the click
            // reads isMuted() again, so the action is based on the state at click time.
            itemContents.add(new IosBottomListDialogFragment.ItemContent(0,
                    confMember.conferee.isMuted() ? R.string.skywalker_mute_cancel : R.string.skywalker_mute, v -> {
                WebRtcSurfaceManager.getInstance().setMute(!confMember.conferee.isMuted());
            }));
        } else if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
            if (!confMember.conferee.isMCU()) {//非mcu终端
                //静音/取消静音
                itemContents.add(new IosBottomListDialogFragment.ItemContent(0,
                        confMember.conferee.isMuted() ? R.string.skywalker_mute_cancel : R.string.skywalker_mute, v -> {
                    WebRtcSurfaceManager.getInstance().setMuteOther(
                            confMember.conferee.getE164(), !confMember.conferee.isMuted(), null);
                }));
                //同意发言
                if (confMember.conferee.isSpeakerApplicant()) {
                    // Shown only while the member has a pending speaker application; the confirm
                    // dialog rechecks presenter status and the application before approving or
                    // refusing.
                    itemContents.add(new IosBottomListDialogFragment.ItemContent(0,
                            R.string.skywalker_transfer_speaker, v -> {
                        mActivity.pupNormalDialog(AGREE_TO_SPEAKER_TAG, null,
                                v.getResources().getString(R.string.skywalker_conf_speak_apply_approve, confMember.conferee.getAlias()),
                                v.getResources().getString(R.string.skywalker_agree),
                                v.getResources().getString(R.string.skywalker_refuse),
                                v1 -> {
                                    if (WebRtcSurfaceManager.getInstance().selfIsPresenter() && confMember.conferee.isSpeakerApplicant()) {
                                        WebRtcSurfaceManager.getInstance().approveApplyToSpeaker(confMember.conferee, true);
                                    }
                                }, v1 -> {
                                    if (WebRtcSurfaceManager.getInstance().selfIsPresenter() && confMember.conferee.isSpeakerApplicant()) {
                                        WebRtcSurfaceManager.getInstance().approveApplyToSpeaker(confMember.conferee, false);
                                    }
                                });
                    }));
                }
                //切换管理员
                if (!confMember.conferee.isPresenter()) {
                    // Not offered for a member who is already presenter. While recording is not in
                    // its default state, the user is first asked whether to end it: yes stops
                    // recording, and both answers then go on to the transfer confirmation.
                    itemContents.add(new IosBottomListDialogFragment.ItemContent(0,
                            R.string.skywalker_transfer_manage, v -> {
                        if (!RecordConfManager.isDefault()) {
                            mActivity.pupNormalDialog(TRANSFER_TAG, null,
                                    getString(R.string.skywalker_record_end_or_not),
                                    getString(R.string.yes),
                                    getString(R.string.no), v1 -> {
                                        WebRtcSurfaceManager.getInstance().stopRecordConf();
                                        showTransferManager(confMember.conferee);
                                    }, v1 -> {
                                        showTransferManager(confMember.conferee);
                                    });
                        } else {
                            showTransferManager(confMember.conferee);
                        }
                    }));
                }
                //白板操作权限列表
                if (confMember.operState == ConfereeListAdapter.ConfMember.OPER_ON) {
                    // operState has three values: OPER_ON offers revoking whiteboard rights,
                    // OPER_OFF offers granting them, and OPER_NO, set when the member is missing
                    // from the whiteboard member list, offers neither.
                    itemContents.add(new IosBottomListDialogFragment.ItemContent(0,
                            R.string.skywalker_white_board_close,
                            v -> {
                                List<String> e164s = new ArrayList<>();
                                e164s.add(confMember.conferee.getE164());
                                DCSurfaceManager.getInstance().delOperator(e164s);
                            }));
                } else if (confMember.operState == ConfereeListAdapter.ConfMember.OPER_OFF) {
                    itemContents.add(new IosBottomListDialogFragment.ItemContent(0,
                            R.string.skywalker_white_board_open,
                            v -> {
                                List<String> e164s = new ArrayList<>();
                                e164s.add(confMember.conferee.getE164());
                                DCSurfaceManager.getInstance().addOperator(e164s);
                            }));
                }
                //选主看
                itemContents.add(new IosBottomListDialogFragment.ItemContent(WebRtcSurfaceManager.getInstance().getScenesCompositeType() == ScenesCompositeType.CUSTOM ?
                        3 : 0,
                        0, R.string.skywalker_choose_look, v -> {
                    // A forced broadcast or an existing selected-to-watch conferee blocks the
                    // choice with a toast. Otherwise the member is set as full-screen attention
                    // only when the composite type is not CUSTOM; with CUSTOM and neither block
                    // the click does nothing.
                    if (WebRtcSurfaceManager.getInstance().isForciblyBroadcast() || WebRtcSurfaceManager.getInstance().getSelectedToWatchConferee() != null) {
                        PcToastUtil.Instance().showWithBackGround(R.string.skywalker_on_conf_control_notice, R.drawable.vconf_share_common_background);
                        return;
                    }
                    if (!WebRtcSurfaceManager.getInstance().isForciblyBroadcast() && WebRtcSurfaceManager.getInstance().getScenesCompositeType() != ScenesCompositeType.CUSTOM) {
                        PcToastUtil.Instance().showWithBackGround(getString(R.string.skywalker_choose_looked, confMember.conferee.getAlias()), R.drawable.vconf_share_common_background);
                        WebRtcSurfaceManager.getInstance().setFullScreenAttentionConferee(confMember.conferee);
                    }
                }));
                //踢出会议室
                itemContents.add(new IosBottomListDialogFragment.ItemContent(0,
                        R.string.skywalker_let_out, v -> {
                    // The alias is shortened by StringUtils.letterSubString with limit 8 before
                    // going into the removal prompt; only the confirm button acts, the cancel
                    // button has no handler.
                    String content = getString(R.string.skywalker_let_out_title, StringUtils.letterSubString(confMember.conferee.getAlias(), 8));
                    mActivity.pupNormalDialog(LET_OUT_TAG, null,
                            content,
                            getString(R.string.truetouch_libs_ok),
                            getString(R.string.truetouch_libs_cancel), v1 -> {
                                WebRtcSurfaceManager.getInstance().instructToQuitConf(confMember.conferee);
                            }, null);
                }));
            } else {//mcu终端
                // An MCU member can only be chosen for watching; mute, transfer, whiteboard and
                // removal are not offered.
                itemContents.add(new IosBottomListDialogFragment.ItemContent(WebRtcSurfaceManager.getInstance().getScenesCompositeType() == ScenesCompositeType.CUSTOM ?
                        3 : 0,
                        0, R.string.skywalker_choose_look, v -> {
                    if (WebRtcSurfaceManager.getInstance().isForciblyBroadcast() || WebRtcSurfaceManager.getInstance().getSelectedToWatchConferee() != null) {
                        PcToastUtil.Instance().showWithBackGround(R.string.skywalker_on_conf_control_notice, R.drawable.vconf_share_common_background);
                        return;
                    }
                    if (!WebRtcSurfaceManager.getInstance().isForciblyBroadcast() && WebRtcSurfaceManager.getInstance().getScenesCompositeType() != ScenesCompositeType.CUSTOM) {
                        PcToastUtil.Instance().showWithBackGround(getString(R.string.skywalker_choose_looked, confMember.conferee.getAlias()), R.drawable.vconf_share_common_background);
                        WebRtcSurfaceManager.getInstance().setFullScreenAttentionConferee(confMember.conferee);
                    }
                }));
            }
        } else {//非主持人
            // Non-presenters looking at another member get only choose-look, with the same
            // blocking rules as the presenter case.
            itemContents.add(new IosBottomListDialogFragment.ItemContent(WebRtcSurfaceManager.getInstance().getScenesCompositeType() == ScenesCompositeType.CUSTOM ?
                    3 : 0,
                    0, R.string.skywalker_choose_look, v -> {
                if (WebRtcSurfaceManager.getInstance().isForciblyBroadcast() || WebRtcSurfaceManager.getInstance().getSelectedToWatchConferee() != null) {
                    PcToastUtil.Instance().showWithBackGround(R.string.skywalker_on_conf_control_notice, R.drawable.vconf_share_common_background);
                    return;
                }
                if (!WebRtcSurfaceManager.getInstance().isForciblyBroadcast() && WebRtcSurfaceManager.getInstance().getScenesCompositeType() != ScenesCompositeType.CUSTOM) {
                    PcToastUtil.Instance().showWithBackGround(getString(R.string.skywalker_choose_looked, confMember.conferee.getAlias()), R.drawable.vconf_share_common_background);
                    WebRtcSurfaceManager.getInstance().setFullScreenAttentionConferee(confMember.conferee);
                }
            }));
        }

        // The sheet factory takes an array, so the list is copied into one of the same size in
        // order; the title stays the first item.
        IosBottomListDialogFragment.ItemContent[] temp = new IosBottomListDialogFragment.ItemContent[itemContents.size()];

        for (int i = 0; i < itemContents.size(); i++) {
            temp[i] = itemContents.get(i);
        }

        IosBottomListDialogFragment dialogFragment = IosBottomListDialogFragment.newInstance(null, temp);
        // Shown under MEMBER_MORE_DIALOG_TAG so refreshManagerOper can find and close it if the
        // presenter role is lost while it is open.
        setDialogFragment(dialogFragment, MEMBER_MORE_DIALOG_TAG, true);
    }

    /**
     * 切换主席
     *
     * @param conferee
     */
    private void showTransferManager(WebRtcManager.Conferee conferee) {
        // The confirm handler checks presenter status again, because the role may have passed to
        // someone else while the dialog was open.
        String content = getString(R.string.skywalker_transfer_manage_title, StringUtils.letterSubString(conferee.getAlias(), 8));
        mActivity.pupNormalDialog(TRANSFER_TAG, null,
                content,
                getString(R.string.truetouch_libs_ok),
                getString(R.string.truetouch_libs_cancel), v1 -> {
                    if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
                        WebRtcSurfaceManager.getInstance().changePresenter(conferee.getE164(), conferee.getAlias());
                    }
                }, null);
    }

    private void pupMoreDialog() {
        dismissAllDialogFragment();
        // The refuse-all item is offered only when the audio mix strategy is None or Custom and at
        // least one conferee returned by getConferees(true, true) has a pending speaker
        // application; the scan stops at the first one found. The watermark label reflects the
        // state when the sheet is built.
        boolean exist = false;
        IosBottomListDialogFragment.ItemContent refuseAllApplyToSpeak = new IosBottomListDialogFragment.ItemContent(0, R.string.skywalker_conf_speak_apply_refuse_all, v -> {
            refuseAllApplyToSpeaker();
        });
        IosBottomListDialogFragment.ItemContent watermark = new IosBottomListDialogFragment.ItemContent(0,
                WebRtcSurfaceManager.getInstance().isWatermark() ? R.string.skywalker_conf_watermark_off : R.string.skywalker_conf_watermark_on,
                v -> {
                    WebRtcSurfaceManager.getInstance().toggleWatermark();
                });

        if (WebRtcSurfaceManager.getInstance().getConfInfo() != null && (WebRtcSurfaceManager.getInstance().getConfInfo().getAudioMixStrategy() == AudioMixStrategy.None
                || WebRtcSurfaceManager.getInstance().getConfInfo().getAudioMixStrategy() == AudioMixStrategy.Custom)) {
            List<WebRtcManager.Conferee> conferees = WebRtcSurfaceManager.getInstance().getConferees(true, true);
            for (WebRtcManager.Conferee conferee : conferees) {
                if (conferee.isSpeakerApplicant()) {
                    exist = true;
                    break;
                }
            }
        }
        setDialogFragment(IosBottomListDialogFragment.newInstance(null, exist ? new IosBottomListDialogFragment.ItemContent[]{refuseAllApplyToSpeak, watermark} :
                        new IosBottomListDialogFragment.ItemContent[]{watermark}),
                MORE_DIALOG_TAG, true);
    }

    private void refuseAllApplyToSpeaker() {
        // Refuses every current applicant one by one; an empty list does nothing.
        List<WebRtcManager.Conferee> conferees = WebRtcSurfaceManager.getInstance().getApplyToSpeakConferees();
        for (WebRtcManager.Conferee conferee : conferees) {
            WebRtcSurfaceManager.getInstance().approveApplyToSpeaker(conferee, false);
        }
    }

    /**
     * 刷新主持才发起的操作：成员列表底部操作：全体静音/取消全体静音；邀请；全部呼叫；更多；申请主持人后隐藏
     */
    public void refreshManagerOper() {
        // Redraws both bars, then compares the current role with mWasPresenter. Only a
        // true-to-false change counts as a loss: with mWasPresenter true and selfIsPresenter
        // false, lostPresenter is true and mWasPresenter becomes false, so the next call no longer
        // sees a loss.
        showTopLayout();
        showBottomLayout();
        boolean isPresenter = WebRtcSurfaceManager.getInstance().selfIsPresenter();
        boolean lostPresenter = mWasPresenter && !isPresenter;
        mWasPresenter = isPresenter;
        if (lostPresenter) {
            dismissDialogFragment(MORE_DIALOG_TAG);//非主持人关闭更多底部弹框
            // After closing the more sheet, any other presenter dialog still showing is closed
            // together with everything else and replaced by a single-button notice that management
            // has been handed over.
            if (isShowingDialog(MORE_DIALOG_TAG) ||
                    isShowingDialog(MEMBER_MORE_DIALOG_TAG) ||
                    isShowingDialog(APPLY_TO_SPEAKER_TAG) ||
                    isShowingDialog(TRANSFER_TAG) ||
                    isShowingDialog(LET_OUT_TAG) ||
                    isShowingDialog(AGREE_TO_SPEAKER_TAG)) {
                dismissAllDialogFragment();
                mActivity.pupSingleBtnDialog(DETACH_TAG, null, getString(R.string.skywalker_detach_manage), null, getString(R.string.skywalker_detach_manage_ok));
            }
        }
    }

    private static void addOperState(List<ConfereeListAdapter.ConfMember> confMembers,
                                     List<DCSurfaceManager.DCSimpleMember> simpleMembers) {
        // Matches each row to a whiteboard member by E164, scanning the whole list per row; a
        // match sets OPER_ON or OPER_OFF from bOperator, and a row without a match, or every row
        // when the list is empty, gets OPER_NO.
        for (ConfereeListAdapter.ConfMember confMember : confMembers) {
            WebRtcManager.Conferee conferee = confMember.conferee;
            boolean find = false;
            for (DCSurfaceManager.DCSimpleMember simpleMember : simpleMembers) {
                if (conferee.getE164().equals(simpleMember.e164)) {
                    confMember.operState = simpleMember.bOperator ? ConfereeListAdapter.ConfMember.OPER_ON : ConfereeListAdapter.ConfMember.OPER_OFF;
                    find = true;
                    break;
                }
            }
            if (!find)
                confMember.operState = ConfereeListAdapter.ConfMember.OPER_NO;
        }
    }

    /**
     * Builds joined-member rows off the main thread. It holds the fragment only through a
     * WeakReference, so a pending task does not keep a destroyed fragment in memory.
     */
    private static class PortraitAsyncTask extends AsyncTask<WebRtcManager.Conferee, Void, List<ConfereeListAdapter.ConfMember>> {
        private WeakReference<ParticipantFragment> wrf;

        private PortraitAsyncTask(ParticipantFragment fragment) {
            wrf = new WeakReference<>(fragment);
        }

        @Override
        protected List<ConfereeListAdapter.ConfMember> doInBackground(WebRtcManager.Conferee... conferees) {
            List<ConfereeListAdapter.ConfMember> confMembers = new ArrayList<>();
            // Cancellation is checked once, before any lookup; a cancel during the loop is caught
            // by onPostExecute's isCancelled check instead.
            if (isCancelled()) {
                return confMembers;
            }
            MemberInfoDao memberInfoDao = new MemberInfoDao();
            List<String> e164s = new ArrayList<>();
            for (WebRtcManager.Conferee conferee : conferees) {
                if (conferees == null) {
                    continue;
                }
                ConfereeListAdapter.ConfMember confMember = new ConfereeListAdapter.ConfMember();
                confMember.conferee = conferee;
                MemberInfo memberInfo = memberInfoDao.queryByE164(conferee.getE164());
                // Without a local MemberInfo the terminal name is shown and a non-empty E164 is
                // queued for a remote user query. With one, its name and portrait are used only if
                // its entName equals the terminal name; otherwise the terminal name is kept and
                // the number is queued.
                if (null == memberInfo) {
                    if (!TextUtils.isEmpty(conferee.getE164())) {
                        e164s.add(conferee.getE164());
                    }
                    confMember.name = WebRtcSurfaceManager.getTerminalName(conferee);
                } else {
                    if (WebRtcSurfaceManager.getTerminalName(conferee).equals(memberInfo.entName)) {
                        confMember.name = memberInfo.entName;
                        confMember.portraitUrl = memberInfo.getPortrait64();
                    } else {
                        confMember.name = WebRtcSurfaceManager.getTerminalName(conferee);
                        e164s.add(conferee.getE164());
                    }
                }
                // Marks the row as a joined member, as opposed to rows built by
                // NotJoinPortraitAsyncTask.
                confMember.isNotJoin = false;
                confMembers.add(confMember);
            }
            // Numbers whose local data was missing or did not match are sent for a remote
            // user-info request; its result is not handled in this class.
            RmtContactLibCtrl.queryUserInfoReq(e164s);
            return confMembers;
        }

        @Override
        protected void onPostExecute(List<ConfereeListAdapter.ConfMember> confMembers) {
            // Runs on the main thread. Results are dropped if the fragment has been collected or
            // the task was cancelled, so a stale list never overwrites a newer one.
            ParticipantFragment fragment = wrf.get();
            if (null == fragment || isCancelled()) {
                return;
            }

            List<DCSurfaceManager.DCSimpleMember> simpleMembers = DCSurfaceManager.getInstance().getDCSimpleMembers();
            // Whiteboard operator state is applied before the rows are shown, since the new rows
            // are fresh objects without it.
            addOperState(confMembers, simpleMembers);

            // mConfMembers must be replaced before searchConfMembers runs below, because search
            // reads it.
            fragment.mConfMembers = confMembers;
            if (fragment.mMembersAdapter == null) {
                fragment.mMembersAdapter = new ConfereeListAdapter();
                fragment.mMembersAdapter.setConfMembers(confMembers);
                fragment.mListParticipant.setAdapter(fragment.mMembersAdapter);
            } else {
                fragment.mMembersAdapter.setConfMembers(confMembers);
                fragment.mMembersAdapter.notifyDataSetChanged();
            }

            // 如果正在搜索中，在列表内容改变以后，重新搜索结果
            if (fragment.mSearching && !TextUtils.isEmpty(fragment.mKeyWord)) {
                fragment.searchConfMembers();
            }
        }
    }

    /**
     * Builds not-joined rows in the background, with the same weak reference and single
     * cancellation check as PortraitAsyncTask.
     */
    private static class NotJoinPortraitAsyncTask extends AsyncTask<WebRtcManager.Conferee, Void, List<ConfereeListAdapter.ConfMember>> {
        private WeakReference<ParticipantFragment> wrf;

        private NotJoinPortraitAsyncTask(ParticipantFragment fragment) {
            wrf = new WeakReference<>(fragment);
        }

        @Override
        protected List<ConfereeListAdapter.ConfMember> doInBackground(WebRtcManager.Conferee... conferees) {
            List<ConfereeListAdapter.ConfMember> confMembers = new ArrayList<>();
            if (isCancelled()) {
                return confMembers;
            }
            MemberInfoDao memberInfoDao = new MemberInfoDao();
            StructureLeafDao structureLeafDao = new StructureLeafDao();
            List<String> e164s = new ArrayList<>();
            for (WebRtcManager.Conferee conferee : conferees) {
                if (conferees == null) {
                    continue;
                }
                ConfereeListAdapter.ConfMember confMember = new ConfereeListAdapter.ConfMember();
                confMember.conferee = conferee;
                MemberInfo memberInfo = memberInfoDao.queryByE164(conferee.getE164());
                // Name sources in order: MemberInfo entName with its portrait, else the
                // organization structure leaf's name, else the terminal name when the name is
                // still empty. Unlike the joined task, a number with local MemberInfo is always
                // queued for the remote query.
                if (null == memberInfo) {
                    if (!TextUtils.isEmpty(conferee.getE164())) {
                        e164s.add(conferee.getE164());
                    }
                    StructureLeaf structureLeaf = structureLeafDao.queryByE164(conferee.getE164());
                    if (null != structureLeaf) {
                        confMember.name = structureLeaf.getName();
                    }
                } else {
                    confMember.name = memberInfo.entName;
                    confMember.portraitUrl = memberInfo.getPortrait64();
                    e164s.add(conferee.getE164());
                }
                if (TextUtils.isEmpty(confMember.name)) {
                    confMember.name = WebRtcSurfaceManager.getTerminalName(conferee);
                }
                // Every row starts as not joined with inviteState 0; onPostExecute raises it to 1
                // for numbers currently being called.
                confMember.isNotJoin = true;
                confMember.inviteState = 0;
                confMembers.add(confMember);
            }
            RmtContactLibCtrl.queryUserInfoReq(e164s);
            return confMembers;
        }

        @Override
        protected void onPostExecute(List<ConfereeListAdapter.ConfMember> confMembers) {
            ParticipantFragment fragment = wrf.get();
            if (null == fragment || isCancelled()) {
                return;
            }
            // A row whose E164 is in the manager's calling list gets inviteState 1; the inner loop
            // stops at the first matching number.
            List<String> callingE164s = WebRtcSurfaceManager.getInstance().getCallingE164s();
            if (callingE164s != null && callingE164s.size() > 0) {
                for (ConfereeListAdapter.ConfMember confMember : confMembers) {
                    for (String e164 : callingE164s) {
                        if (confMember.conferee.getE164().equals(e164)) {
                            confMember.inviteState = 1;
                            break;
                        }
                    }
                }
            }
            // mConfMembersNotJoin is replaced first, so search and the call-all handler see the
            // new rows.
            fragment.mConfMembersNotJoin = confMembers;
            if (fragment.mMembersNotJoinAdapter == null) {
                fragment.mMembersNotJoinAdapter = new ConfereeListAdapter();
                fragment.mMembersNotJoinAdapter.setConfMembers(confMembers);
                fragment.mListParticipantNotJoin.setAdapter(fragment.mMembersNotJoinAdapter);
            } else {
                fragment.mMembersNotJoinAdapter.setConfMembers(confMembers);
                fragment.mMembersNotJoinAdapter.notifyDataSetChanged();
            }
            // Visibility is adjusted only when the not-joined area is already on screen; an empty
            // result then shows the empty tip and hides call-all, a non-empty one shows the list
            // and call-all.
            if (View.VISIBLE == fragment.mListParticipantNotJoin.getVisibility() || View.VISIBLE == fragment.mLayoutNotJoinEmpty.getVisibility()) {
                if (0 == confMembers.size()) {
                    fragment.mListParticipantNotJoin.setVisibility(View.GONE);
                    fragment.mLayoutNotJoinEmpty.setVisibility(View.VISIBLE);
                    fragment.mTvCallAll.setVisibility(View.GONE);
                } else {
                    fragment.mListParticipantNotJoin.setVisibility(View.VISIBLE);
                    fragment.mLayoutNotJoinEmpty.setVisibility(View.GONE);
                    fragment.mTvCallAll.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 搜索并更新列表
     */
    private void searchConfMembers() {
        // Tries four matches in turn against the lower-cased keyword, and a member is added at
        // most once because each match continues to the next member: the name itself, the pinyin
        // initials, the full pinyin, then the E164. The number is not lower-cased, so a keyword of
        // "345" matches an E164 such as "1234567".
        List<ConfereeListAdapter.ConfMember> searchResults = new ArrayList<>();
        for (ConfereeListAdapter.ConfMember confMember : mConfMembers) {
            String name = WebRtcSurfaceManager.getTerminalName(confMember.conferee);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            String lowerCaseName = name.trim().toLowerCase();//转为小写便于处理
            // 直接判断
            if (lowerCaseName.contains(mKeyWord)) {
                searchResults.add(confMember);
                continue;
            }
            // 获取拼音首字母判断
            String firstSpell = PingYinUtil.converterToFirstSpell(lowerCaseName).toLowerCase();
            if (firstSpell.contains(mKeyWord)) {
                searchResults.add(confMember);
                continue;
            }
            // 获取拼音形式判断
            String namePinYin = PingYinUtil.getNamePingYin(lowerCaseName).toLowerCase();
            if (namePinYin.contains(mKeyWord)) {
                searchResults.add(confMember);
                continue;
            }
            // The number is checked last, so a member matched by name is not tested again; an
            // empty E164 never matches.
            String e164 = confMember.conferee.getE164();
            if (!TextUtils.isEmpty(e164) && e164.contains(mKeyWord)) {
                searchResults.add(confMember);
            }
        }

        // Not-joined members are searched only for the presenter, who is the only one with that
        // list; for them the stored row name is preferred over the terminal name.
        if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
            for (ConfereeListAdapter.ConfMember confMember : mConfMembersNotJoin) {
                String name = !TextUtils.isEmpty(confMember.name) ? confMember.name : WebRtcSurfaceManager.getTerminalName(confMember.conferee);
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                String lowerCaseName = name.trim().toLowerCase();//转为小写便于处理
                // 直接判断
                if (lowerCaseName.contains(mKeyWord)) {
                    searchResults.add(confMember);
                    continue;
                }
                // 获取拼音首字母判断
                String firstSpell = PingYinUtil.converterToFirstSpell(lowerCaseName).toLowerCase();
                if (firstSpell.contains(mKeyWord)) {
                    searchResults.add(confMember);
                    continue;
                }
                // 获取拼音形式判断
                String namePinYin = PingYinUtil.getNamePingYin(lowerCaseName).toLowerCase();
                if (namePinYin.contains(mKeyWord)) {
                    searchResults.add(confMember);
                    continue;
                }
                String e164 = confMember.conferee.getE164();
                if (!TextUtils.isEmpty(e164) && e164.contains(mKeyWord)) {
                    searchResults.add(confMember);
                }
            }
        }

        // Results replace the search adapter's list in full; joined matches come first, then
        // not-joined matches.
        mMembersAdapterSearch.setConfMembers(searchResults);
        mMembersAdapterSearch.notifyDataSetChanged();
        // 没有找到人
        if (searchResults.isEmpty()) {
            setSearchState(ParticipantFragment.SEARCH_NO_RESULT);
        } else {
            setSearchState(ParticipantFragment.SEARCH_EXIST_RESULT);
        }
    }

    /**
     * 成员搜索处理
     */
    private void setSearchState(@SearchState int searchState) {
        // With no keyword the overlay stays tappable to close search and the layout has no
        // background, so the list behind shows through. With a keyword the overlay is disabled,
        // the layout turns white, and either the result list or the empty tip is shown.
        switch (searchState) {
            case SEARCH_NO_KEY:
                mVClick.setEnabled(true);
                mLLSearchLayout.setBackground(null);
                mListParticipantSearch.setVisibility(View.GONE);
                mTvConfMembersSearchEmpty.setVisibility(View.GONE);
                break;
            case SEARCH_NO_RESULT:
                mVClick.setEnabled(false);
                mLLSearchLayout.setBackgroundColor(Color.WHITE);
                mListParticipantSearch.setVisibility(View.GONE);
                mTvConfMembersSearchEmpty.setVisibility(View.VISIBLE);
                break;
            case SEARCH_EXIST_RESULT:
                mVClick.setEnabled(false);
                mLLSearchLayout.setBackgroundColor(Color.WHITE);
                mListParticipantSearch.setVisibility(View.VISIBLE);
                mTvConfMembersSearchEmpty.setVisibility(View.GONE);
                break;
        }
    }

    private void cancelAsynTask(AsyncTask task) {
        // Only a task in the RUNNING state is cancelled, with interruption allowed; a null,
        // pending, finished or already cancelled task is left as it is.
        if (task != null && !task.isCancelled()
                && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }

    public void setOnParticipantFragmentListener(OnParticipantFragmentListener listener) {
        // The owner uses this to learn when the top-bar back button is pressed.
        mOnParticipantFragmentListener = listener;
    }

    public interface OnParticipantFragmentListener {
        void onFinishClick();
    }

    /**
     * Set by the call-all click and cleared by a runnable posted 10000 ms later; it only gates
     * repeated call-all clicks.
     */
    private boolean isCallingAll = false;

    private void resizeJoinNum() {
        // status starts at 2 for a mix hyperscale viewer and 18 otherwise, and bit 1 is added when
        // self is not a viewer. Trace: not a mix viewer and not a viewer gives 18 | 1 = 19; a mix
        // viewer that is also a viewer keeps 2. The two masks are passed unchanged.
        int status = WebRtcSurfaceManager.getInstance().selfIsMixHyperscaleViewer() ? 2 : 18;

        if (!WebRtcSurfaceManager.getInstance().selfIsViewer()) {
            status |= 1;
        }

        // The joined count comes from the manager, not from the adapter, so it can differ from the
        // rows shown until the portrait task finishes.
        hasJoinNum = WebRtcSurfaceManager.getInstance().getConfereeSize(status, 65536, 262144);//在会终端数目
        KLog.p("getConfereeSize hasJoinNum=%s", hasJoinNum);

        // Audience numbers depend on hasJoinNum, so they are recomputed right after it.
        resizeViewAudienceNum();
    }

    private void resizeViewAudienceNum() {
        // Changes the counts only in hyperscale conferences; otherwise audienceNum and
        // otherAudienceNum keep their last values.
        if (WebRtcSurfaceManager.getInstance().getConfInfo() != null && WebRtcSurfaceManager.getInstance().getConfInfo().isHyperscale()) {
            if (WebRtcSurfaceManager.getInstance().selfIsViewer()) {
                // A viewer counts itself as audience: totalNum 100 and hasJoinNum 10 give
                // otherAudienceNum 89 and audienceNum 90; totalNum 5 and hasJoinNum 10 are clamped
                // to 0 and 1. A non-viewer gets 90 for both.
                otherAudienceNum = Math.max(0, totalNum - hasJoinNum - 1);//除自己外的观众数量
                audienceNum = Math.max(1, totalNum - hasJoinNum);//观众数量包括自己
            } else {
                otherAudienceNum = Math.max(0, totalNum - hasJoinNum);//除自己外的观众数量-------和自己进入会议之前，看到人数一样
                audienceNum = Math.max(0, totalNum - hasJoinNum);//观众数量包括自己-------和自己进入会议之后，看到人数一样
            }
        }
    }

    private void refreshViewerAudienceNumView() {
        // Called from updateTotalSize; it sets only the two texts and does not change their
        // visibility, which showTopLayout and joinOrNotTabCheck control.
        resizeViewAudienceNum();
        KLog.p("totalNum=%s, hasJoinNum=%s, audienceNum=%s, otherAudienceNum=%s", totalNum, hasJoinNum, audienceNum, otherAudienceNum);
        mTvTopbarSubCenter.setText(getString(R.string.skywalker_hyperscale_subtitle, hasJoinNum, audienceNum));
        mTvOtherAudienceNum.setText(getString(R.string.skywalker_conf_member_audience_num, otherAudienceNum));
    }
}
