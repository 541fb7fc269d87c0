/*
 * Shows the current video conference: its title and number, and a grid of participant and action
 * tiles that VConfInfoAsyncTask loads and passes to showData. Grid taps are dispatched by each
 * item's viewType: open the participant editor, invite, toggle delete mode, or remove a member or
 * open that member's contact details. Portrait changes go through updatePortraitUrl and
 * updateHead, which hold back grid redraws while the grid scrolls and replay them when it stops.
 * Removing a member shows a wait dialog and starts a ten-second timer that, unless cancelled
 * first, closes the dialog and shows a failure toast.
 */
package com.dallalix.truetouch.vconf.controller;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TMtId;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.meeting.controller.MeetingPersonEditUI;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.ConfDetailInfo;
import com.dallalix.truetouch.vconf.bean.VConfGridItem;
import com.dallalix.truetouch.vconf.dao.ConfDetailInfoDao;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.modle.TaskListener;
import com.dallalix.truetouch.vconf.modle.VConfInfoAsyncTask;
import com.dallalix.truetouch.vconf.modle.VConfInfoGridAdapter;
import com.pc.app.view.ioc.IocView;
import com.pc.imgs.download.PcImageDownloadedCacheListener;
import com.pc.imgs.download.PcImageDownloadedListener;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogUtil;
import com.pc.utils.imgs.EmImageOperationType;
import com.pc.utils.network.NetWorkUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * 详情
 */
public class VConfInfoUI extends TTActivity implements View.OnClickListener ,
        AdapterView.OnItemClickListener{

    @IocView(id = R.id.titleBtnLeftImage)
    private ImageView          mBackImg;                   // 返回按钮
    @IocView(id = R.id.gridview)
    private GridView           mGridview;
    private Dialog             mDialog;
    private Timer              mDeleteMemberTimer;
    /**
     * 10 * 1000 = 10000 ms, the delay before deleteMember's timer reports that the removal failed.
     */
    private final long         DELETE_MEMBER_TIME = 10 * 1000;                  // 删除超时时长
    private VConfInfoAsyncTask mVConfInfoAsyncTask;
    private VConfInfoGridAdapter mAdapter;

    /**
     * Delete mode. It is static, so it is shared by every instance; onCreate turns it off, so a
     * newly opened screen starts outside delete mode. The adapter gets it through
     * notifyDataSetChanged(boolean).
     */
    public static boolean          isClickDelete;
    /**
     * False while the grid is moving and true when it is idle; while it is false, updateHead
     * queues ids in mUpdateHeadKey instead of redrawing.
     */
    private boolean                isReadyUpdateList = true;
    private Set<String>            mUpdateHeadKey    = new HashSet<>();             // 延迟更新头像key
    private String                 mVconfE164;
    private TMtId                  chairManTMtId;
    private String                 myE164;
    private String                 myMoid;

    /**
     * True when the login mode is customH323; it picks the account source in initExtras and skips
     * the stored-conference lookup in updateVConfTitle.
     */
    private boolean                isH323Modle;
    private PcImageDownloader      mPcImageDownloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vconf_info_layout);
        isClickDelete = false;
        // The task is created only after onViewCreated, so view setup has already run before
        // showData can receive a list.
        onViewCreated();

        // Each list the task delivers goes straight to showData.
        mVConfInfoAsyncTask = new VConfInfoAsyncTask(new TaskListener() {
            @Override
            public void getData(List<VConfGridItem> vConfGridItem) {
                showData(vConfGridItem);
            }
        });
        mVConfInfoAsyncTask.execute();
    }

    @Override
    protected void onViewCreated() {
        // Called before the base onViewCreated, so the account E164 and moid and the conference
        // number are set before the base view setup runs.
        initExtras();
        super.onViewCreated();
        ((TextView) (findViewById(R.id.titleName)))
                .setText(R.string.skywalker_conf_info);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initExtras() {
        isH323Modle = TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323;
        // In H.323 mode the E164 also serves as the moid; otherwise both come from
        // ClientAccountInformation. myE164 later identifies the user's own tile and is passed to
        // MeetingPersonEditUI.
        if(isH323Modle){
            myE164 = new ClientAccountInformationH323().getE164("");
            myMoid = myE164;
        }else{
            ClientAccountInformation information = new ClientAccountInformation();
            myMoid = information.getMoid();
            myE164 = information.getE164();
        }
        super.initExtras();
        mVconfE164 = getExtra().getString("e164Num");
    }

    @Override
    public void initComponentValue() {
        findViewById(R.id.titleBtnRightLayout).setVisibility(View.INVISIBLE);
        mBackImg.setVisibility(View.VISIBLE);
        chairManTMtId = VConferenceManager.getChairMan();
        updateVConfTitle();
    }

    /**
     * Prefers the live conference info in VConferenceManager.mConfInfo. Without it, and outside
     * H.323, it looks up the stored ConfDetailInfo by the call peer's E164 and shows that
     * conference's short number. If neither is found, both views keep their current text.
     */
    public void updateVConfTitle(){
        TextView vconfTitle = findViewById(R.id.vconf_title);
        TextView vconfNum = findViewById(R.id.vconf_num_text);
        if(VConferenceManager.mConfInfo!= null){
            vconfTitle.setText(VConferenceManager.mConfInfo.achConfName);
            vconfNum.setText(VConferenceManager.mConfInfo.achConfE164);
        }else if(!isH323Modle){
            ConfDetailInfoDao confDetailInfoDao = new ConfDetailInfoDao();
            ConfDetailInfo confDetailInfo = confDetailInfoDao.queryByE164(VConferenceManager.mCallPeerE164Num);
            if(confDetailInfo != null){
                vconfTitle.setText(confDetailInfo.getConfName());
                vconfNum.setText(confDetailInfo.getShortNum());
            }
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        findViewById(R.id.send_message_text).setOnClickListener(this);
        mBackImg.setOnClickListener(this);
        if (mGridview != null) {
            mGridview.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Any state other than idle blocks head redraws. Idle allows them again and
                    // replays the ids queued while scrolling.
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            // This flag must be set before the loop. Otherwise each updateHead
                            // call would re-add its key to the set being iterated, which throws
                            // ConcurrentModificationException.
                            isReadyUpdateList = true;
                            if (!mUpdateHeadKey.isEmpty()) {
                                for (String key : mUpdateHeadKey) {
                                    updateHead(key);
                                }
                                // The set is cleared only after the loop, so each queued id is
                                // redrawn once per idle.
                                mUpdateHeadKey.clear();
                            }
                            break;
                        default:
                            isReadyUpdateList = false;
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            mGridview.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.send_message_text:
            // Both buttons stop the return-to-conference service and finish the screen after 300
            // ms rather than at once.
            case R.id.titleBtnLeftImage:
                TruetouchApplication.getApplication().stopReturnVconfService();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
                break;

            // Opens MeetingPersonEditUI in participant mode with the user's E164 and request code
            // 0, the same as grid viewType 6.
            case R.id.tv_conf_person_num:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isConfPersons", true);
                bundle.putString("myE164", myE164);
                ActivityUtils.openActivity(this, MeetingPersonEditUI.class, bundle, 0);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back also stops the return service, but the screen closes immediately, without the 300
        // ms delay used by the buttons.
        TruetouchApplication.getApplication().stopReturnVconfService();
        super.onBackPressed();
    }

    /**
     * Ignores empty ids and calls made before the adapter exists. While the grid scrolls, the id
     * is saved in a set, so repeats collapse into one later redraw; otherwise that id's cached
     * head is dropped and the grid redrawn.
     */
    public void updateHead(String uniqueId) {
        if (StringUtils.isNull(uniqueId)) {
            return;
        }
        VConfInfoGridAdapter adapter = mAdapter;
        if (adapter == null) {
            return;
        }
        if (!isReadyUpdateList) {
            if(!mUpdateHeadKey.contains(uniqueId)){
                mUpdateHeadKey.add(uniqueId);
            }
        }else{
            adapter.clearmHeadCache(uniqueId);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新头像
     *
     * @param memberInfo
     */
    public void updatePortraitUrl(final MemberInfo memberInfo) {
        if (memberInfo == null) {
            return;
        }
        if (mAdapter == null || mAdapter.isEmpty()) {
            return;
        }
        // Continues only when the adapter reports that it updated a matching member.
        if(!mAdapter.updatePortraitUrl(memberInfo)){
            return;
        }

        // The downloader is created once and reused: circular, no animation, original image,
        // stored in the head directory.
        if (mPcImageDownloader == null) {
            mPcImageDownloader = new PcImageDownloader(getApplicationContext());
            mPcImageDownloader.setCircleAtDisplay(true);
            mPcImageDownloader.setAnimation(false);
            mPcImageDownloader.setType(EmImageOperationType.ORIGINALIMG);
            mPcImageDownloader.setDir(TTPathManager.getHeadDir());
        }
        // The download listener ignores results where downloaded is false, and the cache listener
        // ignores null bitmaps. Both drop the cached head under the member's moId and e164, then
        // redraw through runOnUiThread, since a callback may arrive off the UI thread.
        mPcImageDownloader.display(null, memberInfo.portrait64, new PcImageDownloadedListener() {
            @Override
            public void update(ImageView imgView, Bitmap bitmap, String imageUrl, boolean downloaded) {
                // 下载成功
                if(!downloaded){
                    return;
                }
                mAdapter.clearmHeadCache(memberInfo.moId);
                mAdapter.clearmHeadCache(memberInfo.e164);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }, new PcImageDownloadedCacheListener() {
            @Override
            public void update(ImageView imgView, Bitmap bitmap, String imageUrl) {
                if (bitmap == null){
                    return;
                }
                mAdapter.clearmHeadCache(memberInfo.moId);
                mAdapter.clearmHeadCache(memberInfo.e164);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer here keeps it from posting a dialog close and toast to a finished
        // activity. The running task is cancelled and all cached heads are released.
        cancelTimer();
        if (mVConfInfoAsyncTask != null) {
            mVConfInfoAsyncTask.cancel(true);
        }
        if (mAdapter != null) {
            mAdapter.clearmHeadCache();
        }
        super.onDestroy();
    }

    /**
     * An AsyncTask instance runs only once, so each refresh builds a new task on the UI thread. It
     * also replaces the field, so onDestroy cancels the latest task.
     */
    public void refresh() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mVConfInfoAsyncTask = new VConfInfoAsyncTask(new TaskListener() {
                    @Override
                    public void getData(List<VConfGridItem> vConfGridItem) {
                        showData(vConfGridItem);
                    }
                });
                mVConfInfoAsyncTask.execute(Executors.newCachedThreadPool());
            }
        });
    }

    /**
     * 踢出与会人员
     *
     * @param mcuId
     * @param terId
     */
    private void deleteMember(short mcuId, short terId) {
        // Without a network connection nothing happens: no timer, no dialog and no command.
        if (!NetWorkUtils.isAvailable(this)) {
            return;
        }
        // 超时后关闭等待框并提示删除失败
        mDeleteMemberTimer = new Timer();
        mDeleteMemberTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimer();
                        closeDialog();
                        showShortToast(R.string.delete_vcon_member_fail);
                    }
                });
            }
        }, DELETE_MEMBER_TIME);
        deleteMemberDialog();

        // The drop command identifies the member by MCU number and terminal number.
        TMtId tmtId = new TMtId(mcuId, terId);
        ConfLibCtrl.confDropConfTerCmd(tmtId);

    }

    /**
     * Returns true only when a timer was pending. Because the field is then nulled, a second call
     * returns false.
     */
    public boolean cancelTimer() {
        if (mDeleteMemberTimer == null) {
            return false;
        }
        mDeleteMemberTimer.cancel();
        mDeleteMemberTimer = null;
        return true;
    }

    private void deleteMemberDialog() {
        mDialog = PcDialogUtil
                .loadDialog(this,
                        getString(R.string.text_delete_member));
        mDialog.show();
    }

    /**
     * The null check happens on the caller's thread, and the field is cleared on the UI thread.
     */
    public synchronized void closeDialog() {
        if (mDialog == null) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mDialog.isShowing()) {
                    mDialog.cancel();
                }
                mDialog = null;
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long index) {
        // A tap outside the list's range only exits delete mode.
        if(index<0|| mAdapter==null || index>=mAdapter.getCount()){
            isClickDelete = false;
            mAdapter.notifyDataSetChanged(isClickDelete);
            return;
        }
        VConfGridItem item = mAdapter.getItem((int) index);
        if(item == null){
            return;
        }
        // viewType 6 opens the participant list, 1 invites, 2 toggles delete mode, 3 does nothing
        // beyond that, and 0 is a member tile. For 1, 2 and 3, a tap while in delete mode only
        // exits delete mode.
        switch (item.viewType){
            case 6:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isConfPersons", true);
                bundle.putString("myE164", myE164);
                ActivityUtils.openActivity(this, MeetingPersonEditUI.class, bundle, 0);
                break;
            case 1:
                if(isClickDelete){
                    isClickDelete = false;
                    mAdapter.notifyDataSetChanged(isClickDelete);
                    return;
                }
                VConferenceManager.inviteVConfWayDialog(this);
                break;
            case 2:
                if(isClickDelete){
                    isClickDelete = false;
                    mAdapter.notifyDataSetChanged(isClickDelete);
                    return;
                }
                isClickDelete = true;
                mAdapter.notifyDataSetChanged(isClickDelete);
                break;
            case 3:
                if(isClickDelete){
                    isClickDelete = false;
                    mAdapter.notifyDataSetChanged(isClickDelete);
                    return;
                }
                break;
            case 0:
                if(isClickDelete){
                    // In delete mode a chairman cannot remove their own tile.
                    if (VConferenceManager.isChairMan() && StringUtils.isEquals(item.e164, myE164)) {
                     return;
                    }
                    // The narrowing cast wraps numbers above 32767 to negatives, which the check
                    // below rejects. For example, 40000 becomes -25536, so no command is sent.
                    short mcuId = (short) item.byMcuNo;
                    short terId = (short) item.byTerNo;
                    if (mcuId < 0 || terId < 0) {
                        return;
                    }
                    deleteMember(mcuId, terId);
                    return;
                }
                // Outside delete mode, H.323 logins and telephone members get no detail screen;
                // other members open contact details by moid.
                if(TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323){
                    return;
                }
                if(item.memberType==EmMtMemberType.EM_MEMBER_TELEPHONE){
                    return;
                }

                ContactManger.openDetailsData(this, item.moid, item.name, false, false, false, false);
                break;
            default:
                break;

        }
    }

    /**
     * A null list is ignored, so the grid keeps its current data. The first list creates and
     * attaches the adapter, and later lists replace its data and redraw with the current delete
     * mode. The grid is hidden whenever the adapter is empty.
     */
    public void showData(List<VConfGridItem> data) {
        if (data == null) {
            return;
        }
        if (mAdapter == null) {
            // 初始化
            mAdapter = new VConfInfoGridAdapter(this, data);
            mGridview.setAdapter(mAdapter);
        }else{
            mAdapter.setVConfGridData(data);
            mAdapter.notifyDataSetChanged(isClickDelete);
        }
        if(mAdapter.isEmpty()){
            mGridview.setVisibility(View.GONE);
        }else{
            mGridview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts only member tiles (viewType 0) and returns 0 for null. For types [0, 0, 1, 2] it
     * returns 2.
     */
    public int getConfPersonNum(List<VConfGridItem> data){
        if(data == null){
            return 0;
        }
        int confPersonNum = 0;
        for(VConfGridItem item:data){
            if(item.viewType == 0){
                confPersonNum++;
            }
        }
        return confPersonNum;
    }


}
