/*
 * Lets the user rename one chatroom and hands the new name back to the screen that opened it.
 * initExtras reads the room from a JSON string in the intent extras. The edit box then shows the
 * current name, cut to 42 characters, and a text watcher enables the confirm button only for a
 * real change. On confirm, isValid cleans and checks the name. modifyChatroomName then sends the
 * request through ImLibCtrl and starts a timeout, and modifyChatroomNameSuccess ends the attempt.
 * The mIsBeingModify flag lets only the first of the outside result and the timeout take effect,
 * and a success returns the name under "roomName".
 */
package com.dallalix.truetouch.chatroom.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.text.PcPlainTextFilter;
import com.pc.utils.StringUtils;
import com.pc.utils.network.NetWorkUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 平台会议室名称编辑
 */
public class ChatroomNameEditUI extends TTActivity implements View.OnClickListener {
	@IocView(id=R.id.tv_topbar_left) private TextView mTvBack;//返回
	@IocView(id=R.id.tv_topbar_right)private TextView mTvOk;//确定
	@IocView(id=R.id.edit) private EditText mEntryEditText;//编辑框
	@IocView(id=R.id.clean_img) private ImageView mCleanImageView;//删除图标

	private ChatroomMembers mChatroomMembers;//会议室成员
	private String mChatRoomName;//会议室名称
	private String mRoomId;//会议室id

	/**
	 * Names of every non-exited room in the local database, or null when there are none; isValid
	 * reloads it if it is still null.
	 */
	private List<String> mChatroomNameList;//会议名称列表
	/**
	 * Cleaned name from the last isValid call; it is sent in the request and returned on success.
	 */
	private String mModifyChatname;//新的会议室名称
	private Timer mTimer;//计时器
	/**
	 * Set just before the request is sent and cleared by the first result, so a second result or
	 * the timeout is ignored.
	 */
	private boolean mIsBeingModify;//是否正在修改会议室名称

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_chatroom_layout);

        initExtras();

        onViewCreated();
    }

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
	}

	@Override
	public void initExtras() {
		Intent intent = getIntent();
        if(intent == null){
            return;
        }
        Bundle bundle = getExtra();
        if(bundle == null){
            return;
        }
        String extraStr = bundle.getString("extraKey");
        Gson gson = new Gson();
        // With no "extraKey" the string is null and Gson yields null, so mRoomId stays null and
        // isValid later rejects every confirm.
        mChatroomMembers = gson.fromJson( extraStr, ChatroomMembers.class );
        if(mChatroomMembers != null){
        	mRoomId = mChatroomMembers.getRoomId();
            mChatRoomName = mChatroomMembers.getChatName();
        }
	}

	@Override
	public void findViews() {
		
	}

	@Override
	public void initComponentValue() {
		mTvBack.setText(R.string.skywalker_cancel);
		mTvOk.setText(R.string.skywalker_ok);
		mTvOk.setEnabled(false);
		
		TextView mTvTopbarCenter = (TextView)findViewById(R.id.tv_topbar_center);
		mTvTopbarCenter.setText(R.string.skywalker_chatroom_name_text);

        // Names over 42 characters are cut to match the length filter, e.g. a 50-character name
        // shows its first 42.
        if(!StringUtils.isNull(mChatRoomName)){
            if(mChatRoomName.length() > 42){
                mEntryEditText.setText(mChatRoomName.substring(0, 42));
            }else{
                mEntryEditText.setText(mChatRoomName);
            }
			// Places the cursor after the last character so typing appends to the name.
			mEntryEditText.setSelection(mEntryEditText.getText().length());
			mCleanImageView.setVisibility(View.VISIBLE);
        }else{
            mEntryEditText.setHint(getString(R.string.edit_chatroomname));
        }

        if(mEntryEditText != null){
            // Filters only act on later edits, which is why the preset text is cut by substring
            // above instead.
            InputFilter[] filters = new InputFilter[]{new PcPlainTextFilter(), new InputFilter.LengthFilter(42)};
            mEntryEditText.setFilters(filters);
        }

        // Loaded once here; it may be null when no valid rooms exist.
        mChatroomNameList= new ChatroomMembersDao().queryChatroomNamas();
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		mTvOk.setOnClickListener(this) ;
		mTvBack.setOnClickListener(this) ;
		mCleanImageView.setOnClickListener(this) ;
		mEntryEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text hides the clear icon and disables confirm.
				if(TextUtils.isEmpty(s)){
					mCleanImageView.setVisibility(View.GONE);
					mTvOk.setEnabled(false);
				}else{
					mCleanImageView.setVisibility(View.VISIBLE);
					// Confirm stays off for text that is only whitespace or that trims to the
					// current name, e.g. " Team " when the room is named "Team"; "Team2" turns it
					// on.
					if(TextUtils.isEmpty(s.toString().trim())
							|| StringUtils.isEquals(s.toString().trim(), mChatRoomName)){
						mTvOk.setEnabled(false);
					}else{
						mTvOk.setEnabled(true);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
    protected void onResume() {
		super.onResume();
	}

    @Override
    public void onClick(View v) {
        if(v == null){
            return;
        }
        switch (v.getId()) {
            case R.id.tv_topbar_left: {
                // Cancelling finishes without setting a result.
                finish();
            }
            break;

            case R.id.tv_topbar_right: {
                // isValid has already shown the error dialog when it fails.
                if(!isValid()){
                    break;
                }
                modifyChatroomName();
            }
            break;

            case R.id.clean_img: {
                // Emptying the text also fires the watcher, which disables confirm.
                mEntryEditText.setText("");
                mCleanImageView.setVisibility(View.GONE);
            }
            break;

            default:
            break;
        }

    }

    /**
     * Runs its checks in order and stops at the first failure, showing a dialog. It also stores
     * the cleaned name in mModifyChatname for the request.
     */
    private boolean isValid(){
        if(StringUtils.isNull(mRoomId) || mEntryEditText == null || mEntryEditText.getText() == null){
            return false;
        }

        if(mChatroomNameList == null){
            mChatroomNameList = new ChatroomMembersDao().queryChatroomNamas();
        }

        mModifyChatname = mEntryEditText.getText().toString().trim();

        if(!StringUtils.isNull(mModifyChatname)){
            //过滤回车、换行、制表符
            mModifyChatname = mModifyChatname.replaceAll("[\\t\\n\\r]", "");
        }
        if(StringUtils.isNull(mModifyChatname)){
            pupErrorDialog(getString(R.string.chatroom_name_not_empty));
            return false;
        }
        if(!NetWorkUtils.isAvailable(this)){
            pupErrorDialog(getString(R.string.network_fail));
            return false;
        }
        // Compared after cleanup, so "Team" with only an inner newline added still counts as
        // unchanged.
        if(StringUtils.equals(mModifyChatname, mChatRoomName)){
            pupErrorDialog(getString(R.string.chatroom_name_not_modify));
            return false;
        }

        // The room's own current name is in this list too, but the check above has already
        // rejected an equal name.
        if(mChatroomNameList != null && !mChatroomNameList.isEmpty()){
            for(int i=0; i< mChatroomNameList.size(); i++){
                if(StringUtils.equals(mModifyChatname, mChatroomNameList.get(i))){//与会议室列表名重复
                    pupErrorDialog(getString(R.string.already_exist_equal_name));
                    return false;
                }
            }
        }

        return true;
    }

    private void cancelTimer(){
        if(mTimer == null){
            return;
        }
        mTimer.cancel();
        // Cleared so repeated calls do nothing.
        mTimer = null;
    }

    public void modifyChatroomNameSuccess(boolean bSuccess, String failedMsg){
        // Drops results that arrive after the attempt has ended, e.g. a reply coming after the
        // timeout fired.
        if(!mIsBeingModify){
            return;
        }
        mIsBeingModify = false;

        cancelTimer();

        if(!bSuccess){
            // Falls back to a generic failure text when none is given.
            if(TextUtils.isEmpty(failedMsg)){
                failedMsg = getString(R.string.chatroom_name_modify_fail);
            }
            pupSingleBtnDialog(getString(R.string.hint_tip), failedMsg);
        }else{
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("roomName", mModifyChatname);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shows a waiting dialog, drops any earlier timeout so only one is pending, then sends the
     * request.
     */
    private void modifyChatroomName(){
        pupWaitingDialog("");
        cancelTimer();

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so the dialog work is moved to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result has already ended this attempt.
                        if(!mIsBeingModify){
                            return;
                        }

                        modifyChatroomNameSuccess(false, getString(R.string.chatroom_name_modify_overtime));
                    }
                });
            }

        }, AppGlobal.computDelayShortTime());

        // Set before the request is sent so that a result arriving for it is not ignored.
        mIsBeingModify = true;
        // mChatroomMembers is non-null here because isValid requires mRoomId, which is only set
        // from that object.
        ImLibCtrl.imSetChatroomReq(mChatroomMembers.getSessionId(),
                mRoomId,
                mModifyChatname);

    }
}
