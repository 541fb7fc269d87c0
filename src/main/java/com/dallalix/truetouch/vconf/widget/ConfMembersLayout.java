/*
 * Shows the conference participant list, keeps it current while attached, and offers a search mode
 * and presenter-only controls. When attached, the view subscribes to WebRtcSurfaceManager for
 * conferee lists, statistics, self-ID changes and conference info changes, and it releases all
 * four listeners when detached. Each conferee update starts a PortraitAsyncTask. The task looks up
 * portrait URLs through MemberInfoDao off the main thread, then on the main thread stores the
 * result in mConfMembers and feeds the main adapter. Search swaps the main list for a second
 * adapter, which searchConfMembers fills by filtering mConfMembers against mKeyWord. The view
 * fields are set only in onFinishInflate, so the layout must be inflated from XML before it is
 * attached.
 */
package com.dallalix.truetouch.vconf.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.modle.ConfMembersAdapter;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.dallalix.vconf.sdk.webrtc.bean.Statistics;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.pingyin.HanziToPinyinHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ConfMembersLayout extends ConstraintLayout {

    //与会方搜索控件
    private EditText mEtConfMembersSearch;
    //搜索结果与会方列表
    private ListView mLvConfMembersSearch;
    //搜索列表的适配器
    private ConfMembersAdapter mMembersAdapterSearch;
    //搜索结果为空提示
    private TextView mTvConfMembersSearchEmpty;

    //自己是主持人时显示
    private ConstraintLayout mClConfMembersBottom;
    //自己是主持人时显示
    private TextView mTvMuteAll;
    //自己是主持人时显示
    private TextView mTvMuteAllRefuse;

    /**
     * Main participant list. It is hidden while the search panel is open and shown again when the
     * panel closes.
     */
    private ListView mLvConfMembers;
    private TextView mTvConfMembersTitle;
    //标题右侧图标（搜索）
    private ImageView mIvConfMembersRight;
    //主持人更多功能
    private ImageView mIvPresenterMore;

    /**
     * Built lazily on the first tap of the presenter "more" icon. Its dismiss listener resets this
     * field to null, so every later opening builds a fresh popup.
     */
    private PopupWindow mPresenterMorePop;

    private ConfMembersAdapter mMembersAdapter;
    /**
     * Latest list delivered by PortraitAsyncTask.onPostExecute. The list is replaced as a whole
     * rather than edited, and it is the only source searchConfMembers filters.
     */
    private List<ConfMembersAdapter.ConfMember> mConfMembers = new ArrayList<>();

    private Ntf mNtf;

    //搜索输入关键词
    private String mKeyWord;
    private boolean mMuteTip;
    /**
     * True while the search panel is open. The icon click handler reads the old value to pick what
     * to show, and flips it only at the end.
     */
    private boolean mSearching;

    private WebRtcSurfaceManager.OnWebRtcConfereesUpdateListener mOnConfereesUpdateListener;
    private WebRtcSurfaceManager.OnWebRtcConfInfoChangedListener mOnWebRtcConfInfoChangedListener;
    private WebRtcSurfaceManager.OnWebRtcStatsListener mOnWebRtcStatsListener;
    private WebRtcSurfaceManager.OnWebRtcSelfIDListener mOnWebRtcSelfIDListener;
    /**
     * Most recent portrait lookup. It is replaced on each conferee update and cancelled on detach.
     */
    private PortraitAsyncTask mTask;

    public ConfMembersLayout(Context context) {
        this(context, null);
    }

    public ConfMembersLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfMembersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views must be found before registerListeners runs, because the click and text
        // listeners dereference these fields.
        findViews();
        initComponentValue();
        registerListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //与会方列表更新
        mOnConfereesUpdateListener = new WebRtcSurfaceManager.OnWebRtcConfereesUpdateListener() {
            @Override
            public void onConfereesUpdate(List<WebRtcManager.Conferee> confereesWithViewers) {
                // Only a running task is cancelled. A cancelled task's onPostExecute returns
                // early, so its stale list never reaches the adapter.
                if (mTask != null) {
                    cancelAsynTask(mTask);
                }
                mTask = new PortraitAsyncTask(ConfMembersLayout.this);
                // Tasks go to the serial executor, so lookups run one at a time. The conferee list
                // is copied into an array and passed as varargs.
                mTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, confereesWithViewers.toArray(new WebRtcManager.Conferee[0]));
            }

            @Override
            public void onConfereesWithViewersSize(int size) {
                //与会方人数更新
                mTvConfMembersTitle.setText(getContext().getString(R.string.skywalker_conf_members, String.valueOf(size)));
            }

            @Override
            public void onConfereesWithApplyToSpeakSize(int size) {
                //申请发言列表更新
                if (mMembersAdapter != null) {
                    mMembersAdapter.notifyDataSetChanged();
                }

                // The search adapter is refreshed only while search is open with a non-empty
                // keyword, because otherwise its list was set to null.
                if (mMembersAdapterSearch != null && mSearching && !TextUtils.isEmpty(mKeyWord)) {
                    mMembersAdapterSearch.notifyDataSetChanged();
                }
            }
        };
        WebRtcSurfaceManager.getInstance().addOnWebRtcConfereesUpdateListener(mOnConfereesUpdateListener);

        //实时更新统计信息
        mOnWebRtcStatsListener = new WebRtcSurfaceManager.OnWebRtcStatsListener() {
            @Override
            public void onStats(Statistics stats) {
                if(mMembersAdapter != null){
                    mMembersAdapter.setStats(stats);
                    mMembersAdapter.notifyDataSetChanged();
                }

                if(mMembersAdapterSearch != null && mSearching && !TextUtils.isEmpty(mKeyWord)){
                    mMembersAdapterSearch.setStats(stats);
                    mMembersAdapterSearch.notifyDataSetChanged();
                }
            }
        };
        WebRtcSurfaceManager.getInstance().addOnWebRtcStatsListener(mOnWebRtcStatsListener);

        //自己的ID变化时刷新主持人相关布局
        mOnWebRtcSelfIDListener = selfWebRtcUserID -> refreshManagerOper();
        WebRtcSurfaceManager.getInstance().addOnWebRtcSelfIDListener(mOnWebRtcSelfIDListener);

        //会议水印、全场静音状态变化
        mOnWebRtcConfInfoChangedListener = new WebRtcSurfaceManager.OnWebRtcConfInfoChangedListener() {

            @Override
            public void onWatermark(boolean isWatermark) {
                // The label is only changed while the popup is visible. A closed popup gets the
                // current label when it is next opened.
                if(WebRtcSurfaceManager.getInstance().selfIsPresenter() && mPresenterMorePop!=null && mPresenterMorePop.isShowing()){
                    TextView textView = mPresenterMorePop.getContentView().findViewById(R.id.tv_watermark);
                    // The label names the action a tap would perform: with the watermark on, it
                    // offers to turn it off.
                    textView.setText(WebRtcSurfaceManager.getInstance().isWatermark()? R.string.skywalker_conf_watermark_off : R.string.skywalker_conf_watermark_on);
                }
            }

            @Override
            public void onConfMute(boolean isMuteAll) {
                refreshManagerOper();
            }
        };
        WebRtcSurfaceManager.getInstance().addOnWebRtcConfInfoChangedListener(mOnWebRtcConfInfoChangedListener);
    }

    private void findViews() {
        mTvConfMembersTitle = findViewById(R.id.tv_conf_members_title);
        mIvConfMembersRight = findViewById(R.id.iv_conf_members_right);
        mEtConfMembersSearch = findViewById(R.id.et_conf_members_search);
        mLvConfMembers = findViewById(R.id.lv_conf_members);
        mLvConfMembersSearch = findViewById(R.id.lv_conf_members_search);
        mTvConfMembersSearchEmpty = findViewById(R.id.tv_search_empty_tip);
        mClConfMembersBottom = findViewById(R.id.cl_conf_members_bottom);
        mTvMuteAll = findViewById(R.id.tv_mute_all);
        mTvMuteAllRefuse = findViewById(R.id.tv_mute_all_refuse);
        mIvPresenterMore = findViewById(R.id.iv_presenter_more);
    }

    private void initComponentValue() {
        // Keeps the keyboard from replacing the panel with its full-screen extracted editor, which
        // happens in landscape.
        mEtConfMembersSearch.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    private void registerListeners() {
        mIvConfMembersRight.setOnClickListener(v -> {
            // Uses the value before toggling: when opening (mSearching false), the title is hidden
            // and the search box is shown.
            mTvConfMembersTitle.setVisibility(mSearching? View.VISIBLE : View.GONE);
            mEtConfMembersSearch.setVisibility(mSearching? View.GONE : View.VISIBLE);
            if(!mSearching){
                //打开
                mLvConfMembers.setVisibility(View.GONE);
                // The search adapter is created on the first opening and then reused for later
                // openings.
                if(mMembersAdapterSearch == null){
                    mMembersAdapterSearch = new ConfMembersAdapter();
                    mLvConfMembersSearch.setAdapter(mMembersAdapterSearch);
                }
                mLvConfMembersSearch.setVisibility(View.VISIBLE);
                mEtConfMembersSearch.requestFocus();
                ImeUtil.showImeForce(AppGlobal.currActivity(), mEtConfMembersSearch);
            }
            else{
                //关闭
                mTvConfMembersSearchEmpty.setVisibility(View.GONE);
                mLvConfMembersSearch.setVisibility(View.GONE);
                // Clearing the text fires afterTextChanged, which sets mKeyWord to an empty
                // string. The next assignment then leaves it null while search is closed.
                mMembersAdapterSearch.setConfMembers(null);
                mMembersAdapterSearch.notifyDataSetChanged();
                mEtConfMembersSearch.setText("");
                mKeyWord = null;
                mLvConfMembers.setVisibility(View.VISIBLE);
                mEtConfMembersSearch.clearFocus();
                ImeUtil.hideIme(mEtConfMembersSearch);
            }
            ((ImageView)v).setImageResource(mSearching ? R.drawable.skywalker_conf_members_search : R.drawable.skywalker_conf_members_search_close_selector);
            mSearching = !mSearching;
        });

        mEtConfMembersSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Text changes are ignored until search has been opened once.
                if(mMembersAdapterSearch == null) return;

                // Normalised so that matching ignores case and outer spaces, for example "  Li "
                // becomes "li".
                mKeyWord = s.toString().trim().toLowerCase();
                // Input made only of spaces empties the results without showing the "no results"
                // tip.
                if(mKeyWord.isEmpty()){
                    mKeyWord = "";
                    mTvConfMembersSearchEmpty.setVisibility(View.GONE);
                    mMembersAdapterSearch.setConfMembers(null);
                    mMembersAdapterSearch.notifyDataSetChanged();
                    return;
                }
                searchConfMembers();
            }
        });

        // 全场静音开关
        mTvMuteAll.setOnClickListener(v ->
                WebRtcSurfaceManager.getInstance().toggleConfMute());

        mIvPresenterMore.setOnClickListener(v -> {
            // Non-presenters get no popup, even if the icon is visible.
            if(!WebRtcSurfaceManager.getInstance().selfIsPresenter()){
                return;
            }

            if(mPresenterMorePop == null){
                createPresenterPop();
            }

            if(mPresenterMorePop != null){
                View contentView = mPresenterMorePop.getContentView();
                TextView textView = contentView.findViewById(R.id.tv_watermark);
                textView.setText(WebRtcSurfaceManager.getInstance().isWatermark()?  R.string.skywalker_conf_watermark_off : R.string.skywalker_conf_watermark_on);
                contentView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
                // Aligns the popup's right edge with a gap past the anchor's right edge. For
                // example, popup width 300, anchor width 40 and dimen 20 give -(300-40-20) = -240,
                // so the popup's right edge sits 20px beyond the anchor's.
                int offsetX = -(contentView.getMeasuredWidth() - v.getWidth() - v.getResources().getDimensionPixelSize(R.dimen.skywalker_conf_presenter_more_pop_bt_x));
                // Moves the popup from below the anchor to just above it. For example, anchor
                // height 40 and popup height 120 give -160, so the popup's bottom meets the
                // anchor's top.
                int offsetY = -v.getHeight() - contentView.getMeasuredHeight();
                mPresenterMorePop.showAsDropDown(v, offsetX, offsetY);
            }
        });
    }

    /**
     * Needs a non-empty mKeyWord; both callers check this first. A member whose terminal name is
     * empty is skipped. Otherwise the member is tested against the lowercased name, then the
     * acronym from HanziToPinyinHelper, then the full pinyin, and the first match adds it once.
     */
    private void searchConfMembers() {
        List<ConfMembersAdapter.ConfMember> results = new ArrayList<>();
        HanziToPinyinHelper mHanziToPinyinHelper = HanziToPinyinHelper.getInstance();
        for(ConfMembersAdapter.ConfMember member : mConfMembers){
            String name = WebRtcSurfaceManager.getTerminalName(member.conferee);
            if(TextUtils.isEmpty(name)){
                continue;
            }

            name = name.trim().toLowerCase();
            if(name.contains(mKeyWord)){
                results.add(member);
            }
            else{
                HanziToPinyinHelper.BundleResult result = mHanziToPinyinHelper.getBundleResult(name);
                if(result.getAcronym().toLowerCase().contains(mKeyWord)){
                    results.add(member);
                }
                else if(result.getPinyin().toLowerCase().contains(mKeyWord)){
                    results.add(member);
                }
            }
        }

        // The "no results" tip is shown only here, so it appears only for a non-empty keyword with
        // zero matches.
        mTvConfMembersSearchEmpty.setVisibility(results.isEmpty()? View.VISIBLE : View.GONE);
        mMembersAdapterSearch.setConfMembers(results);
        mMembersAdapterSearch.notifyDataSetChanged();
    }

    public void setNtf(Ntf ntf) {
        mNtf = ntf;
    }

    /**
     * Runs when the self ID or the conference mute state changes. The presenter bar is shown only
     * to a presenter, and the mute button text and icon follow isConfMute.
     */
    public void refreshManagerOper() {
        if (WebRtcSurfaceManager.getInstance().selfIsPresenter()) {
            mClConfMembersBottom.setVisibility(VISIBLE);
            if (WebRtcSurfaceManager.getInstance().isConfMute()) {
                mTvMuteAll.setText(R.string.skywalker_mute_all_cancel);
                mTvMuteAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skywalker_mute_all_cancel_selector, 0, 0, 0);
                mTvMuteAllRefuse.setVisibility(GONE);
            }
            else {
                mTvMuteAll.setText(R.string.skywalker_mute_all);
                mTvMuteAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.skywalker_mute_all_selector, 0, 0, 0);
                mTvMuteAllRefuse.setVisibility(GONE);
            }

            mTvMuteAll.setVisibility(VISIBLE);
            // Keeps the watermark label of an open popup in step with the current state.
            if (mPresenterMorePop != null && mPresenterMorePop.isShowing()) {
                TextView textView = mPresenterMorePop.getContentView().findViewById(R.id.tv_watermark);
                textView.setText(WebRtcSurfaceManager.getInstance().isWatermark()? R.string.skywalker_conf_watermark_off : R.string.skywalker_conf_watermark_on);
            }
        }
        else {
            // Losing presenter status also closes the presenter popup.
            dismissPresenterPop();
            mClConfMembersBottom.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the listeners the attach step registered, so the manager stops calling into a
        // detached view. It then cancels the portrait task and clears the adapter's shared
        // portrait cache.
        ImeUtil.hideIme(AppGlobal.currActivity());
        WebRtcSurfaceManager.getInstance().releaseOnWebRtcConfereesUpdateListener(mOnConfereesUpdateListener);
        WebRtcSurfaceManager.getInstance().releaseOnWebRtcStatsListener(mOnWebRtcStatsListener);
        WebRtcSurfaceManager.getInstance().releaseOnWebRtcSelfIDListener(mOnWebRtcSelfIDListener);
        WebRtcSurfaceManager.getInstance().removeOnWebRtcConfInfoChangedListener(mOnWebRtcConfInfoChangedListener);
        dismissPresenterPop();
        cancelAsynTask(mTask);
        mTask = null;
        ConfMembersAdapter.clearHeadCache();
        super.onDetachedFromWindow();
    }

    public interface Ntf {
        void muteAllNtf();
    }

    /**
     * Posts to the view's message queue, so callers on any thread can trigger a redraw of the list
     * rows.
     */
    public void updatePortraits() {
        post(() -> {
            if(mMembersAdapter != null){
                mMembersAdapter.notifyDataSetChanged();
            }

            if(mSearching && mMembersAdapterSearch != null){
                mMembersAdapterSearch.notifyDataSetChanged();
            }
        });
    }

    private void createPresenterPop() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.skywalker_conf_presenter_more_pop, null);
        // Closes the popup before toggling the watermark, so the new label is picked up from
        // isWatermark at the next opening.
        contentView.findViewById(R.id.tv_watermark).setOnClickListener(v -> {
            dismissPresenterPop();
            WebRtcSurfaceManager.getInstance().toggleWatermark();
        });

        PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(android.R.style.Animation_Dialog);
        pop.setOutsideTouchable(true);
        // A focusable popup that accepts outside touches closes when the user taps elsewhere.
        pop.setFocusable(true);
        pop.setBackgroundDrawable(contentView.getResources().getDrawable(R.drawable.skywalker_conf_presenter_more_pop_bg));
        pop.setOnDismissListener(() -> mPresenterMorePop = null);
        mPresenterMorePop = pop;
    }

    /**
     * Also clears the field directly, so later calls see no popup even if the dismiss listener has
     * not run.
     */
    private void dismissPresenterPop() {
        if(mPresenterMorePop != null){
            mPresenterMorePop.dismiss();
            mPresenterMorePop = null;
        }
    }

    private void cancelAsynTask(AsyncTask task) {
        // Only a running task is cancelled, and cancel(true) may interrupt its background thread.
        if(task != null && !task.isCancelled() && task.getStatus() == AsyncTask.Status.RUNNING){
            task.cancel(true);
        }
    }

    /**
     * A static class holding a weak reference to the layout, so a lookup still in progress does
     * not keep the view alive.
     */
    private static class PortraitAsyncTask extends AsyncTask<WebRtcManager.Conferee, Void, List<ConfMembersAdapter.ConfMember>> {
        private WeakReference<ConfMembersLayout> wrf;

        private PortraitAsyncTask (ConfMembersLayout context){
            wrf = new WeakReference<>(context);
        }

        @Override
        protected List<ConfMembersAdapter.ConfMember> doInBackground(WebRtcManager.Conferee... args) {
            List<ConfMembersAdapter.ConfMember> members = new ArrayList<>();
            // Cancellation is checked once before any lookup. After that the loop runs to
            // completion.
            if(isCancelled()){
                return members;
            }

            MemberInfoDao mInfoDao = new MemberInfoDao();
            List<String> emails = new ArrayList<>();
            for(WebRtcManager.Conferee conferee : args){
                ConfMembersAdapter.ConfMember member = new ConfMembersAdapter.ConfMember();
                member.conferee = conferee;
                // Members are matched by E164. A member without a local record keeps a null
                // portraitUrl, and its non-empty E164 is collected in emails.
                MemberInfo info = mInfoDao.queryByE164(conferee.getE164());
                if(info == null){
                    if(!TextUtils.isEmpty(conferee.getE164())){
                        emails.add(conferee.getE164());
                    }
                }
                else{
                    member.portraitUrl = info.getPortrait64();
                }
                members.add(member);
            }

            // All unresolved numbers are passed in a single call after the loop.
            RmtContactLibCtrl.queryUserInfoReq(emails);
            return members;
        }

        @Override
        protected void onPostExecute(List<ConfMembersAdapter.ConfMember> result) {
            ConfMembersLayout context = wrf.get();
            // Drops the result if the layout has been collected or the task was cancelled.
            if(context == null || isCancelled()){
                return;
            }

            context.mConfMembers = result;
            // The adapter is created and attached on the first result; later results reuse it.
            if(context.mMembersAdapter == null){
                context.mMembersAdapter = new ConfMembersAdapter();
                context.mMembersAdapter.setConfMembers(result);
                context.mLvConfMembers.setAdapter(context.mMembersAdapter);
            }
            else{
                context.mMembersAdapter.setConfMembers(result);
                context.mMembersAdapter.notifyDataSetChanged();
            }

            // Re-runs an open search on the new list, so the search results reflect joins and
            // departures.
            if(context.mSearching && !TextUtils.isEmpty(context.mKeyWord)){
                context.searchConfMembers();
            }
        }
    }
}
