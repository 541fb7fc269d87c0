/*
 * Base for a two-section expandable contact picker with a fixed online-contacts group first and a
 * local-contacts group second. The constructor creates both groups and an empty contact list for
 * each. The update methods replace a whole section's list by index, and delContact removes single
 * entries. The getters read by group position or group sn with bounds checks. Subclasses supply
 * the views.
 */
package com.dallalix.truetouch.contactgroup.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contactgroup.bean.ContactGroupH323;
import com.dallalix.truetouchlibs.R;
import com.pc.ui.listview.x.libraries.PinnedSectionedExpandableAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 通用会控选择联系人适配器
 * 名称：TContactGroupH323Adapter
 */

public abstract class TContactGroupH323Adapter extends PinnedSectionedExpandableAdapter {

    /**
     * The constructor fills this with exactly two entries: position 0 with sn 1 for online
     * contacts and position 1 with sn 2 for local contacts. No method in this class adds or
     * removes groups.
     */
    protected List<ContactGroupH323> mGroups;
    protected List<List<ContactH323>> mContactList;
    protected Context mContext;

    /**
     * Both contact lists are created here so the index-0 and index-1 setters below have slots to
     * replace.
     */
    public TContactGroupH323Adapter(Context context) {
        mContext = context;
        mGroups = new ArrayList<ContactGroupH323>(2);
        mContactList = new ArrayList<List<ContactH323>>(2);
        ContactGroupH323 tmp = new ContactGroupH323();
        tmp.set_id(1);
        tmp.setGroupSn(1);
        tmp.setGroupName(context.getString(R.string.online_contacts));
        mGroups.add(tmp);
        mContactList.add(new ArrayList<ContactH323>());
        tmp = new ContactGroupH323();
        tmp.set_id(2);
        tmp.setGroupSn(2);
        tmp.setGroupName(context.getString(R.string.local_contact));
        mGroups.add(tmp);
        mContactList.add(new ArrayList<ContactH323>());
    }

    /**
     * Returns position 1. If setData left mContactList empty, the IndexOutOfBoundsException is
     * swallowed and null is returned.
     */
    public List<ContactH323> getLocalContacts() {
        try {
            return mContactList.get(1);
        } catch (Exception e) {
        }
        return null;
    }

    public List<ContactH323> getMtContacts() {
        try {
            return mContactList.get(0);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * A null or empty list is replaced by a fresh empty list. A non-empty list is stored by
     * reference, so later changes by the caller or by delContact are shared. If mContactList has
     * fewer than two entries, the set throws and the call silently has no effect.
     */
    public synchronized void updateLocalContacts(List<ContactH323> list) {
        try {
            if (list == null || list.isEmpty()) {
                mContactList.set(1, new ArrayList<ContactH323>());
            } else {
                mContactList.set(1, list);
            }
        } catch (Exception e) {
        }
    }

    public synchronized void updateMtContacts(List<ContactH323> list) {
        try {
            if (list == null || list.isEmpty()) {
                mContactList.set(0, new ArrayList<ContactH323>());
            } else {
                mContactList.set(0, list);
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param contact 分组联系人集合，每个分区的联系人，集合位置对应相应分区的分组位置
     */
    public synchronized void setData(List<List<ContactH323>> contact) {
        // With fewer than two lists, mContactList stays empty while mGroups still has two entries,
        // so getChildrenCount returns 0 for both groups. Lists beyond the second are stored, but
        // getGroupCount stays 2, so they are never shown.
        mContactList.clear();
        if (contact == null || contact.isEmpty()) {
            return;
        }
        if (contact.size() < 2) {
            return;
        }
        mContactList.addAll(contact);
    }

    /**
     * 更新联系人
     *
     * @param onlineGroup 更新分组
     * @param contact     联系人
     */
    public synchronized void update(List<ContactH323> contact, boolean onlineGroup) {
        if (onlineGroup) {
            mContactList.set(0, contact);
        } else {
            mContactList.set(1, contact);
        }
    }

    /**
     * Not synchronized, unlike the update methods. It removes from the stored list itself, which
     * can be the list a caller passed to an update method.
     */
    public void delContact(int groupPosition, int childPosition) {
        if (mContactList == null || mContactList.isEmpty()) {
            return;
        }
        if (groupPosition < 0 || groupPosition >= mContactList.size()) {
            return;
        }
        List<ContactH323> tmp = mContactList.get(groupPosition);
        if (tmp == null || tmp.isEmpty()) {
            return;
        }
        if (childPosition < 0 || childPosition >= tmp.size()) {
            return;
        }
        tmp.remove(childPosition);
    }

    @Override
    public int getGroupCount() {
        if (mGroups == null) {
            return 0;
        }
        return mGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mContactList == null) {
            return 0;
        }
        if (groupPosition < 0 || groupPosition >= mContactList.size()) {
            return 0;
        }
        if (mContactList.get(groupPosition) == null) {
            return 0;
        }
        return mContactList.get(groupPosition).size();
    }

    @Override
    public ContactGroupH323 getGroup(int groupPosition) {
        if (mGroups == null || mGroups.isEmpty()) {
            return null;
        }
        if (groupPosition < 0 || groupPosition >= mGroups.size()) {
            return null;
        }
        return mGroups.get(groupPosition);
    }

    @Override
    public ContactH323 getChild(int groupPosition, int childPosition) {
        if (mContactList == null || mContactList.isEmpty()) {
            return null;
        }
        if (groupPosition < 0 || groupPosition >= mContactList.size()) {
            return null;
        }
        List<ContactH323> contacts = mContactList.get(groupPosition);
        if (contacts == null || contacts.isEmpty()) {
            return null;
        }
        if (childPosition < 0 || childPosition >= contacts.size()) {
            return null;
        }
        return contacts.get(childPosition);
    }

    public List<ContactH323> getContactList(int groupPosition) {
        if (mContactList == null || mContactList.isEmpty()) {
            return null;
        }
        if (groupPosition < 0 || groupPosition >= mContactList.size()) {
            return null;
        }
        return mContactList.get(groupPosition);
    }

    /**
     * 根据分组gsn获取联系人列表
     *
     * @param gsn
     * @return
     */
    public List<ContactH323> getGroupList(int gsn) {
        if (mGroups == null) {
            return null;
        }
        int pos;
        pos = -1;
        for (int i = 0, lenGroup = mGroups.size(); i < lenGroup; i++) {
            ContactGroupH323 group = mGroups.get(i);
            if (group == null) {
                continue;
            }
            if (gsn != group.getGroupSn()) {
                continue;
            }
            pos = i;
            break;
        }
        if (mContactList == null || mContactList.isEmpty()) {
            return null;
        }
        if (pos < 0 || pos >= mContactList.size()) {
            return null;
        }
        return mContactList.get(pos);
    }

    /**
     * Combines both sections, optionally removes duplicates through ContactH323's equals and
     * hashCode, then sorts by ContactH323's natural ordering. The result is always a new list.
     */
    public List<ContactH323> getContactList(boolean removeRepeat) {
        List<ContactH323> ret = new ArrayList<ContactH323>();
        for (List<ContactH323> contacts : mContactList) {
            if (contacts == null || contacts.isEmpty()) {
                continue;
            }
            ret.addAll(contacts);
        }
        if (removeRepeat) {
            HashSet<ContactH323> tmp = new HashSet<ContactH323>(ret);
            ret.clear();
            ret.addAll(tmp);
        }
        Collections.sort(ret);
        return ret;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public abstract View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    @Override
    public abstract View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public abstract View getSectionHeaderView(int sectionIndex, boolean expanded, View convertView, ViewGroup parent);

    @Override
    public int getSectionTypeCount() {
        return 1;
    }

    @Override
    public int getSectionType(int groupPosition) {
        return 0;
    }

    @Override
    public synchronized void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 根据查看类型创建分组面板View
     *
     * @param res
     * @param parent
     * @return
     */
    protected abstract View createGroupConvertView(View res, ViewGroup parent);

    /**
     * 根据查看类型创建子面板View
     *
     * @param res
     * @param parent
     * @return
     */
    protected abstract View createChildConvertView(View res, ViewGroup parent);

    /**
     * 根据当前类型设置分组面板标签
     *
     * @param res
     * @param groupPosition
     */
    protected abstract void setGroupConvertViewTag(View res, int groupPosition);

    /**
     * 根据当前类型设置子面板标签
     *
     * @param res
     * @param groupPosition
     * @param childPosition
     */
    protected abstract void setChildConvertViewTag(View res, int groupPosition, int childPosition);
}
