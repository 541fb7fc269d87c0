/*
 * Binds contact groups and their contacts into an expandable list. Each group row shows the group
 * name, an expand indicator and an "online/total" count. Each child row shows a contact and action
 * buttons whose clicks go to a ChildViewOnClickListener. Group and contact data come from the
 * superclass through setData, getGroup and getChild, and recycled row views keep their view
 * holders as keyed tags. Online counts are cached per group position in mCacheOnline2Total:
 * computOnline2Total fills the cache and notifyDataSetChanged() clears it. While binding, the
 * contact row set through setmShowContentViewPos has its action frame kept open, and every other
 * row is closed.
 */
package com.dallalix.truetouch.contactgroup.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.TMainContentFragment;
import com.dallalix.truetouch.main.controller.MainContacts;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.util.List;

public class ContactGroupAdapter extends TContactGroupAdapter{

    /**
     * Receives the action-button clicks from child rows and may stay null, in which case clicks do
     * nothing. It is read when the click happens, so it can be set after rows were bound.
     */
    private ChildViewOnClickListener mChildViewOnClickListener;
    /**
     * Callbacks for the buttons of a contact row. Each one gets the clicked view, the row's group
     * and child positions at bind time, and the bound contact.
     */
    public interface ChildViewOnClickListener{
        void onClickFromChileHeadPortraitView(View childView,int groupPosition, int childPosition, Contact contact);
        void onClickFromChileVideoView(View childView, int groupPosition, int childPosition, Contact contact);
        void onClickFromChileAudioView(View childView, int groupPosition, int childPosition, Contact contact);
        void onClickFromChileSendmessageView(View childView, int groupPosition, int childPosition, Contact contact);
        void onClickFromChileCallView(View childView,int groupPosition, int childPosition, Contact contact);
        void onClickFromChileCopyView(View childView, int groupPosition, int childPosition, Contact contact);
    }

    /**
     * Text shown when a contact has no description; it is read from the string resource in the
     * constructor.
     */
    private String nothing = "";
    /**
     * Name that replaces the stored name of the group whose sn equals DEFAULT_GROUP_SN. When it is
     * empty, no replacement is made.
     */
    private String defGroupName = "";

    //缓存，当显示联系人操作界面时，记录其对应分组的位置以及子项的位置
    private int mShowContentViewGroupPosition = -1; 
    /**
     * Together with mShowContentViewGroupPosition (-1 means none), this picks the contact row
     * whose action frame stays open. The row is matched by group position and contact sn rather
     * than child position, so it still matches after the contacts in the group are reordered.
     */
    private String mShowContentViewChildSn = "";
    /**
     * Only stores the pair; rows open or close the next time they are bound in getChildView.
     */
    public void setmShowContentViewPos(int groupPosition, String childSn){
        mShowContentViewGroupPosition = groupPosition;
        mShowContentViewChildSn = childSn;
    }

    /**
     * Resources are read once here, and the three colors are shared by header and group row
     * binding.
     */
    public ContactGroupAdapter(Context context) {
        super(context);

        nothing = context.getString(R.string.nothing);
        defGroupName = ContactManger.getDefGroupName();

        blueColor = context.getResources().getColor(R.color.blue_17a2fb);
        blackColor = context.getResources().getColor(R.color.black_35);
        grayColor = context.getResources().getColor(R.color.color_a8a8a8);

    }

    /**
     *<p> 设置联系人子项中按钮的点击事件回调接口 </p>
     *<p> 详细描述: </p>
     *@Title setChildViewOnClickListener
     *@param
     *@return
     */
    public void setChildViewOnClickListener(ChildViewOnClickListener l){
        mChildViewOnClickListener = l;
    }

    /**
     *<p> 改变联系人分组 </p>
     *<p> 详细描述: </p>
     *@Title setData
     *@param
     *@return
     */
    @Override
    public  synchronized void setData(List<ContactGroup> groupSns, List<List<Contact>> childSns) {
        // The cached online counts are not cleared here; only notifyDataSetChanged() clears them.
        super.setData(groupSns, childSns);

    }

    @Override
    public View getSectionHeaderView(final int section, boolean isOpen, View convertView, ViewGroup parent) {

        // A section out of range returns the given convertView untouched, which may be null.
        if(!(section>=0 && section<getGroupCount()))
            return convertView;

        // Header views hold no view holder, so the three child views are looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_group_item, null);
        }

        ImageView bulletImg = (ImageView) convertView.findViewById(R.id.group_bullet_img);
        TextView  nameText = (TextView) convertView.findViewById(R.id.group_name);
        TextView  numebersText = (TextView) convertView.findViewById(R.id.group_numbers);

        if(isOpen){//本组已展开
            nameText.setTextColor(blueColor);
            numebersText.setTextColor(blueColor);
            bulletImg.setImageResource(R.drawable.group_indicator_unfold);
        }else{//本组未展开
            nameText.setTextColor(blackColor);
            numebersText.setTextColor(grayColor);
            bulletImg.setImageResource(R.drawable.group_indicator_fold);
        }

        ContactGroup group = getGroup(section);
        if (group!=null) {
            nameText.setText(group.getGroupName());
        }

        // Cached "online/total" text is used when present. On a miss, computOnline2Total computes
        // it and stores it for this section.
        String cacheNums = mCacheOnline2Total.get(section);
        if(StringUtils.isNull(cacheNums))
            numebersText.setText(computOnline2Total(section));
        else
            numebersText.setText(cacheNums);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged(){
        // Clearing before the superclass notifies makes every group count be recomputed against
        // the new data, instead of showing stale cached text.
        mCacheOnline2Total.clear();
        super.notifyDataSetChanged();
    }
    /**
     *<p> 对组的内容通知进行更新 </p>
     *<p> 详细描述: </p>
     *@Title notifyDataSetChanged
     *@param
     *@return
     */
    @Override
    public synchronized void notifyDataSetChanged(boolean notify) {
        super.notifyDataSetChanged(notify);
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Both creating and tagging accept a null view, so they run before the null check.
        View groupView = createGroupConvertView(convertView, parent);
        setGroupConvertViewTag(groupView, groupPosition);

        if(groupView == null) return groupView;

        ContactGroup group = getGroup(groupPosition);
        // The holder sits under key R.id.group_numbers, set in createGroupConvertView. A view
        // without that tag yields null, and the row is returned unbound.
        GroupViewHolder holder =  (GroupViewHolder) groupView.getTag(R.id.group_numbers);

        if(group==null || holder==null)
            return groupView;

        // DEFAULT_GROUP_SN 1 becomes "1", so a group with sn "1" gets defGroupName set on the
        // ContactGroup object returned by getGroup.
        if(StringUtils.isEquals(String.valueOf(ContactGroupDao.DEFAULT_GROUP_SN), group.getGroupSn()) && !StringUtils.isNull(defGroupName)){
            group.setGroupName(defGroupName);
        }

        // Expanded groups show name and count in blue with the unfold indicator. Collapsed ones
        // use a black name, a gray count and the fold indicator, the same as getSectionHeaderView.
        if(isExpanded){//本组已展开
            holder.mNameText.setTextColor(blueColor);
            holder.mNumebersText.setTextColor(blueColor);
            holder.mBulletImg.setImageResource(R.drawable.group_indicator_unfold);
        }else{//本组未展开
            holder.mNameText.setTextColor(blackColor);
            holder.mNumebersText.setTextColor(grayColor);
            holder.mBulletImg.setImageResource(R.drawable.group_indicator_fold);
        }
        holder.mNameText.setText(group.getGroupName());
        // Unlike the section header, this always recomputes the count, which also refreshes the
        // cache entry.
        holder.mNumebersText.setText(computOnline2Total(groupPosition));

        return groupView;
    }

    /** 计算组内在线人数与总人数, 并缓存结果.*/
    protected String computOnline2Total(final int section){
        // Any exception, such as a section outside mContactList, yields an empty string and leaves
        // the cache unchanged.
        try {
            int totals = 0;
            int onlines = 0;
            List<Contact> contacts = mContactList.get(section);
            if(contacts!=null){
                // The total counts every entry, null ones included, but only non-null contacts can
                // count as online. Example: five entries with one null and two offline give
                // onlines 2 and totals 5, formatted through group_online_num with (2, 5).
                totals = contacts.size();
                for(int i=0; i<totals; i++){
                    Contact contact = contacts.get(i);
                    if(contact != null){
                        //非离线状态即计为在线
                        if(contact.isNotOffline())
                            onlines++;
                    }
                }
            }

            String nums = mContext.getString(R.string.group_online_num, onlines, totals);
            mCacheOnline2Total.put(section, nums);
            return nums;
        } catch (Exception e) {
            return "";
        }
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#getChildId(int, int)
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids repeat across groups (child 0 of every group gives 0), which goes with hasStableIds
        // returning false.
        return childPosition;
    }

    /* (non-Javadoc)
     * @see android.widget.ExpandableListAdapter#hasStableIds()
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    protected View createGroupConvertView(View convertView, ViewGroup parent){
        // A new view gets a GroupViewHolder under key R.id.group_numbers. A recycled view is
        // returned as is and its holder reused.
        if (convertView == null) {
            GroupViewHolder holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_group_item, null);
            holder.mBulletImg = (ImageView) convertView.findViewById(R.id.group_bullet_img);
            holder.mNameText = (TextView) convertView.findViewById(R.id.group_name);
            holder.mNumebersText = (TextView) convertView.findViewById(R.id.group_numbers);
            convertView.setTag(R.id.group_numbers, holder);
        }

        return convertView;
    }

    @Override
    protected void setGroupConvertViewTag(View convertView, int groupPosition){
        if (convertView == null) {
            return;
        }

        // The unkeyed tag marks the row as a group view. The holder and the position live under
        // keyed tags, so none of them overwrite each other.
        convertView.setTag(GroupChildEnum.GroupView);

        // The position is stored as a string, e.g. "3" for the fourth group.
        convertView.setTag(R.id.group_name, String.valueOf(groupPosition));
    }

    /* (non-Javadoc)
     * @see com.dallalix.truetouch.contactgroup.model.TContactGroupAdapter#isChildSelectable(int, int)
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View childView = createChildConvertView(convertView, parent);
        setChildConvertViewTag(childView, groupPosition, childPosition);

        if(childView == null) return childView;

        final Contact contact = getChild(groupPosition, childPosition);
        final ContactViewHolder holder = (ContactViewHolder) childView.getTag(R.id.contactGroupChild);

        if(contact==null || holder==null)
            return childView;

        // Recycled views keep their opened state. So the matching row is opened with its brief
        // hidden, and any other row that reports opened is closed with its brief made visible
        // again.
        if(groupPosition==mShowContentViewGroupPosition
                && StringUtils.isEquals(contact.getSn(), mShowContentViewChildSn)){
            ExpandableLayout childExpandableLayout = (ExpandableLayout) childView;
            if(!childExpandableLayout.isOpened()){
                childExpandableLayout.showThen();
                holder.mBrief.setVisibility(View.INVISIBLE);

                // The opened layout is handed to the current content fragment only when that
                // fragment is a MainContacts.
                TMainContentFragment currContentFragment = SlidingMenuManager.currContentView(true);
                if(currContentFragment!= null && currContentFragment instanceof MainContacts){
                    ((MainContacts)currContentFragment).setmShowContentView(childExpandableLayout);
                }
            }

        }else{
            ExpandableLayout childExpandableLayout = (ExpandableLayout) childView;
            if(childExpandableLayout.isOpened()){
                childExpandableLayout.hideThen();
                holder.mBrief.setVisibility(View.VISIBLE);
            }
        }

        initViewHolder(holder, contact);

        // Listeners are set again on every bind so that the captured positions and contact belong
        // to the current row, not to the row the view was recycled from.
        holder.mHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mChildViewOnClickListener!=null)
                    mChildViewOnClickListener.onClickFromChileHeadPortraitView(v, groupPosition, childPosition, contact);
            }
        });

        // Each action view is null-checked, since a layout may lack it.
        if(holder.mActionVideo!=null){
            holder.mActionVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mChildViewOnClickListener!=null)
                        mChildViewOnClickListener.onClickFromChileVideoView(v, groupPosition, childPosition, contact);
                }
            });
        }

        if(holder.mActionAudio!=null){
            holder.mActionAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mChildViewOnClickListener!=null)
                        mChildViewOnClickListener.onClickFromChileAudioView(v, groupPosition, childPosition, contact);
                }
            });
        }

        if(holder.mActionSendMsg!=null){
            holder.mActionSendMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mChildViewOnClickListener!=null)
                        mChildViewOnClickListener.onClickFromChileSendmessageView(v,groupPosition, childPosition, contact);
                }
            });
        }

        if(holder.mActionTelCall!=null){
            holder.mActionTelCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mChildViewOnClickListener!=null)
                        mChildViewOnClickListener.onClickFromChileCallView(v,groupPosition, childPosition, contact);
                }
            });
        }
        if(holder.mActionTelCopy!=null){
            holder.mActionTelCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mChildViewOnClickListener!=null)
                        mChildViewOnClickListener.onClickFromChileCopyView(v,groupPosition, childPosition, contact);
                }
            });
        }

        return childView;
    }

    @Override
    protected View createChildConvertView(View convertView, ViewGroup parent){
        if (convertView == null) {
            ContactViewHolder holder = new ContactViewHolder();
            // Inflating with the parent but without attaching lets the layout params of the row
            // root apply.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item_expandable, parent, false);

            holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
            holder.mStateImg = (ImageView) convertView.findViewById(R.id.contactState);
            holder.mNickName = (TextView) convertView.findViewById(R.id.nickname);
            holder.mBrief = (TextView) convertView.findViewById(R.id.introduction);

            holder.mActionVideo = (ImageView) convertView.findViewById(R.id.video);
            holder.mActionAudio = (ImageView) convertView.findViewById(R.id.audio);
            holder.mActionSendMsg = (ImageView) convertView.findViewById(R.id.sendmessage);
            holder.mActionTelCall = (ImageView) convertView.findViewById(R.id.tel_call);
            holder.mActionTelCopy = (ImageView) convertView.findViewById(R.id.tel_copy);

            convertView.setTag(R.id.contactGroupChild, holder);
        }

        return convertView;
    }

    @Override
    protected void setChildConvertViewTag(View convertView, int groupPosition, int childPosition){
        if (convertView == null) {
            return;
        }

        convertView.setTag(GroupChildEnum.ChildView);

        // The key holds both positions, e.g. group 2, child 5 gives "2###5".
        convertView.setTag(R.id.nickname, String.valueOf(groupPosition)+"###"+String.valueOf(childPosition));
    }

    /**
     * Binds without head-image animation.
     */
    protected void initViewHolder(ContactViewHolder holder, Contact contact){
        initViewHolder(holder, contact, false);
    }

    protected void initViewHolder(ContactViewHolder holder, Contact contact, boolean animation){
        if(holder == null || contact==null)
            return;
        // 名称
        holder.mNickName.setText(contact.getName(false));
        // 简介
        holder.mBrief.setText(contact.getDescription(nothing));
        // 在线状态图标
        holder.mStateImg.setImageResource(contact.getStatuResid(mContext));

        holder.mHeadImg.setTag(contact.getMoId());
        contact.displayHeadDrawable(mImageDownloader, holder.mHeadImg, true, animation);

        // Telephone contacts show only the call and copy buttons. Other contacts always show send
        // message, and show video and audio only when isConfStatus is true. Every action view is
        // null-checked, so holders without them, like those ContactGroupCheckableAdapter builds,
        // still bind.
        if(contact.isTelContact()){
            if(holder.mActionVideo!=null)
                holder.mActionVideo.setVisibility(View.GONE);
            if(holder.mActionAudio!=null)
                holder.mActionAudio.setVisibility(View.GONE);
            if(holder.mActionSendMsg!=null)
                holder.mActionSendMsg.setVisibility(View.GONE);

            if(holder.mActionTelCall!=null)
                holder.mActionTelCall.setVisibility(View.VISIBLE);
            if(holder.mActionTelCopy!=null)
                holder.mActionTelCopy.setVisibility(View.VISIBLE);
        }else{
            if(contact.isConfStatus()){
                if(holder.mActionVideo!=null)
                    holder.mActionVideo.setVisibility(View.VISIBLE);
                if(holder.mActionAudio!=null)
                    holder.mActionAudio.setVisibility(View.VISIBLE);
            }else{
                if(holder.mActionVideo!=null)
                    holder.mActionVideo.setVisibility(View.GONE);
                if(holder.mActionAudio!=null)
                    holder.mActionAudio.setVisibility(View.GONE);
            }
            if(holder.mActionSendMsg!=null)
                holder.mActionSendMsg.setVisibility(View.VISIBLE);

            if(holder.mActionTelCall!=null)
                holder.mActionTelCall.setVisibility(View.GONE);
            if(holder.mActionTelCopy!=null)
                holder.mActionTelCopy.setVisibility(View.GONE);
        }
    }
    /**
     * Stored under tag key R.id.contactGroupChild. mCheckBox is filled only by
     * ContactGroupCheckableAdapter.
     */
    protected class ContactViewHolder{
        ImageView mHeadImg;
        ImageView mStateImg;
        TextView  mNickName;
        TextView  mBrief;
        ImageView mActionVideo;
        ImageView mActionAudio;
        ImageView mActionSendMsg;
        ImageView mActionTelCall;
        ImageView mActionTelCopy;
        CheckBox  mCheckBox;
    }

    /**
     * Stored under tag key R.id.group_numbers by createGroupConvertView.
     */
    protected class GroupViewHolder{
        ImageView mBulletImg;
        TextView  mNameText;
        TextView  mNumebersText;
    }

    /**
     * These three colors are set in the constructor.
     */
    private int blueColor;                                        //展开时颜色
    private int blackColor;                                       //未展开时黑色字体
    private int grayColor;                                        //未展开时灰色字体
    private ExpandableLayout showContentView;
    public void toggleActionFrame() {
    }

}
