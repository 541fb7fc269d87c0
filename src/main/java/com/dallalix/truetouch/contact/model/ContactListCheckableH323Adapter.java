/*
 * Applies the same check-selection scheme as ContactListCheckableAdapter to ContactH323 items, but
 * reports the selection by E164 rather than Moid. getView inflates
 * contact_list_checkbox_item_h323, keeps the holder as the untagged view tag, fills the row
 * through the inherited initViewHolder and then sets the checkbox from mCheckedList. Changes to
 * the selection go through synchronized methods.
 */
package com.dallalix.truetouch.contact.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactListCheckableH323Adapter extends ContactListH323Adapter {

    /**
     * Membership is tested by ContactH323.equals through contains and remove; getCheckedList
     * returns this list itself, not a copy.
     */
    private List<ContactH323> mCheckedList = new ArrayList<ContactH323>();

    public ContactListCheckableH323Adapter(Context context, List<ContactH323> contacts) {
        super(context, contacts);
    }

    public ContactListCheckableH323Adapter(Context context) {
        super(context);
    }

    public List<ContactH323> getCheckedList() {
        return mCheckedList;
    }
    
    /**
     * Returns null, not an empty list, when nothing is checked. Otherwise it keeps the non-empty
     * E164 of each non-null entry, so [X with "1001", null, Y with an empty E164] gives ["1001"].
     */
    public List<String> getCheckedE164s(){
        if (mCheckedList == null || mCheckedList.isEmpty()) {
            return null;
        }
        List<String> e164s = new ArrayList<String>();
        String e164 = null;
        for(ContactH323 contact : mCheckedList){
            if(contact == null){
                continue;
            }
            e164 = contact.getE164();
            if(StringUtils.isNull(e164)){
                continue;
            }
            e164s.add(e164);
        }
        return e164s; 
    }

    public synchronized void setCheckedContacts(List<ContactH323> contacts) {
        mCheckedList.clear();
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        mCheckedList.addAll(contacts);
    }

    /**
     * Appends every entry as given, without the duplicate check that addCheckedContact makes.
     */
    public synchronized void addCheckedContacts(List<ContactH323> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return;
        }
        mCheckedList.addAll(contacts);
    }
    
    
    /**
     * Returns false for null or for a contact that is already checked, and true once it is added.
     */
    public synchronized boolean addCheckedContact(ContactH323 contact) {
        if (contact == null) {
            return false;
        }
        if(mCheckedList.contains(contact))
            return false;
        return mCheckedList.add(contact);
    }

    public boolean isChecked(ContactH323 contact) {
        if (contact == null || mCheckedList.isEmpty()) {
            return false;
        }
        return mCheckedList.contains(contact);
    }

    /**
     * Returns true if any entry was removed; every equal entry goes.
     */
    public synchronized boolean delCheckedContacts(List<ContactH323> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return false;
        }
        return mCheckedList.removeAll(contacts);
    }
    
    
    public synchronized boolean delCheckedContact(ContactH323 contact) {
        if (contact == null) {
            return false;
        }
        return mCheckedList.remove(contact);
    }

    /**
     * Flips the contact between checked and unchecked; remove drops only the first equal entry.
     */
    public synchronized void toggleCheckContact(ContactH323 contact) {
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
        // Only a view that already carries an untagged holder is reused.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // Only the name, brief and checkbox views are looked up for this layout.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_checkbox_item_h323, null);
            holder.mNameTView = (TextView) convertView.findViewById(R.id.nickname);
            holder.mBriefTView = (TextView) convertView.findViewById(R.id.introduction);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        }
        ContactH323 contact = this.getItem(tempPos);
        if (contact == null)
            return convertView;
        initViewHolder(holder, contact);

        // Set on every bind, because a recycled row still shows the check state of the contact it
        // held before.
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
        return convertView;
    }
}
