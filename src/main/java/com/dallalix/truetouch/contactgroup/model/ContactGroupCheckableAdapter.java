/*
 * Adds multiple selection to the contact group adapter. Child rows use a checkbox layout, and a
 * list of checked contacts is changed through set, add, delete and toggle methods. Membership
 * relies on List.contains, remove and removeAll, so it follows Contact.equals. Each bind of a
 * child row sets its checkbox from that list, so visible rows show a selection change only after
 * they are bound again. The selection can be read back as the live list or as the contacts' forced
 * MoIds.
 */
package com.dallalix.truetouch.contactgroup.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupCheckableAdapter extends ContactGroupAdapter {

    /**
     * Kept in insertion order. Only addCheckedContact and toggleCheckContact skip contacts already
     * present, so the list-based set and add methods can store duplicates.
     */
    private List<Contact> mCheckedList = new ArrayList<>();

    /**
     * Returns the internal list itself, so changes made by the caller change the checked state.
     */
    public List<Contact> getCheckedList() {
        return mCheckedList;
    }

    public ContactGroupCheckableAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null rather than an empty list when nothing is checked. Null contacts and empty
     * MoIds are skipped, so the result can be empty but not null.
     */
    public List<String> getCheckedMoids(){
        List<String> moids = null;
        if(mCheckedList!=null && !mCheckedList.isEmpty()){
            moids = new ArrayList<>();
            for(Contact contact : mCheckedList){
                if(contact==null) continue;
                String moid = contact.forceMoId();
                if(StringUtils.isNull(moid)) continue;
                moids.add(moid);
            }
        }
        return moids;
    }

    /**
     * Replaces the selection; a null or empty argument just clears it.
     */
    public synchronized void setCheckedContacts(List<Contact> contacts){
        mCheckedList.clear();
        if(contacts==null || contacts.isEmpty())
            return;
        mCheckedList.addAll(contacts);
    }

    public synchronized void addCheckedContacts(List<Contact> contacts){
        if(contacts==null || contacts.isEmpty())
            return;
        mCheckedList.addAll(contacts);
    }

    public synchronized boolean addCheckedContact(Contact contact){
        if(contact==null)
            return false;
        if(mCheckedList.contains(contact))
            return false;
        return mCheckedList.add(contact);
    }

    public boolean isChecked(Contact contact){
        if(contact==null || mCheckedList.isEmpty())
            return false;
        return mCheckedList.contains(contact);
    }

    /**
     * removeAll drops every equal entry, while delCheckedContact removes only the first one.
     */
    public synchronized boolean delCheckedContacts(List<Contact> contacts){
        if(contacts==null || contacts.isEmpty())
            return false;
        return  mCheckedList.removeAll(contacts);
    }

    public synchronized boolean delCheckedContact(Contact contact){
        if(contact==null)
            return false;

        return mCheckedList.remove(contact);
    }

    public synchronized void toggleCheckContact(Contact contact){
        if(contact==null)
            return;
        if(mCheckedList.contains(contact))
            mCheckedList.remove(contact);
        else
            mCheckedList.add(contact);
    }

    /**
     * Builds its own holder instead of calling createChildConvertView. Only head, state, checkbox,
     * name and brief are filled, so the action views stay null and initViewHolder skips them; no
     * open/close handling or click listeners are bound here.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_checkbox_item_groupchild, parent, false);

            holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
            holder.mStateImg = (ImageView) convertView.findViewById(R.id.contactState);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb);
            holder.mNickName = (TextView) convertView.findViewById(R.id.nickname);
            holder.mBrief = (TextView) convertView.findViewById(R.id.introduction);
            convertView.setTag(R.id.contactGroupChild, holder);
        }else{
            holder = (ContactViewHolder) convertView.getTag(R.id.contactGroupChild);
        }

        // Tagging runs before the null-contact return, so even unbound rows carry their positions.
        setChildConvertViewTag(convertView, groupPosition, childPosition);
        Contact contact = getChild(groupPosition, childPosition);
        if(contact==null)
            return convertView;
        initViewHolder(holder, contact);

        // The checkbox is set explicitly on every bind, since a recycled view still shows the
        // state of its previous row.
        if(holder.mCheckBox!=null){
            if (mCheckedList!=null && !mCheckedList.isEmpty() && mCheckedList.contains(contact)) {
                holder.mCheckBox.setChecked(true);
            }else {
                holder.mCheckBox.setChecked(false);
            }
        }
        return convertView;
    }
}
