/*
 * Shows the H.323 address book. ContactH323Dao records are loaded in an AsyncTask, sorted, and
 * wrapped as ContactAlphabetRealize items in mContactList, which the RecyclerView adapter, the
 * letter index bar and the item decoration all use. A tap starts a video call to the entry's E164
 * number, or to its IP address when there is no number. A long press opens a sheet to call, edit
 * through MainAddContactH323UI, or delete the entry locally. Unlike the main contacts tab,
 * refreshView starts a load at once with no throttling. checkEmpty switches between the list and
 * the empty layout after setup and after each load.
 */
package com.dallalix.truetouch.main.controller;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.contact.bean.ContactAlphabet;
import com.dallalix.truetouch.contact.bean.ContactAlphabetRealize;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.dao.ContactH323Dao;
import com.dallalix.truetouch.main.model.MainAddrbookH323Adapter;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.widget.ContactIndexView;
import com.dallalix.truetouch.widget.ContactItemDecoration;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainAddrbookH323Fragment extends AbstractMainFragment {
    /**
     * Shown by checkEmpty in place of the list whenever the adapter has no items.
     */
    @FragmentIocView(id = R.id.cl_empty_layout)
    private ConstraintLayout mEmptyView;

    public static MainAddrbookH323Fragment newInstance() {
        MainAddrbookH323Fragment fragment = new MainAddrbookH323Fragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for the layout manager and the item decoration built in initComponentValue.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same handling as the main contacts tab: saved child fragments are dropped before
        // super.onCreate can restore them.
        if (savedInstanceState != null) {
            //不恢复已保存的子Fragment
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.skywalker_main_addrbook_h323_fragment, null);
        return rootView;
    }

    @Override
    public void findViews() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads from the database right away.
        refreshView();
    }

    @Override
    public void initComponentValue() {
        // One list instance is given to the decoration here and to the adapter below; each load
        // rebuilds it in place.
        mContactList = new ArrayList<>();
        mContactItemDecoration = new ContactItemDecoration(mContext, mContactList);

        mListView.addItemDecoration(mContactItemDecoration);

        // The index bar is given the same LinearLayoutManager as the list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mIndexbar.setLayoutManager(mLayoutManager);
        mListView.setLayoutManager(mLayoutManager);

        mAdapter = new MainAddrbookH323Adapter(mContactList);
        mListView.setAdapter(mAdapter);

        // The list is still empty here, so the empty layout shows until the first load finishes.
        checkEmpty();
    }

    public void checkEmpty(){
        // A null adapter counts as empty.
        if(mAdapter != null &&  mAdapter.getItemCount() != 0){
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }else{
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerListeners() {
        // Needs mAdapter, which initComponentValue creates, so it must run after
        // initComponentValue.
        mAdapter.setmOnContactH323ClickListener(new MainAddrbookH323Adapter.OnContactH323ClickListener() {
            @Override
            public void onItemClick(ContactAlphabet mDataAlphabet) {
                if (mDataAlphabet != null && mDataAlphabet.getObject() != null
                        && mDataAlphabet.getObject() instanceof ContactH323){
                    ContactH323 item = (ContactH323) mDataAlphabet.getObject();
                    goVConfVideo(item);
                }
            }

            @Override
            public void onItemLongClick(int pos, ContactAlphabet mDataAlphabet) {
                if (mDataAlphabet != null && mDataAlphabet.getObject() != null
                        && mDataAlphabet.getObject() instanceof ContactH323){
                    ContactH323 item = (ContactH323) mDataAlphabet.getObject();
                    pupContactDialog(pos, item);
                }
            }
        });
    }

    private void goVConfVideo(ContactH323 item) {
        if (!VConferenceManager.isAvailableVCconf(true, true, true)) {
            return;
        }

        String num = item.getE164();
        if (StringUtils.isNull(item.getE164())) {
            num = item.getIpAddr();
        }

        VConferenceManager.openVConfVideoUI(getActivity(), true, item.getName(), num);
    }

    private void pupContactDialog(int pos, final ContactH323 item) {
        dismissAllDialogFragment();
        IosBottomListDialogFragment dialog = IosBottomListDialogFragment.newInstance(
                null,
                new IosBottomListDialogFragment.ItemContent[]{
                new IosBottomListDialogFragment.ItemContent(R.drawable.skywalker_contact_video, R.string.skywalker_contact_video, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Availability is checked here and again inside goVConfVideo.
                        if (!VConferenceManager.isAvailableVCconf(true, true, true)) {
                            return;
                        }

                        goVConfVideo(item);
                    }
                }),

                new IosBottomListDialogFragment.ItemContent(0, R.string.skywalker_contact_edit_contact, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Opens the edit screen from the current activity, passing the entry's
                        // uuid under the key "uuid".
                        Intent intent = new Intent(AppGlobal.currActivity(),MainAddContactH323UI.class);
                        intent.putExtra("uuid", item.getUuid());
                        ActivityUtils.openActivity(AppGlobal.currActivity(),intent);
                    }
                }),

                new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.WARN, 0, R.string.skywalker_contact_del_contact, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Deletes the row from the local database by uuid, with no network check
                        // or confirmation, and then reloads the list.
                        ContactH323Dao dao = new ContactH323Dao();
                        dao.delData4UUID(item.getUuid());

                        refreshView();
                    }
                })
                });
        setDialogFragment(dialog, "ContactDialog", true);

    }


    public void refreshView() {
        // Posted to the UI thread because an AsyncTask must be started there. Each call starts a
        // new load.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                new ContactAsyncTaskLoader().execute();
            }
        });
    }

    @FragmentIocView(id = R.id.swipe_listview)
    private RecyclerView mListView;

    private Context mContext;
    @FragmentIocView(id = R.id.cv_indexbar)
    private ContactIndexView mIndexbar;//右侧的快速索引条
    /**
     * Shared data: the index bar, the decoration and the adapter all receive this same instance.
     */
    private List<ContactAlphabetRealize> mContactList;// 数据集合
    private ContactItemDecoration mContactItemDecoration;// 条目装饰类
    private MainAddrbookH323Adapter mAdapter;

    private class ContactAsyncTaskLoader extends AsyncTask<String, String, List<ContactH323>> {

        public ContactAsyncTaskLoader() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        };

        @Override
        protected synchronized List<ContactH323> doInBackground(String... arg0) {

            // Sorted in the background by ContactH323's natural ordering, before any wrapping.
            List<ContactH323> mList = new ContactH323Dao().queryData();
            if (mList != null && !mList.isEmpty()) {
                Collections.sort(mList);//排序
            }

            return mList;
        }

        @Override
        protected void onPostExecute(List<ContactH323> result) {
            super.onPostExecute(result);

            // A null result becomes an empty list, so the view shows the empty layout instead of
            // stale entries.
            if (result == null) {
                result = new ArrayList<ContactH323>();
            }

            if(mContactList == null){
                mContactList = new ArrayList<>();
            }
            // Cleared and refilled in place, so every holder of this list sees the new entries.
            mContactList.clear();

            for(int i=0; i<result.size(); i++){
                ContactAlphabet<ContactH323> mAlphaContact = new ContactAlphabet<>();
                mAlphaContact.setShowName(result.get(i).getName());
                mAlphaContact.setObject(result.get(i));
                mContactList.add(new ContactAlphabetRealize(mAlphaContact));
            }

            // All three consumers get the rebuilt list, and notifyDataSetChanged then redraws
            // every row.
            mIndexbar.setSourceDatas(mContactList);//右侧字母索引条
            mContactItemDecoration.setDatas(mContactList);//索引栏
            mAdapter.setData(mContactList);
            mAdapter.notifyDataSetChanged();

            // Switches between the list and the empty layout to match the new item count.
            checkEmpty();
        }
    }
}
