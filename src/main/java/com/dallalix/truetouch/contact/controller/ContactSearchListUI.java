/*
 * Runs a remote contact search screen. The search box keeps the trimmed text, and searchContact
 * turns it into a lowercase key and sends one of two requests from offset 0: a condition query for
 * keys that ValidateUtils accepts as E164 or as a number, or a by-string user list request for any
 * other key. A cancelable waiting dialog and a timeout timer guard that request. Replies arrive
 * through the public update methods, which drop any reply whose key no longer matches the current
 * key, then fill or extend the adapter and advance each request kind's paging offset on the UI
 * thread. The footer asks for the next page from those offsets, and tapping a result opens a
 * profile or contact details.
 */
package com.dallalix.truetouch.contact.controller;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contact.model.ContactSearchListAdapter;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.contactgroup.controller.GroupSelectList;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.settings.SetMyProfileUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.collection.NullCollection;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;
import com.ui.layout.CommenSearchBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Two flags track requests. mIsSearching is true from searchContact until a reply, the dialog's
 * cancel or the timeout. mIsSearchingMore is true from a footer click until a reply that calls
 * stopSearchMore.
 */
public class ContactSearchListUI extends TTActivity {
	
	@IocView(id=R.id.search_layout)
	private CommenSearchBox mCommenSearchBox;

	@IocView(id=R.id.sListView)
	private SingleListView mSingleListView;
	
	@IocView(id=R.id.content_empty_layout)
	private CustomEmptyView  mCustomEmptyView;
	
	/**
	 * mCurrSearchTextStr is the lowercased key of the active search, and every update method
	 * compares its reply key with it. Cancel and timeout set it to "", so late replies are ignored
	 * and the same text can be searched again. mCurrSearchE164Str holds the same key when it is a
	 * valid E164 number, otherwise "".
	 */
	private String mCurrSearchTextStr, mCurrSearchE164Str;
	/**
	 * Trimmed text of the search box, or "" when the box is blank or only whitespace.
	 */
	private String mCurrEditTextStr;
	/**
	 * True only while a first-page search is pending. isSearching reads it, and the timeout task
	 * checks it before acting.
	 */
	private boolean mIsSearching;
	
	/**
	 * 分页搜索起始位置
	 */
	private short mStartLocationForUserListByStrWeibo = 0; 
	/**
	 * Each request kind pages on its own offset. searchContact resets both to 0, and each shown
	 * page advances its own offset by the page size.
	 */
	private short mStartLocationForConditionQueryWeibo= 0;
	
	/**
	 * 搜索结果总数
	 */
	private int mTotalNumForUserListByStrWeibo = 0;
	/**
	 * Set from each reply's totalCount. The footer stays visible only while an offset is still
	 * below its total.
	 */
	private int mTotalNumForConditionQueryWeibo = 0;
	
	/**
	 * The page chosen for display by updateListViewNoEmptyLoading. Its UI block reads this field
	 * when it runs, not a captured copy.
	 */
	private List<Contact> contacts = new ArrayList<Contact>();
	/**
	 * Snapshot of the by-string offset taken before the current page is added. It is used to test
	 * whether that page completes the reported total.
	 */
	private int mCurrentIndexForUserListByStrReq = 0;
	/**
	 * Running counter whose incremented value becomes the FlagObject count, so after the first
	 * increment that count is non-zero.
	 */
	private int cnt = 0;
	/**
	 * Created once a by-string page reaches its total. After that, condition replies go through
	 * the repeat-probing path in updateListViewNoEmptyLoading.
	 */
	private FlagObject mflagObject = null;
	/**
	 * Holds one saved condition offset, so the probe can roll back to it.
	 */
	private List<Short> mContainer = new ArrayList<Short>(1);
	
	private ContactSearchListAdapter mAdapter;
	/**
	 * Footer with a text view (loadInfoTV) and a progress view (moreprogress). searchContactMore
	 * shows the progress, and each update's UI block restores the text.
	 */
	private View mFooterView;
	/**
	 * Timeout timer for the current first-page search. cancelTimer cancels it and sets it to null.
	 */
	private Timer mTimer;
	/**
	 * True while a footer-triggered page request is pending. searchContactMore then ignores
	 * further clicks, and the update methods append instead of replacing.
	 */
	private boolean mIsSearchingMore;
	
	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		initTileName(0, R.string.add_contact_info);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);
		
		onViewCreated();
    }


	@Override
	public void initComponentValue() {
		mCommenSearchBox.toggleSearchBtn(true, true);
		mCommenSearchBox.visibilityBtnFramelayout(false);
		mCommenSearchBox.visibilitySearchImg(true, true);
		mCommenSearchBox.getSearchEdit().setHint(R.string.contact_search_hint);
		
		mCustomEmptyView.hideEmptyView();
		// The empty view starts hidden. Only an update method's UI block shows it, after a reply
		// leaves the adapter empty.
		mSingleListView.setEmptyView(mCustomEmptyView);
		mCustomEmptyView.setEmptyText(R.string.no_result_1);
		mCustomEmptyView.setEmptyDrawable(0);
		
		findViewById(R.id.titleBtnRightLayout) .setVisibility(View.INVISIBLE);
		
		// The footer is inflated without a parent and kept hidden until a reply shows that more
		// results remain.
		mFooterView = LayoutInflater.from(this).inflate(R.layout.comment_footview_loadmore, null);
		mSingleListView.setFooterView(mFooterView);
		mSingleListView.setFooterViewVisibility(false);
		
		// Own mo id, compared with each tapped contact to send the user to their own profile
		// instead of to details.
		myMoid = TruetouchApplication.getApplication().getMoid();
		mAdapter = new ContactSearchListAdapter(this);
		mSingleListView.setAdapter(mAdapter);
		
		// Reads the local contact table off the UI thread. The adapter setters are therefore
		// called from this background thread, not the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Contact> queryData = new ContactDao().queryData();
				List<String> tempMMoids = new ArrayList<String>();
				List<String> tempMMe164s = new ArrayList<String>();
				// With no local contacts the adapter receives no lists at all.
				if(queryData==null || queryData.isEmpty()) {return;} 
				for (Contact contact : queryData) {
					if(contact == null) {continue;} 
					String temp = contact.getE164();
					tempMMe164s.add(temp);
					tempMMoids.add(contact.forceMoId());
				} 
				// Each list is filtered with NullCollection on its own, so after filtering the two
				// lists need not line up by position.
				tempMMoids .removeAll(new NullCollection() );
				tempMMe164s .removeAll(new NullCollection() );
				mAdapter .setMyContactMoids(tempMMoids);
				mAdapter .setMyContactE164s(tempMMe164s);
			}
		}).start();

	}
	
	@Override
	public void findViews() {
		
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchContactMore();
			}
		});
		
		mSingleListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id cast to int is used as the adapter index.
				if(mAdapter==null || mAdapter.isEmpty() 
						) {return;}
				Contact item = mAdapter.getItem((int)id);
				if(item==null){
					return;  
				}
				if (StringUtils.isEquals(item.getMoId(), myMoid)) {
					ActivityUtils.openActivity(AppGlobal.currActivity(), SetMyProfileUI.class);
				}else { 
					// With several results, details are opened by mo id.
					if(mAdapter.getContactSize() > 1){
						ContactManger.openDetailsData(AppGlobal.currActivity(), item .forceMoId(),  item.getName(), item. isTelContact(), false, false);
					}else{
					
						String jid = item.getJid();
						String e164 = item.getE164();
						// A single result whose jid equals its non-empty e164 is opened by e164
						// instead. The placeholder that the update methods build from an E164 key
						// has jid, mo id and e164 all set to that key, so it takes this path.
						if( !StringUtils.isNull(e164) && StringUtils.isEquals(jid, e164)  ){ 
							ContactManger.openDetailsData(AppGlobal.currActivity(), "", item.getE164(), item.getName(), true, false, false, false);
							return;
						}
						ContactManger.openDetailsData(AppGlobal.currActivity(), item .forceMoId(),  item.getName(), item. isTelContact(), false, false); 
					}
				}
			}	
		});
		
		// Any editor action starts a search, and returning true consumes the action.
		mCommenSearchBox.getSearchEdit() .setOnEditorActionListener(new OnEditorActionListener() {
			 
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
				searchContact();
				return true;
			}
		});
		
		mCommenSearchBox.setCleanOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				// Clearing the text fires onTextChanged with an empty string, which resets
				// mCurrEditTextStr and the box buttons.
				mCommenSearchBox.getSearchEdit() .setText("");
			}
		});
		
		mCommenSearchBox.setSearchOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {  
				searchContact();
			}
		});
		
		mCommenSearchBox.setCancelOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {  
				mCommenSearchBox.toggleSearchBtn(true, true);
			}
		});
		
		mCommenSearchBox.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				// Whitespace-only input is treated the same as empty input.
				if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())) {
					mCurrEditTextStr = "";
					mCommenSearchBox.toggleSearchBtn(false, true);
					mCommenSearchBox.visibilityBtnFramelayout(false);
					mCommenSearchBox.visibilitySearchImg(true, true);
				} else {  
					mCurrEditTextStr = s.toString().trim();
					mCommenSearchBox.toggleSearchBtn(true, true);
					mCommenSearchBox.visibilityBtnFramelayout(true);
					mCommenSearchBox.visibilitySearchImg(false, true);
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
	
	public String getCurrSearch() {
		return mCurrSearchTextStr;
	}
	
	public String getCurrSearchE164() {
		return mCurrSearchE164Str;
	}
	
	private void searchContact(){
		// While a first-page search is pending, another search request only hides the keyboard.
		if(isSearching()) {
			ImeUtil.hideImeThen(ContactSearchListUI.this);
			return;
		}
		
		if(mCurrEditTextStr==null) {mCurrEditTextStr = "";} 
		if(StringUtils.isNull(mCurrEditTextStr)){
			ImeUtil.hideImeThen(ContactSearchListUI.this);
			return;
		}
		
		// The lowercased text is compared with the active key, so searching "Alice" after "alice"
		// does nothing. This lasts until cancel or timeout clears the key.
		if(StringUtils.isEquals(mCurrEditTextStr.toLowerCase(), mCurrSearchTextStr)) {
			ImeUtil.hideImeThen(ContactSearchListUI.this);
			return;
		}
		// A new search restarts both request kinds from offset 0 with unknown totals.
		mStartLocationForUserListByStrWeibo = 0;
		mStartLocationForConditionQueryWeibo = 0;
		mTotalNumForConditionQueryWeibo = 0;
		mTotalNumForUserListByStrWeibo = 0;
		
		// The old timer and any open dialog go away before the new waiting dialog and timer are
		// created.
		cancelTimer();
		dismissAllDialogFragment();
		
		mCurrSearchTextStr = mCurrEditTextStr.toLowerCase();
		
		if(ValidateUtils.isE164(mCurrSearchTextStr)) { 
			mCurrSearchE164Str = mCurrSearchTextStr;
		}else{
			mCurrSearchE164Str = "";
		};
		
		// Dialog
		pupWaitingDialog("", true, new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				// stopSearch alone leaves the key set. Clearing the key afterwards makes the
				// update methods drop the cancelled search's reply.
				stopSearch();
				mCurrSearchTextStr = "";
				mCommenSearchBox.toggleSearchBtn(true, true);
				
			}
		});
		
		// Timeout guard. It fires on the Timer thread, moves to the UI thread, and acts only if the
		// search is still pending and the timer was not cancelled. Clearing the key makes any later
		// reply be ignored.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!mIsSearching || mTimer == null) {
							return;
						}

						mIsSearching = false;
						mCurrSearchTextStr = "";
						dismissAllDialogFragment();
						showShortToast(getString(R.string.search_overtime));
						
						mCommenSearchBox .toggleSearchBtn(true, true);
						mCommenSearchBox .visibilityBtnFramelayout(true);
					}
				});
			}
		}, AppGlobal.computLongDelayTime());
		
		// The flags are set only after the timer is scheduled. Clearing mIsSearchingMore makes the
		// reply for this search replace the list rather than append to it.
		mIsSearching = true;
		mIsSearchingMore = false;
		ImeUtil.hideImeThen(ContactSearchListUI.this);
		
		mCommenSearchBox .toggleSearchBtn(false, true); 
		
		// Only the first request kind is sent here. Which one depends on whether the key is
		// accepted as E164 or as a number.
		if (ValidateUtils.isE164(mCurrSearchTextStr) || ValidateUtils.isNumber(mCurrSearchTextStr) ){
			RmtContactLibCtrl.conditionQueryReq(mCurrSearchTextStr, 0);
		}else{
			RmtContactLibCtrl.getUserListByStrReq(mCurrSearchTextStr, 0);
		}
	}
	
	private void searchContactMore(){
		// Load-more needs an active key, shown results, no pending first-page search and no
		// pending load-more.
		if(TextUtils.isEmpty(mCurrSearchTextStr)) {return;} 
		if(mAdapter==null || mAdapter.isEmpty()) {return;}
		if(isSearching()) {return;}
		if(mIsSearchingMore) {return;}
		
		View loadInfoView = mFooterView.findViewById(R.id.loadInfoTV); 
		View progressView = mFooterView.findViewById(R.id.moreprogress); 
		if(loadInfoView!=null) {loadInfoView.setVisibility(View.GONE);} 
		if(progressView!=null) {progressView.setVisibility(View.VISIBLE);} 
		
		// Load-more sets up no timeout of its own. Clearing mIsSearching also makes any
		// still-scheduled timeout task return without acting.
		mIsSearching = false;
		mIsSearchingMore = true;
		// The next page is asked for from the stored offset of the request kind chosen by the same
		// key test as searchContact.
		if (ValidateUtils.isE164(mCurrSearchTextStr)|| ValidateUtils.isNumber(mCurrSearchTextStr)) {
			RmtContactLibCtrl.conditionQueryReq(mCurrSearchTextStr, mStartLocationForConditionQueryWeibo);
		}else {
			RmtContactLibCtrl.getUserListByStrReq(mCurrSearchTextStr, mStartLocationForUserListByStrWeibo);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Called on the UI thread, so the runnable runs at once. It refreshes rows that may have
		// changed while another screen was open.
		runOnUiThread(new Runnable() {	
			@Override
			public void run() {
				if(mAdapter.isEmpty()) {return;}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	private void cancelTimer() {
		if (mTimer == null) {
			return;
		}

		mTimer.cancel();
		// Setting the field to null is what the timeout task checks to see that the timer was
		// cancelled.
		mTimer = null;
	}

	public boolean isSearching() {
		return mIsSearching;
	}
	
	public boolean isSearchingMore() {
		return mIsSearchingMore;
	}

	/**
	 * True only when the given key is non-empty, equals the active key and a first-page search is
	 * pending.
	 */
	public boolean isSearching(String seachrKey) {
		if(TextUtils.isEmpty(seachrKey)) {return false;}
		if( !StringUtils.isEquals(seachrKey, mCurrSearchTextStr) ) {return false;} 
		return mIsSearching;
	}
	
	public String getSearchStr() {
		return mCurrSearchTextStr;
	}
	
	/**
	 * Cancels the timer and closes the waiting dialog. It leaves the key in place, so the reply
	 * still being processed is accepted.
	 */
	public void stopSearch() {
		if(!isSearching()) {return;}
		cancelTimer();
		mIsSearching = false;
		dismissAllDialogFragment();
	}
	
	public void stopSearchMore() {
		if(!mIsSearchingMore) {return;}
		mIsSearchingMore = false;
	}
	
	public void selecteGroupFroContact(Contact contact){
		ClientAccountInformation clientAccountInformation = new ClientAccountInformation();
		// Guest accounts are refused before the contact is even checked for null.
		if (clientAccountInformation.isGuest()){
			showShortToast(R.string.meeting_cannot_add);
			return;
		}
		if(contact==null) {return;}
		// Queries the local contact table on the calling thread. At 256 or more local contacts, no
		// more can be added.
		if( new ContactDao().queryData().size() >= 256){
			showShortToast(R.string.add_contact_ceiling);
			return;
		}
		dismissAllDialogFragment();
		Bundle bundle = new Bundle();
		Gson gson = new Gson();
		// The contact travels to GroupSelectList as Gson JSON under the "extraKey" bundle entry.
		String toJson = gson.toJson(contact);
		bundle.putString("extraKey", toJson);
		openActivity(GroupSelectList.class, bundle);
	}
	
	private String myMoid;
	@Override
	protected void onDestroy() {
		cancelTimer();
		super.onDestroy();
	}
	
	/**
	 * Only the count is read below. A count of 0 means the next non-empty condition page starts a
	 * new probe.
	 */
	private class FlagObject{
		public boolean flag;
		public int cnt = 0;
		
		public FlagObject(boolean flag){
			this.flag = flag;
		}
		public void setCount(int num){
			cnt = num;
		}
		public int getCount(){
			return cnt;
		}
		public void setFlag(boolean flag){
			this.flag = flag;
		}
		public boolean isFlag(){
			return flag;
		}
	}
	
	/**
	 * Like updateListView, but after a by-string page completes its total, condition pages are
	 * probed before being shown. Example: string total 12 at offset 0 with a page of 12 creates
	 * mflagObject. A condition page of 5 at offset 0 is then stored, 0 is saved, and offset 5 is
	 * requested. If every contact of the next page is already shown or in the stored page, offset
	 * 10 is requested. Otherwise the offset rolls back to 0 and the stored page is shown, after
	 * which the UI block advances the offset to 5.
	 */
	public void updateListViewNoEmptyLoading(final String seachrKey,
			final int totalCount, final List<Contact> mContacts, final boolean isForUserListByStrWeibo){
		if (TextUtils.isEmpty(seachrKey)) {
			return;
		}

		// Replies for a key other than the active one are dropped.
		if (!StringUtils.isEquals(seachrKey, mCurrSearchTextStr)) {
			return;
		}
		
		// Captured before stopSearchMore can clear the flag, so this reply still appends when it
		// answers a load-more.
		final boolean isSearchingMore = mIsSearchingMore;
		
		mCurrentIndexForUserListByStrReq = mStartLocationForUserListByStrWeibo;
		// This by-string page brings the offset exactly to the total, so the by-string results are
		// complete.
		if(isForUserListByStrWeibo && mCurrentIndexForUserListByStrReq + mContacts.size() == totalCount){
			if(mflagObject == null){
				mflagObject = new FlagObject(true);
			}
		} 
		
		if(isForUserListByStrWeibo){
			contacts = mContacts;
		}
			 
		// Condition pages are taken directly while no probe is active. During a probe, contacts
		// keeps the page stored by its first step.
		if(!isForUserListByStrWeibo && (mflagObject == null || (mflagObject!= null && mflagObject.getCount() <= 0) )){
			contacts = mContacts;
		}
		
		if(!isForUserListByStrWeibo && !mContacts.isEmpty() && mflagObject != null){
			// First step of a probe. The page is stored and the offset before it is saved, the
			// next page is requested, and nothing is shown yet.
			if(mflagObject.cnt  == 0){
				mflagObject.setCount(++cnt);
				contacts = mContacts;
				mContainer.clear();
				mContainer.add(0, mStartLocationForConditionQueryWeibo);
				mStartLocationForConditionQueryWeibo += contacts.size();
				RmtContactLibCtrl.conditionQueryReq(mCurrSearchTextStr, mStartLocationForConditionQueryWeibo);
				return;
			}
			
			// Membership follows Contact's equals, as used by List.contains.
			boolean flag = isCompleteRepeat(mAdapter.getContacts(),contacts,mContacts);
			
			
			if(flag){
				mStartLocationForConditionQueryWeibo += mContacts.size();
				RmtContactLibCtrl.conditionQueryReq(mCurrSearchTextStr, mStartLocationForConditionQueryWeibo);
				return;
			}else{
				// A page with new contacts ends the probe. The offset returns to the saved start,
				// and the stored page falls through to be shown.
				mStartLocationForConditionQueryWeibo = mContainer.get(0);
				mflagObject.setCount(0);
			}
			
		}
		
		// By-string replies leave both request flags set. Only condition replies end the search
		// and the load-more.
		if(isForUserListByStrWeibo){
			mTotalNumForUserListByStrWeibo = totalCount;
		}else{
			mTotalNumForConditionQueryWeibo = totalCount;
			stopSearch();
			stopSearchMore();
		}
		
		// The branches below match updateListView but take the contacts field instead of the reply
		// list.
		if (isSearchingMore) {
			mAdapter.addContacts(contacts);
		}else{	
			if (isForUserListByStrWeibo) {
				mAdapter.setContacts(contacts);
			}else if (contacts == null || contacts.isEmpty()) {
				if(ValidateUtils.isE164(seachrKey)) {
					Contact qContact = new Contact();
					qContact.setJid(seachrKey);
					qContact.setMoId(seachrKey);
					qContact.setE164(seachrKey);
					qContact.setMarkName(seachrKey);
					List<Contact> ls = new ArrayList<Contact>();
					ls.add(qContact);
					mAdapter.setContacts(ls);
				}else{
					mAdapter.addContacts(contacts);
				}
			}else{
				if(ValidateUtils.isE164(seachrKey)){
					mAdapter.setContacts(contacts);
				}else{
					mAdapter.addContacts(contacts);
				}
			}
		} 
		
		runOnUiThread(new Runnable() { 
			@Override
			public void run() { 
				if (contacts!=null) {
					if (isForUserListByStrWeibo) {
						mStartLocationForUserListByStrWeibo += contacts.size();
					}else{
						mStartLocationForConditionQueryWeibo += contacts.size();
					}
				}
				
				if( (mStartLocationForUserListByStrWeibo >= mTotalNumForUserListByStrWeibo 
						&& mStartLocationForConditionQueryWeibo >= mTotalNumForConditionQueryWeibo) 
						|| mAdapter.isEmpty()){
					mSingleListView.setFooterViewVisibility(false);
				}else if(!isForUserListByStrWeibo){
					mSingleListView.setFooterViewVisibility(true);
				}
				
				if(!isForUserListByStrWeibo){
					if (mAdapter.isEmpty()) {
						mCustomEmptyView.showEmptyView();
					}else{
						mCustomEmptyView.hideEmptyView();
					}
					
					mAdapter.notifyDataSetChanged();
					ImeUtil.hideIme(getCurrentFocus());
					
					View loadInfoView = mFooterView.findViewById(R.id.loadInfoTV); 
					View progressView = mFooterView.findViewById(R.id.moreprogress); 
					if(loadInfoView!=null) {loadInfoView.setVisibility(View.VISIBLE);} 
					if(progressView!=null) {progressView.setVisibility(View.GONE);} 
				} 
			}
		});
	}
	
	/**
	 * Combined reply handler for both request kinds, chosen by isForUserListByStrWeibo. By-string
	 * replies replace the list and leave the search flags set. Condition replies end the search,
	 * then either replace the list (E164 key) or append to it (other keys).
	 */
	public void updateListView(final String seachrKey, final int totalCount,
			final List<Contact> contacts, final boolean isForUserListByStrWeibo){
		if (TextUtils.isEmpty(seachrKey)) {
			return;
		}

		if (!StringUtils.isEquals(seachrKey, mCurrSearchTextStr)) {
			return;
		}
		
		// Read before stopSearchMore so a load-more reply still appends.
		final boolean isSearchingMore = mIsSearchingMore;
		
		if(isForUserListByStrWeibo){
			mTotalNumForUserListByStrWeibo = totalCount;
		}else{
			mTotalNumForConditionQueryWeibo = totalCount;
			stopSearch();
			stopSearchMore();
		}
		
		if (isSearchingMore) {
			mAdapter.addContacts(contacts);
		}else{	
			if (isForUserListByStrWeibo) {
				mAdapter.setContacts(contacts);
			}else if (contacts == null || contacts.isEmpty()) {
				if(ValidateUtils.isE164(seachrKey)) {
					Contact qContact = new Contact();
					qContact.setJid(seachrKey);
					qContact.setMoId(seachrKey);
					qContact.setE164(seachrKey);
					qContact.setMarkName(seachrKey);
					List<Contact> ls = new ArrayList<Contact>();
					ls.add(qContact);
					mAdapter.setContacts(ls);
				}else{
					mAdapter.addContacts(contacts);
				}
			}else{
				if(ValidateUtils.isE164(seachrKey)){
					mAdapter.setContacts(contacts);
				}else{
					mAdapter.addContacts(contacts);
				}
			}
		}
		
		runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				// Offsets advance on the UI thread by the size of the page just received.
				if (contacts!=null) {
					if (isForUserListByStrWeibo) {
						mStartLocationForUserListByStrWeibo += contacts.size();
					}else{
						mStartLocationForConditionQueryWeibo += contacts.size();
					}
				}
				
				// The footer hides once both offsets reach their totals, or when nothing is shown.
				// A by-string reply can only hide it. Example: condition total 25 and pages of 10
				// give offsets 10 and 20 (footer shown), then 25 (footer hidden).
				if( (mStartLocationForUserListByStrWeibo >= mTotalNumForUserListByStrWeibo 
						&& mStartLocationForConditionQueryWeibo >= mTotalNumForConditionQueryWeibo) 
						|| mAdapter.isEmpty()){
					mSingleListView.setFooterViewVisibility(false);
				}else if(!isForUserListByStrWeibo){
					mSingleListView.setFooterViewVisibility(true);
				}
				
				// Empty view, refresh and footer reset happen only for condition replies.
				if(!isForUserListByStrWeibo){
					if (mAdapter.isEmpty()) {
						mCustomEmptyView.showEmptyView();
					}else{
						mCustomEmptyView.hideEmptyView();
					}
					
					mAdapter.notifyDataSetChanged();
					ImeUtil.hideIme(getCurrentFocus());
					
					View loadInfoView = mFooterView.findViewById(R.id.loadInfoTV); 
					View progressView = mFooterView.findViewById(R.id.moreprogress); 
					if(loadInfoView!=null) {loadInfoView.setVisibility(View.VISIBLE);} 
					if(progressView!=null) {progressView.setVisibility(View.GONE);} 
				}
				
				
				
			}
		});
	}	

	
	/**
	 * Handles a by-string reply alone. It ends both the search and the load-more, then replaces
	 * the list or appends to it.
	 */
	public void updateListViewByStr(final String seachrKey, final int totalCount, final List<Contact> contacts){
		if (TextUtils.isEmpty(seachrKey)) {
			return;
		}

		if (!StringUtils.isEquals(seachrKey, mCurrSearchTextStr)) {
			return;
		}
		
		final boolean isSearchingMore = mIsSearchingMore;
		
		mTotalNumForUserListByStrWeibo = totalCount;
		
		stopSearch();
		stopSearchMore();
	
		if (isSearchingMore) {
			mAdapter.addContacts(contacts);
		}else{	 
			mAdapter.setContacts(contacts);
		}
		
		
		runOnUiThread(new Runnable() {
		
			@Override
			public void run() {
				if (contacts!=null) {
					mStartLocationForUserListByStrWeibo += contacts.size();
				}
				
				// Example: total 25 with pages of 10 gives offsets 10 and 20 (footer shown), then
				// 25 (footer hidden).
				if( mStartLocationForUserListByStrWeibo < mTotalNumForUserListByStrWeibo && !mAdapter.isEmpty()){
					mSingleListView.setFooterViewVisibility(true);
				}else{
					mSingleListView.setFooterViewVisibility(false);
				}
				
				if (mAdapter.isEmpty()) {
					mCustomEmptyView.showEmptyView();
				}else{
					mCustomEmptyView.hideEmptyView();
				}
				mAdapter.notifyDataSetChanged();
				ImeUtil.hideIme(getCurrentFocus());
				
				
				View loadInfoView = mFooterView.findViewById(R.id.loadInfoTV); 
				View progressView = mFooterView.findViewById(R.id.moreprogress); 
				if(loadInfoView!=null) {loadInfoView.setVisibility(View.VISIBLE);} 
				if(progressView!=null) {progressView.setVisibility(View.GONE);} 
			}
		});
	}
	
	/**
	 * Handles a condition reply alone. It ends both request states and replaces the list, unless
	 * the reply answers a load-more.
	 */
	public void updateListViewByCondition(final String seachrKey, final int totalCount, final List<Contact> contacts){
		if (TextUtils.isEmpty(seachrKey)) {
			return;
		}

		if (!StringUtils.isEquals(seachrKey, mCurrSearchTextStr)) {
			return;
		}
		
		final boolean isSearchingMore = mIsSearchingMore;
		
		mTotalNumForConditionQueryWeibo = totalCount;
		stopSearch();
		stopSearchMore();
	
		if (isSearchingMore) {
			mAdapter.addContacts(contacts);
		}else{	 
			if (contacts == null || contacts.isEmpty()) {
				// For an empty reply to an E164 key, the placeholder built from the key is also
				// marked invalid, unlike the placeholder in updateListView.
				if(ValidateUtils.isE164(seachrKey)) {
					Contact qContact = new Contact();
					qContact.setJid(seachrKey);
					qContact.setMoId(seachrKey);
					qContact.setE164(seachrKey);
					qContact.setMarkName(seachrKey);
					qContact.setInvalid(true);
					List<Contact> ls = new ArrayList<Contact>();
					ls.add(qContact);
					mAdapter.setContacts(ls);
				}else{
					mAdapter.setContacts(contacts);
				}
			}else{
				mAdapter.setContacts(contacts);
			}
		}
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() { 
				if (contacts!=null) {
					mStartLocationForConditionQueryWeibo += contacts.size();
				}
				
				if( mStartLocationForConditionQueryWeibo < mTotalNumForConditionQueryWeibo 
						&& !mAdapter.isEmpty()){
					mSingleListView.setFooterViewVisibility(true);
				}else{
					mSingleListView.setFooterViewVisibility(false);
				}
				
				if (mAdapter.isEmpty()) {
					mCustomEmptyView.showEmptyView();
				}else{
					mCustomEmptyView.hideEmptyView();
				}
				mAdapter.notifyDataSetChanged();
				ImeUtil.hideIme(getCurrentFocus());
				
				
				View loadInfoView = mFooterView.findViewById(R.id.loadInfoTV); 
				View progressView = mFooterView.findViewById(R.id.moreprogress); 
				if(loadInfoView!=null) {loadInfoView.setVisibility(View.VISIBLE);} 
				if(progressView!=null) {progressView.setVisibility(View.GONE);} 
			}
		});
	}
	
	/**
	 * Offers audio-only or video-plus-audio calling to the given number in a bottom popup. Without
	 * an e164 it returns at once, and with a null name the e164 is also used as the display name.
	 */
	public void pupMakecallWayDialog(final boolean isMyContacts, final String name, final String jid, final String e164){
		
		if (StringUtils.isNull(e164))
		{
			return;
		}
		
		closeAllDialogFragment();
		
		String title = getString(R.string.vconf_choose_callupWay);
		String info = NetWorkUtils.isMobile(TruetouchApplication.getApplication()) ? getString(R.string.vconf_chooseJoinWay_3GInfo_normal) : "";
		
		
		OnClickListener videoOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrDialogFragment();
				
				// Each call choice closes the popup first, then checks that a conference call is
				// currently allowed.
				if (!VConferenceManager.isAvailableVCconf(true, false, true, false, false)){
					return;
				}
				
				if (VConferenceManager.isCSVConf()){
					PcToastUtil.Instance().showCustomShortToast(R.string.vconf_disabled_default);
					return;
				}
				
				// For the user's own contacts, presence blocks the call. A contact in a
				// conference, on do-not-disturb or offline gets a toast instead.
				if (isMyContacts){
					EmStateLocal compreState = ContactStateManager.getEmMaxState(jid);
					String infoString = ""; 
					if (compreState == EmStateLocal.conference)	{
						infoString = getString(R.string.vconf_disabled_conference);
					} else if (compreState == EmStateLocal.no_disturb)	{
						infoString = getString(R.string.vconf_disabled_no_disturb);
					} else if (compreState == EmStateLocal.offline){
						infoString = getString(R.string.vconf_disabled_offline);
					}
					
					if (!StringUtils.isNull(infoString)){
						PcToastUtil.Instance().showCustomShortToast(infoString);
						return;
					}
				}
				
				if (StringUtils.isNull(name))
				{
					VConferenceManager.openVConfVideoUI(ContactSearchListUI.this, true, e164,e164);
				}
				else
				{
					VConferenceManager.openVConfVideoUI(ContactSearchListUI.this, true, name, e164);
				}
				
			}
		};
		
		OnClickListener voiceOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrDialogFragment();
				
				if (!VConferenceManager.isAvailableVCconf(true, false, true, false, false)){
					return;
				}
				
				if (VConferenceManager.isCSVConf()){
					PcToastUtil.Instance().showCustomShortToast(R.string.vconf_disabled_default);
					return;
				}
				
				if (isMyContacts){
					EmStateLocal compreState = ContactStateManager.getEmMaxState(jid);
					String infoString = ""; 
					if (compreState == EmStateLocal.conference)	{
						infoString = getString(R.string.vconf_disabled_conference);
					} else if (compreState == EmStateLocal.no_disturb)	{
						infoString = getString(R.string.vconf_disabled_no_disturb);
					} else if (compreState == EmStateLocal.offline){
						infoString = getString(R.string.vconf_disabled_offline);
					}
					
					if (!StringUtils.isNull(infoString)){
						PcToastUtil.Instance().showCustomShortToast(infoString);
						return;
					}
				}
				
				if (StringUtils.isNull(name)) 
				{
					VConferenceManager.openVConfAudioUI(ContactSearchListUI.this, true, e164, e164);
				}
				else
				{
					VConferenceManager.openVConfAudioUI(ContactSearchListUI.this, true, name, e164);
				}
				
			}
		};
		
		OnClickListener cancelOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCurrDialogFragment();
			}
		};
		
		
		
		int callRete = VConferenceManager.confCallRete(getApplicationContext());
		DialogFragment showDialog = null;
		// The listener array lines up with the types array by position. At an audio call rate only
		// voice and cancel are offered, otherwise video, voice and cancel.
		if (VConferenceManager.isAudioCallRate(callRete))
		{
			PcEmDialogType[] types = new PcEmDialogType[] {PcEmDialogType.normal, PcEmDialogType.cancel};
			showDialog = PcDialogFragmentUtilV4.bottomPopupDialogExtras(getSupportFragmentManager().beginTransaction(), "pupMakecallWayDialog", 
					new OnClickListener[] {voiceOnClickListener, cancelOnClickListener}, null, 
					R.array.call_up_way_audio, null,
					types, title, info);
		}
		else
		{
			PcEmDialogType[] types = new PcEmDialogType[] {PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.cancel};
			showDialog = PcDialogFragmentUtilV4.bottomPopupDialogExtras(getSupportFragmentManager().beginTransaction(), "pupMakecallWayDialog", 
					new OnClickListener[] {videoOnClickListener, voiceOnClickListener, cancelOnClickListener}, null, 
					R.array.call_up_way, null,
					types, title, info);
		}
		// The same tag is used for the transaction and for setDialogFragment.
		setDialogFragment(showDialog, "pupMakecallWayDialog", true);
	}
	
	/**
	 * 判断list3中的联系人是否全部已包含在list1与list2中
	 */
	private boolean isCompleteRepeat(List<Contact> list1,List<Contact> list2,List<Contact> list3){
		// Returns false when list1 or list3 is null. An empty list3 yields true, so an empty page
		// counts as fully repeated.
		if(list1 == null || list3 == null){
			return false;
		}
		List<Contact> list = new ArrayList<Contact>();
		list.addAll(list1);
		list.addAll(list2);
		for(Contact contact : list3){
			if(!list.contains(contact)){
				return false;
			}
		}
		return true;
	}
}
