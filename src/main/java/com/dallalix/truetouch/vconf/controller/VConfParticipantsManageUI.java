/*
 * Lists the terminals of the current multipoint conference and lets the user expand one row at a
 * time to manage it. onCreate starts an AsyncTask whose background pass requests each terminal's
 * status and, outside H.323 login mode, looks up contact details from the member database; when
 * video selection is on it also reads the currently viewed terminal. onPostExecute hands the
 * manager's terminal list and the collected maps to the adapter and attaches it to the list view.
 * Later conference events arrive through the public update methods, which change the adapter and
 * redraw through notifyDataSetChanged.
 */
package com.dallalix.truetouch.vconf.controller;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.dallalix.kdv.mt.mtapi.bean.TMTEntityInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtEntityStatus;
import com.dallalix.kdv.mt.mtapi.bean.TMtId;
import com.dallalix.kdv.mt.mtapi.bean.TViewTerParam;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtType;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.modle.ParticipantsManageListAdapter;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 	 多点会议 - 参会人员管理（多点会议内呼叫更多时跳转） ui
 *
 */
public class VConfParticipantsManageUI extends TTActivity {

	/**
	 * Expandable row that was last opened by a tap; a tap on a different row collapses it first,
	 * so at most one tapped row stays open.
	 */
	private ExpandableLayout mShowContentView;

	/**
	 * True when the app is logged in with the custom H.323 mode; in that mode no member-database
	 * contact lookups are made.
	 */
	private boolean isH323Modle;

	/** 联系人列表 */
	@IocView(id = R.id.sListView)
	private SingleListView mListView;

	/**
	 * Created in initComponentValue; the public update methods check it for null because
	 * conference callbacks can arrive before it exists.
	 */
	private ParticipantsManageListAdapter mParticipantsManageListAdapter;

	/**
	 * Kept so onDestroy can cancel the background pass.
	 */
	private VConfParticipantsManageAsyncTask mVConfParticipantsManageAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		onViewCreated();
		// onPostExecute uses mParticipantsManageListAdapter and mListView without null checks, so
		// both must be set before the task finishes.
		mVConfParticipantsManageAsyncTask = new VConfParticipantsManageAsyncTask();
		mVConfParticipantsManageAsyncTask.execute();
	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		initTileName(R.id.titleName, R.string.participants_manage);
	}

	@Override
	public void initComponentValue() {
		isH323Modle = TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323;
		findViewById(R.id.titleBtnRightImage).setVisibility(View.INVISIBLE);

		mParticipantsManageListAdapter = new ParticipantsManageListAdapter(this, isH323Modle);
	}

	@Override
	public void registerListeners() {
		super.registerListeners();

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id is used as the adapter position, so taps outside 0..count-1 are
				// ignored.
				if (view == null || id < 0 || mParticipantsManageListAdapter == null || id >= mParticipantsManageListAdapter.getCount()) {
					return;
				}

				TMTEntityInfo tMTEntityInfo = mParticipantsManageListAdapter.getItem((int)id);
				if(tMTEntityInfo == null){
					return;
				}

				// Another row is still open: collapse it and show its icon again before toggling
				// the tapped row.
				if(mShowContentView != null && !mShowContentView.equals(view)){

					if(mShowContentView.isOpened()){
						mShowContentView.hide();

						// 显示icon图标
						View icon_frame = mShowContentView.findViewById(R.id.icon_frame);
						if(icon_frame != null && icon_frame.getVisibility() != View.VISIBLE){
							icon_frame.setVisibility(View.VISIBLE);
						}
					}
				}

				View icon_frame = view.findViewById(R.id.icon_frame);
				// Assumes every row view is an ExpandableLayout.
				ExpandableLayout v = (ExpandableLayout) view;
				if(v.isOpened()){
					v.hide();
					// -1 tells the adapter that no row is expanded.
					mParticipantsManageListAdapter.setmShowContentViewPos(-1);

					if(icon_frame != null && icon_frame.getVisibility() != View.VISIBLE){
						icon_frame.setVisibility(View.VISIBLE);
					}

				}else {

					v.show();
					mShowContentView = v;

					if(icon_frame != null){
						icon_frame.setVisibility(View.INVISIBLE);
					}

					// The adapter marks the open row by terminal id (dwTerId), not by list
					// position.
					mParticipantsManageListAdapter.setmShowContentViewPos(tMTEntityInfo.dwTerId);

				}

			}
		});


		findViewById(R.id.titleBtnLeftImage).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both ways out, this button and the system back key, stop the
				// return-to-conference service before the screen closes.
				TruetouchApplication.getApplication().stopReturnVconfService();
				finish();
			}
		});

	}

	@Override
	public void onBackPressed() {
		TruetouchApplication.getApplication().stopReturnVconfService();
		super.onBackPressed();
	}

	@Override
	public void findViews() {}


	/**
	 * 更新联系人列表头像
	 * @param memberInfo
	 */
	public void updatePortraitUrl(MemberInfo memberInfo) {
		if (memberInfo == null) {
			return;
		}

		// Portrait updates are dropped until the list has data.
		if (mParticipantsManageListAdapter == null || mParticipantsManageListAdapter.isEmpty()) {
			return;
		}

		// Contacts are keyed by the E.164 alias, the same key the background task uses.
		mParticipantsManageListAdapter.putContact(memberInfo.e164, memberInfo.getSingleContact());

		notifyDataSetChanged();

	}

	/**
	 * 与会方加入- 刷新列表
	 * @param tMTEntityInfo
	 */
	public void joinParticipant(TMTEntityInfo tMTEntityInfo) {
		if (tMTEntityInfo == null) {
			return;
		}

		if (mParticipantsManageListAdapter == null) {
			return;
		}

		// Unlike the background task, this path does not skip an entity whose tMtAlias is null.
		String e164 = tMTEntityInfo.tMtAlias.getAliasE164();

		// Contact lookup: a local member record wins and is typed as telephone or IM member; with
		// no record and a non-empty number, account info is requested remotely instead.
		if (!isH323Modle) {
			MemberInfo memberInfo = new MemberInfoDao().queryByE164(tMTEntityInfo.tMtAlias.getAliasE164());
			if(memberInfo != null){
				Contact contact = memberInfo.getSingleContact();
				// emMtType is compared with EmMtType.EmMt_Type_PHONE by their string forms, since
				// they are different enum types.
				if(StringUtils.equals(tMTEntityInfo.emMtType.toString(),EmMtType.EmMt_Type_PHONE.toString())){
					contact.setMemberType(EmMtMemberType.EM_MEMBER_TELEPHONE.ordinal());
				}else{
					contact.setMemberType(EmMtMemberType.EM_MEMBER_IM_ID.ordinal());
				}
				mParticipantsManageListAdapter.putContact(e164, contact);
			}else if(!StringUtils.isNull(e164)){
				RmtContactLibCtrl.getAccountInfoReq(e164);
			}
		}

		// Asks the conference library for the new terminal's status.
		getParticipantsStatus(tMTEntityInfo.getTMtId());

		notifyDataSetChanged();

	}

	/**
	 * 与会方离开- 刷新列表
	 * @param tMtId
	 */
	public void leftParticipant(TMtId tMtId) {
		if (tMtId == null) {
			return;
		}

		if (mParticipantsManageListAdapter == null) {
			return;
		}

		// Only triggers a redraw; nothing is removed here.
		notifyDataSetChanged();
	}

	/**
	 * 画面合成发送终端变更
	 * @param sendThisTer
	 */
	public void setSendThisTer(TMtId sendThisTer) {
		if (mParticipantsManageListAdapter == null) {
			return;
		}
		// The adapter reports whether the terminal really changed, so a redraw happens only on a
		// change; this is also called from doInBackground, off the UI thread.
		boolean isChange = mParticipantsManageListAdapter.setSendThisTer(sendThisTer);
		if(isChange){
			notifyDataSetChanged();
		}
	}

	public TMtId getSendThisTer() {
		if (mParticipantsManageListAdapter == null) {
			return null;
		}
		return  mParticipantsManageListAdapter.getSendThisTer();
	}

	/**
	 * 获取各个与会方的状态 (静音 哑音)
	 * @param mMtId
	 */
	public void getParticipantsStatus(final TMtId mMtId) {
		final List<TMTEntityInfo> mList = VConferenceManager.getTMtInfoList();
		if (mList != null) {
			// The command is sent only when the manager has a terminal list; mMtId itself is not
			// checked.
			ConfLibCtrl.confGetSpecTerStatusCmd(mMtId);
		}
	}

	public void putEntityStatus(TMtEntityStatus tMtEntityStatus) {
		if (mParticipantsManageListAdapter == null) {
			return;
		}
		boolean isChange = mParticipantsManageListAdapter.putEntityStatus(tMtEntityStatus);
		if(isChange){
			notifyDataSetChanged();
		}
	}

	public void removeEntityStatus(TMtEntityStatus tMtEntityStatus) {
		if (mParticipantsManageListAdapter == null) {
			return;
		}
		boolean isChange = mParticipantsManageListAdapter.removeEntityStatus(tMtEntityStatus);
		if(isChange){
			notifyDataSetChanged();
		}
	}

	public void notifyDataSetChanged() {
		if (mParticipantsManageListAdapter == null) {
			return;
		}
		// Redraws directly on the main thread and posts to it otherwise, because adapter
		// notifications must run on the UI thread.
		if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
			mParticipantsManageListAdapter.notifyDataSetChanged();
		} else {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mParticipantsManageListAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Gathers initial list data off the UI thread and returns it as a map holding a status map
	 * under ENTITY_STATUS and a contact map under CONTACT.
	 */
	class VConfParticipantsManageAsyncTask extends AsyncTask<String, String, Map<String, Object> > {

		private final String ENTITY_STATUS = "EntityStatus";
		private final String CONTACT = "CONTACT";

		public VConfParticipantsManageAsyncTask() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Above Honeycomb runs on the given executor; otherwise falls back to the plain execute.
		 */
		public void execute(Executor aExecutor, String... aParams) {
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
				executeOnExecutor(aExecutor, aParams);
			} else {
				super.execute(aParams);
			}
		}

		@Override
		protected Map<String, Object>  doInBackground(String... params) {
            Map<String, Object> map = new HashMap<String, Object>();
            Map<TMtId, TMtEntityStatus> mentityStatusMap = new HashMap<TMtId, TMtEntityStatus>();
            Map<String, Contact> mCONTACTMap = new HashMap<String, Contact>();
            map.put(ENTITY_STATUS, mentityStatusMap);
            map.put(CONTACT, mCONTACTMap);

			// Reads the viewed-terminal parameters as JSON into the buffer and parses them; a
			// non-null result updates the send terminal.
			if(VConferenceManager.isSelectVideo) {
				//获取当前选看终端
				StringBuffer strJson = new StringBuffer();
				ConfLibCtrl.confGetCurViewTerParam(strJson);
				TViewTerParam param = new TViewTerParam().fromJson(strJson.toString());
				if(param != null) {
					setSendThisTer(param.tTer);
				}
			}

			MemberInfoDao mMemberInfoDao = null;

			// Iterates a copy of the manager's list.
			List<TMTEntityInfo> list = new ArrayList<TMTEntityInfo>();
			List<TMTEntityInfo> tmpList = VConferenceManager.getTMtInfoList();
			// With no terminals both maps stay empty, and onPostExecute still runs and attaches
			// the adapter.
			if (tmpList == null || 0 == tmpList.size()) {
                return map;
			}

			list.addAll(tmpList);
			
			for (TMTEntityInfo mTMTEntityInfo : list) {
				if (mTMTEntityInfo == null || mTMTEntityInfo.tMtAlias == null) {
					continue;
				}

				String e164 = mTMTEntityInfo.tMtAlias.getAliasE164();

				// One status request per terminal, identified by its MCU id and terminal id.
				ConfLibCtrl.confGetSpecTerStatusCmd(new TMtId(mTMTEntityInfo.dwMcuId, mTMTEntityInfo.dwTerId));

				if (!isH323Modle) {
					// The DAO is created at most once per pass, and only when a lookup is needed.
					if(mMemberInfoDao == null){
						mMemberInfoDao = new MemberInfoDao();
					}

					MemberInfo memberInfo = mMemberInfoDao.queryByE164(e164);
					if(memberInfo != null){
						Contact contact = memberInfo.getSingleContact();
						if(StringUtils.equals(mTMTEntityInfo.emMtType.toString(),EmMtType.EmMt_Type_PHONE.toString())){
							contact.setMemberType(EmMtMemberType.EM_MEMBER_TELEPHONE.ordinal());
						}else{
							contact.setMemberType(EmMtMemberType.EM_MEMBER_IM_ID.ordinal());
						}
						mCONTACTMap.put(e164, contact);
					}else if(!StringUtils.isNull(e164)){
						RmtContactLibCtrl.getAccountInfoReq(e164);
					}
				}



			}

            return map;
		}
		
		@Override
		protected void onPostExecute(final Map<String, Object>  map) {
			super.onPostExecute(map);
			// 更新UI数据
			mParticipantsManageListAdapter.setData(VConferenceManager.getTMtInfoList(), (Map<TMtId, TMtEntityStatus>) map.get(ENTITY_STATUS), (Map<String, Contact>) map.get(CONTACT));

			// The first completion attaches the adapter; any later one only refreshes it.
			if (mListView.getAdapter() == null) {
				mListView.setAdapter(mParticipantsManageListAdapter);
			} else {
				mParticipantsManageListAdapter.notifyDataSetChanged();
			}

		}
	}



	public void setmShowContentView(ExpandableLayout mShowContentView) {
		this.mShowContentView = mShowContentView;
	}

	/**
	 * Collapses the tracked row, shows its icon again and clears the adapter's open-row mark.
	 */
	private void hideExpandableLayout() {
		if(mShowContentView == null){
			return;
		}

		if(mShowContentView.isOpened()){
			mShowContentView.hide();
		}

		// 显示icon图标
		View icon_frame = mShowContentView.findViewById(R.id.icon_frame);
		if(icon_frame != null && icon_frame.getVisibility() != View.VISIBLE){
			icon_frame.setVisibility(View.VISIBLE);
		}

		if (mParticipantsManageListAdapter != null) {
			mParticipantsManageListAdapter.setmShowContentViewPos(-1);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mVConfParticipantsManageAsyncTask != null) {
			// cancel(true) may interrupt the background pass; a cancelled AsyncTask does not call
			// onPostExecute.
			mVConfParticipantsManageAsyncTask.cancel(true);
		}
	}
}
