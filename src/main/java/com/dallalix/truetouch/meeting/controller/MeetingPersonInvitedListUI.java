/*
 * Shows the members of a meeting in an embedded contact list fragment. Members come from the
 * launch extras as JSON, either a list of participant objects under EXTRA_PARTICIPANTINFO or a
 * list of identifier strings under "moids". When both are present, the participant list decides
 * both the title count and which loader runs. A background AsyncTask resolves each member against
 * local contact, member-info and organisation-structure tables, or against the current account's
 * own details when the identifier matches them. The contacts are then wrapped with a display name
 * and avatar and handed to the fragment. initComponentValue must attach the fragment before a
 * loader starts, because the loader pushes its results into it.
 */
package com.dallalix.truetouch.meeting.controller;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bean.ContactAlphabet;
import com.dallalix.truetouch.contact.controller.ContactFragment;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureLeaf;
import com.dallalix.truetouch.structure.StructureLeafDao;
import com.dallalix.vconf.sdk.webrtc.bean.ParticipantInfo;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.imgs.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingPersonInvitedListUI extends TTActivity {

	/**
	 * Extra key whose value is a JSON array of participant objects, parsed with Gson into
	 * participantInfoList.
	 */
	public static final String EXTRA_PARTICIPANTINFO = "extra_ParticipantInfo";

	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBackBtn;

	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;

	/**
	 * Tag under which the contact fragment is added to the frame.
	 */
	private static String CONTANCT_FRAME_TAG = "Contanct_Frame_tag";

	/**
	 * Both lists are filled from the extras in initComponentValue and stay null when their extra
	 * is absent or empty; participantInfoList takes precedence wherever both exist.
	 */
	private List<String> moidList;// 移动
	private List<ParticipantInfo> participantInfoList;// 点对点
	private ContactFragment mContactFragment;// 人员信息Fragment

	/**
	 * Read once from the account information and used by both loaders to spot the current user's
	 * own entry.
	 */
	private String myMoid; // 本账号的moid
	private String myE164; // 本账号的e164
	private String myNick; // 本账号的Nick

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_meeting_person_invited_activity);
		onViewCreated();
	}

	@Override
	public void findViews() {
	}

	@Override
	public void initComponentValue() {

		mContactFragment = ContactFragment.newInstance(true, true, false, false, false);
		mContactFragment.setEmptyView(R.layout.skywalker_contact_null);
		getSupportFragmentManager().beginTransaction().add(R.id.invite_person_frame, mContactFragment, CONTANCT_FRAME_TAG).commit();
		// Forces the add to run now, so the fragment is attached before any loader result is
		// delivered to it.
		getSupportFragmentManager().executePendingTransactions();

		// Stays 0 when there are no extras or neither list parses, so the title then shows zero
		// members.
		int privateNum = 0;
		Bundle bundle = getExtra();
		if (bundle != null) {
			if(!TextUtils.isEmpty(bundle.getString(EXTRA_PARTICIPANTINFO))){
				participantInfoList = new Gson().fromJson(bundle.getString(EXTRA_PARTICIPANTINFO), new TypeToken<List<ParticipantInfo>>() {
				}.getType());

			}

			if (!TextUtils.isEmpty(bundle.getString("moids"))) {
				moidList = new Gson().fromJson(bundle.getString("moids"), new TypeToken<List<String>>() {
				}.getType());
			}

			// Example: 3 participants and 5 moids in the extras give a title count of 3, and
			// executeAsyncTask later runs ParticipantAsyncTask for those 3.
			if (participantInfoList != null) {
				privateNum = participantInfoList.size();
			} else if (moidList != null) {
				privateNum = moidList.size();
			}
		}
		mTvTitle.setText(getString(R.string.skywalker_join_members_num, privateNum));

		myMoid = new ClientAccountInformation().getMoid();
		myNick = new ClientAccountInformation().getNick();
		myE164 = new ClientAccountInformation().getE164();

		executeAsyncTask();

	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		mIvBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * With neither list present no loader runs, and the fragment is never given a contact list.
	 */
	private void executeAsyncTask() {

		if (participantInfoList != null) {
			new ParticipantAsyncTask().execute(participantInfoList);
		} else if (moidList != null) {
			new JoinConfPersonAsyncTask().execute(moidList);
		}

	}

	/**
	 * A null list is replaced by an empty one, so the fragment always receives a list; each
	 * contact becomes an entry showing its real name and the avatar from getHeadDrawable(false).
	 */
	private void setmContactFragment(List<Contact> data) {
		if (data == null) {
			data = new ArrayList<>();
		}

		List<ContactAlphabet> mContactAlphabetList = new ArrayList<ContactAlphabet>();
		for (int i = 0; i < data.size(); i++) {
			Contact contact = data.get(i);
			ContactAlphabet<Contact> contactAlphabet = new ContactAlphabet<Contact>();
			contactAlphabet.setShowName(contact.getRealName());
			contactAlphabet.setAvatar(contact.getHeadDrawable(false));
			contactAlphabet.setObject(contact);
			mContactAlphabetList.add(contactAlphabet);
		}
		mContactFragment.setmContactList(mContactAlphabetList);
	}

	/**
	 * 点对点获取联系人信息
	 */
	public class ParticipantAsyncTask extends AsyncTask<List<ParticipantInfo>, List<String>, List<ContactAlphabet>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<ContactAlphabet> doInBackground(List<ParticipantInfo>... params) {

			List<ContactAlphabet> personList = new ArrayList<ContactAlphabet>();
			// A missing, null or empty argument yields an empty list rather than null.
			if (params != null && params.length > 0 && params[0] != null && !params[0].isEmpty()) {
				for (ParticipantInfo participantInfo : params[0]) {
					Contact mContact = null;
					ContactDao mContactDao = new ContactDao();
					Bitmap headDrawable = null;

					// The current user is matched by moid or e164 and built from the account nick
					// and a circular crop of the app portrait, with no database lookup.
					if (StringUtils.equals(participantInfo.account, myMoid) || StringUtils.equals(participantInfo.account, myE164)) {
						mContact = new Contact();
						mContact.setMoId(participantInfo.account);
						mContact.setRealName(myNick);
						headDrawable = ImageUtil.createCircleBimap(TruetouchApplication.getApplication().getMyPortrait());
					} else {

						// The account is tried first as a moid and then as an e164 number; if
						// neither matches, a blank contact is used, and either way the moid and
						// name are then overwritten from the participant data.
						mContact = mContactDao.queryByMoId(participantInfo.account);
						if (mContact == null) {
							// 如果没有根据moid查询到，则查询e164号
							mContact = mContactDao.queryByE164(participantInfo.account);
						}
						if (mContact == null) {
							mContact = new Contact();
						}
						mContact.setMoId(participantInfo.account);
						mContact.setRealName(participantInfo.name);
						headDrawable = ContactManger.getHeadDrawableByMoid(participantInfo.account, false, false);
					}

					ContactAlphabet<Contact> contactAlphabet = new ContactAlphabet<Contact>();
					contactAlphabet.setShowName(mContact.getRealName());
					// A null avatar from the lookups falls back to the contact's own head
					// drawable.
					if (headDrawable == null) {
						contactAlphabet.setAvatar(mContact.getHeadDrawable(false));
					} else {
						contactAlphabet.setAvatar(headDrawable);
					}

					contactAlphabet.setObject(mContact);
					personList.add(contactAlphabet);
				}
			}
			return personList;
		}

		/**
		 * The unchecked warning is suppressed because the list holds raw ContactAlphabet entries;
		 * it is handed to the fragment only if the fragment exists.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(List<ContactAlphabet> result) {
			super.onPostExecute(result);

			if (mContactFragment != null) {
				mContactFragment.setmContactList(result);
			}
		}
	}

	/**
	 * 获取照片
	 */
	public class JoinConfPersonAsyncTask extends AsyncTask<List<String>, List<String>, List<Contact>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<Contact> doInBackground(List<String>... params) {

			List<Contact> personList = new ArrayList<Contact>();
			// The DAOs are created once per run and reused for every identifier.
			if (params != null && params.length > 0 && params[0] != null && !params[0].isEmpty()) {

				ContactDao mContactDao = new ContactDao();
				MemberInfoDao mMemberInfoDao = new MemberInfoDao();

				for (String moid : params[0]) {
					// Identifiers that StringUtils.isNull rejects are skipped and produce no
					// entry.
					if (StringUtils.isNull(moid)) {
						continue;
					}

					Contact mContact = null;
					// The current user's own entry gets only the moid and nick here, but the
					// member and structure lookups below still apply to it.
					if (StringUtils.equals(moid, myMoid) || StringUtils.equals(moid, myE164)) {
						mContact = new Contact();
						mContact.setMoId(moid);
						mContact.setRealName(myNick);
					} else {
						mContact = mContactDao.queryByMoId(moid);
						if (mContact == null) {
							// 如果没有根据moid查询到，则查询e164号
							mContact = mContactDao.queryByE164(moid);
						}
						if (mContact == null) {
							mContact = new Contact();
							mContact.setMoId(moid);
						}
					}
					// Member info is looked up by moid, then by e164; when found, its 64-size
					// portrait becomes the contact's portrait URL.
					MemberInfo mMemberInfo = mMemberInfoDao.queryByMoId(moid);
					if (mMemberInfo == null) {
						mMemberInfo = mMemberInfoDao.queryByE164(moid);
					}
					if (mMemberInfo != null) {
						mContact.setPortraitUrl(mMemberInfo.getPortrait64());
					}

					StructureLeafDao mStructureLeafDao = new StructureLeafDao();
					// A structure leaf found by moid or e164 overrides the jid and moid when those
					// are non-empty, and always overrides the real name, even over the nick or
					// database name set above.
					StructureLeaf mStructureLeaf = mStructureLeafDao.queryByMoId(moid);
					if (mStructureLeaf == null) {
						mStructureLeaf = mStructureLeafDao.queryByE164(moid);
					}

					if (mStructureLeaf != null && !StringUtils.isNull(mStructureLeaf.getJid())) {
						mContact.setJid(mStructureLeaf.getJid());
					}
					if (mStructureLeaf != null && !StringUtils.isNull(mStructureLeaf.getMoid())) {
						mContact.setMoId(mStructureLeaf.getMoid());
					}
					if (mStructureLeaf != null) {
						mContact.setRealName(mStructureLeaf.getName());
					}

					if (mStructureLeaf != null && !StringUtils.isNull(mStructureLeaf.getEmail())) {
						// The mail name is the part before the first '@', so a value of the form
						// name@domain gives name; a value without '@' is used whole.
						if (mStructureLeaf.getEmail().contains("@")) {
							mContact.setMailName(mStructureLeaf.getEmail().substring(0, mStructureLeaf.getEmail().indexOf("@")));
						} else {

							mContact.setMailName(mStructureLeaf.getEmail());
						}
					}
					personList.add(mContact);
				}
			}
			return personList;
		}

		@Override
		protected void onPostExecute(List<Contact> result) {
			super.onPostExecute(result);
			// The Contact list is converted into fragment entries on the main thread, including
			// building each avatar.
			setmContactFragment(result);
		}
	}

}
