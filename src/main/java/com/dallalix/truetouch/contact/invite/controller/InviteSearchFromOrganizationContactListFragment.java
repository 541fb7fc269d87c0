/*
 * Shows the contacts found by searching the organization directory and lets the user check them
 * for an invitation. searchContact sends two remote queries (getUserListByStrReq and
 * conditionQueryReq) from offset 0, shows a waiting dialog and arms a timeout. Each response comes
 * back through updateListView, which drops stale or filtered rows, advances that query's offset
 * and re-requests replacements for filtered rows. The list is refreshed only after both queries
 * have been counted. The load-more footer resends both queries from the stored offsets. Checking a
 * row is routed through the hosting activity, which is cast to InviteContactUI throughout, so it
 * must be that type.
 */
package com.dallalix.truetouch.contact.invite.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.invite.bean.ContactSearch;
import com.dallalix.truetouch.contact.model.ContactListCheckableAdapter;
import com.dallalix.truetouch.contact.invite.modle.InviteSearchCache;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通过组织架构搜索获取的联系人列表
 */
public class InviteSearchFromOrganizationContactListFragment extends TFragment
                                        implements AdapterView.OnItemClickListener, View.OnTouchListener {

    @FragmentIocView(id = R.id.sListView)
    private SingleListView mListView;
    @FragmentIocView(id=R.id.content_empty_layout)
    private CustomEmptyView mTTEmptyView;
    @FragmentIocView(id = R.id.progress_layout)
    private View mProgressLayout;

    /**
     * Holds both the result rows and the checked set. It may still be null before
     * initComponentValue runs, so searchContact and updateSearchAdapter create it when it is
     * missing.
     */
    private ContactListCheckableAdapter mInviteListAdapter;

    /** 搜索key */
    private String mCurrSearchKey;
    /** 是否正在请求数据 */
    private boolean mIsSearching;
    /**
     * True while a load-more round is outstanding. updateListView accepts responses only while
     * this flag or mIsSearching is set.
     */
    private boolean mIsSearchingMore;
    /** 定时器，用于判断查询超时 */
    private Timer mTimer;
    /** 请求的返回总数 */
    private int mTotalCount;
    /** 当前已获取的搜索列表数 */
    private int mSearchNum;
    /** 搜索缓存 */
    private InviteSearchCache mInviteSearchCache;

    //加载更多
    private View mLoadMore;
    /**
     * Counts the responses accepted in the current round without a refill request. It is reset to
     * 0 before each pair of requests and compared against SEARCH_NUM.
     */
    private int searchNum;
    private final int SEARCH_NUM = 2; //两个查询请求都返回后才刷新列表
    /**
     * Start offsets for the next page of each query. Each response advances its offset by the
     * response size before filtering, so rows that were filtered out are not fetched again.
     */
    private short mStartLocationForUserListByStrWeibo = 0;
    private short mStartLocationForConditionQueryWeibo = 0;
    /**
     * The last totalCount reported by each query. The footer stays visible while either offset is
     * below its total.
     */
    private int mTotalNumForUserListByStrWeibo = 0;
    private int mTotalNumForConditionQueryWeibo = 0;
    /**
     * Collects the rows from both queries that passed filtering in the current round. It is
     * cleared before each round and appended to the adapter once both responses are counted.
     */
    private List<Contact> contactsSearch = new ArrayList<Contact>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Consulted by searchContact through containsEmtpyKey. For a key it reports, the list is
        // cleared and no request is sent.
        mInviteSearchCache = new InviteSearchCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.invite_slistview_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The footer is inflated with no parent. initComponentValue and registerListeners both
        // dereference mLoadMore, so it must exist before they run.
        mLoadMore = LayoutInflater.from(getActivity()).inflate(R.layout.comment_footview_loadmore, null);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void findViews() {
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
            int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void initComponentValue() {
        // The footer is attached and then hidden. It becomes visible only after a refresh finds
        // more pages.
        mListView.setFooterView(mLoadMore);
        mListView.setEmptyView(mTTEmptyView);
        mListView.hideFooterView();
        mInviteListAdapter = new ContactListCheckableAdapter(getActivity());
        mListView.setAdapter(mInviteListAdapter);
        // Hidden at first so that "no results" does not appear before any search has run.
        mTTEmptyView.hideEmptyView();
        mTTEmptyView.setEmptyText(R.string.empty_search_contact);

        // The progress layout stays hidden; only its label text is prepared here.
        mProgressLayout.setVisibility(View.GONE);
        ((TextView)mProgressLayout.findViewById(R.id.tvInfo)).setText(R.string.searching_info);
    }

    @Override
    public void registerListeners() {
        mListView.setOnTouchListener(this);
        mListView.setOnItemClickListener(this);
        // 点击列表中的更多
        mLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListView.getFooterViewsCount() == 0) {
                    return;
                }

                // A blank key blocks loading more. cleanSearchList and onHiddenChanged both blank
                // it.
                if (!netWorkIsAvailable() || StringUtils.isNull(mCurrSearchKey)) {
                    return;
                }

                String currentUserMail = new ClientAccountInformation().getMail();
                if (StringUtils.isNull(currentUserMail)) {
                    currentUserMail = new ClientAccountInformation().getE164();
                }

                View loadInfoTV = mLoadMore
                        .findViewById(R.id.loadInfoTV);
                View progressView = mLoadMore
                        .findViewById(R.id.moreprogress);

                if (loadInfoTV != null) {
                loadInfoTV.setVisibility(View.GONE);
                }

                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }

                // Starts a load-more round. The counter resets and mIsSearchingMore lets responses
                // through. mIsSearching stays false, so no timeout is armed and no dialog is
                // dismissed at the end.
                searchNum = 0;
                mIsSearchingMore = true;
                contactsSearch.clear();

                // Both queries resume from offsets that earlier responses advanced, not from 0.
                RmtContactLibCtrl.getUserListByStrReq(mCurrSearchKey, mStartLocationForUserListByStrWeibo);
                RmtContactLibCtrl.conditionQueryReq(mCurrSearchKey, mStartLocationForConditionQueryWeibo);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the list still scroll and click after the keyboard is hidden.
        ImeUtil.hideIme(getActivity());
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (mInviteListAdapter == null) {
            return;
        }

        // The row id, cast to int, is used as the adapter index.
        Contact contact = mInviteListAdapter.getItem((int)id);
        if (contact == null) {
            return;
        }

        // Only checking a row is gated by the rules below; unchecking always goes through.
        boolean isCheck = mInviteListAdapter.isChecked(contact);

        //若没选中，则判断是否允许选中
        if(!isCheck){
            // When inviting to a conference, a contact whose status is conference or no_disturb
            // cannot be checked. A toast explains this instead.
            if(((InviteContactUI)(getActivity())).isTypeVconfConvene() && //邀请与会方
                    (contact.getStatus() == EmStateLocal.conference.ordinal()
                    || contact.getStatus() == EmStateLocal.no_disturb.ordinal())){ //会议中或者勿扰
                PcToastUtil.Instance().showWithBackGround(R.string.invite_vconf_noenableenter, R.drawable.vconf_share_common_background);
                return;
            }

            if(((InviteContactUI)(getActivity())).checkInvitedUpperlimit()){
                //如果超过上限则不允许继续添加
                return;
            }
        }

        ((InviteContactUI)(getActivity())).updateInvateContact(contact, !isCheck);
    }

    /**
     * May be called from any thread, because the refresh is run on the UI thread. It does nothing
     * when the fragment is detached or the adapter is not built yet.
     */
    public void notifyDataSetChanged(){
        if (null == mInviteListAdapter || null == getActivity()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInviteListAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Removes the contact from the checked set without refreshing the list.
     */
    public void delCheckedContact(Contact contact){
        if(mInviteListAdapter != null && contact != null){
            mInviteListAdapter.delCheckedContact(contact);
        }
    }

    public void updateContactcheckedState(Contact contact, boolean isChecked){
        // An update is dropped when the list has no rows. The list is redrawn only when the
        // adapter reports that its checked set actually changed.
        if(contact == null || mInviteListAdapter == null || mInviteListAdapter.isEmpty()){
            return;
        }

        if(isChecked){ //添加选中的
            if(mInviteListAdapter.addCheckedContact(contact)){
                mInviteListAdapter.notifyDataSetChanged();
            }

        }else{ //添加取消选中的
            if(mInviteListAdapter.delCheckedContact(contact)){
                mInviteListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Targets the last index, counting headers and footers. For example, 10 rows, 1 header and 1
     * footer give 10 - 1 + 1 + 1 = 11. Below API 8 the list jumps there; otherwise it scrolls
     * smoothly.
     */
    private void setSelection() {
        if(mInviteListAdapter == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            mListView.setSelection(mInviteListAdapter.getCount() - 1 + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount());

        } else {
            smoothScroll();
        }
    }

    /**
     * 滑动
     */
    private void smoothScroll() {
        if(mInviteListAdapter == null) {
            return;
        }

        mListView.smoothScrollToPosition(mInviteListAdapter.getCount() - 1 + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount());
    }

    /**
     * 查找联系人
     * @param key 搜索关键字
     */
    public void searchContact(String key) {
        if (StringUtils.isNull(key)) {
            return;
        }

        // The stored key is lowercase but this comparison uses the raw key. So "AB" typed after
        // "ab" is not treated as a repeat and is searched again.
        if(StringUtils.equals(mCurrSearchKey, key)){
            return;
        }

        mCurrSearchKey = key.toLowerCase();
        if(mInviteListAdapter == null) {
            mInviteListAdapter = new ContactListCheckableAdapter(getActivity());
            mListView.setAdapter(mInviteListAdapter);
        }

        // For a key the cache marks as empty, the rows are cleared and the footer is hidden (isAll
        // true). No request goes out.
        if(StringUtils.isNull(mCurrSearchKey) || mInviteSearchCache.containsEmtpyKey(mCurrSearchKey)) {
            mInviteListAdapter.setContacts(null);
            mInviteListAdapter.notifyDataSetChanged();
            updateLoadMoreView(true);
            return;
        }

        ((TTActivity)getActivity()).pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
            // Cancelling the wait clears mIsSearching so late responses are dropped, and it stops
            // the timeout.
            public void onCancel(DialogInterface dialog) {
                mIsSearching = false;
                cancelTimer();
            };
        });
        // Both offsets and totals restart so the footer reflects only this search.
        mStartLocationForUserListByStrWeibo = 0;
        mStartLocationForConditionQueryWeibo = 0;
        mTotalNumForConditionQueryWeibo = 0;
        mTotalNumForUserListByStrWeibo = 0;

        /* 进行定时查询，如果在规定时间内没有查询到，则执行超时的弹框操作 */
        cancelTimer();
        mTimer = new Timer();
        // Runs on the UI thread. If no counted pair of responses has come in by the delay, the
        // flag is cleared, so later responses are ignored. The timeout dialog is then shown.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsSearching && mTimer != null) {
                            mIsSearching = false;
                            cancelTimer();
                            if (getActivity() != null)
                            ((TTActivity)getActivity()).pupErrorDialog(R.string.search_overtime);
                        }
                    }
                });
            }
        }, AppGlobal.computLongDelayTime());

        // The round state is reset and the old rows are discarded before the two page-zero
        // requests are sent, so no response can land in stale state.
        searchNum = 0;
        mIsSearching = true;
        mIsSearchingMore = false;
        contactsSearch.clear();
        mInviteListAdapter.cleanup();
        RmtContactLibCtrl.getUserListByStrReq(mCurrSearchKey, 0);
        RmtContactLibCtrl.conditionQueryReq(mCurrSearchKey, 0);
    }

    /**
     * 取消或者关闭定时器
     */
    private void cancelTimer() {
        // Does nothing when no timer is pending, so it can be called more than once.
        if (mTimer == null) {
            return;
        }

        mTimer.cancel();
        // Nulling the field makes the timeout task's mTimer != null check fail once the timer has
        // been cancelled.
        mTimer = null;
    }

    public synchronized void cleanSearchList(){
        // When the list is empty this returns before blanking the key. searchContact would then
        // still ignore the same key typed again.
        if(mListView==null || mInviteListAdapter==null || mInviteListAdapter.isEmpty()){
            return;
        }

        mCurrSearchKey = "";
        mInviteListAdapter.cleanup();
        mInviteListAdapter.notifyDataSetChanged();
    }

    /**
     * 更新搜索列表
     * @param seachrKey 搜索关键字
     * @param totalCount 结果总数
     * @param contacts 本次返回的联系人
     * @param isForUserListByStrWeibo 是否为按字符串查询用户列表的结果
     * @param isGoneStatus 是否隐藏状态
     */
    public synchronized void updateListView(final String seachrKey, final int totalCount,final List<Contact> contacts,
                                            final boolean isForUserListByStrWeibo,final boolean isGoneStatus) {
        // Responses for any other key are dropped. Keys from searchContact are lowercased, so
        // seachrKey must match that lowercase form.
        if(TextUtils.isEmpty(seachrKey) || !StringUtils.isEquals(seachrKey, mCurrSearchKey)){
            return;
        }

        // Responses arriving after a timeout, a cancel or hiding find both flags false and are
        // ignored.
        if(mIsSearching || mIsSearchingMore) {
            if (isForUserListByStrWeibo){
                mTotalNumForUserListByStrWeibo = totalCount;
                mStartLocationForUserListByStrWeibo += contacts != null && !contacts.isEmpty() ? contacts.size() : 0;
            }else {
                mTotalNumForConditionQueryWeibo = totalCount;
                mStartLocationForConditionQueryWeibo += contacts != null && !contacts.isEmpty() ? contacts.size() : 0;
            }

            //过滤列表
            if(contacts != null && !contacts.isEmpty()){
                // Contacts whose moid is in the invited list are marked checked, even if they are
                // then filtered out. Contacts whose moid is in the filter list, or who have no
                // E164, are set aside.
                List<String> menus = ((InviteContactUI) (getActivity())).getFilterMoids();
                List<String> selectedMenus = ((InviteContactUI) (getActivity())).getInvitedMoids();
                List<Contact> noE164Contact = new ArrayList<Contact>();
                for(Contact contact : contacts){
                    if(contact == null){
                        continue;
                    }

                    if(selectedMenus != null && !selectedMenus.isEmpty() && selectedMenus.contains(contact.getMoId())){
                        mInviteListAdapter.addCheckedContact(contact);
                    }
                    if((menus != null && menus.contains(contact.getMoId()))
                            || StringUtils.isNull(contact.getE164())/*无e164号码的*/){
                        noE164Contact.add(contact);
                        continue;
                    }

                    contactsSearch.add(contact);
                }
                // The caller's list is modified in place.
                contacts.removeAll(noE164Contact);
                //补请求被过滤掉的数量
                if (!noE164Contact.isEmpty()) {
                    if (isForUserListByStrWeibo) {
                        RmtContactLibCtrl.getUserListByStrReqPageSize(mCurrSearchKey, mStartLocationForUserListByStrWeibo, noE164Contact.size());
                    } else {
                        RmtContactLibCtrl.conditionQueryReqPageSize(mCurrSearchKey, mStartLocationForConditionQueryWeibo, noE164Contact.size());
                    }
                    return;
                }
            }

            // An empty response, or one with nothing filtered, counts. The list refreshes only
            // when both queries have reached such a response.
            searchNum += 1;
            //两个查询都返回后再刷新列表
            if (searchNum!=SEARCH_NUM) {
                return;
            }

            cancelTimer();
            // Only the initial search showed a waiting dialog; load-more shows a spinner in the
            // footer instead.
            if (mIsSearching) {
                dismissAllDialogFragment();
            }

            mIsSearching = false;
            mIsSearchingMore = false;

            // The UI work is posted to the view, and getView() must be non-null when the last
            // response arrives.
            getView().post(new Runnable() {
                @Override
                public void run() {
                    mInviteListAdapter.setGoneStatus(isGoneStatus);
                    // Rows are appended, so each load-more round extends the list rather than
                    // replacing it.
                    mInviteListAdapter.addContacts(contactsSearch);
                    // Example: offsets 20 of 35 and 15 of 15 keep the footer visible, because the
                    // string query still has 15 rows left.
                    if (!mInviteListAdapter.isEmpty() &&
                            (mStartLocationForUserListByStrWeibo < mTotalNumForUserListByStrWeibo ||
                                    mStartLocationForConditionQueryWeibo < mTotalNumForConditionQueryWeibo)) {
                        mListView.setFooterViewVisibility(true);
                    }else {
                        mListView.setFooterViewVisibility(false);
                    }

                    if (mInviteListAdapter.isEmpty()) {
                        mTTEmptyView.showEmptyView();
                    }
                    else {
                        mTTEmptyView.hideEmptyView();
                    }
                    mInviteListAdapter.notifyDataSetChanged();

                    // Restores the footer label and hides the spinner that the load-more click
                    // turned on.
                    View loadInfoTV = mLoadMore
                            .findViewById(R.id.loadInfoTV);
                    View progressView = mLoadMore
                            .findViewById(R.id.moreprogress);

                    if (loadInfoTV != null) {
                        loadInfoTV.setVisibility(View.VISIBLE);
                    }

                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * @description更改搜索列表
     *
     */
    public synchronized void updateSearchAdapter(final ContactSearch seach) {
        // A copy, so removing filtered rows leaves seach.mContactArr unchanged.
        final List<Contact> contacts = new ArrayList<Contact>();
        if(seach == null || seach.mContactArr == null){
            mSearchNum = 0;

        }else{
            contacts.addAll(seach.mContactArr);
            mSearchNum = seach.mContactArr.size();
        }

        if(seach != null){
            // Stored as given, without the lowercasing searchContact applies.
            mCurrSearchKey = seach.mKey;
        }else{
            mCurrSearchKey = "";
        }

        if(contacts.isEmpty()){
            updateLoadMoreView(true);
            return;
        }

        // Only filter-list moids are removed here; unlike updateListView, there is no E164 check.
        List<String> menus = ((InviteContactUI)(getActivity())).getFilterMoids();
        for(Iterator<Contact> iterator = contacts.iterator(); iterator.hasNext();){
            Contact contact = iterator.next();
            if(contact == null){
                continue;
            }

            if(menus == null || !menus.contains(contact.getMoId())){
                continue;
            }

            iterator.remove();
        }

        getView().post(new Runnable() {
            @Override
            public void run() {
                if(mInviteListAdapter == null) {
                    mInviteListAdapter = new ContactListCheckableAdapter(getActivity());
                    mListView.setAdapter(mInviteListAdapter);

                }else{
                    mInviteListAdapter.addContacts(contacts);
                    mInviteListAdapter.notifyDataSetChanged();
                }
                // After each batch the checked set is replaced with the activity's current invited
                // contacts.
                mInviteListAdapter.setCheckedContacts(((InviteContactUI)(getActivity())).getInvitedContact());

                // seach cannot be null here, because a null seach leaves contacts empty and
                // returns earlier. The footer hides when this batch's size equals mTotalUserNum.
                if(mSearchNum == seach.mTotalUserNum){
                    updateLoadMoreView(true);
                }else{
                    updateLoadMoreView(false);
                }
            }
        });
    }

    /**
     * The footer is shown only when the adapter has rows and isAll is false. It is hidden
     * otherwise.
     */
    private void updateLoadMoreView(final boolean isAll){
        // Posted, so the adapter is checked when the runnable runs, not when this method is
        // called.
        getView().post(new Runnable() {
            @Override
            public void run() {
                if(mListView == null){
                    return;
                }
                if(mInviteListAdapter == null || mInviteListAdapter.isEmpty()){
                    mListView.hideFooterView();
                }else if(isAll){
                    mListView.hideFooterView();
                }else{
                    mListView.visibleFooterView();
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding drops pending responses by blanking the key and clearing both flags. It also
        // stops the timeout and empties the rows and checked set, so the same key typed later
        // searches again.
        if(hidden){
            mCurrSearchKey="";
            mIsSearching = false;
            mIsSearchingMore = false;
            cancelTimer();
            if(mInviteListAdapter != null){
                mInviteListAdapter.cleanup();
                mInviteListAdapter.setCheckedContacts(null);
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        // A blank key makes responses that arrive after the view is gone fail the key check in
        // updateListView.
        mCurrSearchKey="";
        super.onDestroyView();
    }

    /**
     * Returns the lowercase key from searchContact, the raw key from updateSearchAdapter, or ""
     * after a reset.
     */
    public String getmCurrSearchKey() {
        return mCurrSearchKey;
    }

}
