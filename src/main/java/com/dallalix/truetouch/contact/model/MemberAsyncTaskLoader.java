/*
 * Builds, off the UI thread, the list of grid cells for a set of member ids and hands it to a
 * MemberAdapter when done. Each id becomes a Contact assembled from the local contact record, the
 * current account's own nick, and organization member info, in that order of precedence for the
 * fields each one sets. In append mode the adapter's existing valid members come first. In
 * editable mode, add and delete cells follow, and then placeholder cells pad the total to a
 * multiple of 4. The two check flags can be changed with their setters until onPostExecute reads
 * isCheckStatus and it is applied to the adapter.
 */
package com.dallalix.truetouch.contact.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bean.MemberItem;
import com.dallalix.truetouch.contact.bean.PContactGridItem;
import com.dallalix.truetouch.contact.bean.PEditableContactGridItem;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class MemberAsyncTaskLoader extends AsyncTask<List<String>, List<String>, List<MemberItem>> {
	
	private Context mContext;
	private boolean isEditable;
	private MemberAdapter mMemberAdapter;
	/**
	 * Copied onto the adapter in onPostExecute, whether the adapter is reused or newly created.
	 */
	private boolean isCheckStatus = true;
	/**
	 * When false, a contact found in the local store has its mark name blanked, so only
	 * organization data names it.
	 */
	private boolean isCheckMyContact = true;
	// 是否继续添加
	private boolean isAppend;
	/**
	 * Current account's id and nick, used to build the user's own cell without a contact lookup.
	 */
	private String myMoid, myNick;
	
	public MemberAsyncTaskLoader(Context _Context, MemberAdapter _MemberAdapter){
		// The constructors chain down to the full one, defaulting append to false and both check
		// flags to true.
		this(_Context, false, false, _MemberAdapter);
	}
	
	public MemberAsyncTaskLoader(Context _Context, MemberAdapter _MemberAdapter, boolean isEditable){
		this(_Context, isEditable, false, _MemberAdapter);
	}
	
	public MemberAsyncTaskLoader(Context _Context, boolean isEditable, boolean isAppend, MemberAdapter _MemberAdapter){
		this(_Context, isEditable, isAppend, true, true, _MemberAdapter);
	}
	
	public MemberAsyncTaskLoader(Context _Context, boolean isEditable, boolean isAppend, boolean isCheckStatus, boolean isCheckMyContact, MemberAdapter _MemberAdapter){
		super();
		this.mContext = _Context;
		this.isAppend = isAppend;
		this.isEditable = isEditable;
        this.isCheckStatus=isCheckStatus;
        this.isCheckMyContact=isCheckMyContact;
		this.mMemberAdapter = _MemberAdapter;
		// Read once here, so an account change after construction is not seen by this task.
		myMoid = new ClientAccountInformation().getMoid();
		myNick = new ClientAccountInformation().getNick();
	}
	
	public boolean isCheckStatus() {
		return isCheckStatus;
	}

	public void setCheckStatus(boolean isCheckStatus) {
		this.isCheckStatus = isCheckStatus;
	}

	public boolean isCheckMyContact() {
		return isCheckMyContact;
	}

	public void setCheckMyContact(boolean isCheckMyContact) {
		this.isCheckMyContact = isCheckMyContact;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@SuppressLint("NewApi")
	public void execute(Executor aExecutor, List<String>... aParams){
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
			executeOnExecutor(aExecutor, aParams);
		}else{
			super.execute(aParams);
		}
	}
	
	@Override
	protected List<MemberItem> doInBackground(List<String>... params) {
		List<MemberItem> items = new ArrayList<MemberItem>();
		// 判断是否是追加人员
		if(isAppend){
			// 拷贝检索到的人员
			if(mMemberAdapter != null && mMemberAdapter.getMemberList() != null && !mMemberAdapter.getMemberList().isEmpty()){
				// The guard tests getMemberList, but what is copied is getValidMemberList, so only
				// members the adapter counts as valid are kept ahead of the new ones.
				items.addAll(mMemberAdapter.getValidMemberList());
			}
		}
		// Only the first parameter list is read; a null or empty one skips straight to the
		// editable cells.
		if(params != null && params.length>0 && params[0] != null && !params[0].isEmpty()){
			// 常用联系人
			ContactDao contactDao = new ContactDao();
			MemberInfoDao memberInfoDao = new MemberInfoDao();
            Contact contact;
			for (String moId : params[0]) {
				// Blank ids produce no cell.
				if(StringUtils.isNull(moId)){
					continue;
				}
				// The user's own id gets a fresh Contact named with the account nick instead of
				// any stored contact record.
				if(StringUtils.equals(moId, myMoid)){
					contact = new Contact();
					contact.setMoId(moId);
					contact.setMarkName(myNick);
				}else{
					contact = contactDao.queryByMoId(moId);
					// An unknown id still yields a cell, holding only the id.
					if(contact == null){
						contact = new Contact();
						contact.setMoId(moId);
					}else if(!isCheckMyContact){
                        contact.setMarkName("");
                    }
				}
				// 公共人员
				MemberInfo memberInfo = memberInfoDao.queryByMoId(moId);
				// Jid and id are overwritten only by non-blank member info values, but real name
				// and portrait are copied whenever a member record exists, even if those values
				// are blank.
				if(memberInfo != null && !StringUtils.isNull(memberInfo.getJid())){
					contact.setJid(memberInfo.getJid());
				}
				if(memberInfo != null && !StringUtils.isNull(memberInfo.getMoId())){
					contact.setMoId(memberInfo.getMoId());
				}
                if(memberInfo != null){
                    contact.setRealName(memberInfo.getDisplayName());
                    contact.setPortraitUrl(memberInfo.getPortrait64());
                }
                if(memberInfo != null && !StringUtils.isNull(memberInfo.getEntMail())){
                        // The mail name is the part before the first @, or the whole address when
                        // it has none.
                        if(memberInfo.getEntMail().contains("@")){
                            contact.setMailName(memberInfo.getEntMail().substring(0, memberInfo.getEntMail().indexOf("@")));
                        }else{
                            contact.setMailName(memberInfo.getEntMail());
                        }
                }
				MemberItem member = new MemberItem();
				member.mContact = contact;
				member.mViewType = PContactGridItem.NORMAL_VIEW;
				items.add(member);
			}
		}
		// 添加添加，删除按钮
		if(isEditable){
			// add
			MemberItem add = new MemberItem();
			Contact contact = new Contact();
			contact.setMoId("add");
			add.mContact = contact;
			add.mViewType = PEditableContactGridItem.ADD_VIEW;
			items.add(add);
			// del
			MemberItem del = new MemberItem();
			Contact contact2 = new Contact();
			contact2.setMoId("del");
			del.mContact = contact2;
			del.mViewType = PEditableContactGridItem.DEL_VIEW;
			items.add(del);
			// 补齐占位项，使总数为4的倍数
			int remainder = items.size()%4;
			if(0!= remainder){
				int size = 4-remainder;
				for (int i = 0; i < size; i++) {
					MemberItem extra = new MemberItem();
					Contact contact3 = new Contact();
					contact3.setMoId("extra");
					extra.mContact = contact3;
					extra.mViewType = PEditableContactGridItem.EXTRA_VIEW;
					items.add(extra);
				}
			}
		}
		return items;
	}
	
	@Override
	protected void onPostExecute(List<MemberItem> result) {
		// With no adapter, one is created from the result and kept only in this task's field;
		// otherwise the existing one gets the new list and is told to redraw.
		if(mMemberAdapter == null){
			mMemberAdapter = new MemberAdapter(mContext, result);
            mMemberAdapter.setCheckStatus(isCheckStatus);
        }else{
			mMemberAdapter.setMemberList(result);
            mMemberAdapter.setCheckStatus(isCheckStatus);
            mMemberAdapter.notifyDataSetChanged();
		}
		super.onPostExecute(result);
	}
	
}
