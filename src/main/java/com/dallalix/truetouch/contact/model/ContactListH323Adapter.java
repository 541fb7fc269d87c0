/*
 * Binds ContactH323 items to list rows inflated from the contact_list_item_h323 layout. getView
 * gets a row from createConvertView, which inflates a new row only when none is recycled and
 * stores its ViewHolder under the contactGroupChild tag key. getView then reads that holder back
 * and has initViewHolder fill in the name and brief text. It also attaches a head-image click that
 * opens the contact's details in the current activity. A row whose item or holder is missing is
 * returned without being filled.
 */
package com.dallalix.truetouch.contact.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.constant.EmContactType;
import com.dallalix.truetouch.contact.manager.ContactH323Manger;
import com.dallalix.truetouch.contact.modle.TContactListH323Adapter;
import com.dallalix.truetouch.sky.R;

import java.util.List;

/**
 * 第三方域联系人适配器
 */
public class ContactListH323Adapter extends TContactListH323Adapter{

	public ContactListH323Adapter(Context context) {
		super(context);
	}

	public ContactListH323Adapter(Context context, List<ContactH323> contacts) {
		super(context, contacts);
	}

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

		// The holder is read from the same keyed tag that createConvertView wrote, not from the
		// default tag, so a recycled view without that key yields null and is returned unfilled.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag(R.id.contactGroupChild);
		ContactH323 contact = getItem(position);
		if (contact == null || viewHolder == null)
			return convertView;

		initViewHolder(viewHolder, contact);
		return convertView;
	}

	@Override
	protected View createConvertView(View convertView, ViewGroup parent) {

		//获取convertView
		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			// Inflating with the parent but attachToRoot false applies the parent's layout params
			// while leaving it to the list to add the row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item_h323, parent, false);
			viewHolder.mHeadImg = (ImageView) convertView.findViewById(R.id.contactHeadFrame);
			viewHolder.mNameTView = (TextView) convertView.findViewById(R.id.nickname);
			viewHolder.mBriefTView = (TextView) convertView.findViewById(R.id.introduction);
			convertView.setTag(R.id.contactGroupChild, viewHolder);
		}

		return convertView;
	}

	/**
	 * 此方法用于初始化ContactListItem
	 */
	protected void initViewHolder(ViewHolder viewHolder, final ContactH323 contact) {

		// The null check lets callers pass a missing holder or item without crashing.
		if (viewHolder == null || contact == null) return;

		viewHolder.mNameTView.setText(contact.getName());
		viewHolder.mBriefTView.setText(contact.vBrief());
		// The listener is replaced on every bind so that a recycled row opens the contact it now
		// shows, which the final parameter captures. A layout without the head image simply gets
		// no click.
		if(viewHolder.mHeadImg != null) viewHolder.mHeadImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactH323Manger.openDetailsDate(AppGlobal.getCurrActivity(), contact.getUuid(), contact.getAlias(), EmContactType.toContactType(contact.getType()));
			}
		});
	}

	protected class ViewHolder{
		ImageView mHeadImg;
		TextView mNameTView;
		TextView mBriefTView;
		CheckBox mCheckBox;
	}
}
