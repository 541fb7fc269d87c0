/*
 * Lets the user pick another contact group to move one contact into, then waits for the outcome.
 * onCreate reads the contact sn and the old group sn from the extras, and initAdapter lists the
 * candidate groups. A click sends the move request through ImLibCtrl, shows a waiting dialog and
 * starts a timeout timer. The public moveSuccessed ends the wait, and the timer calls it with a
 * timeout message; mIsBeingMove makes only the first outcome take effect.
 */
package com.dallalix.truetouch.contact.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.model.MoveContactAdapter;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContactMoveUI extends TTActivity implements AdapterView.OnItemClickListener {

    @IocView(id = R.id.sListView)
    private SingleListView mGroupListView;

    @IocView(id = R.id.content_empty_layout)
    private CustomEmptyView mEmptyView;

    /**
     * Sn of the contact to move and of the group it came from, both taken from the launch extras;
     * both stay null if there are no extras.
     */
    private String mSn;
    private String mOldGsn;

    private MoveContactAdapter mMoveContactAdapter;

    /**
     * True from the request until the first moveSuccessed call; the timeout and moveSuccessed
     * check it so that a later result or timeout is ignored.
     */
    private boolean mIsBeingMove;

    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_contact);
        // Extras must be read before initAdapter, which looks up the contact by mSn.
        initExtras();
        onViewCreated();
        initAdapter();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initTileName(R.id.titleName, R.string.move_contact_title);
    }

    @Override
    public void initExtras() {
        Bundle extras = getExtra();
        if (extras == null) {
            return;
        }
        mSn = extras.getString("contacts_sn");
        mOldGsn = extras.getString("oldGsn");
    }

    @Override
    public void initComponentValue() {
        findViewById(R.id.titleBtnRightLayout).setVisibility(View.INVISIBLE);

        mEmptyView.setEmptyText(R.string.empty_message);
        mEmptyView.hideEmptyView();
    }

    private void initAdapter() {
        Contact contact = new ContactDao().queryBySn(mSn);
        // Without the stored contact no adapter is set, so onItemClick returns early.
        if (contact == null) {
            KLog.tp(getClass().getSimpleName(), 4,
                    "no this contact!");
            return;
        }

        List<ContactGroup> list = new ContactGroupDao().queryData();
        if (list != null) {
            Collections.sort(list);
            Iterator<ContactGroup> iterator = list.iterator();
            while (iterator.hasNext()) {
                ContactGroup group = iterator.next();
                // Groups with a null contact list reach a continue before the checks below, so
                // they stay in the list.
                if (group == null) {
                    continue;
                }

                List<Contact> contactlist = group.getContactlist();
                if (contactlist == null) {
                    continue;
                }

                // Drops the contact's current group and any group that already contains the
                // contact.
                if (StringUtils.isEquals(group.getGroupSn(), contact.getGroupSn())) {
                    iterator.remove();
                    continue;
                }

                if (contactlist.contains(contact)) {
                    iterator.remove();
                    continue;
                }
            }
        }

        mMoveContactAdapter = new MoveContactAdapter(this, list);
        if (mGroupListView != null) {
            mGroupListView.setAdapter(mMoveContactAdapter);
        }

        // The empty view appears when every group has been filtered out.
        if (mMoveContactAdapter.isEmpty()) {
            mEmptyView.showEmptyView();
        }

    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mGroupListView.setOnItemClickListener(this);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mMoveContactAdapter == null) {
            return;
        }

        // The group is looked up by the row id rather than by the position.
        ContactGroup group = mMoveContactAdapter.getItem((int) id);

        // Picking the group the screen was opened from does nothing.
        if (StringUtils.isEquals(group.getGroupSn(), mOldGsn)) {
            return;
        }

        // Without a network the screen closes and nothing is sent.
        if (!netWorkIsAvailable()) {
            finish();
            return;
        }

        // Cancelling the dialog only dismisses dialogs; mIsBeingMove and the timer are left as
        // they are.
        pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissAllDialogFragment();
            }
        });
        mIsBeingMove = true;
        // Any earlier timer is cancelled so that only one timeout is pending.
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the UI thread: cancelTimer nulls mTimer and moveSuccessed
                        // clears mIsBeingMove, so a timeout that fires after either is ignored.
                        if (mTimer == null) {
                            return;
                        }
                        if (!mIsBeingMove) {
                            return;
                        }

                        moveSuccessed(false, getString(R.string.add_contact_info_overtime));
                    }
                });
            }
        }, AppGlobal.computDelayShortTime());

        // No reply is handled here; the wait ends only through moveSuccessed.
        ImLibCtrl.imBatchMoveContactsReq(mSn, group.getGroupSn());
    }

    private void cancelTimer() {
        if (mTimer == null) {
            return;
        }

        mTimer.cancel();
        // Nulled so that the check in the pending runnable sees the cancel.
        mTimer = null;
    }

    public void moveSuccessed(final boolean result, String filedMsg) {
        if (!mIsBeingMove) {
            return;
        }

        mIsBeingMove = false;
        cancelTimer();

        dismissAllDialogFragment();

        // Success closes the screen. On failure a dialog shows filedMsg, or a general failure text
        // when it is empty, and the screen stays open.
        if (result) {
            finish();
            return;
        }

        String string = "";
        if (TextUtils.isEmpty(filedMsg)) {
            string = getString(R.string.move_contact_fail);
        } else {
            string = filedMsg;
        }

        pupSingleBtnDialog(getString(R.string.hint_tip), string);

    }

}
