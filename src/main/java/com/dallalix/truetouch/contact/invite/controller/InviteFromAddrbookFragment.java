/*
 * Lets the user pick address-book contacts to invite into a conference. On init, a background task
 * loads every contact group, merges the contacts into one deduplicated list, and drops those
 * without an E164 and tel contacts. It wraps the rest as ContactAlphabet rows in a child
 * ContactFragment, and E164s passed in the arguments are shown checked but disabled. The selection
 * is kept as moid/E164 pairs, changed by item clicks and by results from the structure and
 * invite-list screens, and each change is followed by refreshSelectedNum. OK sends the selected
 * E164s to WebRtcSurfaceManager and then notifies the listener.
 */
package com.dallalix.truetouch.contact.invite.controller;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.common.collect.Iterables;
import com.google.common.collect.Iterators;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bean.ContactAlphabet;
import com.dallalix.truetouch.contact.controller.ContactFragment;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.main.controller.AbstractMainFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.controler.StructureActivity;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.app.PcAppStackManager;
import com.pc.app.base.PcIBaseActivity;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InviteFromAddrbookFragment extends AbstractMainFragment {

    /**
     * Bundle key under which newInstance stores the checked-but-disabled E164 list and
     * initComponentValue reads it back.
     */
    private static final String KEY_CHECKED_DISABLE_E164S = "checkedDisableE164s";

    /**
     * Loads contacts off the UI thread. Holding the fragment through a WeakReference lets a
     * destroyed fragment be garbage-collected while the task is still pending.
     */
    private static class ContactAsyncTaskLoader extends AsyncTask<String, Void, List<Contact>> {

        private WeakReference<InviteFromAddrbookFragment> fragmentRef;

        private ContactAsyncTaskLoader(InviteFromAddrbookFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected List<Contact> doInBackground(String... params) {
            // With no groups it returns null, so onPostExecute leaves the row list empty but still
            // creates and sets up the ContactFragment.
            List<ContactGroup> queryData = new ContactGroupDao().queryData();
            if (queryData == null || queryData.isEmpty()) return null;
            List<Contact> list = new ArrayList<>();
            // The HashSet merges contacts that appear in several groups, using Contact's
            // equals/hashCode, so the resulting order follows set iteration rather than group
            // order.
            Set<Contact> set = new HashSet<>();
            for (ContactGroup cg : queryData) {
                List<Contact> contactlist = cg.getContactlist();
                if (contactlist == null || contactlist.isEmpty())
                    continue;
                set.addAll(contactlist);
            }
            list.addAll(set);
            // Removal goes through the iterator because removing from the list inside a for-each
            // would throw ConcurrentModificationException. Contacts whose E164 StringUtils.isNull
            // accepts, and tel contacts, are dropped.
            Iterator<Contact> iter = list.iterator();
            while (iter.hasNext()) {
                Contact cc = iter.next();
                if (cc == null) {
                    continue;
                }
                if (StringUtils.isNull(cc.getE164())) {
                    iter.remove();
                    continue;
                }
                if (cc.isTelContact()) {
                    iter.remove();
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<Contact> result) {
            InviteFromAddrbookFragment fragment = fragmentRef.get();
            // Skips all UI work if the fragment was collected or onDestroy cancelled the task.
            if (fragment == null || isCancelled()) return;
            // Clearing first makes a later run replace the rows instead of appending to them.
            fragment.mContactAlphabetList.clear();
            if (result != null) {
                ArrayList<String> checkedDisableE164s = fragment.mCheckedDisableE164s;
                for (Contact contact : result) {
                    ContactAlphabet contactBean = new ContactAlphabet();
                    contactBean.setShowName(contact.getName(false));
                    contactBean.setAvatar(contact.getHeadDrawable(false));
                    contactBean.setCanDoLeftSwipe(false);
                    // If checkedDisableE164s is ["1001"], a contact with E164 "1001" becomes
                    // DISABLE_CHECKED and every other contact becomes UNCHECKED.
                    if (checkedDisableE164s != null && !checkedDisableE164s.isEmpty() && checkedDisableE164s.contains(contact.getE164())) {
                        contactBean.setState(ContactAlphabet.DISABLE_CHECKED);
                    } else {
                        contactBean.setState(ContactAlphabet.UNCHECKED);
                    }
                    contactBean.setObject(contact);
                    fragment.mContactAlphabetList.add(contactBean);
                }
            }
            // The child list is created once; later runs reuse it and only reset its rows and
            // click listener.
            if (fragment.mContactFragment == null) {
                // 创建联系人列表
                fragment.mContactFragment = ContactFragment.newInstance(true, true, true, false, false);

                fragment.getChildFragmentManager().beginTransaction().add(R.id.fl_contact_list, fragment.mContactFragment).commitAllowingStateLoss();
                // Runs the add transaction now, so the child is already added when its list and
                // listener are set below.
                fragment.getChildFragmentManager().executePendingTransactions();
            }

            fragment.mContactFragment.setmContactList(fragment.mContactAlphabetList);
            // A click toggles the contact's moid in the selection and then updates the bottom-bar
            // count.
            fragment.mContactFragment.setmOnContactItemClickListener(t -> {
                Contact item = (Contact) t;

                fragment.addOrRemoveFromMoid2E164List(item.getMoId(), item.getE164());
                fragment.refreshSelectedNum();
            });
        }
    }

    //----------------------静态内部类-------------------------

    private static class Moid2E164 {

        /**
         * moid is the key used for toggle lookups and for the checkmarks; e164 is the number
         * passed to inviteToJoinConf.
         */
        private String moid;
        private String e164;

        public Moid2E164(String moid, String e164) {
            this.moid = moid;
            this.e164 = e164;
        }
    }

    @FragmentIocView(id = R.id.rl_search_button)
    private RelativeLayout mRlSearchButton;
    @FragmentIocView(id = R.id.tv_structure)
    private TextView mTvStructure;
    @FragmentIocView(id = R.id.cl_bottombar)
    private ConstraintLayout mClBottombar;
    @FragmentIocView(id = R.id.tv_selected_num)
    private TextView mTvSelectedNum;
    @FragmentIocView(id = R.id.tv_ok)
    private TextView mTvOk;

    private ContactFragment mContactFragment;
    private AsyncTask<String, Void, List<Contact>> mContactsTask;
    /**
     * The rows shown in the child list; getContactList hands out a copy.
     */
    private List<ContactAlphabet> mContactAlphabetList = new ArrayList<>();

    /**
     * Keeps insertion order; getSelectedMoids and getSelectedE164s build index-aligned lists from
     * it.
     */
    private List<Moid2E164> mMoid2E164List = new ArrayList<>(); // 已选联系人

    /**
     * Stays null when no arguments or an empty list were given.
     */
    private ArrayList<String> mCheckedDisableE164s; // 已选的，不可操作

    //----------------Listener-----------------------

    private OnListener mOnListener;

    /**
     * Both callbacks default to no-ops, so a host overrides only the ones it needs.
     */
    public interface OnListener {
        default void onSearchListener() {
        }

        default void onOkListener() {
        }
    }

    /**
     * With this constructor mOnListener stays null; every listener call below checks for null
     * first.
     */
    public InviteFromAddrbookFragment() {
    }

    public InviteFromAddrbookFragment(InviteFromAddrbookFragment.OnListener listener) {
        this.mOnListener = listener;
    }

    /**
     * @param checkedDisableE164s 已选的、不可操作的
     */
    public static InviteFromAddrbookFragment newInstance(ArrayList<String> checkedDisableE164s, OnListener listener) {
        InviteFromAddrbookFragment fragment = new InviteFromAddrbookFragment(listener);
        // Arguments are set only for a non-empty list; otherwise initComponentValue gets no
        // arguments from here and mCheckedDisableE164s stays null.
        if (checkedDisableE164s != null && !checkedDisableE164s.isEmpty()) {
            Bundle args = new Bundle();
            args.putStringArrayList(KEY_CHECKED_DISABLE_E164S, checkedDisableE164s);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skywalker_invite_from_addrbook_fragment, container, false);
        return view;
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        // The disabled E164s are read before the loader starts because onPostExecute uses them;
        // the loader runs on SERIAL_EXECUTOR.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mCheckedDisableE164s = arguments.getStringArrayList(KEY_CHECKED_DISABLE_E164S);
        }
        // 加载联系人数据
        mContactsTask = new InviteFromAddrbookFragment.ContactAsyncTaskLoader(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[0]);
    }

    @Override
    public void registerListeners() {

        mRlSearchButton.setOnClickListener(v -> {
            if (mOnListener != null) {
                mOnListener.onSearchListener();
            }
        });

        // Opens the structure picker seeded with the current selection and the disabled E164s; its
        // answer comes back in onActivityResult under INVITE_REQ_CODE.
        mTvStructure.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), StructureActivity.class);
            Bundle args = new Bundle();
            args.putInt("externalKey", 1);
            args.putInt("maxNum", Integer.MAX_VALUE);
            args.putString("maxNumHint", null);
            args.putStringArrayList("needCheckedMoids", getSelectedMoids());
            args.putStringArrayList("needCheckedE164s", getSelectedE164s());
            args.putStringArrayList("checkedDisableE164s", mCheckedDisableE164s);
            intent.putExtras(args);
            startActivityForResult(intent, StructureActivity.INVITE_REQ_CODE);
        });

        mTvSelectedNum.setOnClickListener(v -> {
            // Opens the list of selected moids; its result is handled under
            // InviteToJoinListUI.REQ_CODE.
            InviteContactManager.inviteToJoinListUI(InviteFromAddrbookFragment.this, getSelectedMoids(), InviteToJoinListUI.REQ_CODE);
        });

        mTvOk.setOnClickListener(v -> {
            done();
        });
    }

    private void done() {
        // The invite is sent first, and only then is the host notified.
        WebRtcSurfaceManager.getInstance().inviteToJoinConf(getSelectedE164s());
        if (mOnListener != null) mOnListener.onOkListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The structure result replaces the whole selection with the returned lists, then syncs
        // the count and the checkmarks. needDone true finishes at once, as if OK had been tapped.
        if (requestCode == StructureActivity.INVITE_REQ_CODE && resultCode == StructureActivity.INVITE_RESULT_CODE) {
            // 从"组织结构"页面跳转回
            final ArrayList<String> checkedMoids = data.getStringArrayListExtra("needCheckedMoids");
            ArrayList<String> checkedE164s = data.getStringArrayListExtra("needCheckedE164s");
            resetMoid2E164List(checkedMoids, checkedE164s);
            refreshSelectedNum();
            mContactFragment.updateContactState(checkedMoids);
            boolean needDone = data.getBooleanExtra("needDone", false);
            if (needDone) {
                done();
            }
        } else if (requestCode == InviteToJoinListUI.REQ_CODE && resultCode == InviteToJoinListUI.RESULT_CODE) {
            ArrayList<String> moids = data.getStringArrayListExtra("key_result");
            // Keeps only pairs whose moid is still in the returned list, e.g. selection [a,b,c]
            // with result [a,c] drops b. A null result removes nothing.
            Iterators.removeIf(mMoid2E164List.iterator(), t -> {
                return moids != null && !moids.contains(t.moid);
            });
            refreshSelectedNum();
            mContactFragment.updateContactState(moids);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a running loader so its onPostExecute is skipped after destroy, and drops the
        // listener reference.
        cancelAsynTask(mContactsTask);
        mContactsTask = null;
        mOnListener = null;
        super.onDestroy();
    }

    // 设置搜索按钮是否可见
    public void setSearchButton(boolean enable) {
        mRlSearchButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public ArrayList<ContactAlphabet> getContactList() {
        // Returns a copy so callers cannot change the fragment's rows.
        return new ArrayList<>(mContactAlphabetList);
    }

    public ArrayList<String> getSelectedMoids() {
        ArrayList<String> moids = new ArrayList<>();
        for (Moid2E164 moid2e164 : mMoid2E164List) {
            moids.add(moid2e164.moid);
        }
        return moids;
    }

    private ArrayList<String> getSelectedE164s() {
        ArrayList<String> e164s = new ArrayList<>();
        for (Moid2E164 moid2e164 : mMoid2E164List) {
            e164s.add(moid2e164.e164);
        }
        return e164s;
    }

    /**
     * Pairs the lists by index, moids[i] with e164s[i], so e164s needs at least as many entries as
     * moids. A null or empty moids list leaves the selection empty.
     */
    private void resetMoid2E164List(List<String> moids, List<String> e164s) {
        mMoid2E164List.clear();
        if (moids == null || moids.isEmpty()) return;
        for (int i = 0; i < moids.size(); i++) {
            mMoid2E164List.add(new Moid2E164(moids.get(i), e164s.get(i)));
        }
    }

    public void addOrRemoveFromMoid2E164List(String moid, String e164) {
        // Finds a selected pair by moid, with null as the default. Tapping moid "m1" once adds
        // (m1, e164), and tapping it again removes that pair.
        Moid2E164 item = Iterables.find(mMoid2E164List, t -> t != null && t.moid.equals(moid), null);
        if (item == null) {
            // 将moid加入结果中
            mMoid2E164List.add(new Moid2E164(moid, e164));
        } else {
            // 将moid从结果中移除
            mMoid2E164List.remove(item);
        }
    }

    public void refreshSelected() {
        // Before loading finishes mContactFragment is null, so checkmarks are synced only once the
        // child is created and added.
        if (mContactFragment != null && mContactFragment.isAdded()) {
            mContactFragment.updateContactState(getSelectedMoids());
        }
    }

    /**
     * Closes the structure and invite-list screens if they are on the app stack, then empties the
     * selection and refreshes the checkmarks and the count.
     */
    public void clear() {
        PcIBaseActivity activity = PcAppStackManager.Instance().getActivity(StructureActivity.class);
        if (activity != null) {
            PcAppStackManager.Instance().popActivity(activity);
        }
        activity = PcAppStackManager.Instance().getActivity(InviteToJoinListUI.class);
        if (activity != null) {
            PcAppStackManager.Instance().popActivity(activity);
        }
        mMoid2E164List.clear();
        refreshSelected();
        refreshSelectedNum();
    }

    public void refreshSelectedNum() {
        int selectNum = mMoid2E164List.size();
        // A count of zero hides the bottom bar; a count of 3, for example, shows the formatted
        // count string and makes the bar visible.
        if (selectNum <= 0) {
            mClBottombar.setVisibility(View.GONE);
        } else {
            mTvSelectedNum.setText(getString(R.string.skywalker_selected_count, selectNum));
            mClBottombar.setVisibility(View.VISIBLE);
        }
    }

    private void cancelAsynTask(AsyncTask asyncTask) {
        // Only a task in RUNNING state is cancelled, so PENDING or FINISHED tasks are left as they
        // are. Passing true allows the background thread to be interrupted.
        if (asyncTask != null && !asyncTask.isCancelled() && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
        }
    }

}
