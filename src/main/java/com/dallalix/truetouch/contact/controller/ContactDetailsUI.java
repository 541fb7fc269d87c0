/*
 * Shows one person's profile (name, account, E164, email, extension, mobile, department,
 * enterprise, introduction and round head portrait) and lets the user chat, add the person as a
 * contact, dial, email or copy a value. Identity arrives as a JSON bundle bean; onCreate reads it
 * and fills in whichever of moid or jid is missing. onPostCreate first renders locally stored data
 * through updateDetails(null), then may send a remote account-info request with a cancellable
 * waiting dialog and a timeout Timer. onResume checks the local contact table to decide which of
 * the add and send-message buttons show. mMoid, mJid, mE164, mIsOutsideTheEnterprise and the query
 * flags are shared by all of these steps.
 */
package com.dallalix.truetouch.contact.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.app.dialog.iosstyle.IosBottomListDialogFragment.ItemContent;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bundle.ContactDetailbundleBean;
import com.dallalix.truetouch.contact.constant.AddContactType;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contactgroup.controller.GroupSelectList;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.TimerPreferences;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.controller.MainMessage;
import com.dallalix.truetouch.organization.bean.Department;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureUser;
import com.dallalix.truetouch.structure.StructureUserDao;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.app.view.ioc.IocView;
import com.pc.imgs.download.PcImageDownloadCache;
import com.pc.imgs.download.PcImageDownloadedCacheListener;
import com.pc.imgs.download.PcImageDownloadedListener;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.imgs.EmImageOperationType;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.network.NetWorkUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A single onClick serves every registered view and dispatches on the view id.
 */
public class ContactDetailsUI extends TTActivity implements OnClickListener {

	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;

	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;

	@IocView(id = R.id.iv_topbar_right)
	private ImageView mIvChat;

	@IocView(id = R.id.iv_head_profile)
	private ImageView mHeadicon;

	@IocView(id = R.id.cl_profile_department)
	private ConstraintLayout mDepartmentLayout;

	@IocView(id = R.id.cl_profile_ent)
	private ConstraintLayout mEntnameLayout;

	@IocView(id = R.id.tv_profile_department)
	private TextView mDepartmentText;

	@IocView(id = R.id.tv_profile_ent)
	private TextView mEntnameText;

	@IocView(id = R.id.tv_profile_name)
	private TextView mNickText;

	@IocView(id = R.id.tv_profile_account)
	private TextView mAccountText;

	@IocView(id = R.id.cl_profile_email)
	private ConstraintLayout mEmailLayout;
	@IocView(id = R.id.cl_profile_mobile_phone)
	private ConstraintLayout mMphoneLayout;
	@IocView(id = R.id.cl_profile_self_introduction)
	private ConstraintLayout mBriefLayout;

	@IocView(id = R.id.tv_profile_email)
	private TextView mEmailText;
	@IocView(id = R.id.tv_profile_mobile_phone)
	private TextView mMphoneText;
	@IocView(id = R.id.cl_profile_ext)
	private ConstraintLayout mExtLayout;
	@IocView(id = R.id.tv_profile_ext)
	private TextView mExtText;
	@IocView(id = R.id.cl_profile_e164)
	private View mE164Layout;
	@IocView(id = R.id.tv_profile_e164)
	private TextView mE164Text;
	@IocView(id = R.id.tv_profile_self_introduction)
	private TextView mBriefText;

	@IocView(id = R.id.addContactBtn)
	private TextView mAddContactTextView;

	/**
	 * Created lazily by the first showHeadImg call with a non-empty portrait, then reused for
	 * later portraits.
	 */
	private PcImageDownloader mPcImageDownloader;

	/**
	 * Cleared by updateDetails when details come from the organization structure, which stops
	 * onPostCreate from starting a remote query.
	 */
	private boolean queryAccountInfo = true;
	/**
	 * The bundle sets this, but queryAccountInfo overwrites it from TimerPreferences before
	 * reading it.
	 */
	private boolean mNeedToQueryAccount = true;

	private String mMoid;
	private String mNick;
	private String mJid;

	/**
	 * Holds the portrait URL shown last; it is compared with each newly loaded URL to decide
	 * whether the old cached image must be evicted.
	 */
	private String mPortraitUrl;
	private String mE164;
	private boolean isSelf;
	private boolean isToChat;
	/**
	 * True for telephone-only contacts: the MemberInfo lookup and the remote query are both
	 * skipped. updateDetails can also set it from a Contact.
	 */
	private boolean isTelphone;

	/**
	 * True from sending an account request until the dialog is cancelled or
	 * stopQuryAccountInfoToView runs; isQueryAccountInfo reports it.
	 */
	private boolean mIsQueryAccountInfo;

	/**
	 * Timeout timer for the waiting dialog; cancelled on stop, on cancel and in onDestroy.
	 */
	private Timer mTimer;

	/**
	 * When true, the extension, mobile, department and introduction rows are hidden and the
	 * enterprise name row may show. updateDetails recomputes it from whichever record it finds.
	 */
	private boolean mIsOutsideTheEnterprise;

	private boolean mIsShowsendMessage;
	private boolean mIsShowAddButton;
	/**
	 * From the bundle; lets a non-contact still get the send-message button when the screen was
	 * opened from a chat window.
	 */
	private boolean mIsChatWindowsIntoContactDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_contact_details_layout);
		// Extras are read before onViewCreated so that any view setup it triggers already sees
		// mNick, mMoid and the chat flags.
		initExtras();
		onViewCreated();

		// 根据 JID 与 MOID 互相补全
		if (!StringUtils.isNull(mJid) && StringUtils.isNull(mMoid)) {
			mMoid = new Jid2MoidManager().getMoid(mJid);
		} else if (!StringUtils.isNull(mMoid) && StringUtils.isNull(mJid)) {
			mJid = new Jid2MoidManager().getJid(mMoid);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Renders locally stored details first. On the UI thread runOnUiThread runs at once, so
		// this can clear queryAccountInfo before the check below.
		updateDetails(null);
		registerReceivers();

		// Telephone contacts and people found only in the organization structure never trigger the
		// remote request.
		if (!isTelphone && queryAccountInfo) {
			queryAccountInfo();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so the buttons reflect a contact added in GroupSelectList once the
		// user returns here.
		initData();
		// Checked after initData because initData may turn both flags on; for the logged-in user
		// both are forced off.
		ClientAccountInformation mClientAccountInformation = new ClientAccountInformation();
		if (StringUtils.equals(mJid, mClientAccountInformation.getJid())) { // 如果是本人就不显示"加入通信录"和"发消息"按钮
			mIsShowAddButton = false;
			mIsShowsendMessage = false;
		}

		if (mIsShowsendMessage) {
			findViewById(R.id.sendMessageBtn).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.sendMessageBtn).setVisibility(View.GONE);
		}
		if (mIsShowAddButton) {
			mAddContactTextView.setVisibility(View.VISIBLE);
		} else {
			mAddContactTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void initExtras() {
		Bundle bundel = getExtra();
		if (bundel == null) {
			return;
		}
		// The bundle holds the bean as JSON under the bean's simple class name; if parsing returns
		// null, every field keeps its default.
		String json = bundel.getString(ContactDetailbundleBean.class.getSimpleName());
		ContactDetailbundleBean bundleBean = ContactDetailbundleBean.jsonToBean(json);
		if (bundleBean != null) {
			mNick = bundleBean.nick;
			mMoid = bundleBean.moid;
			mE164 = bundleBean.e164;
			isSelf = bundleBean.isSelf;
			isToChat = bundleBean.isToChat;
			isTelphone = bundleBean.isTelphone;
			mNeedToQueryAccount = bundleBean.isQueryAccount;
			mJid = new Jid2MoidManager().getJid(mMoid);
			mIsOutsideTheEnterprise = bundleBean.isOutsideTheEnterprise;
			mIsChatWindowsIntoContactDetails = bundleBean.isChatWindowsIntoContactDetails;
		}
	}

	/**
	 * Moid lookup takes precedence over E164. With neither set, contactList stays null and the
	 * person is treated as not yet a contact.
	 */
	private void initData() {
		List<Contact> contactList = null;
		if (!TextUtils.isEmpty(mMoid)) {
			contactList = new ContactDao().queryContactsByMoId(mMoid);
		} else if (!TextUtils.isEmpty(mE164)) {
			contactList = new ContactDao().queryContactsByE164(mE164);
		}

		// 没有在联系里不显示发消息按钮 只显示添加到联系人
		if (contactList != null && !contactList.isEmpty()) {
			mIsShowAddButton = false;
			mIsShowsendMessage = true;
		} else {
			mIsShowAddButton = true;
			// 如果有从聊天窗口进入的话 显示发消息按钮
			if (mIsChatWindowsIntoContactDetails) {
				mIsShowsendMessage = true;
			}
		}
	}

	@Override
	public void findViews() {

	}

	@Override
	public void initComponentValue() {
		mIvChat.setVisibility(View.VISIBLE);
		mTvTitle.setText(R.string.skywalker_profile_deltail);
		mIvChat.setImageResource(R.drawable.skywalker_profile_chat_selector);
		// The chat icon shows only when the bundle allows chatting and neither the bundle flag nor
		// ContactManger.isSelf marks the moid as the user's own.
		if (isToChat && !isSelf && !ContactManger.isSelf(mMoid)) {
			mIvChat.setVisibility(View.VISIBLE);
		} else {
			mIvChat.setVisibility(View.INVISIBLE);
		}
		mNickText.setText(mNick);
	}

	@Override
	public void registerListeners() {
		// The department and introduction rows get no listener, so tapping them does nothing.
		super.registerListeners();
		mExtLayout.setOnClickListener(this);
		mMphoneLayout.setOnClickListener(this);
		mEmailLayout.setOnClickListener(this);

		mAddContactTextView.setOnClickListener(this);
		findViewById(R.id.sendMessageBtn).setOnClickListener(this);
		mIvBack.setOnClickListener(this);
		mIvChat.setOnClickListener(this);
	}

	private void queryAccountInfo() {
		TimerPreferences mTimerPreferences = new TimerPreferences(this.getApplicationContext());
		// Throttles repeat requests per moid through a stored timestamp; the request proceeds only
		// when isOverTime reports that enough time has passed.
		if (mTimerPreferences.isOverTime(mMoid, 10000L, 0L)) {
			mNeedToQueryAccount = true;
		} else {
			mNeedToQueryAccount = false;
		}

		if (!mNeedToQueryAccount) {
			return;
		}

		// Without a network the method returns before showing any dialog or setting the in-flight
		// flag.
		if (!NetWorkUtils.isAvailable(this)) {
			return;
		}

		if (TextUtils.isEmpty(mMoid) && TextUtils.isEmpty(mJid) && TextUtils.isEmpty(mE164)) {
			return;
		}

		// Cancelling the dialog clears the flag first, so stopQuryAccountInfoToView then only
		// cancels the timer and this listener dismisses the dialogs itself.
		pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mIsQueryAccountInfo = false;
				stopQuryAccountInfoToView();
				dismissAllDialogFragment();
			}
		});
		// Set before the request is sent so that isQueryAccountInfo already answers true for this
		// screen's identifiers when a response arrives.
		mIsQueryAccountInfo = true;
		// Exactly one request is sent, keyed by the first non-empty identifier in the order moid,
		// jid, E164.
		if (!TextUtils.isEmpty(mMoid)) {
			RmtContactLibCtrl.getAccountInfoReq(mMoid);
		} else if (!TextUtils.isEmpty(mJid)) {
			RmtContactLibCtrl.getAccountInfoReq(mJid);
		} else if (!TextUtils.isEmpty(mE164)) {
			RmtContactLibCtrl.getAccountInfoReq(mE164);
		}
		mTimer = new Timer();
		// Acts as a timeout: after AppGlobal.computDelayShortTime() the dialogs are dismissed on
		// the UI thread, because TimerTask runs on the Timer's own thread. It does not clear
		// mIsQueryAccountInfo.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissAllDialogFragment();
					}
				});
			}
		}, AppGlobal.computDelayShortTime());
	}

	/**
	 * Returns the in-flight flag only when a non-empty argument matches this screen's identifier,
	 * checked in the order moid, jid, E164. Example: moid "" and jid "x" with mJid "x" returns
	 * mIsQueryAccountInfo; all three empty returns false.
	 */
	public boolean isQueryAccountInfo(String moid, String jid, String e164) {
		if (TextUtils.isEmpty(moid) && TextUtils.isEmpty(jid) && TextUtils.isEmpty(e164)) {
			return false;
		}
		if (!TextUtils.isEmpty(moid) && StringUtils.isEquals(mMoid, moid)) {
			return mIsQueryAccountInfo;
		}
		if (!TextUtils.isEmpty(jid) && StringUtils.isEquals(mJid, jid)) {
			return mIsQueryAccountInfo;
		}
		if (!TextUtils.isEmpty(e164) && StringUtils.isEquals(mE164, e164)) {
			return mIsQueryAccountInfo;
		}

		return false;
	}

	public boolean isQueryAccountInfo() {
		return mIsQueryAccountInfo;
	}

	public void stopQuryAccountInfoToView() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		// The flag guard lets repeated calls do nothing beyond cancelling the timer.
		if (mIsQueryAccountInfo) {
			mIsQueryAccountInfo = false;
			dismissAllDialogFragment();
		}
	}

	/**
	 * Source priority: the given MemberInfo; otherwise, for non-telephone entries, MemberInfoDao
	 * by moid, or by E164 when moid is empty; then, inside the UI runnable, a Contact by moid;
	 * finally the domain structure user, then the public-group structure user.
	 */
	public void updateDetails(final MemberInfo memberDetails) {
		MemberInfo mMemberDetails = memberDetails;
		if (!isTelphone && mMemberDetails == null) {
			if (!TextUtils.isEmpty(mMoid)) {
				mMemberDetails = new MemberInfoDao().queryByMoId(mMoid);
			} else {
				mMemberDetails = new MemberInfoDao().queryByE164(mE164);
			}
		}
		final MemberInfo memberInfo = mMemberDetails;
		// Database lookups run on the calling thread and only view updates are posted to the UI
		// thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Each field starts empty so that anything no source supplies is shown as the null
				// placeholder text.
				String account = "";
				String tmpDepartment = "";
				String tmpE164 = "";
				String briefStr = "";
				String mobileNum = "";
				String email = "";
				String tmpExtNum = "";
				String nameStr = "";
				String portrait64 = "";
				String entnameStr = "";
				StructureUser structureUser = null;

				if (memberInfo != null) {
					tmpE164 = memberInfo.getE164();
					briefStr = memberInfo.getBrief();
					nameStr = memberInfo.getDisplayName();
					email = memberInfo.getEntMail();
					tmpExtNum = memberInfo.getExtNum();
					mobileNum = memberInfo.getMobileNum();
					portrait64 = memberInfo.getPortrait64();
					entnameStr = memberInfo.getUserDomainName();
					account = memberInfo.getAccount();

					Department department = memberInfo.getFirstDepartment();
					if (department != null) {
						tmpDepartment = department.getDepartmentName();
					}
					// Fills a missing moid from the record, because chat, add-contact and portrait
					// refresh all use mMoid afterwards.
					if (TextUtils.isEmpty(mMoid)) {
						mMoid = memberInfo.getMoId();
					}
					mIsOutsideTheEnterprise = ContactManger.isOutsideTheEnterprise(entnameStr);
				} else {
					Contact contact = new ContactDao().queryByMoId(mMoid);
					if (contact != null) {
						nameStr = contact.getName();
						tmpE164 = contact.getE164();
						briefStr = contact.getDescription();
						portrait64 = contact.getPortraitUrl();
						// For a telephone contact the jid holds the phone number, so it is shown
						// as the mobile number and the introduction and E164 are blanked.
						isTelphone = contact.isTelContact();
						if (isTelphone) {
							mobileNum = contact.getJid();
							briefStr = "";
							tmpE164 = "";
						}
						if (TextUtils.isEmpty(mMoid)) {
							mMoid = contact.forceMoId();
						}
					} else {
						KLog.tp("StructureTest", 2, "通过组织架构查询详情");
						StructureUserDao userDao = new StructureUserDao();
						structureUser = userDao.queryDomainUser(mMoid);
						if (structureUser == null) {
							structureUser = userDao.queryPubGroupUser(mMoid);
						}
						if (structureUser != null) {
							// A structure user also hides the department row and counts as inside
							// the enterprise.
							queryAccountInfo = false;
							mIsOutsideTheEnterprise = false;
							tmpE164 = structureUser.getE164();
							briefStr = structureUser.getBrief();
							nameStr = structureUser.getName();
							account = structureUser.getAccount();
							email = structureUser.getEmail();
							tmpExtNum = structureUser.getExtNum();
							mobileNum = structureUser.getMobile();
						}
					}
				}

				// Only fills an empty nick; mNick becomes the title passed to openChatWindow.
				if (StringUtils.isNull(mNick)) {
					mNick = nameStr;
				}

				if (StringUtils.isNull(nameStr)) {
					mNickText.setText(R.string.skywalker_null_text);// 用户名称
				} else {
					mNickText.setText(nameStr);// 用户名称
				}

				if (StringUtils.isNull(account)) {
					mAccountText.setText(R.string.skywalker_null_text);// 用户账号
				} else {
					mAccountText.setText(account);// 用户账号
				}

				// An empty value disables the row so it cannot be tapped and removes the trailing
				// action icon; a value enables both.
				if (TextUtils.isEmpty(email)) {
					mEmailLayout.setEnabled(false);
					mEmailText.setText(R.string.skywalker_null_text);
					mEmailText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				} else {
					mEmailText.setText(email);
					mEmailLayout.setEnabled(true);// 邮箱
					mEmailText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.skywalker_profile_email_selector), null);
				}
				if (TextUtils.isEmpty(tmpE164)) {
					mE164Text.setText(R.string.skywalker_null_text);// e164
				} else {
					mE164Text.setText(tmpE164);// e164
				}

				// 内线电话
				if (mIsOutsideTheEnterprise) {
					mExtLayout.setEnabled(false);
					mExtLayout.setVisibility(View.GONE);
				} else {
					if (TextUtils.isEmpty(tmpExtNum)) {
						mExtLayout.setEnabled(false);
						mExtText.setText(R.string.skywalker_null_text);
						mExtText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					} else {
						mExtText.setText(tmpExtNum);
						mExtLayout.setEnabled(true);
						mExtText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.skywalker_profile_phone_selector), null);
					}
					mExtLayout.setVisibility(View.VISIBLE);
				}

				// 手机
				if (mIsOutsideTheEnterprise) {
					mMphoneLayout.setEnabled(false);
					mMphoneLayout.setVisibility(View.GONE);
				} else {
					if (TextUtils.isEmpty(mobileNum)) {
						mMphoneLayout.setEnabled(false);
						mMphoneText.setText(R.string.skywalker_null_text);
						mMphoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
					} else {
						mMphoneText.setText(mobileNum);
						mMphoneLayout.setEnabled(true);
						mMphoneText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.skywalker_profile_phone_selector), null);
					}
					mMphoneLayout.setVisibility(View.VISIBLE);
				}

				// 所属部门
				if (mIsOutsideTheEnterprise || structureUser != null) {
					mDepartmentLayout.setVisibility(View.GONE);
				} else {
					if (TextUtils.isEmpty(tmpDepartment)) {
						mDepartmentText.setText(R.string.skywalker_null_text);
					} else {
						mDepartmentText.setText(tmpDepartment);
					}
					mDepartmentLayout.setVisibility(View.VISIBLE);
				}

				// 企业名称，仅企业外人员显示
				if (mIsOutsideTheEnterprise && !StringUtils.isNull(entnameStr)) {
					mEntnameText.setText(entnameStr);
					mEntnameLayout.setVisibility(View.VISIBLE);
				} else {
					mEntnameLayout.setVisibility(View.GONE);
				}

				// 个人简介
				if (mIsOutsideTheEnterprise) {
					mBriefLayout.setVisibility(View.GONE);
				} else {
					if (TextUtils.isEmpty(briefStr)) {
						mBriefText.setText(R.string.skywalker_null_text);
					} else {
						mBriefText.setText(briefStr);
					}
					mBriefLayout.setVisibility(View.VISIBLE);
				}
				// An empty portrait returns early, so the head view keeps its layout image.
				showHeadImg(portrait64, true);
			}
		});

	}

	/**
	 * mPortraitUrl is only seeded when empty; with isRequest false the circular image is decoded
	 * straight from the cached file in the head directory, named by the cache key of the URL.
	 */
	public void showHeadImg(final String portraitUrl, boolean isRequest) {
		if (StringUtils.isNull(portraitUrl)) {
			return;
		}
		if (StringUtils.isNull(mPortraitUrl)) {
			mPortraitUrl = portraitUrl;
		}

		if (mPcImageDownloader == null) {
			mPcImageDownloader = new PcImageDownloader(getApplicationContext());
			mPcImageDownloader.setCircleAtDisplay(true);
			mPcImageDownloader.setAnimation(false);
			mPcImageDownloader.setType(EmImageOperationType.ORIGINALIMG);
			mPcImageDownloader.setDir(TTPathManager.getHeadDir());
		}
		if (isRequest) {
			mPcImageDownloader.display(mHeadicon, portraitUrl, new PcImageDownloadedListener() {

				@Override
				public void update(ImageView imageView, Bitmap bitmap, String loadUrl, boolean isCache) {
					// Acts only when the callback reports isCache true; it then evicts and
					// refreshes as needed and records this URL as the current one.
					if (!isCache) {
						return;
					}
					updateHeadFromView(mPortraitUrl, loadUrl);
					mPortraitUrl = portraitUrl;
				}
			}, new PcImageDownloadedCacheListener() {

				@Override
				public void update(ImageView imageView, Bitmap bitmap, String loadUrl) {
					if (bitmap == null) {
						return;
					}
					updateHeadFromView(mPortraitUrl, loadUrl);
					mPortraitUrl = portraitUrl;
				}
			});
		} else {
			String mFileName = PcImageDownloadCache.getCacheKey(portraitUrl);
			Bitmap bitMap = ImageUtil.decodeFile(TTPathManager.getHeadDir() + mFileName);
			if (bitMap != null) {
				mHeadicon.setImageBitmap(ImageUtil.createCircleBimap(bitMap));
			}
		}

	}

	/**
	 * When the loaded URL differs from the previous one, the old URL's cached bitmap is removed;
	 * for example old "a" and loaded "b" evicts the key of "a". Then any open chat window and the
	 * message list are told to refresh this moid.
	 */
	private void updateHeadFromView(String mOldPortraitUrl, String loadUrl) {
		// 头像地址变化时移除旧头像缓存
		if (!StringUtils.isEquals(mOldPortraitUrl, loadUrl)) {
			PcImageDownloadCache.removeBitmapFromCache(PcImageDownloadCache.getCacheKey(mOldPortraitUrl));
		}
		ChatWindowActivity chatWindowActivity = (ChatWindowActivity) PcAppStackManager.Instance().getActivity(ChatWindowActivity.class);
		if (chatWindowActivity != null) {//更新聊天窗口
			chatWindowActivity.notifyDataSetChanged(mMoid);
		}

		MainMessage mainMessage = SlidingMenuManager.getMainMessage();
		if (mainMessage != null) {//更新会话列表
			mainMessage.updateContactFromCahce(mMoid, loadUrl);
		}
	}

	@Override
	public void onClick(View v) {
		// A null view is ignored instead of reaching getId.
		if (v == null) {
			return;
		}
		switch (v.getId()) {
		// The top-bar icon and the send button open the same chat with this screen's moid, jid and
		// nick.
		case R.id.iv_topbar_right:// 聊天会话按钮事件
		case R.id.sendMessageBtn:
			ChatManager.openChatWindow(this, "", mMoid, mJid, mNick, true, true);
			break;
		case R.id.addContactBtn:
			// GroupSelectList receives the moid under "extraKey" and the type AddContactType.moid
			// to say which identifier the key holds.
			Bundle mBundle = new Bundle();
			mBundle.putString("extraKey", mMoid);
			mBundle.putSerializable("type", AddContactType.moid);
			openActivity(GroupSelectList.class, mBundle);
			break;
		case R.id.cl_profile_email:// 邮箱事件
			// Uses the displayed text; the row is disabled when it shows the placeholder, so the
			// placeholder is not acted on.
			emailOperations(mEmailText.getText() != null ? mEmailText.getText().toString() : "");
			break;
		case R.id.cl_profile_mobile_phone:// 手机事件
			phoneNumOperations(mMphoneText.getText() != null ? mMphoneText.getText().toString() : "");
			break;
		case R.id.cl_profile_ext:// 内线电话事件
			phoneNumOperations(mExtText.getText() != null ? mExtText.getText().toString() : "");
			break;
		case R.id.iv_topbar_left:// 回退
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * An empty number opens nothing. Existing dialogs are dismissed first so only one bottom sheet
	 * is open; each item closes the sheet before it dials or copies.
	 */
	private void phoneNumOperations(final String phoneNum) {
		if (TextUtils.isEmpty(phoneNum)) {
			return;
		}
		dismissAllDialogFragment();
		IosBottomListDialogFragment mFragment = IosBottomListDialogFragment.newInstance(phoneNum, new ItemContent[] { new ItemContent(R.drawable.skywalker_contact_phone, R.string.skywalker_contact_call_up, new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				AppUtil.toDial(ContactDetailsUI.this, phoneNum);
			}

		}), new ItemContent(R.drawable.skywalker_contact_copy, R.string.skywalker_contact_copy, new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				// getSystemService may return null, so copying is skipped in that case; the clip
				// carries no label.
				ClipboardManager clipboredManager = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
				if (clipboredManager != null) {
					ClipData clips = ClipData.newPlainText(null, phoneNum);
					clipboredManager.setPrimaryClip(clips);
				}
			}

		}) });
		setDialogFragment(mFragment, "phoneNumOperations", true);
	}

	/**
	 * Same pattern as phoneNumOperations, with send-email and copy items instead of dial and copy.
	 */
	private void emailOperations(final String email) {
		if (TextUtils.isEmpty(email)) {
			return;
		}
		dismissAllDialogFragment();
		IosBottomListDialogFragment mFragment = IosBottomListDialogFragment.newInstance(email, new ItemContent[] { new ItemContent(R.drawable.skywalker_profile_pop_mail, R.string.skywalker_send_email, new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				AppUtil.sendeMile(ContactDetailsUI.this, email);
			}
		}), new ItemContent(R.drawable.skywalker_contact_copy, R.string.skywalker_copy_email, new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				ClipboardManager clipboredManager = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
				if (clipboredManager != null) {
					ClipData clips = ClipData.newPlainText(null, email);
					clipboredManager.setPrimaryClip(clips);
				}
			}
		}) });
		setDialogFragment(mFragment, "emailOperations", true);
	}

	@Override
	public void onFinish() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receivers registered in onPostCreate and cancels the timer so a pending
		// timeout task cannot run against a destroyed activity.
		unregisterReceivers();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}

}
