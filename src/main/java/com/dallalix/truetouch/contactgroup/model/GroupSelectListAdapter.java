/*
 * Backs a plain list where the user picks one contact group, with a synthetic "create group" row
 * ahead of the real groups. The constructor builds the list with that entry first and the caller's
 * groups after it. appened and sort change the list afterwards. The selection is stored as a row
 * position: setSelectedGroup finds the position by group sn, getSelectedGroup reads it back, and
 * getView uses it to colour the selected row and show its check mark.
 */
package com.dallalix.truetouch.contactgroup.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 组织通讯录列表选择适配器性
 * 名称：GroupSelectListAdapter
 */
public class GroupSelectListAdapter extends BaseAdapter {

    /**
     * A value of -1 means no row is selected. getSelectedGroup turns -1, or any position past the
     * end, into null through getItem's caught exception.
     */
    private int selectedPostion = -1;

    /**
     * Only sort reads this flag. When it is false, sort takes the create-group entry out and does
     * not put it back. The constructor inserts the entry whatever the flag says.
     */
    private boolean needCreateGroupItem = true;

    private int blackColor, blueColor;
    private List<ContactGroup> groups;
    /**
     * Synthetic row with _id -1 and the localized create title; getView recognises it by
     * reference, so an equal but separate ContactGroup would not be drawn as the create row.
     */
    private ContactGroup createGroupItem;
    private Context context;
    /**
     * Read once at construction; getView shows it in place of the stored name of the group whose
     * sn is "1".
     */
    private String defGroupName;

    /**
     * The caller's groups are copied into a new list after the create entry, so position 1 holds
     * the first caller group and position 0 is always the create row until sort runs.
     */
    public GroupSelectListAdapter(Context _Context, List<ContactGroup> _Groups) {
        this.context = _Context;
        this.groups = new ArrayList<ContactGroup>();
        createGroupItem = new ContactGroup();
        createGroupItem.set_id(-1);
        createGroupItem.setGroupName(this.context.getString(R.string.group_create_title));
        groups.add(createGroupItem);
        if (_Groups != null && !_Groups.isEmpty()) {
            this.groups.addAll(_Groups);
        }
        defGroupName = ContactManger.getDefGroupName();
        blackColor = this.context.getResources().getColor(R.color.black_35);
        blueColor = this.context.getResources().getColor(R.color.blue_17a2fb);
    }

    public boolean isNeedCreateGroupItem() {
        return needCreateGroupItem;
    }

    public void setNeedCreateGroupItem(boolean needCreateGroupItem) {
        this.needCreateGroupItem = needCreateGroupItem;
    }

    /**
     * 追加分组到列表末尾。到末尾且分组不能重复
     *
     * @param group
     * @return
     */
    public synchronized boolean appened(ContactGroup group) {
        if (group == null) {
            return false;
        }
        if (groups.contains(group)) {
            return false;
        }
        return groups.add(group);
    }

    public int getSelectedPostion() {
        return this.selectedPostion;
    }

    public void setSelectedPostion(int selectedPostion) {
        this.selectedPostion = selectedPostion;
    }

    /**
     * Matches by group sn, not by equals. The index also counts null entries, so it stays a real
     * list position. For example, with [create, A(sn "5"), B(sn "7")] and a group with sn "7",
     * index ends at 2. When nothing matches, the current selection is left unchanged.
     */
    public void setSelectedGroup(ContactGroup group) {
        if (group == null || StringUtils.isNull(group.getGroupName())) {
            return;
        }
        int index = -1;
        boolean found = false;
        for (ContactGroup gp : groups) {
            index++;
            if (gp == null) {
                continue;
            }
            if (StringUtils.isEquals(gp.getGroupSn(), group.getGroupSn())) {
                found = true;
                break;
            }
        }
        if (index == -1 || !found) {
            return;
        }
        this.selectedPostion = index;
    }

    public ContactGroup getSelectedGroup() {
        try {
            return this.getItem(selectedPostion);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The create entry is removed first so it is not ordered by ContactGroup's natural order with
     * the real groups, then it is put back at position 0. selectedPostion is not adjusted, so
     * after sorting it points at whatever group now sits at that position.
     */
    public synchronized void sort() {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        groups.remove(createGroupItem);
        Collections.sort(groups);
        if (needCreateGroupItem) {
            groups.add(0, createGroupItem);
        }
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public ContactGroup getItem(int position) {
        try {
            return groups.get(position);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The create-group entry is always drawn as the create-group row and gets a null tag, so
        // the check below never recycles it for a group row.
        if (getItem(position) == createGroupItem) {
            View createGroup = LayoutInflater.from(context).inflate(R.layout.selectgroup_list_item_creategroup, null);
            createGroup.setTag(null);
            return createGroup;
        }
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.selectgroup_list_item, null);
            convertView.setTag(position);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title_textview);
        ImageView selected = (ImageView) convertView.findViewById(R.id.selected_imageview);
        // INVISIBLE rather than GONE keeps the check mark's space, so titles line up on selected
        // and unselected rows.
        if (position == this.selectedPostion) {
            title.setTextColor(blueColor);
            selected.setVisibility(View.VISIBLE);
        } else {
            title.setTextColor(blackColor);
            selected.setVisibility(View.INVISIBLE);
        }
        ContactGroup contactGroup = getItem(position);
        // A recycled view returned here keeps the colour just set but also the previous row's
        // title text.
        if (contactGroup == null) {
            return convertView;
        }
        // This changes the ContactGroup held in groups, not just the displayed text, so later
        // reads of the selected group see the default name.
        if (StringUtils.isEquals(String.valueOf(1), contactGroup.getGroupSn()) && !StringUtils.isNull(defGroupName)) {
            contactGroup.setGroupName(defGroupName);
        }
        title.setText(contactGroup.getGroupName());
        return convertView;
    }
}
