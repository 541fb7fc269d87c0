/*
 * Lists the security certificates on the terminal and, before login, lets the user import one.
 * Each onResume asks for the certificate id list again. Results come in through setCAidCnt,
 * clearCache and addSecCerInfo, or through notifyDataSetChanged with a complete list.
 * addSecCerInfo collects entries and posts an adapter update once the count reaches the expected
 * number. Tapping a row opens SettingsCAInfoUI with the certificate as JSON and the before-login
 * flag.
 */
package com.dallalix.truetouch.settings;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.kdv.mt.mtapi.bean.TMtSecCertInfo;
import com.dallalix.kdv.mt.mtapi.manager.CommonLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.freader.KFileExplorer;
import com.dallalix.truetouch.settings.adapter.CAIdListAdapter;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.android.sys.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsCAUI extends TTActivity {

    @IocView(id = R.id.iv_topbar_right)
    private ImageView mIvRight;
    @IocView(id = R.id.sListView)
    private SingleListView mListView;
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTile;
    @IocView(id = R.id.cl_ca_empty_layout)
    private ConstraintLayout mEmptyView;

    public CAIdListAdapter mCAadapter;
    private KFileExplorer pemChooser;
    /**
     * The number of certificates expected in the current round, set through setCAidCnt.
     */
    private int mCAIds;
    private int cnt = 0; //统计获取安全证书时回调函数被调用次数。
    /**
     * Created while the activity is constructed on the main thread, so posted work runs on the UI
     * thread.
     */
    private Handler mhandler = new Handler();
    private static final int CA_MAX_NUM = 32;
    private List<TMtSecCertInfo> list = new ArrayList<>();
    private boolean isBeforeLoginin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_set_ca_list);
        initExtras();
        onViewCreated();

    }

    @Override
    public void initExtras() {
        Bundle bundle = getExtra();
        if (null == bundle)
            return;

        isBeforeLoginin = bundle.getBoolean("isBeforeLogin");
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public void findViews() {
        if(isBeforeLoginin){
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(R.drawable.skywalker_import_selector);
        } else {
            // When hidden, GONE removes the import button from the layout entirely.
            mIvRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void initComponentValue() {
        mTvTile.setText(R.string.skywalker_ca_certicate);
        if(mCAadapter==null){
            Log.e("init","init 1");
            // The adapter starts with no data, so the empty view shows until a result is
            // published.
            mCAadapter = new CAIdListAdapter(this,null);
        }
        mListView.setAdapter(mCAadapter);
        mListView.setEmptyView(mEmptyView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested again each time the screen comes back to the front, for example
        // after a certificate is imported or deleted.
        CommonLibCtrl.GetCACertIDListReq();
    }

    @Override
    public void registerListeners() {
        super.registerListeners();

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The certificate chooser opens only if storage permission is granted. A refusal
                // does nothing.
                TTPermissionApply.applyStorage(SettingsCAUI.this,new TTPermissionApply.PermissionApply() {
                    @Override
                    public void isPermission(boolean permission) {
                        if(permission){
                            ActivityUtils.openActivity(SettingsCAUI.this,ChooseCAUI.class);
                        }
                    }
                });

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mCAadapter==null)
                    return;

                // id is used as the index into the adapter's data.
                TMtSecCertInfo tMtSecCertInfo = (TMtSecCertInfo) mCAadapter.getItem((int) id);
                Bundle bundle = new Bundle();
                // These keys must match the ones SettingsCAInfoUI reads in its initExtras.
                bundle.putString("SecCertInfo",tMtSecCertInfo.toJson());
                bundle.putInt("fileNameNum", (int) id);
                bundle.putBoolean("isBeforeLoginQueryInfo",isBeforeLoginin);
                ActivityUtils.openActivity(SettingsCAUI.this,SettingsCAInfoUI.class,bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        //界面销毁时必须把所有的任务和回调清除，否则有可能导致内存泄露
        mhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void addSecCerInfo(final TMtSecCertInfo tMtSecCertInfo){

        // A null entry is neither stored nor counted.
        if(tMtSecCertInfo!=null){
            list.add(tMtSecCertInfo);
            cnt++;
        }

        // For example, after setCAidCnt(3) the third non-null entry publishes the list. If the
        // expected count is 0, a call with null publishes an empty list, because 0 equals 0. If
        // any entry arrives as null, the count may never match and nothing is published.
        if(cnt == mCAIds){
            mhandler.post(new Runnable() {
                @Override
                public void run() {
                    mCAadapter.setData(list);
                    mCAadapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Replaces the adapter data with the given list without touching the counter or the collected
     * entries.
     */
    public void notifyDataSetChanged(final List<TMtSecCertInfo> importList){
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                mCAadapter.setData(importList);
                mCAadapter.notifyDataSetChanged();
            }
        });
    }

    public void setCAidCnt(int cnt) {
        mCAIds = cnt;
    }

    /**
     * Must be called before a new round, or old entries stay in the list and count toward the new
     * total.
     */
    public void clearCache() {
        if(!list.isEmpty())
            list.clear();
        cnt = 0;
    }

}
