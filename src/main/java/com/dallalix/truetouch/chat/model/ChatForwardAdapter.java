/*
 * Backs a pinned-header expandable list for picking forward targets: each group row shows a name
 * and an online-over-total count, and each child row is either a contact or a chat room. setData
 * swaps in parallel lists of groups and child lists but does not redraw; notifyDataSetChanged
 * redraws and also clears the cached count strings. getGroupView computes each group's count and
 * caches it by position, so that getSectionHeaderView, which draws the pinned header, can show the
 * same text without recounting. Child rows are filled by initViewHolder, which branches on whether
 * the item holds a room or a contact.
 */
package com.dallalix.truetouch.chat.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.model.ChatroomRoster;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contactgroup.model.TContactGroupAdapter;
import com.dallalix.truetouch.sky.R;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.ui.listview.x.libraries.PinnedSectionedExpandableAdapter;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ChatForwardAdapter extends PinnedSectionedExpandableAdapter {

    protected Context mContext;

    protected List<ChatForwardGroup> mChatForwardGroups;

    /**
     * Child lists parallel to mChatForwardGroups: entry i holds the rows under group i, and
     * setData rejects input whose sizes differ.
     */
    protected List<List<ChatForwardItem>> mChatForwardList;

    private int blueColor;

    private int blackColor;

    private int grayColor;

    /**
     * Placeholder passed to Contact.getDescription, loaded from R.string.nothing in the
     * constructor.
     */
    private String nothing = "";

    /**
     * Display name put in place of the hard-coded Chinese ungrouped-contacts group name in
     * getGroupView; not used when empty.
     */
    private String defGroupName = "";

    /**
     * No-disturb flag per room id, filled lazily by isNoDisturbing and kept for the adapter's
     * life; notifyDataSetChanged does not clear it, so a room setting changed later is not picked
     * up by this adapter.
     */
    private Map<String, Boolean> mNoDisturbingChace = new HashMap<>();

    protected PcImageDownloader mImageDownloader;

    public ChatForwardAdapter(Context context) {

        mContext = context;
        mChatForwardGroups = new ArrayList<>();
        mChatForwardList = new ArrayList<>();
        mImageDownloader = new PcImageDownloader(context);
        nothing = context.getString(R.string.nothing);
        defGroupName = ContactManger.getDefGroupName();
        // Colors are resolved once here; both header methods use blue for an expanded group, and a
        // black name with a gray count for a collapsed one.
        blueColor = context.getResources().getColor(R.color.blue_17a2fb);
        blackColor = context.getResources().getColor(R.color.black_35);
        grayColor = context.getResources().getColor(R.color.color_a8a8a8);
    }

    public synchronized void setData(List<ChatForwardGroup> group, List<List<ChatForwardItem>> itemlist) {

        // Both lists are cleared first, so invalid input (null, empty or mismatched sizes, e.g. 3
        // groups with 2 child lists) leaves the adapter empty rather than keeping old data. The
        // outer lists are copied, but the inner child lists are shared with the caller.
        mChatForwardGroups.clear();
        mChatForwardList.clear();
        if (group == null || group.isEmpty() || itemlist == null || itemlist.isEmpty()
                || itemlist.size() != group.size()) {
            return;
        }

        mChatForwardGroups.addAll(group);
        mChatForwardList.addAll(itemlist);
    }

    @Override
    public int getGroupCount() {

        if (mChatForwardGroups == null) {
            return 0;
        }
        return mChatForwardGroups.size();
    }

    @Override
    public ChatForwardGroup getGroup(int groupPosition) {
        if (mChatForwardGroups == null || mChatForwardGroups.isEmpty() || groupPosition < 0 || groupPosition >= mChatForwardGroups.size()) {
            return null;
        }
        return mChatForwardGroups.get(groupPosition);
    }

    /**
     * Ids are just positions, which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mChatForwardList == null) {
            return 0;
        }

        if (groupPosition < 0 || groupPosition >= mChatForwardList.size()) {
            return 0;
        }

        // A null inner list counts as zero children.
        if (mChatForwardList.get(groupPosition) == null) {
            return 0;
        }

        return mChatForwardList.get(groupPosition).size();
    }

    @Override
    public ChatForwardItem getChild(int groupPosition, int childPosition) {

        // Out-of-range positions or null lists give null instead of throwing; getChildView then
        // returns the row unfilled.
        if (mChatForwardList == null || mChatForwardList.isEmpty() || groupPosition < 0 || groupPosition >= mChatForwardList.size()) {
            return null;
        }

        List<ChatForwardItem> list = mChatForwardList.get(groupPosition);
        if (list == null || list.isEmpty() || childPosition < 0 || childPosition >= list.size()) {
            return null;
        }
        return list.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public synchronized void notifyDataSetChanged() {
        // Cached count strings are keyed by group position, and a position may now point at a
        // different group. They are dropped before the list redraws and are rebuilt as
        // getGroupView runs again.
        mCacheOnline2Total.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A row is inflated only when the list passes none; its holder lives under the
        // R.id.group_numbers tag key.
        convertView = createGroupConvertView(convertView, parent);
        // Each bind re-tags the row with its current position, so a recycled view never reports
        // the group it showed before.
        setGroupConvertViewTag(convertView, groupPosition);
        if (convertView == null) {
            return convertView;
        }

        ChatForwardGroup group = getGroup(groupPosition);
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag(R.id.group_numbers);
        if (group == null || holder == null) {
            return convertView;
        }

        // This renames the group object itself, so after its first draw the group no longer
        // carries the literal name that ChatForwardGroup.compareTo sorts last.
        if (StringUtils.equals("未分组联系人", group.getGroupName()) && !StringUtils.isNull(defGroupName)) {
            group.setGroupName(defGroupName);
        }

        if (isExpanded) {
            holder.mNameText.setTextColor(blueColor);
            holder.mNumebersText.setTextColor(blueColor);
            holder.mBulletImg.setImageResource(R.drawable.group_indicator_unfold);
        } else {
            holder.mNameText.setTextColor(blackColor);
            holder.mNumebersText.setTextColor(grayColor);
            holder.mBulletImg.setImageResource(R.drawable.group_indicator_fold);
        }

        holder.mNameText.setText(group.getGroupName());

        String onlineShow = "";
        try {

            int total = 0;
            int online = 0;
            // The group's kind is judged from its first item. If that item is not a room, each
            // contact that isNotOffline counts as online; e.g. 5 contacts with 3 online give
            // online 3 and total 5. A group of rooms counts every room as online. An empty list
            // makes get(0) throw, and the catch turns that into a blank count with nothing cached.
            List<ChatForwardItem> cgiis = mChatForwardList.get(groupPosition);
            if (cgiis != null) {
                total = cgiis.size();
                ChatForwardItem cf = cgiis.get(0);
                if (cf == null || cf.getChatroomMember() == null) {
                    for (int i = 0; i < total; i++) {
                        ChatForwardItem cci = cgiis.get(i);
                        if (cci != null) {
                            Contact contact = cci.getContact();
                            if (contact != null && contact.isNotOffline()) {
                                online++;
                            }
                        }
                    }
                } else {
                    online = total;
                }
            }
            // The resource string is formatted with online first and then total, and the result is
            // cached for the pinned header at this position.
            onlineShow = mContext.getString(R.string.group_online_num, online, total);
            mCacheOnline2Total.put(groupPosition, onlineShow);
        } catch (Exception e) {
            onlineShow = "";
        }

        holder.mNumebersText.setText(onlineShow);
        return convertView;
    }

    protected View createGroupConvertView(View convertView, ViewGroup parent) {

        if (convertView == null) {
            GroupViewHolder holder = new GroupViewHolder();
            // Inflated with no parent, so the layout parameters on the root of contact_group_item
            // are not applied here, unlike the child rows.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_group_item, null);
            holder.mBulletImg = (ImageView) convertView.findViewById(R.id.group_bullet_img);
            holder.mNameText = (TextView) convertView.findViewById(R.id.group_name);
            holder.mNumebersText = (TextView) convertView.findViewById(R.id.group_numbers);
            convertView.setTag(R.id.group_numbers, holder);
        }

        return convertView;
    }

    protected void setGroupConvertViewTag(View convertView, int groupPosition) {

        if (convertView == null) {
            return;
        }

        // The untagged slot marks the row as a group view, and R.id.group_name holds its position
        // as a string. Child rows use the same scheme with ChildView and a keyed position string.
        convertView.setTag(TContactGroupAdapter.GroupChildEnum.GroupView);
        convertView.setTag(R.id.group_name, String.valueOf(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        convertView = createChildConvertView(convertView, parent);
        setChildConvertViewTag(convertView, groupPosition, childPosition);
        if (convertView == null) {
            return convertView;
        }

        ChatForwardItem item = getChild(groupPosition, childPosition);
        ContactViewHolder holder = (ContactViewHolder) convertView.getTag(R.id.contactGroupChild);
        if (item == null || holder == null) {
            return convertView;
        }
        // isChange is false for ordinary binds and is only forwarded to
        // Contact.displayHeadDrawable.
        initViewHolder(holder, item, false);

        return convertView;
    }

    private View createChildConvertView(View convertView, ViewGroup parent) {

        if (convertView == null) {
            ContactViewHolder holder = new ContactViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item_expandable, parent, false);
            holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
            holder.mStateImg = (ImageView) convertView.findViewById(R.id.contactState);
            holder.mNickName = (TextView) convertView.findViewById(R.id.nickname);
            holder.mBrief = (TextView) convertView.findViewById(R.id.introduction);
            convertView.setTag(R.id.contactGroupChild, holder);
        }
        return convertView;
    }

    private void setChildConvertViewTag(View convertView, int groupPosition, int childPosition) {

        if (convertView == null) {
            return;
        }

        convertView.setTag(TContactGroupAdapter.GroupChildEnum.ChildView);
        // e.g. group 2, child 5 stores "2###5".
        convertView.setTag(R.id.nickname, String.valueOf(groupPosition) + "###" + String.valueOf(childPosition));
    }

    /**
     * The first call for a room id builds a ChatroomRoster to read the flag; later calls for the
     * same id return the cached value.
     */
    private boolean isNoDisturbing(String roomId) {

        if (!mNoDisturbingChace.isEmpty() && mNoDisturbingChace.containsKey(roomId)) {
            return mNoDisturbingChace.get(roomId);
        }

        boolean notDisturbing = new ChatroomRoster(roomId).isNoDisturbing();
        mNoDisturbingChace.put(roomId, notDisturbing);

        return notDisturbing;
    }

    protected void initViewHolder(ContactViewHolder holder, ChatForwardItem item, boolean isChange) {
        if (holder == null || item == null) {
            return;
        }
        Contact contact = item.getContact();
        ChatroomMembers chatroomMembers = item.getChatroomMember();
        // A room takes precedence over any contact. The brief and state icon are hidden, and the
        // head icon is one of four drawables, chosen by persistent versus temporary room and by
        // whether no-disturb is set.
        if (chatroomMembers != null) {

            holder.mBrief.setVisibility(View.GONE);
            holder.mStateImg.setVisibility(View.GONE);
            holder.mNickName.setText(chatroomMembers.getChatName());
            // The head image tag now holds the room id, replacing whatever id a recycled row
            // carried.
            holder.mHeadImg.setTag(chatroomMembers.getRoomId());
            if (chatroomMembers.isPersistent()) {
                if (isNoDisturbing(chatroomMembers.getRoomId())) {
                    holder.mHeadImg.setImageResource(R.drawable.group_stationary_shield);
                } else {
                    holder.mHeadImg.setImageResource(R.drawable.group_stationary);
                }

            } else {
                if (isNoDisturbing(chatroomMembers.getRoomId())) {
                    holder.mHeadImg.setImageResource(R.drawable.group_temporary_shield);
                } else {
                    holder.mHeadImg.setImageResource(R.drawable.group_temporary);
                }
            }
            return;

        }

        // Brief and state icon are made visible again because a recycled row may come from a room
        // item that hid them. An item holding neither a room nor a contact leaves the recycled
        // row's previous content in place.
        if (contact != null) {
            // 姓名
            holder.mNickName.setText(contact.getName());
            // 简述
            holder.mBrief.setVisibility(View.VISIBLE);
            holder.mBrief.setText(contact.getDescription(nothing));
            // 状态图标
            holder.mStateImg.setVisibility(View.VISIBLE);
            holder.mStateImg.setImageResource(contact.getStatuResid(mContext));
            // 头像
            holder.mHeadImg.setTag(contact.getMoId());
            contact.displayHeadDrawable(mImageDownloader, holder.mHeadImg, true, isChange);
        }
    }

    /**
     * Views of a group row, looked up once when the row is inflated.
     */
    private class GroupViewHolder {
        private TextView mNumebersText;
        private TextView mNameText;
        private ImageView mBulletImg;
    }

    private class ContactViewHolder {
        ImageView mHeadImg;
        ImageView mStateImg;
        TextView mNickName;
        TextView mBrief;
    }

    /**
     * All groups share a single header type.
     */
    @Override
    public int getSectionTypeCount() {
        return 1;
    }

    @Override
    public int getSectionType(int groupPosition) {
        return 0;
    }

    @Override
    public View getSectionHeaderView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Out-of-range positions return the given view untouched, which may be null.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return convertView;
        }

        // Unlike getGroupView, no holder is used here; the three views are looked up on every
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_group_item, null);
        }

        ImageView bulletImg = (ImageView) convertView.findViewById(R.id.group_bullet_img);
        TextView groupNameText = (TextView) convertView.findViewById(R.id.group_name);
        TextView groupNumbersText = (TextView) convertView.findViewById(R.id.group_numbers);

        if (isExpanded) {
            groupNameText.setTextColor(blueColor);
            groupNumbersText.setTextColor(blueColor);
            bulletImg.setImageResource(R.drawable.group_indicator_unfold);
        } else {
            groupNameText.setTextColor(blackColor);
            groupNumbersText.setTextColor(grayColor);
            bulletImg.setImageResource(R.drawable.group_indicator_fold);
        }

        ChatForwardGroup group = getGroup(groupPosition);
        if (group != null) {
            groupNameText.setText(group.getGroupName());
        }
        // The count comes only from the cache that getGroupView fills. If that group has not been
        // drawn since the last notifyDataSetChanged, the lookup gives null and the header count
        // shows empty.
        groupNumbersText.setText(mCacheOnline2Total.get(groupPosition));

        return convertView;
    }

    /**
     * Maps group position to its formatted count string; a Hashtable, so single reads and writes
     * are synchronized.
     */
    protected Hashtable<Integer, String> mCacheOnline2Total = new Hashtable<>();
}
