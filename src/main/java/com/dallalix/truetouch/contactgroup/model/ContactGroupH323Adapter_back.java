/*
 * Binds contact groups and their H.323 contacts to an expandable list. Group rows and pinned
 * section headers show the name, the child count and a fold or unfold bullet, and child rows show
 * the contact's name and brief. One child can be marked to show its action frame.
 * setDisplayActionFramePos stores a group and child position pair, getChildView shows the frame
 * only on the row at that pair, and the two getters read the pair back. No click listeners are set
 * here, so callers must move the mark themselves and then have the rows rebound.
 */
package com.dallalix.truetouch.contactgroup.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contactgroup.bean.ContactGroupH323;
import com.dallalix.truetouch.sky.R;

public class ContactGroupH323Adapter_back extends TContactGroupH323Adapter {

    /**
     * Group and child position of the row whose action frame is shown; -1 in either field means no
     * row is marked.
     */
    private int displayActionFrameGroupPos = -1;
    private int displayActionFrameChildPos = -1;

    private int blueColor, blackColor, grayColor;

    public ContactGroupH323Adapter_back(Context context) {
        super(context);

        blueColor = context.getResources().getColor(R.color.blue_17a2fb);
        blackColor = context.getResources().getColor(R.color.black_35);
        grayColor = context.getResources().getColor(R.color.color_a8a8a8);
    }

    /**
     * 获取展示ActionFrame的子联系人
     *
     * @return 展示ActionFrame的子联系人，没有则返回null
     */
    public ContactH323 getDisplayActionFramePosContactH323() {
        // Both positions must be set; the contact is looked up at those indexes now, so it
        // reflects the current data rather than the contact that was shown when the mark was made.
        if (displayActionFrameGroupPos != -1
                && displayActionFrameChildPos != -1) {
            return getChild(displayActionFrameGroupPos,
                    displayActionFrameChildPos);
        }

        return null;
    }

    /**
     * 判断某个联系人ActionFrame是否显示
     *
     * @param groupPos
     * @param childPos
     * @return 是否该位置的子联系人的ActionFrame正在显示
     */
    public boolean isVisibilityDiaplayActionFrame(int groupPos, int childPos) {
        // Example: with the pair set to (1, 3), only (1, 3) returns true; after the pair is reset
        // to (-1, -1), every call returns false.
        if (displayActionFrameGroupPos != -1
                && displayActionFrameChildPos != -1
                && displayActionFrameGroupPos == groupPos
                && displayActionFrameChildPos == childPos) {
            return true;
        }

        return false;
    }

    /**
     * 设置展示ActionFrame子联系人pos
     *
     * @param displayActionFrameGroupPos
     * @param displayActionFrameChildPos
     */
    public void setDisplayActionFramePos(int displayActionFrameGroupPos,
                                         int displayActionFrameChildPos) {
        // Does not refresh the list; the frame moves only when getChildView runs again, such as
        // after notifyDataSetChanged. Passing -1 for either position clears the mark.
        this.displayActionFrameGroupPos = displayActionFrameGroupPos;
        this.displayActionFrameChildPos = displayActionFrameChildPos;
    }

    @Override
    public View getSectionHeaderView(int section, boolean expanded, View view, ViewGroup viewGroup) {
        // An out-of-range section returns the given view unchanged, which may be null.
        if (section < 0 || section >= getGroupCount()) {
            return view;
        }

        if (view == null) {
            // Inflated without a parent; the ids are looked up on each call instead of being
            // cached in a holder.
            view = LayoutInflater.from(mContext).inflate(R.layout.contact_group_item_h323, null);
        }

        ImageView bulletImg = (ImageView) view.findViewById(R.id.group_bullet_img);
        TextView nameText = (TextView) view.findViewById(R.id.group_name);
        TextView numberText = (TextView) view.findViewById(R.id.group_numbers);

        // Every style is set in both branches so a recycled header shows the current expansion
        // state.
        if (expanded) {
            nameText.setTextColor(blueColor);
            numberText.setTextColor(blueColor);
            bulletImg.setImageResource(R.drawable.group_indicator_unfold);
        } else {
            nameText.setTextColor(blackColor);
            numberText.setTextColor(grayColor);
            bulletImg.setImageResource(R.drawable.group_indicator_fold);
        }

        // 组名
        ContactGroupH323 group = getGroup(section);
        if (group != null) {
            nameText.setText(group.getGroupName());
        }

        // 数目
        numberText.setText(String.valueOf(getChildrenCount(section)));

        return view;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A holder is created only for a new view and is read back from the R.id.group_numbers
        // tag.
        convertView = createGroupConvertView(convertView, parent);
        setGroupConvertViewTag(convertView, groupPosition);

        if (convertView == null) {
            return convertView;
        }

        GroupViewHolder viewHolder = (GroupViewHolder) convertView.getTag(R.id.group_numbers);
        ContactGroupH323 group = getGroup(groupPosition);
        if (group == null || viewHolder == null) {
            return convertView;
        }

        // Both branches set colour and bullet so a recycled group row does not keep the previous
        // group's state.
        if (isExpanded) {
            viewHolder.mNameText.setTextColor(blueColor);
            viewHolder.mNumebersText.setTextColor(blueColor);
            viewHolder.mBulletImg.setImageResource(R.drawable.group_indicator_unfold);
        } else {
            viewHolder.mNameText.setTextColor(blackColor);
            viewHolder.mNumebersText.setTextColor(grayColor);
            viewHolder.mBulletImg.setImageResource(R.drawable.group_indicator_fold);
        }

        viewHolder.mNameText.setText(group.getGroupName());
        int numbers = getChildrenCount(groupPosition);
        viewHolder.mNumebersText.setText(String.valueOf(numbers));

        return convertView;
    }

    protected class GroupViewHolder {
        ImageView mBulletImg;
        TextView mNameText;
        TextView mNumebersText;
    }

    @Override
    protected View createGroupConvertView(View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new GroupViewHolder();

            LayoutInflater factory = LayoutInflater.from(mContext);
            convertView = factory.inflate(R.layout.contact_group_item, null);

            viewHolder.mBulletImg = (ImageView) convertView.findViewById(R.id.group_bullet_img);
            viewHolder.mNameText = (TextView) convertView.findViewById(R.id.group_name);
            viewHolder.mNumebersText = (TextView) convertView.findViewById(R.id.group_numbers);

            convertView.setTag(R.id.group_numbers, viewHolder);
        }
        return convertView;
    }

    @Override
    protected void setGroupConvertViewTag(View convertView, int groupPosition) {
        if (convertView == null) {
            return;
        }

        // The untagged slot marks the row as a group, and the keyed tag stores the position as a
        // string, e.g. "0" for the first group.
        convertView.setTag(TContactGroupAdapter.GroupChildEnum.GroupView);
        convertView.setTag(R.id.group_name, String.valueOf(groupPosition));
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        convertView = createChildConvertView(convertView, parent);
        // Tags are set before the null and contact checks, so even a row that gets no contact
        // carries its type and position.
        setChildConvertViewTag(convertView, groupPosition, childPosition);

        if (convertView == null) {
            return convertView;
        }

        ContactViewHolder viewHolder = (ContactViewHolder) convertView.getTag(R.id.contactGroupChild);

        final ContactH323 contact = getChild(groupPosition, childPosition);
        if (contact == null || viewHolder == null) {
            return convertView;
        }

        initViewHolder(viewHolder, contact);

        // Both branches are needed because a recycled row may have shown the frame for another
        // position.
        if (displayActionFrameGroupPos == groupPosition
                && displayActionFrameChildPos == childPosition) {
            viewHolder.mActionFrame.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mActionFrame.setVisibility(View.GONE);
        }

        return convertView;
    }

    protected class ContactViewHolder {
        TextView mBriefTView;//介绍
        View mActionFrame;//呼叫button布局
        View mActionConfCall;//call button
        TextView mNameTView;
        CheckBox mCheckBox;
    }

    @Override
    protected View createChildConvertView(View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ContactViewHolder();

            LayoutInflater factory = LayoutInflater.from(mContext);
            // The layout must contain action_frame, since getChildView calls setVisibility on it
            // without a null check.
            convertView = factory.inflate(R.layout.contact_list_item_h323, parent, false);

            viewHolder.mNameTView = (TextView) convertView.findViewById(R.id.nickname);
            viewHolder.mBriefTView = (TextView) convertView.findViewById(R.id.introduction);
            viewHolder.mActionFrame = convertView.findViewById(R.id.action_frame);
            viewHolder.mActionConfCall = convertView.findViewById(R.id.conf_call);

            convertView.setTag(R.id.contactGroupChild, viewHolder);
        }

        return convertView;
    }

    @Override
    protected void setChildConvertViewTag(View convertView, int groupPosition, int childPosition) {
        if (convertView == null) {
            return;
        }

        convertView.setTag(TContactGroupAdapter.GroupChildEnum.ChildView);
        // Joins both indexes with "###"; for example, group 0, child 2 gives "0###2".
        convertView.setTag(R.id.nickname, String.valueOf(groupPosition) + "###" + String.valueOf(childPosition));
    }

    protected void initViewHolder(ContactViewHolder viewHolder, ContactH323 contact) {
        if (viewHolder == null || contact == null) {
            return;
        }

        // Fills only the text fields; the action frame's visibility is set separately in
        // getChildView.
        viewHolder.mNameTView.setText(contact.getName());// 名称
        viewHolder.mBriefTView.setText(contact.vBrief());// 介绍
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the child's position within its group, so the same ids repeat in every
        // group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }
}
