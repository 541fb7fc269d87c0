/*
 * Lists contact search results, each row showing a name, a description, a head image, an add
 * button, a call button and an "added" state text. The constructors cache the user's own moid and
 * E164. Callers supply the moids and E164s already in the user's contacts through the two setters;
 * rows bound before those are set treat nobody as an existing contact. initViewHolder decides what
 * each row shows from these values and from the search E164 held by the hosting
 * ContactSearchListUI. getView then routes add and call clicks back to that screen.
 */
package com.dallalix.truetouch.contact.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.controller.ContactSearchListUI;
import com.dallalix.truetouch.contact.modle.TContactListAdapter;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.util.List;

/**
 * 添加联系人列表适配器
 * 
 */
public class ContactSearchListAdapter extends TContactListAdapter{

	/**
	 * Fallback text handed to getDescription. Both constructors replace it with R.string.nothing.
	 */
	private String nothing="";

	/**
	 * The user's own identifiers, read once at construction. An empty value disables matching on
	 * that identifier.
	 */
	private String myMoid;
	private String myE164;

	/**
	 * Identifiers of existing contacts. A null list counts as containing nothing.
	 */
	private List<String> myContactMoids;
	private List<String> myContactE164s;

	/**
	 * @param context
	 */
	public ContactSearchListAdapter(Context context) {
		super(context);
		nothing=context.getString(R.string.nothing);
		myMoid=TruetouchApplication.getApplication().getMoid();
		ClientAccountInformation acountInfo=new ClientAccountInformation();
		myE164=acountInfo.getE164();
	}

	/**
	 * @param context
	 * @param contacts
	 */
	public ContactSearchListAdapter(Context context, List<Contact> contacts) {
		super(context,contacts);
		nothing=context.getString(R.string.nothing);
		myMoid=TruetouchApplication.getApplication().getMoid();
		ClientAccountInformation acountInfo=new ClientAccountInformation();
		myE164=acountInfo.getE164();
	}
	
	public void setMyContactMoids(List<String> myContactMoids) {
		this.myContactMoids=myContactMoids;
	}
	
	public void setMyContactE164s(List<String> myContactE164s) {
		this.myContactE164s=myContactE164s;
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}
	
	/**
	 * 根据查询结果进行业务判断
	 * @return
	 */
	public int getContactsCount(){

		// Reads mContacts directly and returns 0 for both a null and an empty list.
		if(mContacts==null||mContacts.isEmpty())
			return 0;
		return mContacts.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = createConvertView(convertView, parent);
		if (convertView == null) {
			return convertView;
		}
		
		// createConvertView only tags views it inflates itself, so a recycled view with no tag is
		// returned without binding.
		if (convertView.getTag() == null)  {
			return convertView;
		}

		final Contact contact = getItem(position);
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		if (contact == null || viewHolder == null)
			return convertView;

		initViewHolder(viewHolder, contact);
		if(viewHolder.addImg != null){
			// Listeners are set again on every bind so they capture the row's current contact. A
			// click does nothing unless the context is a ContactSearchListUI.
			viewHolder.addImg.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					if (mContext == null) return;
					if(mContext instanceof ContactSearchListUI){				
						((ContactSearchListUI)mContext).selecteGroupFroContact(contact);
					}	
				}
			});
		}
		
		if(viewHolder.makecallImg != null){
			viewHolder.makecallImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mContext == null) return;
					if(mContext instanceof ContactSearchListUI){
						
						// 不是自己，且在我的联系人中
						boolean isMyFriend=false;
						// The result is true only if the contact is not the user and appears in
						// either membership list. Each self check passes when the user's id is
						// empty or differs. Example: myMoid "a", myE164 empty, contact moid "b"
						// found in myContactMoids gives true; contact moid "a" gives false.
						isMyFriend = (StringUtils.isNull(myMoid) || !StringUtils.isEquals(contact.getMoId(), myMoid))
							&& (StringUtils.isNull(myE164) || !StringUtils.isEquals(contact.getE164(), myE164))
							&& ((myContactMoids!=null&&myContactMoids.contains(contact.getMoId()))
							||(myContactE164s!=null&&myContactE164s.contains(contact.getE164())))
							;
						
						((ContactSearchListUI)mContext).pupMakecallWayDialog(isMyFriend,contact.getName(),contact.getJid(), contact.getE164());
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * 此方法用于创建联系人列表的ConvertView
	 * @param convertView
	 * @param parent
	 * @return 
	 */
	@Override
	protected View createConvertView(View convertView, ViewGroup parent) {
		//获取convertView
		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_searchlist_item, parent, false);
			viewHolder.headImg = (ImageView) convertView.findViewById(R.id.headPortrait);
			viewHolder.addImg = (ImageView) convertView.findViewById(R.id.add_img);
			viewHolder.makecallImg = (ImageView) convertView.findViewById(R.id.makecall_img);
			viewHolder.nameTView = (TextView) convertView.findViewById(R.id.nickname);
			viewHolder.briefTView = (TextView) convertView.findViewById(R.id.introduction);
			viewHolder.addStateTView=(TextView) convertView.findViewById(R.id.addstate_text);
			convertView.setTag(viewHolder);
		}
		return convertView;
	}

	/**
	 * 此方法用于初始化ContactListItem
	 * @param contact
	 * @param viewHolder 
	 */
	protected void initViewHolder(final ViewHolder viewHolder, Contact contact) {

		if (viewHolder == null || contact == null) 	return;
		// 仅当联系人的E164与当前搜索的E164相同时显示呼叫按钮
		if (mContext instanceof ContactSearchListUI) {
			// The call button is shown only for an exact E164 match with the current search. A
			// blank search, or a host other than ContactSearchListUI, hides it.
			String searchE164 = ((ContactSearchListUI) mContext).getCurrSearchE164();
			if (!StringUtils.isNull(searchE164)) {
				if (StringUtils.isEquals(contact.getE164(), searchE164)) {
					// 点击拼呼的区域
					viewHolder.makecallImg.setVisibility(View.VISIBLE);
				} else {
					viewHolder.makecallImg.setVisibility(View.GONE);
				}
			} else {
				viewHolder.makecallImg.setVisibility(View.GONE);
			}
		} else {
			viewHolder.makecallImg.setVisibility(View.GONE);
		}
		viewHolder.makecallImg.setTag(false);
		
		viewHolder.nameTView.setText(contact.getName());
		viewHolder.briefTView.setText(contact.getDescription(nothing));
		viewHolder.headImg.setTag(contact.getMoId());
		contact.displayHeadDrawable(mImageDownloader, viewHolder.headImg, false, false);

		// The self check comes first, so the user's own entry always shows the added text, hides
		// add, and hides call even when the search E164 matched.
		if(
				(!StringUtils.isNull(myMoid)&&StringUtils.isEquals(contact.getMoId(),myMoid))
				||(!StringUtils.isNull(myE164)&&StringUtils.isEquals(contact.getE164(),myE164))
				){
			viewHolder.addImg.setVisibility(View.INVISIBLE);
			viewHolder.makecallImg.setVisibility(View.GONE);
			viewHolder.addStateTView.setVisibility(View.VISIBLE);
		}
		else if(myContactMoids!=null&&myContactMoids.contains(contact.getMoId())){
			viewHolder.makecallImg.setTag(true);
			viewHolder.addImg.setVisibility(View.INVISIBLE);
			viewHolder.addStateTView.setVisibility(View.VISIBLE);
		}
		else if(myContactE164s!=null&&myContactE164s.contains(contact.getE164())){
			viewHolder.makecallImg.setTag(true);
			viewHolder.addImg.setVisibility(View.INVISIBLE);
			viewHolder.addStateTView.setVisibility(View.VISIBLE);
		}
		else{
			// Only contacts that are neither the user nor saved get the add button and hide the
			// added text.
			viewHolder.addImg.setVisibility(View.VISIBLE);
			viewHolder.addStateTView.setVisibility(View.INVISIBLE);
		}

		// This runs after the branches so that an invalid contact never shows the add button,
		// overriding the VISIBLE set just above.
		if(contact.isInvalid())
			viewHolder.addImg.setVisibility(View.INVISIBLE);
	}

	protected class ViewHolder{
		ImageView headImg;
		ImageView addImg;
		ImageView makecallImg;
		TextView addStateTView;
		TextView nameTView;
		TextView briefTView;
		CheckBox checkBox;
	}
	
	/**
	 * Returns the adapter's own list field, so changes made through it alter what the adapter
	 * shows.
	 */
	public List<Contact> getContacts(){
		return mContacts;
	}
}
