/*
 * Shows a conference's title, number and member list in a panel, and keeps member head images
 * current. The local account identity is read when the view is built. Once inflation finishes, the
 * view binds its children, fills the title and wires the close and scroll listeners. It then
 * starts a VConfInfoAsyncTask with showData as its callback, and refresh repeats that load. Head
 * refreshes are held back while the list scrolls: ids queue in a set and are replayed when
 * scrolling stops.
 */
package com.dallalix.truetouch.vconf.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.ConfDetailInfo;
import com.dallalix.truetouch.vconf.bean.VConfGridItem;
import com.dallalix.truetouch.vconf.controller.VConfFunctionFragment;
import com.dallalix.truetouch.vconf.dao.ConfDetailInfoDao;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.modle.ConfInfoMemberAdapter;
import com.dallalix.truetouch.vconf.modle.VConfInfoAsyncTask;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.imgs.download.PcImageDownloadedCacheListener;
import com.pc.imgs.download.PcImageDownloadedListener;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.utils.StringUtils;
import com.pc.utils.imgs.EmImageOperationType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

public class ConfInfoView extends RelativeLayout {
    private static final String TAG = ConfInfoView.class.getSimpleName();

    /**
     * Set from the current login mode. It also decides whether the title can fall back to a stored
     * conference lookup.
     */
    private boolean mIsH323;
    private String mMyE164;
    /**
     * In H.323 mode this is set to the E164 number rather than read from the account.
     */
    private String mMyMoid;

    private VConfInfoAsyncTask mVConfInfoAsyncTask;
    private ConfInfoMemberAdapter mAdapter;
    private PcImageDownloader mPcImageDownloader;

    private View mVConfInfoClose;
    private TextView mTvConfName;
    private TextView mTvConfNum;

    private TextView mTvConfMemberNum;
    private ListView mLvConfMembers;
    /**
     * Stays false while the list scrolls. It starts true, so head updates that arrive before any
     * scroll apply at once.
     */
    private boolean isReadyUpdateList = true;
    /**
     * Ids whose head refresh was held back during a scroll; the set keeps each id once.
     */
    private Set<String> mUpdateHeadKey = new HashSet<>();

    /**
     * Each constructor chains to the three-argument one, so initData runs however the view is
     * created.
     */
    public ConfInfoView(Context context) {
        this(context, null);
    }

    public ConfInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initData();
    }

    private void initData() {
        mIsH323 = EmModle.isH323(TruetouchApplication.getApplication().currLoginModle());
        if (mIsH323) {
            ClientAccountInformationH323 clientAccountInformationH323 = new ClientAccountInformationH323();
            mMyE164 = clientAccountInformationH323.getE164("");
            mMyMoid = mMyE164;
        } else {
            ClientAccountInformation clientAccountInformation = new ClientAccountInformation();
            mMyE164 = clientAccountInformation.getE164();
            mMyMoid = clientAccountInformation.getMoid();
        }
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only from here on, so findViews must run before initComponentValue and
        // registerListeners dereference the fields.
        super.onFinishInflate();

        findViews();

        initComponentValue();

        registerListeners();

        // The task is kept in the field so onDetachedFromWindow can cancel it.
        mVConfInfoAsyncTask = new VConfInfoAsyncTask(this::showData);
        mVConfInfoAsyncTask.execute();

    }

    private void findViews() {
        mVConfInfoClose = findViewById(R.id.conf_info_close);
        mTvConfName = (TextView) findViewById(R.id.vconf_title);
        mTvConfNum = (TextView) findViewById(R.id.vconf_num_text);

        mTvConfMemberNum = (TextView) findViewById(R.id.tv_conf_member_num);
        mLvConfMembers = (ListView) findViewById(R.id.lv_conf_members);
    }

    private void initComponentValue() {
        updateConfTitle();
    }

    public void updateConfTitle() {
        // Posting queues the update on the view's UI thread, so callers on any thread can use this
        // method.
        post(() -> {
            // In WebRTC mode the title comes from the surface manager; otherwise it comes from the
            // conference manager. If the source is null, the texts are left unchanged.
            if (WebRtcSurfaceManager.isWebRtcPro()) {
                WebRtcSurfaceManager.WebRtcConfInfo webRtcConfInfo = WebRtcSurfaceManager.getInstance().getConfInfo();
                if (webRtcConfInfo != null) {
                    mTvConfName.setText(webRtcConfInfo.getTitle());
                    mTvConfNum.setText(webRtcConfInfo.getConfE164());
                }
            } else {
                if (VConferenceManager.mConfInfo != null) {
                    mTvConfName.setText(VConferenceManager.mConfInfo.achConfName);
                    mTvConfNum.setText(VConferenceManager.mConfInfo.achConfE164);
                } else if (!mIsH323) {
                    ConfDetailInfo confInfo = new ConfDetailInfoDao().queryByE164(VConferenceManager.mCallPeerE164Num);
                    if (confInfo != null) {
                        mTvConfName.setText(confInfo.getConfName());
                        mTvConfNum.setText(confInfo.getShortNum());
                    }
                }
            }
        });

    }

    /**
     * 注册控件事件
     */
    private void registerListeners() {
        mVConfInfoClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no function fragment is registered, a click does nothing.
                VConfFunctionFragment vConfFunctionFragment = VConferenceManager.getVConfFunctionFragment();
                if (vConfFunctionFragment != null) {
                    vConfFunctionFragment.dissConfInfoWin();
                }
            }
        });

        mLvConfMembers.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The flag is set before the replay loop so updateHead applies each id instead
                    // of re-queuing it, which also keeps the set unmodified while it is iterated.
                    isReadyUpdateList = true;
                    if (!mUpdateHeadKey.isEmpty()) {
                        for (String moid : mUpdateHeadKey) {
                            updateHead(moid);
                        }
                        // Cleared only after the loop, because removing entries during the
                        // for-each would fail.
                        mUpdateHeadKey.clear();
                    }
                } else {
                    //滚动状态
                    isReadyUpdateList = false;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mVConfInfoAsyncTask != null) {
            mVConfInfoAsyncTask.cancel(true);
        }

        // Drops cached heads when the view leaves the window.
        if (mAdapter != null) {
            mAdapter.clearmHeadCache();
        }

        super.onDetachedFromWindow();
    }

    /**
     * A null list is ignored and the current display kept. The first call creates and attaches the
     * adapter; later calls swap its data and redraw.
     */
    public void showData(List<VConfGridItem> vConfGridData) {
        if (vConfGridData == null) {
            return;
        }

        // The count shows only member entries, not every row.
        mTvConfMemberNum.setText(String.valueOf(getConfPersonNum(vConfGridData)));
        if (mAdapter == null) {
            KLog.tp(TAG, 2, "showData1:" + vConfGridData.size());
            mAdapter = new ConfInfoMemberAdapter(getContext(), vConfGridData);
            mLvConfMembers.setAdapter(mAdapter);
        } else {
            KLog.tp(TAG, 2, "showData2:" + vConfGridData.size());
            mAdapter.setVConfGridData(vConfGridData);
            mAdapter.notifyDataSetChanged();
        }
        // When the adapter is empty, the list is hidden entirely.
        if (mAdapter.isEmpty()) {
            mLvConfMembers.setVisibility(View.GONE);
        } else {
            mLvConfMembers.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Counts items whose viewType is 0. For viewTypes [0, 1, 0] it returns 2; null gives 0.
     */
    public int getConfPersonNum(List<VConfGridItem> vConfGridItems) {
        if (vConfGridItems == null)
            return 0;
        int num = 0;
        for (VConfGridItem vConfGridItem : vConfGridItems) {
            // view type 0 is a member entry
            if (vConfGridItem.viewType == 0) {
                num++;
            }
        }
        return num;
    }

    public void updateHead(String id) {
        // Ids rejected by StringUtils.isNull are ignored.
        if (StringUtils.isNull(id))
            return;
        // Without an adapter the id is dropped, not queued.
        if (mAdapter == null)
            return;
        if (!isReadyUpdateList) {
            if (!mUpdateHeadKey.contains(id)) {
                mUpdateHeadKey.add(id);
            }
            return;
        }

        // Clears only this id's cached head, so the redraw reloads just that member's image.
        mAdapter.clearmHeadCache(id);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Nothing is downloaded unless the adapter reports that it holds this member and accepted the
     * new URL.
     */
    public void updatePortraitUrl(MemberInfo memberInfo) {
        if (memberInfo == null) return;
        if (mAdapter == null || mAdapter.isEmpty()) return;
        if (!mAdapter.updatePortraitUrl(memberInfo)) return;
        // The downloader is created once and reused: circular display, no animation, original
        // image, stored under the head directory.
        if (mPcImageDownloader == null) {
            mPcImageDownloader = new PcImageDownloader(TruetouchApplication.getContext());
            mPcImageDownloader.setCircleAtDisplay(true);
            mPcImageDownloader.setAnimation(false);
            mPcImageDownloader.setType(EmImageOperationType.ORIGINALIMG);
            mPcImageDownloader.setDir(TTPathManager.getHeadDir());
        }
        // No ImageView is passed, so the fetch only feeds the callbacks below.
        mPcImageDownloader.display(null, memberInfo.portrait64, new PcImageDownloadedListener() {

            @Override
            public void update(ImageView imageView, Bitmap bitmap, String imageUrl, boolean downloaded) {
                // The download callback acts only after a real download. Both keys are cleared
                // because the member may be cached by moId or by e164.
                if (!downloaded) return;
                mAdapter.clearmHeadCache(memberInfo.moId);
                mAdapter.clearmHeadCache(memberInfo.e164);
                // The redraw is posted so the adapter is notified on the view's UI thread.
                post(() -> mAdapter.notifyDataSetChanged());
            }
        }, new PcImageDownloadedCacheListener() {

            @Override
            public void update(ImageView imageView, Bitmap bitmap, String imageUrl) {
                // The cache callback acts only when a cached bitmap was found.
                if (bitmap == null) return;
                mAdapter.clearmHeadCache(memberInfo.moId);
                mAdapter.clearmHeadCache(memberInfo.e164);
                post(() -> mAdapter.notifyDataSetChanged());
            }
        });
    }

    public void refresh() {
        post(() -> {
            // Each call replaces the field's task and runs the new one on a newly created cached
            // thread pool.
            mVConfInfoAsyncTask = new VConfInfoAsyncTask(this::showData);
            mVConfInfoAsyncTask.execute(Executors.newCachedThreadPool());
        });
    }
}
