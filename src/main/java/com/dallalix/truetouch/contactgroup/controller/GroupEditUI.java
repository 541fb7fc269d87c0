/*
 * Renames one contact group from a single text field whose confirm button is enabled only while
 * the trimmed input is non-empty and differs from the current name. The group's sn and old name
 * come from the launch extras, and the names of all groups are loaded once at view creation for
 * the duplicate check. Confirming runs local checks and a network check, then sends an
 * asynchronous modify request and starts a timeout timer. mIsBeingMoidfy links the request to its
 * outcome: modifySuccessed acts only while it is set, so the first of the reply or the timeout
 * wins and the later one is ignored.
 */
package com.dallalix.truetouch.contactgroup.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dallalix.kdv.mt.mtapi.bean.TImGroupInfo;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改群组 :编辑群组名称
 *
 */
public class GroupEditUI extends TTActivity implements View.OnClickListener {

    @IocView(id=R.id.etGroup)
    private EditText mEntryEditText;

    @IocView(id=R.id.cleanImg)
    private ImageView mCleanImg;

    @IocView(id=R.id.titleBtnRightImage)
    private ImageView mRightImg;

    /**
     * Serial number of the group being renamed; results reported for any other group are dropped
     * by isMoidfyGroup(String).
     */
    private String mGroupSn;
    /**
     * The group's name from the extras; used for the prefill, to keep the button disabled and to
     * reject an unchanged name.
     */
    private String mOldGroupTitle;
    /**
     * Pending timeout for the modify request; null when none is scheduled.
     */
    private Timer mTimer;
    /**
     * Snapshot of existing group names taken once at view creation; it does not change while the
     * screen is open.
     */
    private List<String> mGrouptitleList;

    /**
     * True from just before the request is sent until a result or the timeout is handled.
     */
    private boolean mIsBeingMoidfy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_group_ui);
        onViewCreated(true,0,R.string.group_edit_name);
    }

    @Override
    protected void onViewCreated(boolean isTopLeftLayoutOnBack,int titleTextViewResId, int titleResId) {
        // Extras are read before the base setup so mGroupSn and mOldGroupTitle are already set
        // when it runs.
        initExtras();
        super.onViewCreated(isTopLeftLayoutOnBack,titleTextViewResId,titleResId);

        mGrouptitleList = new ContactGroupDao().queryGroupNames();
    }

    @Override
    public void initExtras() {
        super.initExtras();

        Bundle args = getExtra();
        // With no extras both fields stay null and the field starts empty.
        if(args == null){
            return;
        }

        mGroupSn = args.getString("sn");
        mOldGroupTitle = args.getString("name");

    }

    @Override
    public void initComponentValue() {

        if(mEntryEditText != null && !StringUtils.isNull(mOldGroupTitle)) {

            //只可输入12位以内
            if(mOldGroupTitle.length() > 12){
                mOldGroupTitle = mOldGroupTitle.substring(0,12);
            }

            mEntryEditText.setText(mOldGroupTitle);
            mEntryEditText.setSelection(mOldGroupTitle.length());

        }else{
            // With no old name the field starts empty, so the clear icon is hidden.
            mCleanImg.setVisibility(View.GONE);
        }

        // Disabled at first because the prefilled text equals mOldGroupTitle; the text watcher
        // enables it only after a real change.
        mRightImg.setEnabled(false);
        mRightImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();

        mRightImg.setOnClickListener(this);
        mCleanImg.setOnClickListener(this);
        mEntryEditText.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {

                // Compares trimmed text, so with old name "Team" typing "Team " still leaves the
                // button disabled, and whitespace-only input disables it too.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim()) && !StringUtils.equals(mOldGroupTitle, s.toString().trim())) {
                    if(!mRightImg.isEnabled()){
                        mRightImg.setEnabled(true);
                    }
                } else {
                    mRightImg.setEnabled(false);
                }

               // The clear icon follows the raw text, so it stays visible for input made only of
               // spaces.
               if(TextUtils.isEmpty(s)){
                   if(mCleanImg.getVisibility() != View.GONE) {
                       mCleanImg.setVisibility(View.GONE);
                   }
               }else{
                   if(mCleanImg.getVisibility() != View.VISIBLE) {
                       mCleanImg.setVisibility(View.VISIBLE);
                   }

               }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });



    }

    @Override
    public void findViews() {

    }

    @Override
    public void onClick(View view) {

        if(view == null){
            return;
        }

        switch (view.getId()){

            case R.id.cleanImg:
                mEntryEditText.setText("");
                break;

            case R.id.titleBtnRightImage:{

                //检查群组名称合规性
                if(!checkEditgroup()){
                    return;
                }

                //网络
                if(!netWorkIsAvailable()){
                    return;
                }

                moidfyGroup();

            }
            break;
        }
    }

    private void moidfyGroup() {
        String newGroupName = mEntryEditText.getText().toString().trim();

        if(ValidateUtils.containsEmoji(newGroupName)){
            PcToastUtil.Instance().showCustomShortToast(R.string.group_create_noEmoji);
            return;
        }

        // The timer thread posts to the UI thread; if no result has arrived after
        // AppGlobal.computDelayShortTime(), the attempt is closed as a failure with the timeout
        // message.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //消息已返回
                        if(!mIsBeingMoidfy){
                            return;
                        }

                        modifySuccessed(mGroupSn,false,getString(R.string.group_modify_name_overtime));
                    }
                });
            }
        }, AppGlobal.computDelayShortTime());


        pupWaitingDialog("");
        TImGroupInfo info = new TImGroupInfo();
        info.achGroupSn = mGroupSn;
        info.achGroupName = newGroupName;

        // Set before the request goes out so that a reply arriving at once already passes the
        // isMoidfyGroup check.
        mIsBeingMoidfy = true;

        ImLibCtrl.imModifyGroupInfoReq(info);
    }

    private void cancelTimer(){

        if(mTimer == null){
            return;
        }

        mTimer.cancel();
        mTimer = null;
    }

    /**
     * 群组名称检查
     */
    private boolean checkEditgroup() {

        // Order matters: default-group name, then unchanged name, then a clash with another group,
        // and each failure shows its own error dialog and returns false.
        if(mEntryEditText == null){
            return false;
        }

        String groupName = mEntryEditText.getText().toString().trim();

        if(ContactManger.getDefGroupName().equals(groupName)){
            this.pupErrorDialog(R.string.not_modify_default_group);
            return false;
        }

        if(StringUtils.equals(mOldGroupTitle, groupName)){
            this.pupErrorDialog(R.string.input_group_name_is_same);
            return false;
        }

        //是否重名
        if(mGrouptitleList != null && !mGrouptitleList.isEmpty()) {

            if(mGrouptitleList.contains(groupName)){
                this.pupErrorDialog(R.string.input_group_name_is_exist);
                return false;
            }

        }

        return true;
    }

    public boolean isMoidfyGroup(){
        return mIsBeingMoidfy;
    }

    public boolean isMoidfyGroup(final String gsn){
        // True only for a non-empty sn equal to this screen's group while a request is in
        // progress.
        if(TextUtils.isEmpty(gsn)){
            return false;
        }

        if(!StringUtils.isEquals(gsn,mGroupSn)){
            return false;
        }

        return isMoidfyGroup();
    }

    /**
     * Ends the current attempt once: the timer is cancelled and the flag cleared before any
     * dialog, so a later reply or timeout for the same request returns at the first check. On
     * failure the screen stays open and an empty failedMsg falls back to the generic failure text;
     * on success the screen closes.
     */
    public void modifySuccessed(final String gsn,final boolean isSuccessed,String failedMsg) {

        //非当前修改的群组，不处理
        if(!isMoidfyGroup(gsn)){
            return;
        }

        //消息已返回,关定时器
        cancelTimer();

        mIsBeingMoidfy = false;

        closeCurrDialogFragment();

        if(!isSuccessed){

            if(TextUtils.isEmpty(failedMsg)){
                pupSingleBtnDialog(R.string.hint_tip,R.string.group_modify_name_fail);
            }else{
                pupSingleBtnDialog(getString(R.string.hint_tip),failedMsg);
            }

            return;
        }

        //修改群组成功,关闭界面
        finish();

    }

    @Override
    public void finish() {
        // Cancelling here keeps a pending timeout from firing after the screen has closed.
        cancelTimer();
        super.finish();
        overridePendingTransition(R.anim.activity_pullup_back_in, R.anim.activity_pullup_back_out);
    }


}
