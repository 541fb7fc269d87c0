/*
 * Lets the user pick H323 contacts and invite them into the current conference. onCreate reads the
 * invitation extras and then calls onViewCreated; initComponentValue starts a background loader
 * that reads contacts from the DAO, sorts them, wraps each as a ContactAlphabet row and mounts the
 * main list fragment. Tapping a row toggles the contact in mAllSelectMembers, and that list drives
 * the avatar strip and the count on the OK button. Typing in the search box posts a delayed
 * message, and its handler runs a search task over a copy of mContactList and shows the hits in a
 * second fragment. done() turns the selection into E164 and IP lists and sends one invite command
 * per address.
 */
package com.dallalix.truetouch.contact.invite.controller;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.bean.ContactAlphabet;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.controller.ContactFragment;
import com.dallalix.truetouch.contact.dao.ContactH323Dao;
import com.dallalix.truetouch.contact.invite.bundle.InviteExtrasH323;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactH323Manager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.widget.FixedHorizontalScrollView;
import com.pc.utils.StringUtils;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.pingyin.PingYinUtil;
import com.pc.utils.toast.PcToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * H323邀请联系人页面
 */
public class InviteContactActivityH323 extends TTActivity{

	//查询联系人
	private static final int SEARCH_CONTACT = 1;
	//控件
	@IocView(id = R.id.tv_topbar_left)
	private TextView mTvLeft;
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;
	@IocView(id = R.id.tv_topbar_right)
	private TextView mTvRight;
	@IocView(id = R.id.rl_search_button)
	private RelativeLayout mRlSearchButton;
	@IocView(id = R.id.ll_search_contact_layout)
	private LinearLayout mLLSearchLayout;
	@IocView(id = R.id.view_translucence)
	private View mView;
	@IocView(id = R.id.et_search_keyword)
	private EditText mEdtSearch;
	@IocView(id = R.id.tv_search_empty_tip)
	private TextView mTvResultHint;
	@IocView(id = R.id.iv_search_back)
	private ImageView mIvQuitSearch;
	@IocView(id = R.id.iv_clean_search_content)
	private ImageView mIvCleanKeyword;
	private ContactFragment mContactFragment;
	private ContactFragment mSearchContactFragment;
	private FixedHorizontalScrollView mFixedHorizontalScrollView;
	
	private Handler mSearchHandler;
	private SearchAsynTask mSearchTask;
	/*邀请参数*/
	private InviteExtrasH323 mInviteExtras;
	
	/**
	 * Selection limit used by isAddMember; it is a public field, so callers can change it.
	 */
	public int mMaxNum = 1000;
	

	
	/**
	 * Order matches the avatar children in mFixedHorizontalScrollView, so an index in this list is
	 * also the child position to remove.
	 */
	private ArrayList<ContactH323> mAllSelectMembers = new ArrayList<>();	//存放全部选择的与会人
	private List<ContactAlphabet> mContactList = new ArrayList<ContactAlphabet>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.skywalker_contact_invite_activity_h323);
		
		/* 子类实现必须要调用的方法-start */
		//初始化控件之前的参数
		initExtras();
		
		//子类实现必须要调用的方法
		onViewCreated();
		/* 子类实现必须要调用的方法-end */
	}
	
	/**
	 * 先于initComponentValue()方法调用
	 * 其他initXXX()方法也是先于initComponentValue()方法调用
	 * 
	 * 该方法有子类重载实现。
	 * 默认初始化引用传递的参数。如果有需要，子类可重载，做不一样的额外初始化操作
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void initExtras() {
		// When there is no bundle, mInviteExtras stays null, and both updateTitleAndLayout and
		// done then return early.
		Bundle bundle = getExtra();
		if(bundle==null) {
			return;
		}
		
		// When parsing the "extraKey" JSON gives null, a default of type vconfInvite is built so
		// the title and OK button still get set.
		mInviteExtras = InviteContactH323Manager.fromJsonInviteExtras(bundle.getString("extraKey"));
		if(mInviteExtras == null) {
			mInviteExtras = new InviteExtrasH323();
			mInviteExtras.setType(EmInviteType.vconfInvite);
		}
		
	}
	
	/**
	 * 仅仅只类初始化所用到的控件，比如设置Adapter,控件值等一系列赋值操作。
	 * 
	 * 该方法有子类重载实现。
	 * 如果有需要，子类可重载做一些特定的初始化操作
	 */
	@Override
	public void initComponentValue() {
		
		// The handler holds the activity only weakly, so a pending delayed search does not keep a
		// finished page alive.
		mSearchHandler = new SearchHandler(this);
		
		mFixedHorizontalScrollView=(FixedHorizontalScrollView) findViewById(R.id.hScroollView);
		// The fixed placeholder avatar is added before any selection avatars and stays at the
		// right end of the strip.
		setHorizontalScrollViewRightFixed();

		//更新标题和布局
		updateTitleAndLayout();

		//加载联系人数据
		new ContactAsyncTaskLoader(this).executeOnExecutor(ContactAsyncTaskLoader.SERIAL_EXECUTOR);
	}

	/**
	 * 控制右上角确定显示
	 * @param size
	 */
	private void updateContactNum(int size) {
		// A size of 0 shows the plain label and disables OK; a positive size shows the count, e.g.
		// 3 selected gives the formatted string with 3.
		if(size == 0){
			mTvRight.setText(R.string.skywalker_ok);
			mTvRight.setEnabled(false);
		}
		if(size > 0){
			mTvRight.setEnabled(true);
			mTvRight.setText(getString(R.string.skywalker_ok_num, size));
		}
	}

	/**
	 * 设置监听器
	 */
	@Override
	public void registerListeners() {

		//键盘键擦隐藏
		mView.setOnClickListener(v->setSearchLayout(false));

		//点击搜索按钮-显示键盘
		mRlSearchButton.setOnClickListener(v->setSearchLayout(true));

		//关闭键盘
		mIvQuitSearch.setOnClickListener(v->setSearchLayout(false));

		mTvLeft.setOnClickListener(v->finish());

		mTvRight.setOnClickListener(v->done());

		mEdtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit cancels the pending search first, so only text left unchanged for the
				// delay is searched; typing "w" then "wa" quickly searches only "wa".
				String key = s.toString().trim();
				stopSearchContact();

				// An empty key clears the results, hides the hint and makes the dim overlay
				// tappable again, so a tap outside can close search.
				if (key.isEmpty()){
					mView.setEnabled(true);
					mIvCleanKeyword.setVisibility(View.GONE);
					mLLSearchLayout.setBackground(null);
					if(mSearchContactFragment != null){
						mSearchContactFragment.setmContactList(null);
						mSearchContactFragment.setHideEmptyView();
					}
					mTvResultHint.setVisibility(View.GONE);
					return;
				}

				mIvCleanKeyword.setVisibility(View.VISIBLE);
				
				postDelayedSearchContact(key);
			}
		});

		//清除关键字
		mIvCleanKeyword.setOnClickListener(v->mEdtSearch.setText(""));
	}

	/**
	 * <p>Title: setSearchLayout</p>
	 * <p>Description: 设置搜索布局</p>
	 */
	private void setSearchLayout(boolean isSearch) {
		if(isSearch) {
			mView.setVisibility(View.VISIBLE);
			mLLSearchLayout.setVisibility(View.VISIBLE);
			ImeUtil.showIme(this);

			mRlSearchButton.setVisibility(View.GONE);
			mEdtSearch.requestFocus();

			if(mSearchContactFragment == null) {
				// The search fragment is created on first open and reused afterwards;
				// executePendingTransactions attaches it now so that setHideEmptyView and the
				// listener act on a live fragment.
				mSearchContactFragment = ContactFragment.newInstance(false, false, true, false, false);
				getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.fl_search_contact_list, mSearchContactFragment, "TAG")
						.commit();
				getSupportFragmentManager().executePendingTransactions();
				mSearchContactFragment.setHideEmptyView();
				mSearchContactFragment.setmOnContactItemClickListener(object -> updateBottomLayout((ContactH323) object));
			}
		} else {
			// Clearing the text fires afterTextChanged, which also cancels any pending or running
			// search.
			mEdtSearch.setText("");
			mView.setVisibility(View.GONE);
			mLLSearchLayout.setVisibility(View.GONE);
			mLLSearchLayout.setBackground(null);
			ImeUtil.hideIme(this);

			mRlSearchButton.setVisibility(View.VISIBLE);
			if(mSearchContactFragment != null){
				mSearchContactFragment.setmContactList(null);
				mSearchContactFragment.setHideEmptyView();
			}
			if(mContactFragment != null){
				// Refreshes the main list so that selections toggled from search results appear
				// there.
				mContactFragment.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 更新标题和布局
	 */
	private void updateTitleAndLayout() {
		if(mInviteExtras==null||mInviteExtras.getType()==null) {
			return;
		}
		
		mTvTitle.setText(R.string.skywalker_invite_vconf_person);
		mTvLeft.setText(R.string.skywalker_cancel);
		updateContactNum(0);
	}


	/**
	 * Returns true for null, for a contact already selected (so it can be removed), or while fewer
	 * than mMaxNum are selected; it returns false only for a new contact once 1000 are chosen.
	 */
	public boolean isAddMember(ContactH323 contact) {

		if (contact == null) {
			return true;
		}

		// ===如果在allSelectedMemebers中已经包含了，不需要再删一次====
        // ====如果在allSelectedMemebers中没有，则需要在判断是否已经超出了最大数====
		if (mAllSelectMembers.contains(contact)) {
			return true;
		}
		
		if (mAllSelectMembers.size() < mMaxNum) {
			return true;
		}
		
		return false;
	}
	
	@Override
	public void findViews() {
	}

	/** 设置横向滚动条固定在右侧 */
	private void setHorizontalScrollViewRightFixed() {
		//add  选择快捷添加图标, 放在 FixedHorizontalScrollView 最右侧
		View rightFixedView = this.getLayoutInflater().inflate(R.layout.head_portrait_middle_invite, null);
		ImageView logo = (ImageView)rightFixedView.findViewById(R.id.headPortrait);
		logo.setImageResource(R.drawable.truetouch_head_null);
		mFixedHorizontalScrollView.addRightFixed(rightFixedView);
	}

	/**
	 * Toggles a contact: a selected one is removed together with its avatar at the same index, and
	 * an unselected one is appended along with a new avatar.
	 */
	public void updateBottomLayout(ContactH323 contact) {
		if (contact == null) {
			return;
		}
		
		if(mFixedHorizontalScrollView == null) {
			return;
		}
		
		if (mAllSelectMembers.contains(contact)) {

			int position = mAllSelectMembers.indexOf(contact);

			if(position != -1) {
				if(mAllSelectMembers.remove(contact)) {
					mFixedHorizontalScrollView.removeChildView(position);
					updateContactNum(mAllSelectMembers.size());
				}
			}

			return;
		}

		if (mAllSelectMembers.contains(contact)) {
			return;
		}
		
		if(!mAllSelectMembers.add(contact)) {
			return;
		}

		//更新数量
		updateContactNum(mAllSelectMembers.size());

		View view = LayoutInflater.from(this).inflate(R.layout.head_portrait_middle_invite, null);
		// The contact is stored as the tag so the avatar's click handler can find which member to
		// drop.
		view.setTag(contact);

		ImageView headPortrait = (ImageView) view.findViewById(R.id.headPortrait);
		headPortrait.setImageResource(R.drawable.truetouch_libs_portrait_online);

		// The index is looked up at click time because earlier removals shift positions; with A, B
		// and C selected, removing A moves B to index 0.
		mFixedHorizontalScrollView.addChildView(view, mFixedHorizontalScrollView.getPresmoothScrollByDx(), v->{
			if(v == null) {
				return;
			}

			ContactH323 contact1 = (ContactH323) v.getTag();
			if(contact1 == null) {
				return;
			}

			int index = mAllSelectMembers.indexOf(contact1);
			if(index == -1) {
				return;
			}

			if(mAllSelectMembers.remove(contact1)) {
				mFixedHorizontalScrollView.removeChildView(index);

				//更新数量
				updateContactNum(mAllSelectMembers.size());

				//设为未选中
				mContactFragment.cancelContactState(contact1);
			}
		});
	}

	private void done() {
		if(mInviteExtras == null) {
			return;
		}
		
		if(!netWorkIsAvailable()) {
			return;
		}

		List<String> invitedE164List = getInvitedE164List();
		// Passing true means a contact with an E164 number is invited only by that number, and its
		// IP is used only when it has no E164.
		List<String> invitedIpAddrList = getInvitedIpAddrList(true);
		
		// Shows a toast and stays on the page when no selected contact has a usable E164 number or
		// IP address.
		if(invitedE164List.isEmpty() && invitedIpAddrList.isEmpty()) {
			PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_invite_members_empty);
			return;
		}

		// One invite command is sent per distinct address, E164 numbers first and IP addresses
		// after, and then the page closes.
		for(String e164 : invitedE164List) {
			ConfLibCtrl.confInviteTerCmd(new TMtAddr(EmMtAddrType.emAddrE164, null, e164));
		}

		for(String ipaddr : invitedIpAddrList) {
			ConfLibCtrl.confInviteTerCmd(new TMtAddr(EmMtAddrType.emAddrIP, null, ipaddr));
		}

		finish();
	}

	private void stopSearchContact() {
		if(mSearchHandler != null) {
			mSearchHandler.removeMessages(SEARCH_CONTACT);
		}
		// The reference is cleared so that a later call does not try to cancel the same task
		// again.
		cancelAsynTask(mSearchTask);
		mSearchTask = null;
	}
	
	private void cancelAsynTask(AsyncTask<?,?,?> asyncTask) {
		if(asyncTask==null) {
			return;
		}
		
		// Nothing is done for a null task, one already cancelled or one that has finished;
		// otherwise it is cancelled with interruption.
		if(asyncTask.isCancelled()) {
			return;
		}
		
		if(asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			asyncTask.cancel(true);
		}
	}

	private void postDelayedSearchContact(final String key) {
		Message msg = Message.obtain();
		msg.obj = key;
		msg.what = SEARCH_CONTACT;
		// A delay of 1000 ms; stopSearchContact removes this message if the text changes again
		// before it fires.
		mSearchHandler.sendMessageDelayed(msg, 1000);
	}

	/**
	 * 获取邀请的与会人的E164号列表
	 * @return
	 */
	public List<String> getInvitedE164List() {
		List<String> result = new ArrayList<>();
		
		if(mAllSelectMembers.isEmpty()) {
			return result;
		}
		
		for (ContactH323 contact : mAllSelectMembers) {
			if(contact==null) {
				continue;
			}
			
			// Contacts without an E164 number are skipped here and can still be reached through
			// getInvitedIpAddrList.
			if(StringUtils.isNull(contact.getE164())) {
				continue;
			}
			
			// Duplicates are dropped, so two contacts sharing one number produce a single invite.
			if(result.contains(contact.getE164())) {
				continue;
			}
			
			result.add(contact.getE164());
		}
		
		return result;
	}

	/**
	 * 获取目前为止选择的与会人的IP地址
	 * @param filtersE164IP 在有E164的情况下，是否需要过滤掉IP地址
	 * @return
	 */
	public List<String> getInvitedIpAddrList(boolean filtersE164IP) {
		List<String> result = new ArrayList<>();
		
		if(mAllSelectMembers.isEmpty()) {
			return result;
		}
		
		for (ContactH323 contact : mAllSelectMembers) {
			if(contact==null) {
				continue;
			}
			
			// With filtering on, any contact that has an E164 number is left out of the IP list.
			if(filtersE164IP && !StringUtils.isNull(contact.getE164())) {
				continue;
			}
			
			if(StringUtils.isNull(contact.getIpAddr())) {
				continue;
			}
			
			if(result.contains(contact.getIpAddr())) {
				continue;
			}
			
			result.add(contact.getIpAddr());
		}
		
		return result;
	}

	/**
	 * 更新搜索联系人结果
	 */
	private static class SearchAsynTask extends AsyncTask<String, Void, List<ContactAlphabet>> {
		private WeakReference<InviteContactActivityH323> weakReference;
		private List<ContactAlphabet> contacts;

		private SearchAsynTask(InviteContactActivityH323 activity) {
			this.weakReference = new WeakReference<>(activity);
			// The snapshot is taken on the main thread, so the background loop never iterates the
			// live list that the loader clears and refills.
			this.contacts = new ArrayList<>(activity.mContactList);
		}

		@Override
		protected List<ContactAlphabet> doInBackground(String... params) {
			if (isCancelled()) {
				return null;
			}

			InviteContactActivityH323 activity = weakReference.get();

			if (activity == null) {
				return null;
			}

			String key = params[0];
			if (StringUtils.isNull(key)) {
				// A null result makes onPostExecute show the empty hint, the same as a search with
				// no matches.
				return null;
			}

			if (contacts.isEmpty()) {
				return null;
			}

			List<ContactAlphabet> searchResultContacts = new ArrayList<>();
			// A row matches when its display name contains the key as typed, or either of its two
			// converted forms contains the lowercased key; hits keep the sorted order of the
			// source list.
			for (ContactAlphabet contact1 : contacts) {
				String name = contact1.getShowName();
				String name1 = PingYinUtil.getNamePingYin(name).toLowerCase();
				String name2 = PingYinUtil.converterToFirstSpell(name).toLowerCase();

				// The two pinyin forms are lowercased, and so is the key when compared with them.
				if (name.contains(key) || name1.contains(key.toLowerCase()) || name2.contains(key.toLowerCase())) {
					searchResultContacts.add(contact1);
				}
			}


			return searchResultContacts;
		}

		@Override
		protected void onPostExecute(List<ContactAlphabet> result) {
			// AsyncTask does not call onPostExecute for a cancelled task, so a superseded search
			// never overwrites newer results.
			InviteContactActivityH323 activity = weakReference.get();
			if(activity == null) {
				return;
			}

			if(activity.mSearchContactFragment == null) {
				return;
			}

			// The white background and the disabled overlay keep taps outside the results from
			// closing search while results are shown.
			activity.mLLSearchLayout.setBackgroundColor(Color.WHITE);
			activity.mSearchContactFragment.setmContactList(result);
			//默认
			activity.mSearchContactFragment.setHideEmptyView();
			//不能点击
			activity.mView.setEnabled(false);
			//搜索联系人是否为空
			if(result == null || result.isEmpty()){
				// The fragment container is hidden and the empty hint is shown for both a null and
				// an empty result.
				activity.findViewById(R.id.fl_search_contact_list).setVisibility(View.GONE);
				activity.mTvResultHint.setVisibility(View.VISIBLE);
			}else { //有内容
				activity.findViewById(R.id.fl_search_contact_list).setVisibility(View.VISIBLE);
				activity.mTvResultHint.setVisibility(View.GONE);
			}
		}

	}

	private static class SearchHandler extends Handler {
		private WeakReference<InviteContactActivityH323> wrf;

		private SearchHandler(InviteContactActivityH323 activity) {
			wrf = new WeakReference<>(activity);

		}

		@Override
		public void handleMessage(Message msg) {
			InviteContactActivityH323 activity = wrf.get();

			if (activity == null) {
				return;
			}

			int what = msg.what;
			switch (what) {
				case SEARCH_CONTACT:
					Object obj = msg.obj;
					// Only String payloads start a search; any other object is ignored.
					if(obj instanceof String) {
						String key = (String) obj;

						AsyncTask<String, Void, List<ContactAlphabet>> asyncTask = new SearchAsynTask(activity);
						// The task is stored so the next keystroke can cancel it through
						// stopSearchContact.
						activity.mSearchTask = (SearchAsynTask) asyncTask;
						// On the serial executor, searches and the contact loader run one at a
						// time in submission order.
						activity.mSearchTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, key);
					}
					break;
				default:
					break;
			}

		}

	};

	/**
	 * 开启异步线程获取所有联系人，并加载
	 */
	private static class ContactAsyncTaskLoader extends AsyncTask<String, String, List<ContactH323>>{
		private WeakReference<InviteContactActivityH323> wrf;

		private ContactAsyncTaskLoader(InviteContactActivityH323 activity){
			wrf = new WeakReference<>(activity);

		}

		@Override
		protected List<ContactH323> doInBackground(String... strings) {
			ContactH323Dao dao = new ContactH323Dao();
			// queryData may return null; that passes through and becomes an empty list in
			// onPostExecute.
			List<ContactH323> arrayList = dao.queryData();
			if (arrayList != null && !arrayList.isEmpty()) {
				// Sorts by ContactH323's natural ordering, which sets the row order of both the
				// main list and search results.
				Collections.sort(arrayList);
			}
			return arrayList;
		}

		@Override
		protected void onPostExecute(List<ContactH323> result) {
			InviteContactActivityH323 activity = wrf.get();
			if(activity == null){
				return;
			}

			List<ContactAlphabet> list = new ArrayList<>();
			if(result != null && !result.isEmpty()){
				for (int i = 0; i < result.size(); i++){
					ContactAlphabet contact = new ContactAlphabet();
					contact.setShowName(result.get(i).getName());
					// The same resource is decoded anew for every row.
					contact.setAvatar(BitmapFactory.decodeResource(activity.getResources(), R.drawable.truetouch_libs_portrait_online));
					contact.setCanDoLeftSwipe(false);
					contact.setCheck(false);
					// The ContactH323 is attached here, and the item click listeners cast it back
					// when calling updateBottomLayout.
					contact.setObject(result.get(i));
					list.add(contact);
				}
			}

			//更新集合
			activity.mContactList.clear();
			activity.mContactList.addAll(list);

			activity.mContactFragment = ContactFragment.newInstance(true, true, true, false, false);
			// commitAllowingStateLoss avoids an exception when the load finishes after the
			// activity has saved its state.
			activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_contact_list, activity.mContactFragment, "TAG").commitAllowingStateLoss();
			// Running pending transactions attaches the fragment before the list and listener are
			// set on it.
			activity.getSupportFragmentManager().executePendingTransactions();
			//通知联系人
			activity.mContactFragment.setmContactList(list);
			//item点击事件
			activity.mContactFragment.setmOnContactItemClickListener(object -> activity.updateBottomLayout((ContactH323) object));
		}
	}

}
