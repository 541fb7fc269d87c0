/*
 * Shows the details screen for a one-to-one chat. It reads a display name and a moid from the
 * launch extras and shows the name right away. The avatar is resolved on a worker thread and
 * handed back through a Handler created on the UI thread. The screen's actions (back, clear
 * history, invite others, report) all work on the same mMoid. Clearing history also empties any
 * ChatWindowActivity still on the app stack.
 */
package com.dallalix.truetouch.chat.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.pc.app.PcAppStackManager;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.utils.StringUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天详情页面
 */
public class ChatDetailsUI extends TTActivity {

	/**
	 * Created in initComponentValue and used later by the Handler, so it must exist before the
	 * lookup thread posts its result.
	 */
	private PcImageDownloader mImageDownloader;
	private ImageView mHeadPortraitImg;
	private TextView mNicknameText;
	/**
	 * Both fields stay null if the activity starts with no extras bundle, and become "" if the
	 * bundle lacks the key.
	 */
	private String mNick;
	private String mMoid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_details_layout);
		// Extras are read before onViewCreated so that mNick and mMoid are filled in before the
		// view setup that follows.
		initExtras();
		onViewCreated();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// The no-argument Handler binds to the looper of the thread that builds it, here the UI
		// thread, so handleMessage may touch mHeadPortraitImg.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (msg == null) {
					return;
				}
				((Contact) msg.obj).displayHeadDrawable(mImageDownloader, mHeadPortraitImg, true);
			}
		};

		// 在子线程中查询联系人，查不到时从组织成员信息补全
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With no moid nothing is posted, so the avatar keeps whatever the layout gives
				// it.
				if(StringUtils.isNull(mMoid)) {
					return;
				}
				
				ContactDao contactDao = new ContactDao();
				Contact contact = contactDao.queryByMoId(mMoid);
				// If no stored contact exists, a bare Contact carrying only the moid is built. Jid
				// and portrait URL are copied from the organisation member record when one exists;
				// otherwise the Contact stays with just the moid.
				if(contact == null) {
					contact = new Contact();
					contact.setMoId(mMoid);
					MemberInfoDao memberInfoDao = new MemberInfoDao();
					MemberInfo memberInfo = memberInfoDao.queryByMoId(mMoid);
					if(memberInfo != null) {
						contact.setJid(memberInfo.getJid());
						contact.setMoId(memberInfo.getMoId());
						contact.setPortraitUrl(memberInfo.getPortrait64());
					}
				}
				
				Message msg = new Message();
				// Whenever a message is sent, obj is a non-null Contact, which is what the cast in
				// handleMessage relies on.
				msg.obj = contact;
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void initExtras() {
		super.initExtras();

		Bundle extra = getExtra();
		if (extra == null) {
			return;
		}

		mNick = extra.getString("name", "");
		mMoid = extra.getString("moid", "");
	}

	@Override
	public void findViews() {
		mHeadPortraitImg = (ImageView) findViewById(R.id.iv_head);
		mNicknameText = (TextView) findViewById(R.id.tv_name);
	}

	@Override
	public void initComponentValue() {
		((TextView) findViewById(R.id.tv_topbar_center)).setText(R.string.skywalker_text_chatdetails);

		// 图片下载器
		mImageDownloader = new PcImageDownloader(this);
		mImageDownloader.setDir(TTPathManager.getHeadDir());

		mNicknameText.setText(mNick);
	}

	@Override
	public void registerListeners() {
		super.registerListeners();

		// 返回
		findViewById(R.id.iv_topbar_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 清空聊天记录
		findViewById(R.id.tv_clean_msg_record).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatDetailsUI.this.clearChatMessage();
			}
		});

		// 添加
		findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The peer's moid serves both as the room id and as the single pre-selected member
				// of the multichat invite list.
				String roomId = mMoid;
				List<String> mInviteList = new ArrayList<String>();
				mInviteList.add(mMoid);
				InviteContactManager.inviteContact(ChatDetailsUI.this, EmInviteType.multichatExtensible, roomId, mInviteList, false, -1);
			}
		});

		// 举报不良信息
	    findViewById(R.id.chatroom_report).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            ChatDetailsUI.this.reportBadInformation();
	        }
	    });
	}

	/**
	 * 举报不良信息
	 */
	private void reportBadInformation() {
		// A bottom sheet with one warning item; tapping it only closes the dialog and shows a
		// success toast.
		IosBottomListDialogFragment dialogFragment = IosBottomListDialogFragment.newInstance(null, new IosBottomListDialogFragment.ItemContent[] { new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.WARN,
		        0, R.string.skywalker_report, new View.OnClickListener() {
			        @Override
			        public void onClick(View view) {
				        ChatDetailsUI.this.closeCurrDialogFragment();
				        PcToastUtil.Instance().showCustomShortToast("已成功举报");
			        }
		        }) });
		setDialogFragment(dialogFragment, "reportBadInformation", true);
	}

	/**
	 * 清除聊天记录
	 */
	private void clearChatMessage() {
		// Without a moid there is no history to target, so the confirmation dialog is never shown.
		if (StringUtils.isNull(mMoid)) {
			return;
		}

		IosBottomListDialogFragment dialogFragment = IosBottomListDialogFragment.newInstance(null, new IosBottomListDialogFragment.ItemContent[] { new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.WARN,
		        0, R.string.skywalker_clear_history_record, new View.OnClickListener() {
			        @Override
			        public void onClick(View view) {
				        ChatDetailsUI.this.closeCurrDialogFragment();

				        // The stored point-to-point history is removed first. Then, if a chat
				        // window is still alive on the app stack, its in-memory message list is
				        // cleared so it does not keep showing deleted messages.
				        HistoryMessageManager.clearHistoryMessage(mMoid, EmHistoryType.chatP2p, true);
				        ChatWindowActivity chatWindowActivity = (ChatWindowActivity) PcAppStackManager.Instance().getActivity(ChatWindowActivity.class);
				        if (chatWindowActivity != null) {
					        chatWindowActivity.clearMessage();
				        }
			        }
		        }) });
		setDialogFragment(dialogFragment, "ClearHistoryMessage", true);
	}

	@Override
	public void onFinish() {
		finish();
	}

}
