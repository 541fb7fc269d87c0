/*
 * Backs a searchable list of cloud contacts whose rows expand to show action buttons. Results are
 * first staged in mTmpContacts through setTmpContacts or addTmpContacts, and appear in the list
 * only when notifyDataSetChanged2 copies them into the inherited mContacts and refreshes. getView
 * opens the one row at mShowPosition, hands it to the MainContacts fragment when that fragment is
 * current, and closes every other row. initViewHolder picks which buttons show by comparing each
 * contact with the user's own Moid and E164 and with the lists given to setMyContactMoids and
 * setMyContactE164s, so those lists should be set before the refresh. Taps on the avatar, and on
 * the buttons of the open row, go to OnMultiClickListener.
 */
package com.dallalix.truetouch.contact.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.modle.TContactListAdapter;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.TMainContentFragment;
import com.dallalix.truetouch.main.controller.MainContacts;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 云会议用户搜索列表适配器
 */
public class ContactCloudSearchAdapter extends TContactListAdapter {

    /**
     * Caches one row's child views; it is stored on the row under the R.id.contactGroupChild tag
     * key, which is where getView reads it back.
     */
    protected class ViewHolder {
        ImageView mHeadImg;
        ImageView mStateImg;
        TextView  mNickName;
        TextView  mBrief;
        ImageView mActionVideo;
        ImageView mActionAudio;
        ImageView mActionSendMsg;
        ImageView mActionTelCall;
        ImageView mActionTelCopy;
        ImageView mActionAdd;
    }

    /**
     * Staged results that are not yet shown; created lazily, so it stays null until the first
     * setTmpContacts or addTmpContacts call.
     */
    private List<Contact>      mTmpContacts;
    /**
     * Moid and E164 values of contacts already in the user's list; while both are null, no row
     * counts as listed, and every row other than the user's own shows the add button.
     */
    private List<String>      myContactMoids;
    private List<String>      myContactE164s;
    private String            myMoid;
    private String            myE164;
    /**
     * Fallback passed to getDescription when a contact has no brief; the constructor replaces the
     * empty default with R.string.nothing.
     */
    private String   nothing = "";
    private OnMultiClickListener  mOnMultiClickListener;
    /**
     * Index of the single row shown expanded; the default of -1 matches no position, so every row
     * stays closed.
     */
    private int     mShowPosition  = -1;

    public ContactCloudSearchAdapter(Context context) {
        super(context);
        nothing = context.getString(R.string.nothing);
        // The user's own identity is read once here; changes made after construction are not seen
        // by this adapter.
        this.myMoid = TruetouchApplication.getApplication().getMoid();
        this.myE164 = new ClientAccountInformation().getE164();
    }

    public void setOnMultiClickListener(OnMultiClickListener mOnMultiClickListener) {
        this.mOnMultiClickListener = mOnMultiClickListener;
    }

    public void setMyContactMoids(List<String> myContactMoids) {
        this.myContactMoids = myContactMoids;
    }

    public void setMyContactE164s(List<String> myContactE164s){
        this.myContactE164s = myContactE164s;
    }

    public void setShowCloudContentViewPosition(int pos) {
        this.mShowPosition = pos;
    }

    /**
     * Replaces the staged entries with the references from the given list, which is not kept
     * itself; null leaves the staging empty.
     */
    public synchronized void setTmpContacts(List<Contact> contactCloudUsers) {
        if(mTmpContacts == null)
            this.mTmpContacts = new ArrayList<Contact>();
        else
            mTmpContacts.clear();
        if(contactCloudUsers != null){
            mTmpContacts.addAll(contactCloudUsers);
        }
    }

    /**
     * Appends, skipping nulls and contacts already staged (by equals). Staged [A, B] plus [B,
     * null, C, C] gives [A, B, C], because each added entry is seen by the next contains check.
     */
    public synchronized void addTmpContacts(List<Contact> contactCloudUsers) {
        if(mTmpContacts == null)
            this.mTmpContacts = new ArrayList<Contact>();
        if(contactCloudUsers != null && !contactCloudUsers.isEmpty()){
            for(Contact contact : contactCloudUsers){
                if(contact != null){
                    if(!mTmpContacts.contains(contact))
                    mTmpContacts.add(contact);
                }
            }
        }
    }

    /**
     * Checks the staged results, not the rows currently shown.
     */
    public boolean tmpContactsIsEmpty(){
        return mTmpContacts == null || mTmpContacts.isEmpty();
    }

    /**
     * Shares the lock with the staging methods, so a copy never runs in the middle of a staging
     * change; old rows are cleared before the copy.
     */
    public synchronized void notifyDataSetChanged2(){
        if(this.mContacts == null)
            this.mContacts = new ArrayList<Contact>();
        else
            this.mContacts.clear();
        if(this.mTmpContacts != null)
            this.mContacts.addAll(mTmpContacts);
        super.notifyDataSetChanged();
    }

    @Override
    protected View createConvertView(View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item_expandable,parent, false);
            convertView.findViewById(R.id.view_expandable_headerlayout).setPadding(0, 0, 0, 0);
            convertView.findViewById(R.id.view_expandable_contentLayout).setPadding(0, 0, 0, 0);
            holder.mHeadImg = (ImageView) convertView.findViewById(R.id.headPortrait);
            holder.mStateImg = (ImageView) convertView.findViewById(R.id.contactState);
            holder.mNickName = (TextView) convertView.findViewById(R.id.nickname);
            holder.mBrief = (TextView) convertView.findViewById(R.id.introduction);
            holder.mActionVideo = (ImageView) convertView.findViewById(R.id.video);
            holder.mActionAudio = (ImageView) convertView.findViewById(R.id.audio);
            holder.mActionSendMsg = (ImageView) convertView.findViewById(R.id.sendmessage);
            holder.mActionTelCall = (ImageView) convertView.findViewById(R.id.tel_call);
            holder.mActionTelCall.setVisibility(View.GONE);
            holder.mActionTelCopy = (ImageView) convertView.findViewById(R.id.tel_copy);
            holder.mActionTelCopy.setVisibility(View.GONE); 
            holder.mActionAdd = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(R.id.contactGroupChild, holder);
        }

        return convertView;
    }

    @Override
    public View getView(final int tempPos, View convertView, ViewGroup parent) {
        convertView = createConvertView(convertView, parent);
        if (convertView == null){
            return convertView;
        }
        ViewHolder holder;
        holder = (ViewHolder) convertView.getTag(R.id.contactGroupChild);
        final Contact contact = this.getItem(tempPos);

        if (contact != null && holder != null) {
            // A recycled row keeps the open or closed state it had at its last position, so each
            // bind has to set it explicitly for the current position.
            if(tempPos == this.mShowPosition){
                // Acts only on a closed row, so the fragment is told about the row once for each
                // opening.
                if(!((ExpandableLayout) convertView).isOpened()){
                    ((ExpandableLayout) convertView).showThen();
                    holder.mBrief.setVisibility(View.INVISIBLE);

                    TMainContentFragment fragment = SlidingMenuManager
                            .currContentView(true);
                    // The instanceof test alone also rules out null.
                    if(fragment != null && fragment instanceof MainContacts)
                        ((MainContacts) fragment)
                                .setShowCloudContentView((ExpandableLayout) convertView);
                }
            } else{
                if(((ExpandableLayout) convertView).isOpened()){
                    ((ExpandableLayout) convertView).hideThen();
                    holder.mBrief.setVisibility(View.VISIBLE);
                }
            }
            initViewHolder(holder, contact, tempPos);
            
            // Set on every row; it reports the row's own position, unlike the action buttons,
            // which report mShowPosition.
            holder.mHeadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnMultiClickListener != null){
                        mOnMultiClickListener.onHeadPortraitViewClick(v, tempPos, contact);
                    }
                }
            });
            
            if(tempPos == this.mShowPosition){
                // True only when the contact is not the user and its Moid or E164 is in the user's
                // lists. With myMoid "m1", a contact with Moid "m2" that is listed gives true; a
                // contact with Moid "m1" gives false even when listed.
                final boolean tempIsMyContacts = !((!StringUtils.isNull(myMoid) && StringUtils.isEquals(contact.getMoId(), myMoid)) || (!StringUtils.isNull(myE164) && StringUtils.isEquals(contact.getE164(), myE164)))
                        && ((myContactMoids != null && myContactMoids.contains(contact.getMoId())) || (myContactE164s != null && myContactE164s.contains(contact.getE164()) ));
                if(holder.mActionVideo != null)
                holder.mActionVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnMultiClickListener != null){
                            // mShowPosition is read when the tap happens, so it can differ from
                            // the bound row if the open position changed later.
                            mOnMultiClickListener.onVideoViewClick(v, mShowPosition, contact, tempIsMyContacts);
                        }
                    }
                }); 
                if(holder.mActionAudio != null)
                holder.mActionAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnMultiClickListener != null){
                            mOnMultiClickListener.onAudioViewClick(v, mShowPosition, contact, tempIsMyContacts);
                        }
                    }
                });
                if(holder.mActionSendMsg != null)
                holder.mActionSendMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnMultiClickListener != null){
                            mOnMultiClickListener.onSendMessageViewClick(v, mShowPosition, contact);
                        }
                    }
                });
                if(holder.mActionAdd != null) 
                holder.mActionAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnMultiClickListener != null){
                            mOnMultiClickListener.onAddViewClick(v, mShowPosition, contact);
                        }
                    }
                });
               
            }
        }
        return convertView;
    }
   

    /**
     * Sets text, status and avatar, then chooses the buttons: the user's own row shows none; a
     * listed contact shows send-message, plus video and audio only when isConfStatus is true; any
     * other contact also shows add.
     */
    protected void initViewHolder(ViewHolder holder, Contact item, int posion) {
        if (holder == null || item == null)
            return;
        // 联系人名称
        holder.mNickName.setText(item.getName(false));
        // 联系人简介内容
        holder.mBrief.setText(item.getDescription(nothing));

        // 状态与头像
        holder.mStateImg.setImageResource(item.getStatuResid(mContext));
        holder.mHeadImg.setTag(item.getMoId());
        
        item.displayHeadDrawable(mImageDownloader, holder.mHeadImg, true, false);
        
        // The self test comes first, so the user's own row never shows add. The isNull checks keep
        // an unset own Moid or E164 from matching contacts that also lack one.
        if ((!StringUtils.isNull(myMoid) && StringUtils.isEquals(item.getMoId(), myMoid)) || (!StringUtils.isNull(myE164) && StringUtils.isEquals(item.getE164(), myE164))){
            showAction(holder,false,false);
        } else if (myContactMoids != null && myContactMoids.contains(item.getMoId())) {
            showAction(holder, true, item.isConfStatus(), false);
        } else if (myContactE164s != null && myContactE164s.contains(item.getE164())) {
        	showAction(holder, true, item.isConfStatus(), false);
        } else {
            showAction(holder,true, item.isConfStatus(), true);
        }
    }

    /**
     * Video and audio need both one and two; send-message follows one; add follows three. For
     * one=true, two=false and three=true, only send-message and add show.
     */
    private void showAction(ViewHolder vh, boolean one, boolean two, boolean three) {
        vh.mActionVideo.setVisibility(one&&two? View.VISIBLE : View.GONE);
        vh.mActionAudio.setVisibility(one&&two? View.VISIBLE : View.GONE);
        vh.mActionSendMsg.setVisibility(one ? View.VISIBLE : View.GONE);
        vh.mActionAdd.setVisibility(three ? View.VISIBLE : View.GONE);
    }

    /**
     * one drives video, audio and send-message together; two drives add. initViewHolder passes
     * false, false, which hides all four.
     */
    private void showAction(ViewHolder vh, boolean one , boolean two) {
        vh.mActionVideo.setVisibility(one ? View.VISIBLE : View.GONE);
        vh.mActionAudio.setVisibility(one ? View.VISIBLE : View.GONE);
        vh.mActionSendMsg.setVisibility(one ? View.VISIBLE : View.GONE);
        vh.mActionAdd.setVisibility(two ? View.VISIBLE : View.GONE);
        
    }

    /**
     * Uses the same self test as initViewHolder.
     */
    public boolean isSelf(int pos) {
        Contact contact = getItem(pos);
        return ((!StringUtils.isNull(myMoid) && StringUtils.isEquals(contact.getMoId(), myMoid)) || (!StringUtils.isNull(myE164) && StringUtils.isEquals(contact.getE164(), myE164)));
    }

    /**
     * Receives row taps. pos is the row position for the avatar and mShowPosition for the action
     * buttons; myContact carries the value worked out when the row was bound.
     */
    public interface OnMultiClickListener {

        public void onVideoViewClick(View view, int pos, Contact contact, boolean myContact);

        public void onAudioViewClick(View view, int pos, Contact contact, boolean myContact);

        public void onSendMessageViewClick(View view, int pos, Contact contact);

        public void onAddViewClick(View view, int pos, Contact contact);
        
        public void onHeadPortraitViewClick(View view, int pos, Contact contact);
    }

}
