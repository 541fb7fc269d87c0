/*
 * Shows the user's contacts as simple rows. createConvertView inflates contact_list_item and keeps
 * the row's views in a ViewHolder under the R.id.contactGroupChild tag key, and getView fills in
 * the name, brief, status icon and head image. Tapping the avatar opens contact details through
 * ContactManger, but only for contacts that are not telephone contacts and only when the context
 * is a MainUI. The checkable subclass reuses ViewHolder and initViewHolder.
 */
package com.dallalix.truetouch.contact.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contact.modle.TContactListAdapter;
import com.dallalix.truetouch.main.MainUI;
import com.dallalix.truetouch.sky.R;

import java.util.List;

/**
 * 联系人列表展示适配器
 */
public class ContactListAdapter extends TContactListAdapter {

    /**
     * mCheckBox is not set by this class; only subclasses that inflate a checkbox layout fill it.
     */
    protected class ViewHolder {
        ImageView mHeadImg;
        ImageView mStateImg;
        TextView  mNameTView;
        TextView  mBriefTView;
        CheckBox   mCheckBox;
    }

    /**
     * Fallback passed to getDescription when a contact has no brief, loaded from R.string.nothing.
     */
    protected String nothing = "";

    public ContactListAdapter(Context context) {
        super(context);
        nothing = context.getString(R.string.nothing);
    }

    public ContactListAdapter(Context context, List<Contact> contacts) {
        super(context, contacts);
        nothing = context.getString(R.string.nothing);
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    @Override
    public View getView(int tempPos, View convertView, ViewGroup parent) {
        convertView = createConvertView(convertView, parent);
        if (null == convertView){
            return convertView;
        }
        // Reads the tag under the same key that createConvertView uses; a recycled view without
        // that tag gives a null holder, and the row is returned unfilled.
        ViewHolder holder = (ViewHolder) convertView.getTag(R.id.contactGroupChild);
        final Contact contact = this.getItem(tempPos);

        if (contact != null && holder != null) {
            initViewHolder(holder, contact);
            // The listener is set again on each bind, so the contact it captures is always the one
            // now at this position.
            holder.mHeadImg.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    //只有非电话联系人才响应点击事件，获取详情
                    if(!contact.isTelContact() && mContext instanceof MainUI)
                    ContactManger.openDetailsData((MainUI)mContext, contact.forceMoId(), contact.getName(), contact.isTelContact(),false, false);

                }
            });
        }

        return convertView;
    }

    @Override
    protected View createConvertView(View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item,parent, false);
            holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
            holder.mStateImg = (ImageView) convertView.findViewById(R.id.contactState);
            holder.mNameTView = (TextView) convertView.findViewById(R.id.nickname);
            holder.mBriefTView = (TextView) convertView.findViewById(R.id.introduction);
            convertView.setTag(R.id.contactGroupChild, holder);
        }
        return convertView;
    }

    protected void initViewHolder(ViewHolder holder, Contact contact) {
        if (holder == null || contact == null)
            return;
        // 联系人名称
        holder.mNameTView.setText(contact.getName(true));
        // 联系人简介内容
        holder.mBriefTView.setText(contact.getDescription(nothing));

        // 头像与状态
        holder.mHeadImg.setTag(contact.getMoId());
        holder.mStateImg.setImageDrawable(contact.getStatuDrawable(mContext));
             contact.displayHeadDrawable(mImageDownloader, holder.mHeadImg, true, false);
    }
}
