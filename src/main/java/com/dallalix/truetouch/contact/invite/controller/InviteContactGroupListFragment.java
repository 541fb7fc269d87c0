/*
 * Shows the contact groups as a pinned, checkable expandable list for choosing contacts to invite,
 * and sends every check toggle to the hosting InviteContactUI activity. When the activity is
 * created, an AsyncTask loads the groups off the main thread, removes contacts using the host's
 * filters, and sorts both the groups and their contacts. It then hands the lists to the adapter,
 * marks contacts that have already joined, and gives the loaded contacts to the host's local
 * search fragment. The host keeps the adapter's checked set current through
 * updateContactcheckedState, delCheckedContact and notifyDataSetChanged. Every getActivity() cast
 * requires the host to be an InviteContactUI.
 */
package com.dallalix.truetouch.contact.invite.controller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contactgroup.model.ContactGroupCheckableAdapter;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.sky.R;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.ui.listview.x.expandable.RPinnedExpandableListView;
import com.pc.utils.StringUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class InviteContactGroupListFragment extends TFragment implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnChildClickListener {
    @FragmentIocView(id=R.id.rpEListView)
    private RPinnedExpandableListView mEListView;
    /**
     * Holds the groups, the contact lists for each group and the checked set. It stays null until
     * initComponentValue runs, so the public helpers check for null first.
     */
    private ContactGroupCheckableAdapter mInviteAdapter;
    private ContactAsyncTaskLoader mContactAsyncTaskLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invite_expandablelist, container, false);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh task is built on each call because an AsyncTask instance can only be executed
        // once.
        mContactAsyncTaskLoader = new ContactAsyncTaskLoader();
        mContactAsyncTaskLoader.execute();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        mInviteAdapter = new ContactGroupCheckableAdapter(getActivity());
        // These four calls turn off pull-to-load, pull-to-refresh and both rebound effects, so the
        // list has no pull behaviour.
        mEListView.setPullLoadEnable(false);
        mEListView.setPullOnReboundEnable(false);
        mEListView.setPullRefreshEnable(false);
        mEListView.setDropdownReboundEnable(false);
        mEListView.setAdapter(mInviteAdapter);
    }

    @Override
    public void registerListeners() {
        mEListView.setOnGroupExpandListener(this);
        mEListView.setOnChildClickListener(this);
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Ignores the click when the adapter is missing, or when id is negative or not below the
        // adapter's getCount().
        if(id < 0 || mInviteAdapter == null || id >= mInviteAdapter.getCount()){
            return false;
        }
        Contact contact = mInviteAdapter.getChild(groupPosition, childPosition);
        if(contact == null){
            return false;
        }
        // tFlag is the contact's current checked state, so the click asks for !tFlag.
        boolean tFlag = mInviteAdapter.isChecked(contact);
        if(!tFlag){
            // These checks run only when checking a contact; unchecking always goes through. In
            // convene mode, a contact in the conference or no_disturb state is refused and a toast
            // explains why.
            if(((InviteContactUI)getActivity()).isTypeVconfConvene() && (contact.getStatus() == EmStateLocal.conference.ordinal() || contact.getStatus() == EmStateLocal.no_disturb.ordinal())){
                PcToastUtil.Instance().showWithBackGround(R.string.invite_vconf_noenableenter, R.drawable.vconf_share_common_background);
                return false;
            }else if(((InviteContactUI)getActivity()).checkInvitedUpperlimit()){
                return false;
            }
        }
        ((InviteContactUI)getActivity()).updateInvateContact(contact, !tFlag);

        // Always returns false, so the list's own click handling still runs. The adapter's checked
        // set is not changed in this method.
        return false;
    }

    public ContactGroupCheckableAdapter getInviteAdapter() {
        return mInviteAdapter;
    }

    public void delCheckedContact(Contact contact){
        if(mInviteAdapter == null || contact == null) return;
        mInviteAdapter.delCheckedContact(contact);
    }

    public void notifyDataSetChanged(){
        if(mInviteAdapter == null) return;
        mInviteAdapter.notifyDataSetChanged();
    }

    /**
     * tFlag true adds the contact and false removes it. The list is redrawn only when the adapter
     * reports that its set changed, so a repeated add or remove causes no refresh. Updates that
     * arrive before any data has loaded (adapter empty) are dropped.
     */
    public void updateContactcheckedState(Contact contact, boolean tFlag){
        if(contact == null || mInviteAdapter == null || mInviteAdapter.isEmpty()) return;
        if(tFlag){
            if(mInviteAdapter.addCheckedContact(contact)){
                mInviteAdapter.notifyDataSetChanged(false);
            }
        }else{
            if(mInviteAdapter.delCheckedContact(contact)){
                mInviteAdapter.notifyDataSetChanged(false);
            }
        }
    }

    /**
     * Builds the filtered contact lists in contactList alongside the group list it returns. Both
     * are handed to the adapter together in onPostExecute.
     */
    private class ContactAsyncTaskLoader extends AsyncTask<String, String, List<ContactGroup>>{
        /**
         * Gets one entry for each non-null group, in sorted group order.
         */
        private List<List<Contact>> contactList = new ArrayList<List<Contact>>();

        public ContactAsyncTaskLoader() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<ContactGroup> doInBackground(String... params) {
            ContactGroupDao tContactGroupDao = new ContactGroupDao();
            List<ContactGroup> mContactGroup =  tContactGroupDao.queryData();
            // When no groups are stored, a single default group with an empty contact list is
            // shown, so the list is never left without a group.
            if(mContactGroup == null || mContactGroup.isEmpty()){
                if(mContactGroup == null){
                    mContactGroup = new ArrayList<ContactGroup>();
                }
                mContactGroup.add(ContactManger.createDefGroup());
                contactList.add(new ArrayList<Contact>());
            }else{
                // The groups are sorted before contactList is built, so the lists are added in the
                // order the groups will show.
                Collections.sort(mContactGroup);
                boolean tIsInvitePhone = ((InviteContactUI)getActivity()).isInvitePhone();
                boolean tFilterPhone = ((InviteContactUI)getActivity()).isFilterPhone();
                List<String> tFilterMoids = ((InviteContactUI)getActivity()).getFilterMoids();
                List<Integer> tFilterStates = ((InviteContactUI)getActivity()).getFilterState();
                for (int i = 0; i < mContactGroup.size(); i++) {
                    if(mContactGroup.get(i) == null) continue;
                    List<Contact> tContactlist = mContactGroup.get(i).getContactlist();
                    if(tContactlist == null || tContactlist.isEmpty()){
                        contactList.add(new ArrayList<Contact>());
                        continue;
                    }
                    // Removing through the iterator edits each group's own contact list in place,
                    // so the group and contactList share the filtered list.
                    for (Iterator<Contact> iterator = tContactlist.iterator(); iterator.hasNext(); ) {
                        Contact contact = iterator.next();
                        if(contact == null) continue;
                        // A contact with no E164 is always dropped, whatever the mode.
                        if(StringUtils.isNull(contact.getE164())){
                            iterator.remove();
                            continue;
                        }
                        // In invite-phone mode only telephone contacts are kept. Otherwise a
                        // contact is dropped if it is a phone contact while phone filtering is on,
                        // if its MoId is in the host's filter list, or if its status is in the
                        // host's filter states. For example, if the filter states hold
                        // conference's ordinal, contacts in a conference are removed.
                        if(tIsInvitePhone){
                            if(!contact.isTelContact()){
                                iterator.remove();
                                continue;
                            }
                        }else{
                            if(tFilterPhone && contact.isTelContact()){
                                iterator.remove();
                                continue;
                            }
                            if(tFilterMoids.contains(contact.getMoId())){
                                iterator.remove();
                                continue;
                            }
                            if(tFilterStates.contains(contact.getStatus())){
                                iterator.remove();
                                continue;
                            }
                        }
                    }
                    Collections.sort(tContactlist);
                    contactList.add(tContactlist);
                }
            }
            return mContactGroup;
        }

        @Override
        protected void onPostExecute(List<ContactGroup> mContactGroup) {
            super.onPostExecute(mContactGroup);
            // Runs on the main thread, so the adapter is updated here rather than in
            // doInBackground.
            mInviteAdapter.setData(mContactGroup, contactList);
            mInviteAdapter.notifyDataSetChanged();
            // Each joined MoId is looked up fresh from ContactDao and marked as invited through
            // the host. MoIds with no stored contact are skipped.
            List<String> tHasJoinedMoids = ((InviteContactUI)getActivity()).getHasJoinedMoids();
            if(tHasJoinedMoids != null && !tHasJoinedMoids.isEmpty()){
                for (String moId : tHasJoinedMoids) {
                    Contact contactByMoId = new ContactDao().queryByMoId(moId);
                    if(contactByMoId != null){
                        ((InviteContactUI)getActivity()).updateInvateContact(contactByMoId, true);
                    }
                }
            }
            // The search fragment gets its contacts from the adapter after loading, so searches
            // use the same filtered set.
            if(((InviteContactUI)getActivity()).getSearchLocalFragment() != null){
                ((InviteContactUI)getActivity()).getSearchLocalFragment().setLocalContacts(mInviteAdapter.getContactList(true));
            }
        }
    }

    @Override
    public void onDestroy() {
        // cancel(true) may interrupt the background query. A cancelled AsyncTask does not call
        // onPostExecute, which keeps the task from touching the adapter or the host after this
        // fragment is destroyed.
        if(mContactAsyncTaskLoader != null && !mContactAsyncTaskLoader.isCancelled()){
            mContactAsyncTaskLoader.cancel(true);
        }
        super.onDestroy();
    }
}
