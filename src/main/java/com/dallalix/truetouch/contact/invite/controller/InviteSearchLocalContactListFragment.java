/*
 * Shows a checkable list of local contacts filtered by a search key, for an invite screen hosted
 * by InviteContactUI. Contacts come as JSON in the fragment arguments; when that list is absent, a
 * background thread loads them from ContactDao, and in either case that thread sorts them by name.
 * updateSearchList answers a key from the empty-key set or the result cache in InviteSearchCache
 * when it can, and otherwise starts a task that waits for the sort thread, runs a fuzzy query and
 * records the outcome in that cache. Item clicks go to the host activity, whose invited list seeds
 * the adapter's checked set.
 */
package com.dallalix.truetouch.contact.invite.controller;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.constant.ContactSort;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.model.ContactListCheckableAdapter;
import com.dallalix.truetouch.contact.invite.modle.InviteSearchCache;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.sky.R;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;
import com.pc.utils.ime.ImeUtil;

import java.util.Collections;
import java.util.List;

public class InviteSearchLocalContactListFragment extends TFragment implements AdapterView.OnItemClickListener, View.OnTouchListener {

    /**
     * Argument key under which newInstance stores the contact list as a JSON string.
     */
    private static final String CONTCT_LIST = "CONTCT_LIST";
    @FragmentIocView(id = R.id.sListView)
    private SingleListView mListView;
    @FragmentIocView(id = R.id.content_empty_layout)
    private CustomEmptyView mTTEmptyView;

    /**
     * Built in initComponentValue, or lazily by updateSearchList or initCheckedContacts if they
     * run first; each public method that uses it either checks it for null or creates it.
     */
    private ContactListCheckableAdapter mInviteListAdapter;
    /**
     * Per-fragment record of search keys known to match nothing and keys with stored results; a
     * fresh one is made on every attach.
     */
    private InviteSearchCache mInviteSearchCache;

    /**
     * Written by onCreateView, setLocalContacts and the sort thread; the search task reads it only
     * after joining that thread.
     */
    private List<Contact> mLocalContacts;

    /**
     * Kept so the search task can join it and never query a list that is still being loaded or
     * sorted.
     */
    private Thread mSortThread;

    public static final InviteSearchLocalContactListFragment newInstance(List<Contact> _LocalContacts) {
        InviteSearchLocalContactListFragment _Fragment = new InviteSearchLocalContactListFragment();

        Bundle _Bundle = new Bundle();
        // Serialized with Gson so the list can travel in the arguments Bundle; onCreateView
        // rebuilds a separate copy from this string.
        _Bundle.putString(CONTCT_LIST, new Gson().toJson(_LocalContacts));
        _Fragment.setArguments(_Bundle);
        return _Fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mInviteSearchCache = new InviteSearchCache();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if(arguments != null) {
            String jsonLocalList = arguments.getString(CONTCT_LIST);
            // When arguments exist, this replaces any list given earlier through setLocalContacts;
            // a missing key yields null, which makes the sort thread load contacts from
            // ContactDao.
            mLocalContacts = new Gson().fromJson(jsonLocalList, new TypeToken<List<Contact>>() {
            }.getType());
        }
        return inflater.inflate(R.layout.commen_slistview_extras_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 后台排序
        mSortThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The full local contact table is read from the database only when no list arrived
                // in the arguments.
                if (mLocalContacts == null) {
                    ContactDao _ContactDao = new ContactDao();
                    mLocalContacts = _ContactDao.queryData();
                }

                if (mLocalContacts != null) {
                    // Sorted in place; because the search task joins this thread first, it never
                    // sees a partial sort.
                    Collections.sort(mLocalContacts, ContactSort.sort4Name);
                }
            }
        });
        // The thread runs while the user types; a search issued meanwhile waits for it inside
        // doInBackground, off the UI thread.
        mSortThread.start();

        super.onViewCreated(view, savedInstanceState);
    }

    public void setLocalContacts(List<Contact> LocalContacts) {
        mLocalContacts = LocalContacts;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        // The empty view is attached but hidden at first, so a fresh fragment shows no
        // empty-result text until a search comes back empty.
        mListView.setEmptyView(mTTEmptyView);
        mInviteListAdapter = new ContactListCheckableAdapter(getActivity());
        mListView.setAdapter(mInviteListAdapter);

        mTTEmptyView.hideEmptyView();
        mTTEmptyView.setEmptyText(R.string.empty_search_contact);

        // Marks the contacts already chosen in the host activity.
        initCheckedContacts();
    }

    @Override
    public void registerListeners() {
        mListView.setOnTouchListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the list dismisses the soft keyboard; returning false lets the list still
        // handle scrolls and clicks.
        ImeUtil.hideIme(getActivity());
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null == mInviteListAdapter) {
            return;
        }

        Contact _Contact = mInviteListAdapter.getItem((int)id);
        if (_Contact == null) {
            return;
        }

        boolean isChecked = mInviteListAdapter.isChecked(_Contact);
        // Only checking a new contact is stopped by the host's invite limit; unchecking always
        // reaches updateInvateContact with the flipped state.
        if (!isChecked) {
            if (((InviteContactUI) getActivity()).checkInvitedUpperlimit()) {
                return;
            }
        }
        ((InviteContactUI) getActivity()).updateInvateContact(_Contact, !isChecked);
    }

    private class InviteSearchLocalContactTask extends AsyncTask<String, String, List<Contact>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Contact> doInBackground(String... params) {
            // Copied to a local so the join uses one reference; on interrupt the flag is restored
            // and null is returned, which onPostExecute passes to the adapter.
            Thread sortThread = mSortThread;
            if (sortThread != null) {
                try {
                    sortThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            List<Contact> result  = ContactManger.fuzzyQuery2(mLocalContacts, params[0], null);

            if (result == null || result.isEmpty()) {// 空结果父key加入空父key集合
                mInviteSearchCache.addEmptyKey(params[0]);
            }else {// 非空结果加入缓存
                mInviteSearchCache.putChacheContacts(params[0], result);
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<Contact> result) {
            super.onPostExecute(result);
            mInviteListAdapter.setContacts(result);
            mInviteListAdapter.notifyDataSetChanged();

            if (mInviteListAdapter.isEmpty()) {
                mTTEmptyView.showEmptyView();
            } else {
                mTTEmptyView.hideEmptyView();
            }
        }
    }

    public void notifyDataSetChanged() {
        // Callable off the UI thread because the refresh is posted to it; nothing happens before
        // the adapter exists or while the fragment has no activity.
        if (mInviteListAdapter == null || getActivity() == null) {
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
     * 删除选中成员
     *
     * @param _Contact
     */
    public void delCheckedContact(Contact _Contact) {
        // Unlike updateContactcheckedState, this changes the checked set without redrawing the
        // list.
        if(mInviteListAdapter == null || _Contact == null) {
            return;
        }
        mInviteListAdapter.delCheckedContact(_Contact);
    }

    /**
     * 更新成员选中状态
     *
     * @param _Contact
     * @param bSelected
     */
    public void updateContactcheckedState(Contact _Contact, boolean bSelected) {
        // Nothing is redrawn when the adapter reports no change in the checked set.
        if (_Contact == null || mInviteListAdapter == null) {
            return;
        }

        if (bSelected) {
            // 扩充已选中成员
            if(mInviteListAdapter.addCheckedContact(_Contact)) {
                mInviteListAdapter.notifyDataSetChanged();
            }
        } else {
            if(mInviteListAdapter.delCheckedContact(_Contact)) {
                mInviteListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 移动到列表底端
     */
    private void setSelection() {
        if (mInviteListAdapter == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
            mListView.setSelection(mInviteListAdapter.getCount() - 1 + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount());
        else
            smoothScroll();
    }

    private void smoothScroll() {
        if (mInviteListAdapter == null) {
            return;
        }
        mListView.smoothScrollToPosition(mInviteListAdapter.getCount() - 1 + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount());
    }

    /**
     * Synchronized with cleanSearchList and initCheckedContacts so cache checks and adapter swaps
     * do not interleave; the fuzzy query itself runs later in the task.
     */
    public synchronized void updateSearchList(String strSearchKey) {
        if (mListView == null) {
            return;
        }
        // Covers a search that arrives before initComponentValue has built the adapter.
        if (mInviteListAdapter == null) {
            mInviteListAdapter = new ContactListCheckableAdapter(getActivity());
            mListView.setAdapter(mInviteListAdapter);
        }
        // 判断是否为空key
        boolean isEmtpyKey = StringUtils.isNull(strSearchKey) || mInviteSearchCache.containsEmtpyKey(strSearchKey);
        if (isEmtpyKey) {
            mInviteListAdapter.setContacts(null);
            mInviteListAdapter.notifyDataSetChanged();
            return;
        }
        // A key with stored results is shown straight from the cache; only a key never seen before
        // reaches the task.
        if (mInviteSearchCache.containsSearchKey(strSearchKey)) {
            // 成员列表
            List<Contact> cacheContacts = mInviteSearchCache.getChacheContacts(strSearchKey);
            mInviteListAdapter.setContacts(cacheContacts);
            mInviteListAdapter.notifyDataSetChanged();
            return;
        }
        new InviteSearchLocalContactTask().execute(strSearchKey);
    }

    public synchronized void cleanSearchList() {
        // There is nothing to clear when the view is gone, no adapter exists yet, or the list is
        // already empty.
        if (mListView == null || mInviteListAdapter == null || mInviteListAdapter.isEmpty()) {
            return;
        }
        mInviteListAdapter.cleanup();
        mInviteListAdapter.notifyDataSetChanged();
    }

    public synchronized void initCheckedContacts() {
        if (mInviteListAdapter == null) {
            mInviteListAdapter = new ContactListCheckableAdapter(getActivity());
            if (mListView != null) {
                mListView.setAdapter(mInviteListAdapter);
            }
        }
        // The cast requires the host to be InviteContactUI; its invited list becomes the adapter's
        // checked set.
        List<Contact> invitedContact = ((InviteContactUI) getActivity()).getInvitedContact();
        mInviteListAdapter.setCheckedContacts(invitedContact);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment empties the checked set; nothing here restores it when shown again,
        // and initCheckedContacts is what reseeds it.
        if(hidden && mInviteListAdapter != null) {
            mInviteListAdapter.setCheckedContacts(null);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        // The checked set is released before the view goes away, as it is when the fragment is
        // hidden.
        if(mInviteListAdapter != null) {
            mInviteListAdapter.setCheckedContacts(null);
        }
        super.onDestroyView();
    }
}
