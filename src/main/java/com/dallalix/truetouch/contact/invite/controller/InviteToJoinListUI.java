/*
 * Shows, in a bottom-anchored window 88% of the screen tall, the people currently chosen for
 * invitation, passed in as a list of moids in the starting intent. A background task turns each
 * moid into a grid item with name, E164 number and portrait, trying local contacts, organization
 * members and then structure users, and hands the items to InviteToJoinAdapter. Deleting a row
 * reaches onDel, which removes the moid and refreshes the count in the title. Save returns the
 * remaining moids under KEY_RESULT with RESULT_CODE; Cancel returns RESULT_CANCELED.
 */
package com.dallalix.truetouch.contact.invite.controller;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.invite.model.InviteToJoinAdapter;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureUser;
import com.dallalix.truetouch.structure.StructureUserDao;
import com.dallalix.truetouch.vconf.bean.VConfGridItem;
import com.pc.app.view.ioc.IocView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 邀请加入列表
 */
public class InviteToJoinListUI extends TTActivity implements InviteToJoinAdapter.DeleteListener {
    /**
     * Save answers with RESULT_CODE rather than RESULT_OK, so a caller has to compare the result
     * code against this value.
     */
    public static final int REQ_CODE = 0x601;
    public static final int RESULT_CODE = 0x602;
    /**
     * Extra keys: the moid list passed in, and the edited moid list returned on save.
     */
    public static final String KEY_SEL_MOIDS = "key_sel_moids";
    public static final String KEY_RESULT = "key_result";

    @IocView(id = R.id.tv_topbar_left)
    private TextView mTvLeft;
    @IocView(id = R.id.tv_topbar_right)
    private TextView mTvRight;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.rv_list)
    private RecyclerView mRvList;

    private InviteToJoinAdapter mAdapter;
    /**
     * Moids still selected; the title count, deletions and the saved result all work on this one
     * list.
     */
    private ArrayList<String> moidList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, because Android accepts window
        // features only before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_invite_join_list);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        View v = window.getDecorView();
        int padding = 0;
        v.setPadding(padding, padding, padding, padding);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 88% of the display, truncated: a 1920-pixel display gives 1689.6, so 1689.
        lp.height = (int) (display.getHeight() * 0.88);
        window.setAttributes(lp);
        // initExtras leaves moidList non-null, which initComponentValue and the save handler rely
        // on, since neither checks it.
        initExtras();
        onViewCreated();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initExtras() {
        moidList = getIntent().getStringArrayListExtra(KEY_SEL_MOIDS);
        if (moidList == null) {
            moidList = new ArrayList<>();
        }
    }

    @Override
    public void initComponentValue() {
        mTvLeft.setText(R.string.truetouch_libs_cancel);
        mTvRight.setText(R.string.truetouch_libs_save);

        mAdapter = new InviteToJoinAdapter();
        mAdapter.setListener(this);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);
        updateTitle();
        // The title shows the moid count at once; names fill in when the task finishes.
        new InviterAsyncTaskLoader().execute(moidList);
    }

    @Override
    public void registerListeners() {
        mTvLeft.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        mTvRight.setOnClickListener(v -> {
            // isFinish makes repeated taps on Save set the result and finish only once.
            if (isFinish) return;
            isFinish = true;
            Intent intent = new Intent();
            intent.putStringArrayListExtra(KEY_RESULT, moidList);
            setResult(RESULT_CODE, intent);
            finish();
        });
    }

    private boolean isFinish = false;

    private void updateTitle() {
        mTvTitle.setText(getString(R.string.skywalker_selected_count, moidList.size()));
    }

    @Override
    public void onDel(String delMoid) {
        // remove(Object) drops only the first equal moid; for example, deleting "m1" from [m1, m2]
        // leaves [m2] and the title shows 1.
        moidList.remove(delMoid);
        updateTitle();
    }


    private class InviterAsyncTaskLoader extends AsyncTask<List<String>, String, List<VConfGridItem>> {
        public void execute(Executor aExecutor, List<String>... params) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) // 11是3.0的版本，3.0开始支持并发
                executeOnExecutor(aExecutor, params);
            else
                super.execute(params);
        }

        /**
         * Each moid is resolved by the first source that knows it: local contact, then
         * organization member, then structure domain user, then public-group user; every moid
         * yields exactly one item, in input order.
         */
        protected List<VConfGridItem> doInBackground(List<String>... params) {
            // A null list yields an empty result instead of an exception.
            List<String> aOwnMoids = params[0] == null ? new ArrayList<>() : params[0];
            List<VConfGridItem> vConfGrids = new ArrayList<>();

            ContactDao aLocalContactDao = new ContactDao();
            MemberInfoDao aMemberInfoDao = new MemberInfoDao();
            StructureUserDao aStructureUserDao = new StructureUserDao();
            for (int i = 0; i < aOwnMoids.size(); i++) {
                String aOwnMoid = aOwnMoids.get(i);
                VConfGridItem aVConfGrid = new VConfGridItem();
                aVConfGrid.moid = aOwnMoid;
                // Member type stays invalid for every item, whichever source matched.
                aVConfGrid.memberType = EmMtMemberType.EM_MEMBER_INVALID;
                Contact aLocalContact = aLocalContactDao.queryByMoId(aOwnMoid);
                if (aLocalContact != null) {
                    aVConfGrid.name = aLocalContact.getName();
                    aVConfGrid.e164 = aLocalContact.getE164();
                    aVConfGrid.portraitUrl = aLocalContact.getPortraitUrl();
                    vConfGrids.add(aVConfGrid);
                    continue;
                }
                MemberInfo aMemberInfo = aMemberInfoDao.queryByMoId(aOwnMoid);
                if (aMemberInfo != null) {
                    aVConfGrid.name = aMemberInfo.getDisplayName();
                    aVConfGrid.e164 = aMemberInfo.getE164();
                    aVConfGrid.portraitUrl = aMemberInfo.getPortrait64();
                    vConfGrids.add(aVConfGrid);
                    continue;
                }

                StructureUser aStructureUser = aStructureUserDao.queryDomainUser(aOwnMoid);
                if (aStructureUser == null) {
                    // Public-group users are looked up only when no domain user matches.
                    aStructureUser = aStructureUserDao.queryPubGroupUser(aOwnMoid);
                }
                if (aStructureUser != null) {
                    aVConfGrid.name = aStructureUser.getName();
                    aVConfGrid.e164 = aStructureUser.getE164();
                    aVConfGrid.portraitUrl = aStructureUser.getPortrait64();
                    vConfGrids.add(aVConfGrid);
                    continue;
                }
                // An unknown moid still gets a row, named by the moid itself and with no number or
                // portrait.
                aVConfGrid.name = aOwnMoids.get(i);
                vConfGrids.add(aVConfGrid);
            }
            return vConfGrids;
        }

        protected void onPostExecute(List<VConfGridItem> result) {
            super.onPostExecute(result);
            // Runs on the UI thread and replaces the adapter contents with the resolved items.
            if (result == null) {
                return;
            }
            mAdapter.setList(result);
        }

    }
}
