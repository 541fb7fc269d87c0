/*
 * Adds check selection to the contact list. Checked contacts live in mCheckedList, which is
 * changed through the synchronized set, add, delete and toggle methods and read by getView to set
 * each row's checkbox. getView inflates its own layout, picked by isGoneStatus, and stores the
 * holder as the untagged view tag. Call setGoneStatus before rows are created, because a recycled
 * row keeps the layout it was inflated with.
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
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactListCheckableAdapter extends ContactListAdapter {
    
    /**
     * Membership is tested by Contact.equals through contains and remove. getCheckedList returns
     * this list itself, so a caller's changes to it change the adapter's selection.
     */
    private List<Contact>  mCheckedList    =   new ArrayList<Contact>();
    /**
     * True by default: rows use the gonestatus layout and hide the status icon.
     */
    private boolean        isGoneStatus    = true;

    public ContactListCheckableAdapter(Context context) {
        super(context);
    }

    public ContactListCheckableAdapter(Context context, List<Contact> contacts) {
        super(context, contacts);
    }

    public boolean isGoneStatus() {
        return isGoneStatus;
    }

    public void setGoneStatus(boolean isGoneStatus) {
        this.isGoneStatus = isGoneStatus;
    }

    public List<Contact> getCheckedList() {
        return mCheckedList;
    }
    
    /**
     * Returns null, not an empty list, when nothing is checked. Otherwise it collects forceMoId
     * from each non-null contact and skips empty ids, so [A with "m1", null, B with no Moid] gives
     * ["m1"].
     */
    public List<String> getCheckedMoids(){
        if (mCheckedList == null || mCheckedList.isEmpty()) {
            return null;
        }
        List<String> moids = new ArrayList<String>();
        String sMoId = null;
        for(Contact contact : mCheckedList){
            if(contact == null){
                continue;
            }
            sMoId = contact.forceMoId();
            if(StringUtils.isNull(sMoId)){
                continue;
            }
            moids.add(sMoId);
        }
        return moids; 
    }

    public synchronized void setCheckedContacts(List<Contact> contacts) {
        mCheckedList.clear();
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        mCheckedList.addAll(contacts);
    }

    /**
     * Appends every entry as given, with no duplicate or null check, unlike addCheckedContact.
     */
    public synchronized void addCheckedContacts(List<Contact> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        mCheckedList.addAll(contacts);
    }
    
    
    /**
     * Returns false for null or for a contact that is already checked, and true when it is added.
     */
    public synchronized boolean addCheckedContact(Contact contact) {
        if (contact == null) {
            return false;
        }
        if(mCheckedList.contains(contact))
            return false;
        return mCheckedList.add(contact);
    }

    public boolean isChecked(Contact contact) {
        if (contact == null || mCheckedList.isEmpty()) {
            return false;
        }
        return mCheckedList.contains(contact);
    }

    /**
     * Returns true if anything was removed; removeAll drops every equal entry, duplicates
     * included.
     */
    public synchronized boolean delCheckedContacts(List<Contact> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return false;
        }
        return mCheckedList.removeAll(contacts);
    }
    
    
    public synchronized boolean delCheckedContact(Contact contact) {
        if (contact == null) {
            return false;
        }
        return mCheckedList.remove(contact);
    }

    /**
     * Flips the contact between checked and unchecked; remove drops only the first equal entry.
     */
    public synchronized void toggleCheckContact(Contact contact) {
        if (contact == null) {
            return;
        }
        if (mCheckedList.contains(contact)) {
            mCheckedList.remove(contact);
        } else {
            mCheckedList.add(contact);
        }
    }

    @Override
    public View getView(int tempPos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a view carrying an untagged holder is reused; any other view is replaced by a fresh
        // one.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            if(isGoneStatus){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_checkbox_item_gonestatus, null);
            }else{ 
                convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_checkbox_item, null);
            }
            holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
            holder.mStateImg = (ImageView) convertView.findViewById(R.id.contactState);
            holder.mNameTView = (TextView) convertView.findViewById(R.id.nickname);
            holder.mBriefTView = (TextView) convertView.findViewById(R.id.introduction);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb);
            if(isGoneStatus){
                holder.mStateImg.setVisibility(View.GONE);
            }else{
                holder.mStateImg.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holder);
        }
        final Contact contact = this.getItem(tempPos);
        if (contact == null)
            return convertView;
        initViewHolder(holder, contact);

        // Set explicitly on every bind, because a recycled row still shows the check state of the
        // contact it held before.
        if (holder.mCheckBox != null) {
            if (mCheckedList != null && !mCheckedList.isEmpty()) {
                if (mCheckedList.contains(contact)) {
                    holder.mCheckBox.setChecked(true);
                } else {
                    holder.mCheckBox.setChecked(false);
                }
            } else {
                holder.mCheckBox.setChecked(false);
            }
        }
         // Avatar taps do nothing in this list.
         holder.mHeadImg.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
                 // 点击头像不做处理
         }
         });
        return convertView;
    }
}
