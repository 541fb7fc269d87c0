/*
 * Adapts a list of member items, where each item's mViewType picks its row kind: 0 member, 4
 * creator, 1 add tile, 2 delete tile, 3 extra tile. The adapter keeps its own ArrayList that the
 * set, append and delete methods change, and the flags set by callers steer how getView draws
 * rows. While binding, getView records each type 1, 2 or 3 item in mInvalidMember.
 * getValidMemberList, the moid and name lists, and the add, delete and extra lookups rely on that
 * record, so they only exclude tiles rendered since the last notifyDataSetChanged, which clears
 * it. updateItem fills nameless contacts from the local contact and member-info stores.
 */
package com.dallalix.truetouch.contact.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bean.MemberItem;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.meeting.bean.MeetingPerson;
import com.dallalix.truetouch.meeting.controller.MeetingDetailsUI;
import com.dallalix.truetouch.meeting.dao.MeetingPersonDao;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.pc.imgs.download.PcImageDownloadCache;
import com.pc.utils.StringUtils;
import com.pc.utils.imgs.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter {

	/**
	 * Created in the constructor and never reassigned, so the methods below can call it without a
	 * null check. Incoming lists are copied into it.
	 */
	private List<MemberItem> mMemberList = null;
	private Context mContext = null;
	/**
	 * Read by getView: isCheckStatus picks the default head image, isDelete hides the add and
	 * delete tiles and shows per-member delete marks, and isEditableSelf lets the user's own entry
	 * show a delete mark.
	 */
	private boolean isCheckStatus = false;
	private boolean isEditableSelf = false;
	/**
	 * True when at least one item has type 0 or 4. It is recomputed only in the constructor and
	 * notifyDataSetChanged, so list changes made without notifying leave it stale.
	 */
	private boolean hasMember = true;
	private boolean isDelete = false;
	private List<MemberItem> mInvalidMember = null;

	private String myNick="";
	private String myMoid="";
	
	
	
	public boolean isCheckStatus() {
		return isCheckStatus;
	}

	public void setCheckStatus(boolean isCheckStatus) {
		this.isCheckStatus = isCheckStatus;
	}

	public boolean isEditableSelf() {
		return isEditableSelf;
	}

	public void setEditableSelf(boolean isEditableSelf) {
		this.isEditableSelf = isEditableSelf;
	}

	

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Clears first even when the new list is null or empty, which leaves the adapter empty. The
	 * elements are copied, so later edits to the caller's list are not seen.
	 */
	public void setMemberList(List<MemberItem> memberList){
		mMemberList.clear();
		if(memberList==null||memberList.isEmpty())
			return;
		mMemberList.addAll(memberList);
	}
	
	/**追加成员*/	
	public void appendMember(MemberItem member) {
		if (member == null) return;
		mMemberList.add(member);
	}

	/**追加成员*/	
	public void appendMembers(List<MemberItem> memberList) {
		if(memberList==null||memberList.isEmpty())
			return;
		mMemberList.addAll(memberList);
	}

	/**追加成员*/	
	public void appendMember(int index, MemberItem member) {
		if (member == null) return;
		// ArrayList.add(index, …) throws IndexOutOfBoundsException when the index is below 0 or
		// above the size.
		mMemberList.add(index, member);
	}

	/**删除成员*/
	public void delMember(MemberItem member) {
		if (member == null) return;
		// Removal uses equals and drops only the first match.
		mMemberList.remove(member);
	}

	/**删除成员*/
	public void delMember(int pos) {
		// Positions outside the list are ignored instead of throwing.
		if(pos<0 || pos>=mMemberList.size()) {
			return;
		}
		mMemberList.remove(pos);
	}

	/**获取无效的非成员项*/	
	public List<MemberItem> getInvalidMemberList() {
		return mInvalidMember;
	}

	/**获取添加项*/	
	public MemberItem getAddView() {
		// Searches only tiles already seen by getView, so it returns null until the add tile has
		// been rendered since the last notify.
		if(mInvalidMember==null||mInvalidMember.isEmpty())	return null;
		for(MemberItem temp : mInvalidMember){
			if(temp==null)	continue;
			if(temp.isAddView()){
				return temp;
			}
		}
		return null;
	}

	/**获取删除项*/	
	public MemberItem getDelView() {
		if(mInvalidMember==null||mInvalidMember.isEmpty())	return null;
		for(MemberItem temp : mInvalidMember){
			if(temp==null)	continue;
			if(temp.isDelView()){
				return temp;
			}
		}
		return null;
	}

	/**获取扩展项*/	
	public MemberItem getExtraView() {
		if(mInvalidMember==null||mInvalidMember.isEmpty())	return null;
		for(MemberItem temp : mInvalidMember){
			if(temp==null)	continue;
			if(temp.isExtraView()){
				return temp;
			}
		}
		return null;
	}

	/**获取成员列表*/
	public List<MemberItem> getValidMemberList() {
		List<MemberItem> validList = new ArrayList<>();
		// An empty member list is returned as the live list rather than the fresh copy.
		if(mMemberList==null)	return mMemberList;
		if(mMemberList.isEmpty())	return mMemberList;
		validList.addAll(mMemberList);
		if(mInvalidMember==null)	return validList;
		if(mInvalidMember.isEmpty())	return validList;
		// Example: members [A, add, del] with both tiles rendered gives [A]; before rendering, all
		// three come back.
		validList.removeAll(mInvalidMember);
		return validList;
	}

	/**获取成员列表*/
	public List<MemberItem> getMemberList() {
		return mMemberList;
	}

	/**获取成员MOID列表*/
	public List<String> getMemberMoidList() {
		List<String> memberList = new ArrayList<>();
		List<MemberItem> validList = getValidMemberList();
		// Returns null rather than an empty list when there are no members. Items without a moid
		// are skipped.
		if(validList==null)	return null;
		if(validList.isEmpty())	return null;
		for(MemberItem temp : validList){
			if(temp==null)	continue;
			if(StringUtils.isNull(temp.getMoid()))	continue;
			memberList.add(temp.getMoid());
		}
		return memberList;
	}
	
	/**获取成员名称列表*/
	public List<String> getMemberNameList() {
		List<String> memberList = new ArrayList<>();
		List<MemberItem> validList = getValidMemberList();
		if(validList==null)	return null;
		if(validList.isEmpty())	return null;
		for(MemberItem temp : validList){
			if(temp==null)	continue;
			// This also skips items without a contact, so it can be shorter than getMemberMoidList
			// and the indexes of the two lists may not line up.
			if(StringUtils.isNull(temp.getMoid()))	continue;
			Contact contact = temp.getContact();
			if(contact==null)	continue;
			memberList.add(contact.getName());
		}
		return memberList;
	}

	private boolean checkHasMember() {
		if(mMemberList==null)	return false;
		if(mMemberList.isEmpty())	return false;
		for(MemberItem member : mMemberList){
			// 0: 普通成员, 4: 创建者
			if(member.mViewType == 0
					||member.mViewType == 4){
				return true;
			}
		}
		return false;
	}
	public boolean hasMember() {
		return hasMember;
	}

	
	public void updateItem(){
		if(mMemberList==null||mMemberList.isEmpty())
			return;
		ContactDao dao=new ContactDao();
		MemberInfoDao memberInfoDao=new MemberInfoDao();
		for(MemberItem item:mMemberList){
			Contact contact = item.getContact();
			// Only contacts with an empty name are refreshed. A named contact from ContactDao
			// replaces the item's contact. Otherwise a new contact is built from MemberInfo,
			// falling back to just the old moid.
			if(contact!=null&&StringUtils.isNull(contact.getName())){
				Contact vContact=dao.queryByMoId(contact.getMoId());
				if(vContact!=null&&!StringUtils.isNull(vContact.getName()))
					item.mContact=vContact;
				else{
					Contact cl=new Contact();
					cl.setMoId(contact.getMoId());

					MemberInfo memberInfo=memberInfoDao.queryByMoId(contact.getMoId());
					if(memberInfo!=null&&!StringUtils.isNull(memberInfo.getJid()))
						cl.setJid(memberInfo.getJid());
					if(memberInfo!=null&&!StringUtils.isNull(memberInfo.getMoId()))
						cl.setMoId(memberInfo.getMoId());
					if(memberInfo!=null){
						cl.setRealName(memberInfo.getDisplayName());
						cl.setPortraitUrl(memberInfo.getPortrait64());
					}

					if(memberInfo!=null&&!StringUtils.isNull(memberInfo.getEntMail())){
						// The mail name is everything before the first "@", or the whole address
						// when it has none.
						if(memberInfo.getEntMail().contains("@"))
							cl.setMailName(memberInfo.getEntMail().substring(0, memberInfo.getEntMail().indexOf("@")));
						else
							cl.setMailName(memberInfo.getEntMail());
					}

					item.mContact=cl;
				}
			}
		}

		// Calls the BaseAdapter version directly, which skips the override, so mInvalidMember and
		// hasMember keep their current values.
		super.notifyDataSetChanged();
	}

	public MemberAdapter(Context _Context,List<MemberItem> _MemberList) {
		mContext = _Context;
		mMemberList = new ArrayList<>();
		mInvalidMember = new ArrayList<>();
		if(_MemberList!=null)
			mMemberList.addAll(_MemberList);
		ClientAccountInformation client=new ClientAccountInformation();
		myNick=client.getNick();
		myMoid=client.getMoid();
		hasMember = checkHasMember();
	}

	public MemberAdapter(Context _Context){
		this(_Context, null);
	}

	@Override
	public void notifyDataSetChanged() {
		// After this clear, tiles must be rendered again before getValidMemberList excludes them.
		mInvalidMember.clear();
		hasMember = checkHasMember();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(mMemberList==null||mMemberList.isEmpty())
			return 0;
		return mMemberList.size();
	}

	@Override
	public MemberItem getItem(int position) {
		if(mMemberList==null||mMemberList.isEmpty())
			return null;
		// An out-of-range position gives null instead of throwing.
		try {
			return mMemberList.get(position);
		} catch (Exception e) {
			return null;
		}
	}
	
	public Contact getItem4Contact(int position)
	{
		MemberItem item=getItem(position);
		if(item==null)
			return null;
		return item.mContact;
	}

	@Override
	public synchronized int getViewTypeCount() {
		// Covers types 0 to 4. Every mViewType must stay below this count for view recycling to
		// work.
		return 5;
	}

	@Override
	public synchronized int getItemViewType(int position) {
		MemberItem memberItem = getItem(position);
		if(memberItem==null) {
			// A missing item falls back to BaseAdapter's type 0.
			return super.getItemViewType(position);
		}
		return memberItem.mViewType;
	}

	private class ViewHolder {
		ImageView headerImg;
		TextView nickText;
		ImageView functionImg;
		ImageView deleteImageView;
		ImageView status;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int memberItemType = getItemViewType(position);

		ViewHolder holder  = null;
		// A row is built only when none is recycled. Reuse of a tagged view relies on the list
		// recycling by view type, so the holder's filled fields match its layout. Inflating with a
		// null parent drops the layout params.
		if( convertView == null ) {
			holder = new ViewHolder();
			switch (memberItemType) {
			case 1: // 添加项
				convertView = LayoutInflater.from(mContext).inflate(R.layout.member_item_addlayout, null);
				holder.functionImg = (ImageView) convertView.findViewById(R.id.add_img);
				break;
			case 2: // 删除项
				convertView = LayoutInflater.from(mContext).inflate(R.layout.member_item_dellayout, null);
				holder.functionImg = (ImageView) convertView.findViewById(R.id.del_btn);
				break;
			default: // 成员、创建者、扩展项
				convertView = LayoutInflater.from(mContext).inflate(R.layout.member_item_layout, null);
				holder.headerImg = (ImageView) convertView.findViewById(R.id.headPortrait);
				holder.nickText = (TextView) convertView.findViewById(R.id.member_nickname);
				holder.deleteImageView=(ImageView) convertView.findViewById(R.id.member_delete_image);
				holder.status = (ImageView) convertView.findViewById(R.id.status);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final MemberItem memberItem = getItem(position);
		if(memberItem==null)	return convertView;
		// Records the non-member tiles so the member-list methods can exclude them.
		if(memberItemType == 1
				||memberItemType == 2
				||memberItemType == 3) {
			if(!mInvalidMember.contains(memberItem)) {
				mInvalidMember.add(memberItem);
			}
		}

		final Contact contact = memberItem.getContact();

		switch (memberItemType) {
		case 1: // 添加项
			if(isDelete) {
				holder.functionImg.setVisibility(View.INVISIBLE);
			} else {
				holder.functionImg.setVisibility(View.VISIBLE);
			}
			break;
		case 2: // 删除项
			// The delete tile is hidden in delete mode and also when no member or creator is
			// present.
			if(isDelete || !hasMember) {
				holder.functionImg.setVisibility(View.INVISIBLE);
			} else {
				holder.functionImg.setVisibility(View.VISIBLE);
			}
			break;
		case 3: // 扩展项
			// The extra tile uses the member layout with every part hidden, which leaves a blank
			// cell. setBackground only exists from API 16, hence the older call below it.
			if(holder.headerImg!=null){
				holder.headerImg.setVisibility(View.INVISIBLE);
				if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)
					holder.headerImg.setBackgroundDrawable(null);
				else
					holder.headerImg.setBackground(null);
			}
			if(holder.nickText!=null)
				holder.nickText.setVisibility(View.INVISIBLE);
			if(holder.deleteImageView != null)
				holder.deleteImageView.setVisibility(View.INVISIBLE);

			break;
		default: // 成员、创建者
			contact.getJid();
			// The forced moid is used for the self comparisons and the meeting-person lookup
			// below.
			String moid = contact.forceMoId();

			if(holder.headerImg!=null){
				if(contact.isDefaultPortrait()){
					holder.headerImg.setImageResource(contact.getDefaultHeadResId(isCheckStatus));
				}else{
					Bitmap _bitmap = PcImageDownloadCache.getBitmapFromCache(contact.getMoId());
					// On a cache miss, a circular bitmap is made from the contact's head drawable,
					// shown, and added to the cache.
					if(_bitmap==null){
						_bitmap = ImageUtil.createCircleBimap(contact.getHeadDrawable(isCheckStatus));
						holder.headerImg.setImageBitmap(_bitmap);
						PcImageDownloadCache.addBitmapToCache(contact.getJid(), _bitmap);
					}else{
						holder.headerImg.setImageBitmap(_bitmap);
					}

				}
			}
			if(holder.nickText != null){
				// The user's own entry shows the account nick when it is set, otherwise the
				// contact name.
				if(StringUtils.equals(moid, myMoid)){
					if(!StringUtils.isNull(myNick)){
						holder.nickText.setText(myNick);
					}else{
						holder.nickText.setText(contact.getName());
					}
				}else{
					holder.nickText.setText(contact.getName());
				}

				// 创建者
				if (memberItemType == 4) {
					holder.nickText.setTextColor(mContext.getResources().getColor(R.color.blue_creator));
				}
			}
			if(holder.deleteImageView != null){
				if(isDelete){
					// In delete mode every entry shows a delete mark, except the user's own entry
					// unless isEditableSelf is true.
					if(!isEditableSelf && StringUtils.equals(moid, myMoid)){
						holder.deleteImageView.setVisibility(View.INVISIBLE);
					}else{
						holder.deleteImageView.setVisibility(View.VISIBLE);
					}
				}else{
					holder.deleteImageView.setVisibility(View.INVISIBLE);
				}
			}

			if (holder.status != null) {
				// 如果是在会议详情界面，才进行会议中人员在线和离线的状态的展示
				MeetingDetailsUI activity = (MeetingDetailsUI) AppGlobal.getActivity(MeetingDetailsUI.class);
				if (activity != null) {
					MeetingPersonDao meetingPersonDao = new MeetingPersonDao();
					MeetingPerson person = meetingPersonDao.queryByMoid(moid);
					if (person != null) {
						holder.status.setImageResource(MeetingManager.getStatusResource(mContext, person));
						holder.status.setVisibility(View.VISIBLE);
					} else {
						holder.status.setVisibility(View.INVISIBLE);
					}
				}
			}
			break;
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids change when items are inserted or removed.
		return position;
	}

}
