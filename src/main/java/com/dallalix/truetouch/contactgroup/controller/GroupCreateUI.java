/*
 * Screen that takes a new contact group name, validates it against existing names and network
 * availability, and sends an add-group request through ImLibCtrl. A waiting dialog and a Timer
 * cover the request: a reply passed to createGroupSuccessed, or the timer reporting failure,
 * reaches finishCreateGroup on the UI thread, which stops the timer and closes the dialog. The
 * pending name and the isBeingCreate flag tie a success reply to this request; on success the
 * group is appended to a GroupSelectList and the screen closes, while a failure leaves it open for
 * another try.
 */
package com.dallalix.truetouch.contactgroup.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GroupCreateUI extends TTActivity {

    /**
     * Names of existing groups, read once in initComponentValue; duplicate and limit checks use
     * this snapshot.
     */
    private List<String> mGroupNames;

    /**
     * Trimmed name of the request in flight; together with isBeingCreate it decides which success
     * reply belongs to this screen.
     */
    private String mCurrCreateName;
    private String mDefGroupName;


    /**
     * Timeout for the pending request; null when none is scheduled, which cancelTimer relies on.
     */
    private Timer mTimer;
    private boolean isBeingCreate;

    @IocView(id = R.id.group_et)
    private EditText mEntryEditText;
    @IocView(id = R.id.cleanImg)
    private ImageView mCleanImg;


    @IocView(id = R.id.titleBtnRightImage)
    private ImageView mRightImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_new_ui);
        initExtras();
        onViewCreated();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initTileName(R.id.titleName, R.string.group_create_title);
    }

    /**
     * Cancelling and then nulling makes repeated calls harmless, since both finishCreateGroup and
     * finish call this.
     */
    private void cancelTimer() {
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }


    /**
     * True only while a request is pending and its name equals the given one; an empty name never
     * matches.
     */
    public boolean isCreatingGroup(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return StringUtils.isEquals(mCurrCreateName, name) && isBeingCreate;
    }

    /**
     * Replies may come on a callback thread, so the work is posted to the UI thread.
     */
    public void createGroupSuccessed(final ContactGroup contactGroup, final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishCreateGroup(contactGroup, isSuccess);
            }
        });
    }

    private void finishCreateGroup(ContactGroup contactGroup, boolean isSuccess) {
        // A success reply with no group, an empty name or another name is ignored, so the pending
        // request and its timer keep running. A failure is never filtered here and always ends the
        // wait.
        if (isSuccess && (contactGroup == null || TextUtils.isEmpty(contactGroup.getGroupName()) || !isCreatingGroup(contactGroup.getGroupName()))) {
            return;
        }
        cancelTimer();
        isBeingCreate = false;
        closeCurrDialogFragment();
        // On failure the screen stays open with the entered text, so the user can try again.
        if (isSuccess && contactGroup != null) {
            // The new group is pushed only if AppGlobal returns a GroupSelectList instance;
            // otherwise nothing is appended from here.
            GroupSelectList actvt = (GroupSelectList) AppGlobal.getActivity(GroupSelectList.class);
            if (actvt != null) {
                actvt.appendSelectList(contactGroup, true);
            }
            finish();
        }
    }

    @Override
    public void initComponentValue() {
        // The confirm button starts disabled; the text watcher enables it once the field holds
        // text that is non-blank after trimming.
        mRightImg.setEnabled(false);
        mDefGroupName = ContactManger.getDefGroupName();
        ContactGroupDao dao = new ContactGroupDao();
        mGroupNames = dao.queryGroupNames();
    }

    @Override
    public void registerListeners() {
        super.registerListeners();


        mCleanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEntryEditText.setText("");
            }
        });

        mEntryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon follows whether the field holds any text, whitespace included,
                // while the confirm button below needs non-blank text; e.g. "  " shows the icon
                // but keeps the button disabled.
                if (TextUtils.isEmpty(s)) {
                    if (mCleanImg.getVisibility() != View.GONE) {
                        mCleanImg.setVisibility(View.GONE);
                    }
                } else {
                    if (mCleanImg.getVisibility() != View.VISIBLE) {
                        mCleanImg.setVisibility(View.VISIBLE);
                    }
                }
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
                    if (!mRightImg.isEnabled()) {
                        mRightImg.setEnabled(true);
                    }
                } else {
                    if (mRightImg.isEnabled()) {
                        mRightImg.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //验证是否是有效组名，是否有重复
                if (!isValidable4Entry()) {
                    return;
                }

                //验证网络
                if (!NetWorkUtils.isAvailable(getApplicationContext())) {
                    showShortToast(R.string.network_fail);
                    return;
                }
                // A further check from the base class; on false this listener returns without
                // showing its own toast.
                if (!netWorkIsAvailable()) {
                    return;
                }


                createGroup();
            }
        });

    }

    /**
     * 创建分组
     */
    private void createGroup() {
        // The trimmed text becomes the pending name, so input "  Team " is requested and later
        // matched as "Team".
        final CharSequence text = mEntryEditText.getText().toString().trim();
        mCurrCreateName = text.toString();
        // An emoji name is rejected before isBeingCreate is set or a request is sent, so no timer
        // starts.
        if (ValidateUtils.containsEmoji(mCurrCreateName.toString())) {
            PcToastUtil.Instance().showCustomShortToast(R.string.group_create_noEmoji);
            return;
        }
        //发起创建
        isBeingCreate = true;
        pupWaitingDialog("");
        ImLibCtrl.imAddGroupInfoReq(mCurrCreateName);
        // 延时强制关闭等待窗
        mTimer = new Timer();
        // The task runs on the Timer's own thread; it posts to the UI thread and reports failure
        // through createGroupSuccessed, which clears the pending state and dialog before the
        // overtime toast appears. Cancelling the timer beforehand stops the task if it has not yet
        // started.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createGroupSuccessed(null, false);
                        showShortToast(getString(R.string.group_create_overtime));
                    }
                });
            }
        }, AppGlobal.computDelayShortTime());
    }

    private boolean isValidable4Entry() {
        if (mEntryEditText == null) {
            return false;
        }
        // This check sees the raw text, while the duplicate checks below use the trimmed value.
        if (mEntryEditText.getText() == null || StringUtils.isNull(mEntryEditText.getText().toString())) {
            showShortToast(R.string.group_create_hint);
            return false;
        }
        // With 128 or more known groups, e.g. exactly 128, the user is told the limit is reached
        // and the screen closes instead of sending a request.
        if ((mGroupNames != null ? mGroupNames.size() : 0) >= 128) {
            showShortToast(R.string.add_group_fail_max);
            finish();
            return false;
        }
        String str = mEntryEditText.getText().toString().trim();


        if (mGroupNames != null && mGroupNames.contains(str)) {
            showShortToast(R.string.input_group_name_is_exist);
            return false;
        }

        // The default group's name is reserved too, compared through StringUtils.equalsStr with
        // its true flag.
        if (StringUtils.equalsStr(mDefGroupName, str, true)) {
            showShortToast(R.string.input_group_name_is_exist);
            return false;
        }
        return true;
    }

    /**
     * 关闭页面并播放返回动画
     */
    @Override
    public void finish() {
        // Stops any pending timeout so its task does not post to a closed screen.
        cancelTimer();
        super.finish();
        // Called right after super.finish() so the slide-back animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.activity_slide_back_in, R.anim.activity_slide_back_out);
    }

    @Override
    public void findViews() {

    }

}
