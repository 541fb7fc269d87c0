/*
 * Runs a contact picker that collects the contacts to invite into a discussion group, a video
 * conference or a meeting, depending on the InviteExtras type read from the launching intent. A
 * group-list fragment and one search fragment (local or organization, chosen once from the extras)
 * share the screen; only one is visible at a time, switched by the search box text. Chosen
 * contacts live in mInvitedContact and are mirrored as head views in a horizontal scroll bar whose
 * child watcher keeps the two in step. done() dispatches on the type: it returns selected moids as
 * the activity result, invites terminals through ConfLibCtrl, or sends chatroom create or
 * add-member requests through ImLibCtrl. Replies come back through createMulitSuccessed and
 * inviteMulitSuccessed, which act only while their pending flag is set, with a Timer acting as the
 * timeout.
 */
package com.dallalix.truetouch.contact.invite.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.controller.ChatroomDetailsUI;
import com.dallalix.truetouch.chatroom.controller.MembersUI;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.chatroom.manager.ChatroomManager;
import com.dallalix.truetouch.chatroom.model.ChatroomRoster;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.invite.bundle.InviteExtras;
import com.dallalix.truetouch.contact.invite.bundle.InvitebundleBean;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.pc.app.view.ioc.IocView;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.ui.widget.FixedHorizontalScrollView;
import com.pc.ui.widget.FixedHorizontalScrollView.ChildViewWatcher;
import com.pc.utils.StringUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.imgs.ImageUtil;
import com.ui.layout.CommenSearchBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InviteContactUI extends TTActivity implements OnClickListener {
	private InviteContactGroupListFragment mContactGroupListFragment;
	/**
	 * Tracks which fragment is currently visible; showGroupListFragmen compares against it so
	 * repeated text changes do not start redundant transactions.
	 */
	private Fragment mCurrInviteContactFragmen;   
	/**
	 * Only one of the two search fragments is ever created in onViewCreated, so the other stays
	 * null and every user of them checks for null first.
	 */
	private InviteSearchLocalContactListFragment mSearchLocalFragment;						
	private InviteSearchFromOrganizationContactListFragment mSearchFromOrganizationFragment;
	
	@IocView(id = R.id.search_layout)
	private CommenSearchBox mCommenSearchBox;
	
	/**
	 * Trimmed search text, or "" when the box is empty; handed to the organization search when the
	 * IME action or search button fires.
	 */
	private String mSearchKey;
	protected PcImageDownloader mImageDownloader;
	/**
	 * Selected contacts in selection order. updateInvateContact removes the head view at the
	 * contact's index in this list, so the list order is expected to match the order of head views
	 * in the scroll bar.
	 */
	private List<Contact> mInvitedContact;

	/**
	 * Written to the saved instance state under "level" in onSaveInstanceState.
	 */
	private final int mStackLevel = 1; // 进入该ui的activity堆级，1代表进入该ui的堆级 2 2级 以此类推
	private InviteExtras mInviteExtras;
	
	/**
	 * True from the chatroom create request until its reply or timeout; createMulitSuccessed
	 * ignores replies while it is false.
	 */
	private boolean isCreateMulit;
	/**
	 * True from the add-member request until a successful reply; the failure path leaves it set.
	 */
	private boolean isInviteMmultichat;
	/**
	 * When set, every way out of the screen (OK, the left title button and the back key) stops the
	 * return-to-conference service first.
	 */
	private boolean isStopReturnVconfService = false;
	
	
	/**
	 * Timeout timer shared by the create and add-member requests; cancelTimer and onDestroy stop
	 * it.
	 */
	private Timer mTimer;
	/**
	 * Room of the pending add-member request, used to find which open chatroom screen to refresh
	 * on success.
	 */
	private String mCurrRoomid;
	/**
	 * Room id parsed from the extraKey JSON in initComponentValue; null when extraKey is not
	 * chatroom JSON. Used by the roster limit check and isSameChatroom.
	 */
	private String mRoomId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initExtras has to run before onViewCreated, because the choice of search fragment there
		// reads isSearch4Organization from mInviteExtras.
		initExtras();
		setContentView(R.layout.contact_invite_ui);
		onViewCreated(true, 0, 0);
		mImageDownloader = new PcImageDownloader(this);
	}
	
	@Override
	protected void onViewCreated(boolean bLoadComponents, int logoresId, int titleResId) {
		// Every call starts the selection from a new empty list.
		mInvitedContact = new ArrayList<Contact>();

		super.onViewCreated(bLoadComponents, logoresId, titleResId);
		
		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		// The group list fragment comes from the layout, while the search fragment is created here
		// and put hidden into R.id.searchLFragment.
		InviteContactGroupListFragment f = (InviteContactGroupListFragment) fm.findFragmentById(R.id.invitecontact_grouplistFragment);
		mContactGroupListFragment = f;
		ft.show(f);
		if (isSearch4Organization()) {
			InviteSearchFromOrganizationContactListFragment sf = new InviteSearchFromOrganizationContactListFragment();
			
			ft.replace(R.id.searchLFragment, sf);
			ft.hide(sf);
			
			mSearchFromOrganizationFragment =  sf;
		}else {
			InviteSearchLocalContactListFragment fg = new InviteSearchLocalContactListFragment();
			ft.replace(R.id.searchLFragment, fg);
			ft.hide(fg);
			
			mSearchLocalFragment = fg;
		}
		
		ft.commit();
		
		mCurrInviteContactFragmen = mContactGroupListFragment;
	}
	
	public InviteSearchFromOrganizationContactListFragment getSearchFromOrganizationFragment() {
		return mSearchFromOrganizationFragment;
	}
	
	/**
	 * With visible true it shows the group list and hides and clears any search fragment; with
	 * false it shows the search fragment and hides the group list. Each branch returns early when
	 * that state is already current. The local search fragment gets initCheckedContacts on being
	 * shown so its checks reflect the current selection.
	 */
	private void showGroupListFragmen(boolean visible) {
		if (visible) {
			
			if(mCurrInviteContactFragmen == mContactGroupListFragment)
				return;

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.show(mContactGroupListFragment);
			
			if(mSearchLocalFragment != null) {
				ft.hide(mSearchLocalFragment);
				mSearchLocalFragment.cleanSearchList();
			}
			
			if(mSearchFromOrganizationFragment != null) {
				ft.hide(mSearchFromOrganizationFragment);
				mSearchFromOrganizationFragment.cleanSearchList();
			}
			
			ft.commit();

			mCurrInviteContactFragmen = mContactGroupListFragment;
		}
		else { 
			if(mSearchLocalFragment != null && mCurrInviteContactFragmen == mSearchLocalFragment) 
				return;
			
			if(mSearchFromOrganizationFragment != null && mCurrInviteContactFragmen == mSearchFromOrganizationFragment)
				return;
			
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			
			if(mSearchLocalFragment != null) {
				ft.show(mSearchLocalFragment);
				mSearchLocalFragment.initCheckedContacts();
				
				mCurrInviteContactFragmen = mSearchLocalFragment;
			}
			
			if(mSearchFromOrganizationFragment != null) {
				ft.show(mSearchFromOrganizationFragment);
				
				mCurrInviteContactFragmen = mSearchFromOrganizationFragment;
			}
			
			ft.hide(mContactGroupListFragment);
			ft.commit();
			
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("level", mStackLevel);
	}

	@Override
	public void initExtras() { 
		Bundle extras = getExtra();
		if (extras != null) {
			String extra = extras.getString("extraKey");
			mInviteExtras = InviteContactManager.fromJsonInviteExtras(extra);
			isStopReturnVconfService = extras.getBoolean("isStopReturnVconfService");
			int maxJoinMt = extras.getInt("mMaxJoinMt");
			// A missing or zero value keeps the default cap of 192 set on mMaxJoinMt.
			if(maxJoinMt != 0) {
				mMaxJoinMt = maxJoinMt;
			}
		}
		
		if(mInviteExtras == null) {
			mInviteExtras = new InviteExtras();
			mInviteExtras.setFilterPhone(true);
			mInviteExtras.setType(EmInviteType.multichatCreate);
		}
	}
	
	public InviteExtras getInviteExtras() { 
		return mInviteExtras;
	} 
	
	/**
	 * The null checks in these getters only matter for calls made before initExtras; each returns
	 * an empty list or a fixed default.
	 */
	public List<String> getFilterMoids() {
		if(mInviteExtras == null)
			return new ArrayList<String>();
		
		return mInviteExtras.getFilterMoids();
	}
	
	public List<String> getHasJoinedMoids() {
		if(mInviteExtras == null)
			return new ArrayList<String>();
		
		return mInviteExtras.getHasJoindedMoids();
	}
	
	public List<Integer> getFilterState() {
		if(mInviteExtras == null)
			return new ArrayList<Integer>();
		
		return mInviteExtras.getFilterState();
	}
	
	/**
	 * True for both the convene and the invite conference types.
	 */
	public boolean isTypeVconfConvene() {
		return mInviteExtras != null && mInviteExtras.getType() != null && (mInviteExtras.getType() == EmInviteType.vconfConvene || mInviteExtras.getType() == EmInviteType.vconfInvite);
	}
	
	public boolean isSearch4Organization() {
		if(mInviteExtras == null)
			return false;
		
		return mInviteExtras.isSearch4Organization();
	}
	
	public boolean isInvitePhone() {
		if(mInviteExtras == null)
			return false;
		
		return mInviteExtras.isInvitePhone();
	}
	
	/**
	 * Defaults to true, matching the filtering fallback in initExtras.
	 */
	public boolean isFilterPhone() {
		if(mInviteExtras == null)
			return true;
		
		return mInviteExtras.isFilterPhone();
	}
	

	public List<Contact> getInvitedContact() {
		return mInvitedContact;
	}

	/**
	 * Rejects null and contacts already present by equals, returning false; updateInvateContact
	 * relies on that false to avoid adding a second head view.
	 */
	public boolean addInvitedContact(Contact contact) {
		if(contact != null && !mInvitedContact.contains(contact))
			return mInvitedContact.add(contact);
		
		return false;
	}

	/**
	 * Replaces the list reference itself, so the caller's list becomes the shared selection state.
	 */
	public void setInvitedContact(List<Contact> invitedContact) {
		mInvitedContact = invitedContact;
	}
	
	public InviteSearchLocalContactListFragment getSearchLocalFragment() {
		return mSearchLocalFragment;
	}
	
	public InviteContactGroupListFragment getContactGroupListFragment() {
		return mContactGroupListFragment;
	}

	@Override
	public void findViews() {
	}

	@Override
	public void initComponentValue() {
		updateTitle(0);
		
		mCommenSearchBox.visibilitySearchOrCleanImg(false, false);
		mCommenSearchBox.visibilityBtnFramelayout(false);
		mCommenSearchBox.findViewById(R.id.clean_Img).setVisibility(View.GONE);
		findViewById(R.id.titleBtnRightImage).setEnabled(false);
		
		mCommenSearchBox.getSearchEdit().setHint(R.string.search);
		setHorizontalScrollViewRightFixed();
		// extraKey holds chatroom JSON only for some types (multichatExtensible treats it as a
		// moid), so a parse failure is swallowed and mRoomId stays null.
		try {
			ChatroomMembers chatRoomMembers = new Gson().fromJson(mInviteExtras.getExtraKey(), ChatroomMembers.class);
			if (chatRoomMembers != null) {
				mRoomId = chatRoomMembers.getRoomId();
			}
		} catch (Exception e) {
			
		}		
	}
	
	/**
	 * Formats the selection count into a type-specific title string, e.g. multichatInvite with 3
	 * chosen formats invite_choose_contact with 3. multichatCreate and any other unlisted type use
	 * invite_launch_discuss; a missing type uses that string without a count.
	 */
	private void updateTitle(int size) {
		String title ;
		if(mInviteExtras == null || mInviteExtras.getType() == null) {
			String invite = getString(R.string.invite_launch_discuss);
			((TextView)findViewById(R.id.titleName)).setText(invite);
			setTitle(invite);
			return ;
		}
		switch (mInviteExtras.getType()) {
		case multichatExtensible:
			title = getString(R.string.invite_launch_discuss, size);
			break;
			
		case multichatInvite:
			title = getString(R.string.invite_choose_contact, size);
			break;
			
		case vconfInvite:
			title = getString(R.string.invite_choose_contact, size);
			break;
			
		case meetingInvite:
			title = getString(R.string.invite_meeting_title, size);
			break;
			
		case meetingUpdate:
			title = getString(R.string.invite_meeting_title, size);
			break;

		case vconfConvene:
			title = getString(R.string.invite_convene_vconf, size);
			break;
			
		default:
			title = getString(R.string.invite_launch_discuss, size);
			break;
		}
		
		setTitle(title);
		((TextView)findViewById(R.id.titleName)).setText(title);
	}
	
	// 在横向滚动栏右侧固定一个空头像
	private void setHorizontalScrollViewRightFixed() {
		
		FixedHorizontalScrollView fhScroll = (FixedHorizontalScrollView)findViewById(R.id.hScroollView);
		View headView = getLayoutInflater().inflate(R.layout.head_portrait_middle_invite, null);
		((ImageView)headView.findViewById(R.id.headPortrait)).setImageResource(R.drawable.head_null);
		fhScroll.addRightFixed(headView);
		
	}

	@Override
	public void registerListeners() {
		super.registerListeners();

		findViewById(R.id.ok_text).setOnClickListener(this);
		findViewById(R.id.titleBtnRightImage).setOnClickListener(this);

		findViewById(R.id.titleBtnLeftImage).setOnClickListener(this);

		mCommenSearchBox.findViewById(R.id.clean_Img).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCommenSearchBox.setText("");
			}
		});
		// onTextChanged keeps mSearchKey and the clean icon current; in organization mode the
		// search button is shown only while trimmed text is non-empty, so "   " shows no button.
		mCommenSearchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(TextUtils.isEmpty(s)) { 
					mSearchKey = "";
					mCommenSearchBox.visibilitySearchOrCleanImg(false, false);
				}
				else { 
					mSearchKey = s.toString().trim();
					mCommenSearchBox.visibilitySearchOrCleanImg(false, true);
				}
				
				if(isSearch4Organization()) {
					mCommenSearchBox.visibilityBtnFramelayout(!TextUtils.isEmpty(s) && !StringUtils.isNull(s.toString().trim()));
					mCommenSearchBox.toggleSearchBtn(!TextUtils.isEmpty(s) && !StringUtils.isNull(s.toString().trim()));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) { 
				showGroupListFragmen(TextUtils.isEmpty(s));
				
				if(!isSearch4Organization()) { 
					if(!TextUtils.isEmpty(s) && mSearchLocalFragment != null) {
						mSearchLocalFragment.updateSearchList(s.toString());
					}
				}
			}
		});

		mCommenSearchBox.getSearchEdit().setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				ImeUtil.hideImeThen(InviteContactUI.this);
				
				if(mSearchFromOrganizationFragment != null) {
					mCommenSearchBox.toggleSearchBtn(false);
					mSearchFromOrganizationFragment.searchContact(mSearchKey);
				}
				return true;	
			}
		});
		
		mCommenSearchBox.setSearchOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCommenSearchBox.toggleSearchBtn(false);
				if(mSearchFromOrganizationFragment != null) {
					mSearchFromOrganizationFragment.searchContact(mSearchKey);
				}
			}
		});
		mCommenSearchBox.setCancelOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mCommenSearchBox.setText("");
				mCommenSearchBox.visibilityBtnFramelayout(false);
			}
		});
		
		FixedHorizontalScrollView fhScroll = (FixedHorizontalScrollView)findViewById(R.id.hScroollView);
		// Keeps mInvitedContact in step with the scroll bar: a tapped head view is removed from
		// the bar without touching the list, so when the child count drops (lastsize 3, listsize
		// 2) the removed view's Contact tag is dropped here. Title count and OK button are
		// refreshed on every change.
		fhScroll.addChildListener(new ChildViewWatcher() {
			
			@Override
			public void onAddChanged(View childView, int lastsize, int listsize) {
				if(lastsize - listsize > 0) {
					Object tag = childView.getTag();
					if(tag != null && tag instanceof Contact) {
						Contact contact = (Contact) tag;
						if(mInvitedContact.contains(contact))
							mInvitedContact.remove(contact);
					}
				}
				
				updateTitle(mInvitedContact.size());
				findViewById(R.id.titleBtnRightImage).setEnabled(mInvitedContact.size() > 0);
			}
			
			@Override
			public void beforeAddChanged(View childView, int listsize) {
				
			}
			
			@Override
			public void afterAddChanged(View childView, int listsize) {
				
			}
		});
	}
	
	@Override
	public void onClick(View view) {

		if (view == null) {
			return;
		}

		switch (view.getId()) {
		// The OK text and right title button share the same confirm path.
		case R.id.ok_text:
		case R.id.titleBtnRightImage:
			if(isStopReturnVconfService) {
				TruetouchApplication.getApplication().stopReturnVconfService();
			}
			ImeUtil.hideIme(this);
			done();
			break;
			
		case R.id.titleBtnLeftImage:
			if(isStopReturnVconfService) {
				TruetouchApplication.getApplication().stopReturnVconfService();
			}
			finish();
			break;

		default:

			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		
		if(isStopReturnVconfService) {
			TruetouchApplication.getApplication().stopReturnVconfService();
		}
		super.onBackPressed();
	}

	/**
	 * Builds the moid and E164 lists before the network check; without a network it returns and
	 * the screen stays open. The intent and bundle are used only by the branches that return a
	 * result.
	 */
	private void done() { 
		
		if(mInviteExtras == null)
			return;
		
		List<String> inviteMoids = getInvitedMoids();
		List<String> invitedE164s = getInvitedE164s();

		if (!netWorkIsAvailable()) {
			return;
		}
		
		Intent intent = new Intent();
		Bundle data = new Bundle();
		intent.putExtras(data);
		
		switch (mInviteExtras.getType()) {
		// multichatCreate and any unlisted type need at least one moid, fewer than 127 existing
		// persistent chatrooms, and at most 192 moids; 193 selected shows the limit dialog.
		case multichatCreate:
		default:
			if(inviteMoids == null || inviteMoids.isEmpty()) { 
				pupErrorDialog(R.string.invite_contacts_is_empty);
			}
			else {
				if(isUpperlimitFromChatrroom(getString(R.string.chatroom_create_uplimit)))
					return;
				
				if(inviteMoids != null && inviteMoids.size() > 192) { 
					pupErrorDialog(R.string.group_person_is_toplimit);
					return;
				}
				
				// 创建讨论组。 	
				createChatroom();
			}
			break;
			
		case multichatExtensible:
			if(inviteMoids == null || inviteMoids.isEmpty()) { 
				pupErrorDialog(R.string.invite_contacts_is_empty);
			}
			else {
				if(isUpperlimitFromChatrroom(getString(R.string.chatroom_create_uplimit)))
					return;
				
				// With the creator counted, 191 moids pass (192) and 192 moids are rejected (193 >
				// 192).
				if(inviteMoids != null && inviteMoids.size() + 1 > 192) { //创建时邀请的联系人+创建人需要加起来判定
					pupErrorDialog(R.string.group_person_is_toplimit);
					return;
				}
				
				// 创建讨论组。 	
				createChatroom();
				
			}
			break;
			
		case multichatInvite:
			if(inviteMoids == null || inviteMoids.isEmpty()) { 
				pupErrorDialog(R.string.invite_contacts_is_empty);
			}
			else {
				//邀请联系人入讨论组
				multichatInvite();
			}
			break;
			
		case vconfInvite:
			// In phone mode the moids are sent as dial numbers, otherwise the E164s are sent.
			// Going past mMaxJoinMt only shows a toast; the invitations are still sent and the
			// screen closes. An empty selection breaks out before finish, leaving the screen open.
			if(mInviteExtras.isInvitePhone()) { 
				if(inviteMoids == null || inviteMoids.isEmpty()) {  
					pupErrorDialog(R.string.invite_convene_empty);
					break;
				}
				else { 
					if(inviteMoids != null && inviteMoids.size() + 1  >  mMaxJoinMt) { //创建时邀请的联系人+创建人需要加起来判定
						showLongToast(R.string.number_of_selected_exceeds_size);
					}
					
					//邀请联系人入会
					inviteVConf(inviteMoids);
				}
			}
			else {
				if(invitedE164s == null || invitedE164s.isEmpty()) { 
					pupErrorDialog(R.string.invite_convene_empty);
					break;
				}
				else { 
					if(invitedE164s != null && invitedE164s.size() + 1  >  mMaxJoinMt) { //创建时邀请的联系人+创建人需要加起来判定
						showLongToast(R.string.number_of_selected_exceeds_size);
					}
					
					//邀请联系人入会
					inviteVConf(invitedE164s);
				}
			}
			finish();
			break;
			
		case vconfConvene:
			// Emptiness is judged on the E164 list, while the result returned under
			// "InviteContacts" is the Gson JSON array of moids.
			if(invitedE164s == null || invitedE164s.isEmpty()) { 
				pupErrorDialog(R.string.invite_convene_empty);
			}
			else {
				data.putString("InviteContacts", new Gson().toJson(inviteMoids));
				intent.putExtras(data);
				setResult(RESULT_OK, intent);
				finish();
			}
			
			break;
			
		case meetingInvite:
			// Both meeting types return the selected moids as a JSON array, e.g. ["m1","m2"],
			// under "InviteContacts" with RESULT_OK.
			if(inviteMoids == null || inviteMoids.isEmpty()) { 
				pupErrorDialog(R.string.add_meeting_person_not_empty);
			}
			else {
				//邀请联系人入会 
				data.putString("InviteContacts", new Gson().toJson(inviteMoids));
				intent.putExtras(data);
				setResult(RESULT_OK, intent);
				finish();
			}
			
			break;
			
		case meetingUpdate:
			if(inviteMoids == null || inviteMoids.isEmpty()) { 
				pupErrorDialog(R.string.add_meeting_person_not_empty);
			}
			else {
				//邀请联系人入会
				data.putString("InviteContacts", new Gson().toJson(inviteMoids));
				intent.putExtras(data);
				setResult(RESULT_OK, intent);
				finish();
			}
			
			break;
		}
	}
	
	
	/**
	 * Picks a room name, arms the timeout and sends the create request. With no stored chatroom
	 * names, the chatname_arg1 string is used as is. Otherwise names starting with that base are
	 * scanned: an exact match marks a default room and sets -2, numeric suffixes above 0 are
	 * collected without duplicates. Example: base, base1, base2, base4 give [1,2,4]; the maximum 4
	 * differs from the count 3, so the first gap (index 2, value 4 > 3) sets 2 and the new name
	 * uses number 3. Only base present gives "1"; no exact match gives an empty number.
	 */
	private void createChatroom() {
		String nickName = TruetouchApplication.getApplication().getAccount();
		MemberInfo queryByJid = new MemberInfoDao().queryByJid(TruetouchApplication.getApplication().getLoginJid());
		if(queryByJid != null && !TextUtils.isEmpty(queryByJid.getDisplayName())) {
			nickName = queryByJid.getDisplayName();
		}
		String roomName = getString(R.string.chatname_arg1, nickName);
		
		List<Integer> intList = new ArrayList<Integer>();
		List<String> chatroomNamas = new ChatroomMembersDao().queryChatroomNamas();
		if(chatroomNamas != null && !chatroomNamas.isEmpty()) {
			boolean defaultChatname = false;
			int maxChatName = -1;
			
			for (int i = 0; i < chatroomNamas.size(); i++) {
				String myName = chatroomNamas.get(i);
				
				if(!StringUtils.isNull(myName) && myName.startsWith(roomName)) {
					if(myName.equals(roomName))
						defaultChatname = true;
					
					String myNum = myName.replace(roomName, "");
					if(StringUtils.isNull(myNum))
						maxChatName = -2; //出现这个值得时候一般就是默认讨论组化后的 讨论组+编号uuid, 故当maxChatName等于-2的时候不递增。
					else {
						int chatnum = StringUtils.str2Int(myNum, -1);
						if(chatnum > 0 && !intList.contains(chatnum))
							intList.add(chatnum);
					}
				}
			}
			
			// Sorting lets the last element be the maximum and lets a gap be found by comparing
			// each value with its position plus one.
			Collections.sort(intList);
			
			//找出最大值
			if(!intList.isEmpty()) {
				maxChatName = intList.get(intList.size() - 1);
				
				if(maxChatName != intList.size()) {
					for (int i = 0; i < intList.size(); i++) {
						int num = intList.get(i);
						
						if(num > i + 1) {
							maxChatName = i;
							break;
						}
					}
				}
			}
			
			//逻辑操作
			if(maxChatName >= 0 && defaultChatname) {//讨论组（默认命名 + 后端返回的编号）
				//成功（有默认讨论组）
				roomName = getString(R.string.chatname, nickName, String.valueOf(maxChatName + 1));
			}else if((maxChatName < 0 && maxChatName >= -1) || !defaultChatname) {//讨论组（uuid编号）
				//成功（无默认讨论组）
				roomName = getString(R.string.chatname, nickName, "");
			}else if (maxChatName < -1){ //讨论组1（修改后出现的默认）
				roomName = getString(R.string.chatname, nickName, "1");
			}else {
				roomName = "";
			}
			
		}

		// 受邀状态下 该ui执行销毁操作后 定时器会继续执行, cencal取消定时器执行
		pupWaitingDialog("");

		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			// Runs on the UI thread once AppGlobal.computDelayTime() has passed. It dismisses
			// the waiting dialog even when the reply already came, and shows the timeout toast
			// only while a creation is still pending.
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissAllDialogFragment();
        		
						if (!isCreateMulit) {
							return;
						}
						isCreateMulit = false;
                
						showShortToast(R.string.chatroom_create_outtime);
					}
				});
			}
		}, AppGlobal.computDelayTime());

		// The flag is set before the request goes out, so a reply callback passes the guard in
		// createMulitSuccessed.
		isCreateMulit = true;
		ImLibCtrl.imMulitChatCreateReq(roomName);
	}
	
	
	/**
	 * Parses extraKey as the target chatroom and sends an add-member request for the selected
	 * jids. With no chatroom data or no jids the screen just closes.
	 */
	private void multichatInvite() {
		ChatroomMembers chatRoomMembers = null;
		
		if(mInviteExtras != null) { 
			chatRoomMembers = new Gson().fromJson(mInviteExtras.getExtraKey(), ChatroomMembers.class);
		}
		
		List<String> jids = getInvitedJids();
		
		if (chatRoomMembers == null || jids == null || jids.isEmpty()) { 
			finish();
		}
		else { 
			
			//计时
			mTimer = new Timer();
			// This task runs on the Timer's own thread; the failure path it calls posts its dialog
			// through mHandler, not directly.
			mTimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					if (!isInviteMmultichat) {
						return;
					}
					
					inviteMulitSuccessed(false);
				}
			}, AppGlobal.computDelayTime());
			
			isInviteMmultichat = true;
			mCurrRoomid = chatRoomMembers.getRoomId();
			// The waiting dialog is tagged "waitingTag" and shown without a cancel-on-touch
			// option.
			setDialogFragment(PcDialogFragmentUtilV4.progressInfoDialog(getSupportFragmentManager().beginTransaction(), "waitingTag",false, true, ""), "waitingTag", true);
			ImLibCtrl.imMulitChatAddMemberReq(chatRoomMembers.getSessionId(), chatRoomMembers.getRoomId(), jids);
		}
	}
	
	/**
	 * Safe to call repeatedly: it nulls the field, so later calls return at once.
	 */
	private void cancelTimer(){
		if(mTimer == null)
			return;
		
		mTimer.cancel();
		mTimer = null;
	}
	
	/**
	 * Handles the create reply only while one is pending, so a reply after the timeout has cleared
	 * the flag is dropped. Success needs sessionId above 0 and a room id; the selected jids are
	 * then added, the chat window opened and the picker closed. On failure an error dialog is
	 * shown, using the reply text or a default message.
	 */
	public void createMulitSuccessed(long sessionId, String roomId, String roomName, String error) {
		if(!isCreateMulit)
			return ;
		
		cancelTimer();
		isCreateMulit = false;
		if(sessionId> 0 && !TextUtils.isEmpty(roomId)) {
			List<String> jids = getInvitedJids();
			//讨论组扩建
			if(mInviteExtras.getType() == EmInviteType.multichatExtensible) {
				if(jids == null)
					jids = new ArrayList<String>();
				
				// For multichatExtensible, extraKey is a moid; converting it to a jid and
				// appending it adds that member to the new room as well.
				if(!TextUtils.isEmpty(mInviteExtras.getExtraKey())) {
					jids.add(Jid2MoidManager.moid2Jid(mInviteExtras.getExtraKey()));
				}
			}
			if(jids != null && !jids.isEmpty()) {
				ImLibCtrl.imMulitChatAddMemberReq(sessionId, roomId, jids);
			}
			

			ChatManager.openChatWindow(this, ChatManager.INVITE_2_CHAT_ROOM, roomId,
					ChatroomManager.createChatRoomNo(roomId), roomName, true, true);

			finish();
		}
		else { 
			if(TextUtils.isEmpty(error))
				error = getString(R.string.chatroom_create_failinfo);
			
			pupSingleBtnDialog(getString(R.string.hint_tip), error);
		}
	}
	
	private Handler mHandler = new Handler();
	
	/**
	 * On failure it waits 1000 ms on the handler, cancels the timer and shows an error, leaving
	 * the screen open and the pending flag set. On success it clears the flag and, on a new
	 * thread, refreshes the matching open chatroom screen before closing: the details screen only
	 * when no members screen is open, otherwise the members screen if it shows the same room.
	 */
	public void inviteMulitSuccessed(final boolean isSucc) {
		
		if(!isInviteMmultichat)
			return ;
		
		if(!isSucc) {
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					//失败不自动退出当前界面
					cancelTimer();
					if(!isSucc) {
						pupErrorDialog(R.string.mulitchat_addfailinfo);
					}
				}
			}, 1000);
		}else {
			cancelTimer();
			isInviteMmultichat = false;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					//刷新讨论组详情或成员界面
					ChatroomDetailsUI detailsUI = (ChatroomDetailsUI) AppGlobal.getActivity(ChatroomDetailsUI.class);
					MembersUI membersUI = (MembersUI) AppGlobal.getActivity(MembersUI.class);
					if(detailsUI != null && membersUI == null && detailsUI.isSameChatroom(mCurrRoomid)) {
						detailsUI.appenedToGridList(getInvitedJids());
					}else if (detailsUI != null && membersUI != null && membersUI.isSameChatroom(mCurrRoomid)) {
						membersUI.appenedToGridList(getInvitedJids());
					}
					finish();
				}
			}).start();
		}
	}
	
	/**
	 * Returns true at 127 or more persistent chatrooms, showing the given error first when it is
	 * not empty; false otherwise.
	 */
	private boolean isUpperlimitFromChatrroom(String error) {
		ChatroomMembersDao dao = new ChatroomMembersDao();
		List<ChatroomMembers> chatrooms = dao.queryValidPersistentChatrooms();
		if(chatrooms != null && !chatrooms.isEmpty() && chatrooms.size() >= 127) { //群里实际只有127个上限。。
			if(!StringUtils.isNull(error))
				pupErrorDialog(error);
			
			return true;
		}
		
		return false;
	} 
	

	/**
	 * Sends one invite command per non-empty address, typed as a dial number in phone mode or as
	 * an E164 address otherwise.
	 */
	private void inviteVConf(List<String> l)	{ 
		if(l == null || l.isEmpty())
			return;
		
		TMtAddr tTMtAddr = null;
		
		for (String addr : l) {
			if(StringUtils.isNull(addr))
				continue;
			
			if(mInviteExtras.isInvitePhone()) {
				tTMtAddr = new TMtAddr(EmMtAddrType.emDialNum, null, addr);
			}else {
				tTMtAddr = new TMtAddr(EmMtAddrType.emAddrE164, null, addr);
			}
			
			ConfLibCtrl.confInviteTerCmd(tTMtAddr);
		}
	}
	
	/**
	 * Pushes the checked state into every existing fragment so the group list and search results
	 * show the same checks.
	 */
	public void notifyDataSetChangedListView(Contact item, boolean checked) {
		if(item == null)
			return;
		
		if(mContactGroupListFragment != null) {
			mContactGroupListFragment.updateContactcheckedState(item, checked);
		}
		if(mSearchLocalFragment != null) {
			mSearchLocalFragment.updateContactcheckedState(item, checked);
		}
		if(mSearchFromOrganizationFragment != null) {
			mSearchFromOrganizationFragment.updateContactcheckedState(item, checked);
		}
	}

	/**
	 * Unchecking removes the contact and the head view at the same index; checking adds the
	 * contact, inflates a round head tagged with it (the scroll-bar watcher reads that tag) and
	 * inserts it. Tapping a head removes the view and unchecks the contact in the lists; the
	 * watcher then drops it from mInvitedContact.
	 */
	public void updateInvateContact(final Contact invateContact, boolean checked) {
		if(invateContact == null)
			return;
		
		FixedHorizontalScrollView fhScroll = (FixedHorizontalScrollView)findViewById(R.id.hScroollView);
		if(fhScroll == null)
			return;
		
		if(!checked) { 
			int indexof = mInvitedContact.indexOf(invateContact);
			
			if(indexof != -1 && mInvitedContact.remove(invateContact)) {
				if(indexof > -1) {
					fhScroll.removeChildView(indexof);
				}
				notifyDataSetChangedListView(invateContact, checked);
			}
		}
		else { 
			if(!addInvitedContact(invateContact))
				return;
			
			View headView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.head_portrait_middle_invite, null);
			((ImageView)headView.findViewById(R.id.headPortrait)).setImageBitmap(ImageUtil.createCircleBimap(invateContact.getHeadDrawable(false)));
			headView.setTag(invateContact);
			fhScroll.addChildView(headView, fhScroll.getPresmoothScrollByDx(), new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(v == null)
						return;
					
					Object tag = v.getTag();
					
					if(tag == null)
						return;
					
					fhScroll.removeChildView(v);
					notifyDataSetChangedListView(invateContact, false);
				}
			});
			
			notifyDataSetChangedListView(invateContact, checked);
		}
	}
 
	/**
	 * 已邀请联系人的moid列表，无联系人时返回null
	 */
	public List<String> getInvitedMoids() { 
		if(mInvitedContact == null || mInvitedContact.isEmpty())
			return null;
		
		List<String> moids = new ArrayList<String>();
		
		for (Contact contact : mInvitedContact) {
			if(contact == null)
				continue;
			
			// Contacts without a moid are skipped and repeats dropped, so the result can be an
			// empty list; done() treats empty the same as null.
			String moid = contact.forceMoId();
			
			if(StringUtils.isNull(moid) || moids.contains(moid))
				continue;
			
			moids.add(moid);
		}
		
		return moids;
	}
	
	/**
	 * 已邀请联系人的jid列表，无联系人时返回空列表
	 */
	public List<String> getInvitedJids() { 
		if(mInvitedContact == null || mInvitedContact.isEmpty())
			return new ArrayList<String>();
		
		List<String> jids = new ArrayList<String>();
		
		for (Contact contact : mInvitedContact) {
			if(contact == null)
				continue;
			
			// Each contact's jid is passed through moid2Jid; empty results and repeats are
			// skipped.
			String jid = Jid2MoidManager.moid2Jid(contact.getJid());
			
			if(StringUtils.isNull(jid) || jids.contains(jid))
				continue;
			
			jids.add(jid);
		}
		
		return jids;
	}
	
	/**
	 * 已邀请联系人的e164列表，联系人无e164时从组织架构中查询，无联系人时返回null
	 */
	public List<String> getInvitedE164s() { 
		if(mInvitedContact == null || mInvitedContact.isEmpty())
			return null;
		
		List<String> e164s = new ArrayList<String>();
		MemberInfoDao dao = new MemberInfoDao();
		
		for (Contact contact : mInvitedContact) {
			if(contact == null)
				continue;
			
			String e164 = contact.getE164();
			
			// When the contact has no E164, the organization member with the same moid is queried
			// for one.
			if(StringUtils.isNull(e164)) { 
				MemberInfo info = dao.queryByMoId(contact.forceMoId());
				
				if(info != null)
					e164 = info.getE164();
			}
			
			if(StringUtils.isNull(e164) || e164s.contains(e164))
				continue;
			
			e164s.add(e164);
		}
		
		return e164s;
	}
	
	/**
	 * Returns null when nothing is selected. Contacts without a moid are skipped, but unlike the
	 * other list builders repeats are kept and the jid is copied unconverted.
	 */
	public List<InvitebundleBean> getInviteBundleBeans() {
		if(mInvitedContact == null || mInvitedContact.isEmpty())
			return null;

		List<InvitebundleBean> beans = new ArrayList<InvitebundleBean>();

		for (Contact contact : mInvitedContact) {
			if(contact == null)
				continue;
			
			InvitebundleBean bean = new InvitebundleBean();

			String moid = contact.forceMoId();
			if(StringUtils.isNull(moid))
				continue;
			
			bean.moid = moid;
			bean.jid = contact.getJid();
			bean.name = contact.getName();
			bean.e164 = contact.getE164();
			
			beans.add(bean);
		}
		
		return beans;
	}
	
	/**
	 * Counts the selection plus the user and shows a dialog and returns true when a limit is hit.
	 * multichatInvite adds the room roster: 5 selected plus 187 members gives 193 > 192.
	 * Extensible adds one more for the extended member. vconfConvene adds the filtered moids and
	 * stops at 32: 25 selected plus 6 filtered reaches 32. The shared check then rejects a total
	 * of 192, e.g. 191 selected for create.
	 */
	public boolean checkInvitedUpperlimit() { 
		if(mInviteExtras == null)
			return false;
		
		List<Contact> contacts = mInvitedContact;
		int size = (contacts == null || contacts.isEmpty()) ? 0 : contacts.size();
		size += 1; //包括本人
		switch (mInviteExtras.getType()) {
		// Conference invites and both meeting types are never limited here.
		case vconfInvite:
			return false;
			
		case multichatInvite:  {
			ChatroomRoster chatroomRoster = new ChatroomRoster(mRoomId);
			List<String> rosters = chatroomRoster.getRoster();
			
			int rostersize = rosters != null ? rosters.size() : 0;
			
			if(size + rostersize > 192) {//超过最大群组人数
				pupErrorDialog(R.string.group_person_is_toplimit);
				return true;
			}
			
			return false;
		}

		case multichatExtensible: 
			size += 1;//这里要加上被拓建的讨论组成员
			break;
		
		case vconfConvene: {
			if(size + getFilterMoids().size() >= 32) { //目前只支持32方会议
				pupErrorDialog(R.string.invite_convene_uplimit);
				return true;
			}
			break;
		}
		case multichatCreate:
			break;
			
		case meetingInvite:
		case meetingUpdate:
			return false;
			
			
		default: 
			break;
		}
		
		if(size >= 192) {
			pupErrorDialog(R.string.group_person_is_toplimit);
			return true;
		}
			
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Stops the timeout task so it cannot fire after the screen is gone.
		cancelTimer();
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Every close, including those from done(), plays the pull-up exit animation.
		overridePendingTransition(R.anim.activity_pullup_back_in, R.anim.activity_pullup_back_out);
	}
	
	/**
	 * Terminal cap for conference invites; replaced only by a nonzero "mMaxJoinMt" extra.
	 */
	private int mMaxJoinMt = 192;
	/**
	 * Returns false for an empty id; otherwise compares it with the room parsed from extraKey.
	 */
	public boolean isSameChatroom(String roomId) {
		if(StringUtils.isNull(roomId))
			return false;
		
		return StringUtils.equals(roomId, mRoomId);
	}
}
