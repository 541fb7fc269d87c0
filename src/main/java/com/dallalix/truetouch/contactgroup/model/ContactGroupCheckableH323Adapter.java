/*
 * Keeps a selection of checked contacts on top of the grouped contact list from
 * ContactGroupH323Adapter, and draws each child row with a checkbox that mirrors that selection.
 * Callers change the selection through the synchronized set, add, delete and toggle methods. A
 * row's checkbox shows a change only when getChildView binds that row again, for example after
 * notifyDataSetChanged. getCheckedE164s turns the selection into a list of E164 strings.
 */
package com.dallalix.truetouch.contactgroup.model;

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

/**
 * 联系人组列表可打钩的Adapter
 *
 */
public class ContactGroupCheckableH323Adapter extends ContactGroupH323Adapter {

    /**
     * Checked contacts in the order they were added. The list is created in the constructor and
     * only edited after that. Membership is decided by contains and remove, so it goes by
     * ContactH323.equals.
     */
    private List<ContactH323> mCheckedList;

    public ContactGroupCheckableH323Adapter(Context context) {
        super(context);
        mCheckedList = new ArrayList<ContactH323>();
    }

    /**
     * 获取选中的联系人
     *
     * @return
     */
    public List<ContactH323> getCheckedList() {
        // Returns the live list, not a copy, so a caller's edits change which rows show as checked
        // and bypass the synchronized methods.
        return mCheckedList;
    }

    /**
     * 获取选中联系人的E164
     *
     * @return
     */
    public List<String> getCheckedE164s() {
        // An empty selection gives null rather than an empty list.
        if (mCheckedList == null || mCheckedList.isEmpty()) {
            return null;
        }

        List<String> checkedE164s = new ArrayList<String>();
        // Null entries and entries whose E164 is rejected by StringUtils.isNull are skipped. If
        // every entry is skipped, the result is an empty list, not null.
        for (ContactH323 checked : mCheckedList) {
            if (checked == null) {
                continue;
            }

            String e164 = checked.getE164();
            if (StringUtils.isNull(e164)) {
                continue;
            }

            checkedE164s.add(e164);
        }
        return checkedE164s;
    }

    /**
     * 设置选中的联系人
     *
     * @param contacts
     */
    public synchronized void setCheckedContacts(List<ContactH323> contacts) {
        // Clearing first means a null or empty argument leaves nothing checked.
        mCheckedList.clear();

        if (contacts == null || contacts.isEmpty()) {
            return;
        }

        mCheckedList.addAll(contacts);
    }

    /**
     * 添加选中联系人
     *
     * @param contacts
     */
    public synchronized void addCheckedContacts(List<ContactH323> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return;
        }

        // Skips contacts that are already checked, so repeated calls add no duplicates, unlike
        // setCheckedContacts.
        for (ContactH323 contact : contacts) {
            if (!mCheckedList.contains(contact)) {
                mCheckedList.add(contact);
            }
        }
    }

    /**
     * 添加选中联系人
     *
     * @param contact
     */
    public synchronized boolean addCheckedContact(ContactH323 contact) {
        // False means the selection did not grow, because the contact was null or already checked.
        if (contact == null) {
            return false;
        }

        if (mCheckedList.contains(contact)) {
            return false;
        }

        return mCheckedList.add(contact);
    }

    /**
     * 指定联系人是否选中
     * 
     * @param contact
     * @return
     */
    public boolean isChecked(ContactH323 contact) {
        if (contact == null || mCheckedList.isEmpty()) {
            return false;
        }
        
        return mCheckedList.contains(contact);
    }
    
    /**
     * 删除选中的联系人
     *
     * @param contacts
     */
    public synchronized boolean delCheckedContacts(List<ContactH323> contacts) {
        if (contacts == null || contacts.isEmpty()) {
            return false;
        }

        // Removes every entry equal to any given contact, and returns true if at least one was
        // removed.
        return mCheckedList.removeAll(contacts);
    }

    /**
     * 删除选中的联系人
     *
     * @param contact
     */
    public synchronized boolean delCheckedContact(ContactH323 contact) {
        if (contact == null) {
            return false;
        }

        return mCheckedList.remove(contact);
    }

    /**
     * 切换联系人选中状态
     *
     * @param contact
     */
    public synchronized void toggleCheckContact(ContactH323 contact) {
        if (contact == null) {
            return;
        }

        // Example: with [A, B] checked, toggling B leaves [A], and toggling C then gives [A, C].
        if (mCheckedList.contains(contact)) {
            mCheckedList.remove(contact);
        } else {
            mCheckedList.add(contact);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ContactViewHolder holder = null;
        // Inflates its own checkbox layout instead of calling the parent's createChildConvertView,
        // so none of the parent's row listeners are attached here.
        if (convertView == null) {
            holder = new ContactViewHolder();

            LayoutInflater factory = LayoutInflater.from(mContext);
            convertView = factory.inflate(R.layout.contact_list_checkbox_item_h323, parent, false);

            holder.mNameTView = (TextView) convertView.findViewById(R.id.nickname);
            holder.mBriefTView = (TextView) convertView.findViewById(R.id.introduction);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb);

            convertView.setTag(R.id.contactGroupChild, holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag(R.id.contactGroupChild);
        }

        setChildConvertViewTag(convertView, groupPosition, childPosition);

        ContactH323 contact = getChild(groupPosition, childPosition);
        if (contact == null) {
            return convertView;
        }

        initViewHolder(holder, contact);

        // 复选
        if (holder.mCheckBox != null) {
            // Both branches are needed because a recycled row still carries the previous contact's
            // checkbox state.
            if (mCheckedList == null || mCheckedList.isEmpty() || !mCheckedList.contains(contact)) {
                holder.mCheckBox.setChecked(false);
            } else {
                holder.mCheckBox.setChecked(true);
            }
        }

        return convertView;
    }

}
