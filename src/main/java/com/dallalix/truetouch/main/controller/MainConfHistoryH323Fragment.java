/*
 * Shows the H.323 call history as a swipeable list, loading records off the main thread and
 * swapping between the list and an empty placeholder. onStart registers with the gatekeeper when
 * not yet registered and the network is up, then calls refreshView, which starts
 * MessageAsyncTaskLoader. The loader fetches records through HistoryMessageH323Dao.queryDataDesc
 * on a worker thread and hands them to the adapter on the main thread, followed by checkEmpty.
 * Tapping a record opens a video conference to its alias and peer number. Deleting a record
 * removes it from the database, then from the adapter, then re-runs checkEmpty.
 */
package com.dallalix.truetouch.main.controller;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.historymessage.bean.HistoryMessageH323;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageH323Dao;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.model.MainConHistoryH323Adapter;
import com.dallalix.truetouch.main.model.MainMsgItemDecoration;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.widget.SwipeItemLayout;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MainConfHistoryH323Fragment extends AbstractMainFragment {

    @FragmentIocView(id = R.id.cl_empty_layout)
    private ConstraintLayout mEmptyView;
    @FragmentIocView(id = R.id.swipe_listview)
    private RecyclerView mListView;


    private MainConHistoryH323Adapter mHistoryAdapter;

    public static MainConfHistoryH323Fragment newInstance(){
        return new MainConfHistoryH323Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both keys are removed before super.onCreate, so the superclass never restores saved
        // child fragments from this bundle.
        if(savedInstanceState != null){// 清除已保存的Fragment状态，避免恢复旧的Fragment
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only on hiding is any open swipe item closed, so a row is not left slid open when the
        // page is shown again.
        if(!isVisibleToUser){
            if(mHistoryAdapter!=null) mHistoryAdapter.closeOpenView();
        }

        // These three calls run on every visibility change, whether the page is being shown or
        // hidden, so the unread count is reset even when leaving the page.
        TTNotificationsManager.updateNotificationNum(TruetouchApplication.getContext(), EmNotifyType.vconfResponseUnreadH323, 0, true);//关闭会议响应未读通知
        TTNotificationsManager.cancelAllNotification(TruetouchApplication.getContext());
        SlidingMenuManager.updateShowUnreadMessagew();//更新未读提示
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_main_conf_history_h323_fragment,null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration needs both conditions; with no network it is skipped, but refreshView still
        // runs so local history is shown.
        if(!GKStateMannager.instance().isSuccessed() && NetWorkUtils.isAvailable(TruetouchApplication.getContext())){
            GKStateMannager.instance().registerGK();
        }
        refreshView();
    }

    public void refreshView(){
        // The fragment must be attached because getActivity() is dereferenced; posting to the UI
        // thread lets refreshView be called from any thread, since an AsyncTask is started on the
        // main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each refresh creates a new cached thread pool and passes it to the loader's
                // execute overload.
                new MessageAsyncTaskLoader().execute(Executors.newCachedThreadPool());
            }
        });
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        // registerListeners dereferences mHistoryAdapter, so this method must run before it.
        mHistoryAdapter = new MainConHistoryH323Adapter();
        mListView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        mListView.addItemDecoration(new MainMsgItemDecoration());
        mListView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));//给rv添加滑动手势
        mListView.setAdapter(mHistoryAdapter);
        // Runs before any data is loaded, so visibility follows the adapter's initial count until
        // onPostExecute calls this again.
        checkEmpty();
    }
    /**
     * Returns silently if either view or the adapter is still null. Zero items shows the
     * placeholder and sets the list to GONE; otherwise the reverse. A list that is INVISIBLE is
     * left alone in both branches, because only the VISIBLE and GONE states are switched.
     */
    private void checkEmpty() {
        if(mListView==null) return;
        if(mHistoryAdapter==null) return;
        if(mEmptyView==null) return;
        if(mHistoryAdapter.getItemCount()==0){
            if(mEmptyView.getVisibility()!= View.VISIBLE){
                mEmptyView.setVisibility(View.VISIBLE);
            }
            if(mListView.getVisibility()==View.VISIBLE){
                mListView.setVisibility(View.GONE);
            }
        }else{
            if(mEmptyView.getVisibility()== View.VISIBLE){
                mEmptyView.setVisibility(View.GONE);
            }
            if(mListView.getVisibility()== View.GONE){
                mListView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void registerListeners() {
        mHistoryAdapter.setmOnHistoryClickListener(new MainConHistoryH323Adapter.OnHistoryClickListener() {
            @Override
            public void onItemClick(HistoryMessageH323 record) {
                // Returns with no action when VConferenceManager reports that a conference cannot
                // be started now.
                if(!VConferenceManager.isAvailableVCconf(true,true,false)){
                    return;
                }
                // When a conference is already running, a toast is shown instead of opening a
                // second one.
                if(VConferenceManager.isCSVConf()){
                    PcToastUtil.Instance().showCustomShortToast(R.string.vconf_havaBeenTheVConf);
                    return;
                }
                VConferenceManager.openVConfVideoUI(getActivity(),true,record.getAlias(),record.getCallPeerNum());
            }

            @Override
            public void onDeleteClick(int position,HistoryMessageH323 record) {
                // The database row is deleted by its _id before the adapter item is removed by
                // position, and checkEmpty then shows the placeholder if that was the last row.
                new HistoryMessageH323Dao().delData(record.get_id());
                mHistoryAdapter.deleteItem(position);
                checkEmpty();
            }
        });
    }


    /**
     * The String parameters are never used; the loader only reads the whole history.
     */
    private class MessageAsyncTaskLoader extends AsyncTask<String, String, List<HistoryMessageH323>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * This is an overload, not an override, because AsyncTask.execute(Params...) is final.
         * refreshView passes only the executor, so aParams is empty. Above Honeycomb the given
         * executor runs the task; otherwise the executor is ignored and the default execute is
         * used.
         */
        public void execute(Executor aExecutor, String... aParams) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                executeOnExecutor(aExecutor, aParams);
            } else {
                super.execute(aParams);
            }
        }

        @Override
        protected List<HistoryMessageH323> doInBackground(String... params) {
            return new HistoryMessageH323Dao().queryDataDesc();
        }

        @Override
        protected void onPostExecute(List<HistoryMessageH323> result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the adapter and the view visibility can be
            // changed directly.
            mHistoryAdapter.setData(result);
            checkEmpty();
        }
    }

}
