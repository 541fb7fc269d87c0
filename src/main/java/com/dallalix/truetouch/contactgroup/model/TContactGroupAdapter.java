/*
 * Base for pinned-section expandable lists of contact groups, where each group is a section and
 * its contacts are the children. Groups and contact lists are held in two parallel lists that
 * share indexes. setData, add and both update methods fill or change them under the object lock,
 * and the getters read them with bounds checks that return null, zero or an empty list. The
 * aggregate helpers flatten every list and map contacts to jids or moIds. Subclasses draw the
 * views. notifyDataSetChanged also clears a per-refresh cache that subclasses can fill.
 */
package com.dallalix.truetouch.contactgroup.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.constant.ContactSort;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.ui.listview.x.libraries.PinnedSectionedExpandableAdapter;
import com.pc.utils.StringUtils;
import com.pc.utils.collection.NullCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

/**
 * 组织通讯录适配器
 * 名称：TContactGroupAdapter
 */
public abstract class TContactGroupAdapter extends PinnedSectionedExpandableAdapter {

    public static final String SPLIT = "###";

    /**
     * Parallel to mContactList: the contacts of mGroups.get(i) are mContactList.get(i). setData
     * and add keep the two sizes equal, and an inner contact list may be null.
     */
    protected List<ContactGroup> mGroups;
    protected List<List<Contact>> mContactList;
    protected Context mContext;
    protected PcImageDownloader mImageDownloader;
    /**
     * Cleared on every no-argument notifyDataSetChanged, and by the boolean overload only when
     * asked. Nothing in this class writes to it.
     */
    protected Hashtable<Integer, String> mCacheOnline2Total = new Hashtable<Integer, String>();

    public TContactGroupAdapter(Context context) {
        mContext = context;
        mGroups = new ArrayList<ContactGroup>();
        mContactList = new ArrayList<List<Contact>>();
        mImageDownloader = new PcImageDownloader(context);
    }

    /**
     * 设置数据源
     *
     * @param group   分组集合
     * @param contact 分组联系人集合，每个分区的联系人，集合位置对应相应分区的分组位置
     */
    public synchronized void setData(List<ContactGroup> group, List<List<Contact>> contact) {
        mGroups.clear();
        mContactList.clear();
        if (group == null || group.isEmpty()) {
            return;
        }
        if (contact == null || contact.isEmpty()) {
            return;
        }
        if (contact.size() != group.size()) {
            return;
        }
        mGroups.addAll(group);
        mContactList.addAll(contact);
    }

    /**
     * 追加分组和联系人
     *
     * @param group       分组
     * @param contactList 联系人
     */
    public synchronized void add(ContactGroup group, List<Contact> contactList) {
        if (group == null) {
            return;
        }
        if (mGroups.contains(group)) {
            return;
        }
        // 分组添加成功后才追加联系人，保持两个集合位置一致
        if (!mGroups.add(group)) {
            return;
        }
        if (contactList == null) {
            contactList = new ArrayList<Contact>();
        }
        mContactList.add(contactList);
    }

    /**
     * 根据分组更新联系人
     *
     * @param group   分组
     * @param contact 联系人
     */
    public synchronized void update(ContactGroup group, List<Contact> contact) {
        if (group == null) {
            return;
        }
        int idx = mGroups.indexOf(group);
        if (idx == -1) {
            return;
        }
        mGroups.set(idx, group);
        mContactList.set(idx, contact);
    }

    /**
     * 更新联系人
     *
     * @param contact 联系人
     */
    public synchronized void update(Contact contact) {
        if (mGroups == null || mGroups.isEmpty()) {
            return;
        }
        if (contact == null || StringUtils.isNull(contact.getGroupSn())) {
            return;
        }
        for (int i = 0; i < mGroups.size(); i++) {
            ContactGroup group = mGroups.get(i);
            if (group == null) {
                continue;
            }
            if (!StringUtils.isEquals(contact.getGroupSn(), group.getGroupSn())) {
                continue;
            }
            List<Contact> list = mContactList.get(i);
            if (list == null) {
                break;
            }
            int idx = list.indexOf(contact);
            if (-1 == idx) {
                break;
            }
            list.set(idx, contact);
            break;
        }
    }

    @Override
    public int getGroupCount() {
        if (mGroups == null) {
            return 0;
        }
        return mGroups.size();
    }

    /**
     * 分组数, 供按分组位置做越界判断
     */
    public int getCount() {
        return getGroupCount();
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
    public ContactGroup getGroup(int groupPosition) {
        if (mGroups == null || mGroups.isEmpty()) {
            return null;
        }
        if (groupPosition < 0 || groupPosition >= mGroups.size()) {
            return null;
        }
        return mGroups.get(groupPosition);
    }

    @Override
    public Contact getChild(int groupPosition, int childPosition) {
        if (mContactList == null || mContactList.isEmpty()) {
            return null;
        }
        if (groupPosition < 0 || groupPosition >= mContactList.size()) {
            return null;
        }
        List<Contact> contacts = mContactList.get(groupPosition);
        if (contacts == null || contacts.isEmpty()) {
            return null;
        }
        if (childPosition < 0 || childPosition >= contacts.size()) {
            return null;
        }
        return contacts.get(childPosition);
    }

    public List<Contact> getContactList(int groupPosition) {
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
    public List<Contact> getGroupList(String gsn) {
        if (mGroups == null) {
            return null;
        }
        int pos;
        pos = -1;
        for (int i = 0, lenGroup = mGroups.size(); i < lenGroup; i++) {
            ContactGroup group = mGroups.get(i);
            if (group == null) {
                continue;
            }
            if (!StringUtils.equals(gsn, group.getGroupSn())) {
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
     * 获取所有联系人集合
     *
     * @param removeRepeat 去重联系人
     * @return
     */
    public List<Contact> getContactList(boolean removeRepeat) {
        List<Contact> ret = new ArrayList<Contact>();
        for (List<Contact> contacts : mContactList) {
            if (contacts == null || contacts.isEmpty()) {
                continue;
            }
            ret.addAll(contacts);
        }
        if (removeRepeat) {
            HashSet<Contact> tmp = new HashSet<Contact>(ret);
            ret.clear();
            ret.addAll(tmp);
        }
        Collections.sort(ret, ContactSort.sort4Name);
        return ret;
    }

    /**
     * 获取所有联系人转Jid集合返回
     *
     * @return
     */
    public List<String> getContactJids() {
        List<String> ret = new ArrayList<String>();
        List<Contact> tmps = getContactList(true);
        if (tmps == null || tmps.isEmpty()) {
            return ret;
        }
        for (Contact c : tmps) {
            if (c == null) {
                continue;
            }
            ret.add(c.getJid());
        }
        ret.removeAll(new NullCollection());
        return ret;
    }

    /**
     * 获取所有联系人转MoId集合返回
     *
     * @return
     */
    public List<String> getContactMoids() {
        List<String> ret = new ArrayList<String>();
        List<Contact> tmps = getContactList(true);
        if (tmps == null || tmps.isEmpty()) {
            return ret;
        }
        for (Contact c : tmps) {
            if (c == null) {
                continue;
            }
            ret.add(c.forceMoId());
        }
        ret.removeAll(new NullCollection());
        return ret;
    }

    /**
     * 根据分组gsn获取联系人转jid集合返回
     *
     * @param gsn 分组gsn
     * @return
     */
    public List<String> getContactJids(String gsn) {
        List<String> ret = new ArrayList<String>();
        List<Contact> tmps = getGroupList(gsn);
        if (tmps == null || tmps.isEmpty()) {
            return ret;
        }
        for (Contact c : tmps) {
            if (c == null) {
                continue;
            }
            ret.add(c.getJid());
        }
        ret.removeAll(new NullCollection());
        return ret;
    }

    /**
     * 根据分组位置获取联系人jid集合
     *
     * @param groupPosition 分组位置
     * @return
     */
    public List<String> getContactJids(int groupPosition) {
        List<String> ret = new ArrayList<String>();
        List<Contact> tmps = getContactList(groupPosition);
        if (tmps == null || tmps.isEmpty()) {
            return ret;
        }
        for (Contact c : tmps) {
            if (c == null) {
                continue;
            }
            ret.add(c.getJid());
        }
        ret.removeAll(new NullCollection());
        return ret;
    }

    /**
     * 根据分组gsn获取联系人转MoId集合返回
     *
     * @param gsn 分组gsn
     * @return
     */
    public List<String> getContactMoids(String gsn) {
        List<String> ret = new ArrayList<String>();
        List<Contact> tmps = getGroupList(gsn);
        if (tmps == null || tmps.isEmpty()) {
            return ret;
        }
        for (Contact c : tmps) {
            if (c == null) {
                continue;
            }
            ret.add(c.forceMoId());
        }
        ret.removeAll(new NullCollection());
        return ret;
    }

    /**
     * 根据分组位置获取联系人moId集合
     *
     * @param groupPosition 分组位置
     * @return
     */
    public List<String> getContactMoids(int groupPosition) {
        List<String> ret = new ArrayList<String>();
        List<Contact> tmps = getContactList(groupPosition);
        if (tmps == null || tmps.isEmpty()) {
            return ret;
        }
        for (Contact c : tmps) {
            if (c == null) {
                continue;
            }
            ret.add(c.forceMoId());
        }
        ret.removeAll(new NullCollection());
        return ret;
    }

    /**
     * 获取分组名称集合
     *
     * @return
     */
    public List<String> getGroupNameList() {
        List<String> ret = new ArrayList<String>();
        if (mGroups == null) {
            return ret;
        }
        for (ContactGroup group : mGroups) {
            if (group == null) {
                continue;
            }
            if (StringUtils.isNull(group.getGroupName())) {
                continue;
            }
            if (ret.contains(group.getGroupName())) {
                continue;
            }
            ret.add(group.getGroupName());
        }
        return ret;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Ids are plain positions, which shift whenever setData or add changes the lists, so they
     * cannot be declared stable.
     */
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
        mCacheOnline2Total.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Lets a caller refresh the views while keeping mCacheOnline2Total, which the no-argument form
     * would clear.
     */
    public synchronized void notifyDataSetChanged(boolean clearOnline2TotalCache) {
        if (clearOnline2TotalCache) {
            mCacheOnline2Total.clear();
        }
        super.notifyDataSetChanged();
    }

    public enum GroupChildEnum {
        GroupView, ChildView
    }

    /**
     * 根据查看类型创建分组面板View
     *
     * @param view   面板View
     * @param parent 父面板
     */
    protected abstract View createGroupConvertView(View view, ViewGroup parent);

    /**
     * 根据查看类型创建子面板View
     *
     * @param view   面板View
     * @param parent 父面板
     * @return
     */
    protected abstract View createChildConvertView(View view, ViewGroup parent);

    /**
     * 根据当前类型设置分组面板标签
     *
     * @param view          面板View
     * @param groupPosition 分组
     */
    protected abstract void setGroupConvertViewTag(View view, int groupPosition);

    /**
     * 根据当前类型设置子面板标签
     *
     * @param view          面板View
     * @param groupPosition 分组
     * @param childPosition 子面板位置
     */
    protected abstract void setChildConvertViewTag(View view, int groupPosition, int childPosition);
}
