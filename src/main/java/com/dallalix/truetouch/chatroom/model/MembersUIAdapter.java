/*
 * Feeds an adapter view with room members, optionally followed by an add button and a delete
 * button that take extra positions after the members. getCount adds one slot per enabled button,
 * getItemViewType maps the last one or two positions to the button types, and getView inflates and
 * recycles one of three layouts per type, with button slots getting a null Contact from getItem.
 * The isAdd, isDel and isDelMode flags are shared by these methods, and notifyDataSetChanged
 * switches them off when one or no member is left. Data changes through setData, delData,
 * updateDataName and sort do not refresh the view on their own.
 */
package com.dallalix.truetouch.chatroom.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MembersUIAdapter extends BaseAdapter {
    private Context mContext;
    private List<Contact> mContactList;
    private PcImageDownloader mImageDownloader;

    private boolean isAdd;//是否添加按钮
    private boolean isDel;//是否删除按钮
    private boolean isDelMode;//是否处于可删除成员模式

    private String mRoomId;//会场Id

    public MembersUIAdapter(Context _Context, List<Contact> _MemberList){
        this.mContext=_Context;
        // Copies the caller's list into a new list so the caller's later edits do not change the
        // rows; the Contact objects are shared.
        this.mContactList=new ArrayList<Contact>();
        if(_MemberList!=null && !_MemberList.isEmpty()){
            mContactList.addAll(_MemberList);
        }
        this.mImageDownloader=new PcImageDownloader(_Context);
        this.mImageDownloader.setDir(TTPathManager.getHeadDir());
    }

    public void setData(List<Contact> _MemberList){
        mContactList.clear();
        if(_MemberList!=null && !_MemberList.isEmpty()){
            mContactList.addAll(_MemberList);
        }
    }

    public List<Contact> getData(){
        // Returns the internal list itself, so callers that edit it change the rows directly.
        return mContactList;
    }

    /**
     * Finds the first contact with the given MoId and sets its real name only when its current
     * name differs; returns that contact on change, and null when either argument is null, the
     * list is empty, no MoId matches, or the name is already equal.
     */
    public Contact updateDataName(String _Moid,String _realName){
        if (StringUtils.isNull(_Moid)||StringUtils.isNull(_realName)) {
            return null;
        }
        if (mContactList==null||mContactList.isEmpty()) {
            return null;
        }
        Contact _Contact = null;
        int pos = -1;
        for (int i = 0; i < mContactList.size(); i++) {
            _Contact = mContactList.get(i);
            if (_Contact==null) {
                continue;
            }
            if (StringUtils.isEquals(_Contact.getMoId(), _Moid)) {
                if (!StringUtils.isEquals(_Contact.getName(), _realName)) {
                    _Contact.setRealName(_realName);
                }else {
                    // Clearing the reference here is what makes an unchanged name return null
                    // below.
                    _Contact = null;
                }
                pos = i;
                break;
            }
        }
        if(pos!=-1&&_Contact!=null){
            // Writes the same object back into its slot; the contact was already changed in place.
            mContactList.set(pos, _Contact);
            return _Contact;
        }else{
            return null;
        }
    }

    public boolean delData(Contact _Contact){
        if(_Contact==null){ return false;}
        try {
            // Removes the first element equal to the given contact, as judged by Contact's equals;
            // any exception is reported as false.
            return mContactList.remove(_Contact);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean delData(String _DelJid){
        if(StringUtils.isNull(_DelJid)){ return false;}
        if(mContactList==null || mContactList.isEmpty()){ return false;}
        Contact _Contact = null;
        int pos = -1;
        try {
            // Stops at the first Jid match and removes by index, so a later contact with the same
            // Jid stays.
            for (int i = 0; i < mContactList.size(); i++) {
                _Contact = mContactList.get(i);
                if(_Contact==null){ continue;}
                if(!StringUtils.isEquals(_Contact.getJid(), _DelJid)){ continue;}
                pos = i;
                break;
            }
            if(pos==-1){
                return false;
            }else{
                return mContactList.remove(pos)!=null;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean delData(List<String> _DelMembers){
        if(_DelMembers==null || _DelMembers.isEmpty()){
            return false;
        }
        // One Jid goes to the single-Jid overload and removes only the first match; two or more
        // remove every contact whose Jid is listed.
        if(_DelMembers.size()==1) {
            return delData(_DelMembers.get(0));
        }
        List<Contact> dels=new ArrayList<Contact>();
        for (Contact _TMP : mContactList) {
            if(_TMP==null){
                continue;
            }
            if(_DelMembers.contains(_TMP.getJid())){
                dels.add(_TMP);
            }
        }
        return mContactList.removeAll(dels);
    }

    /**获取Adapter中的成员Id
     * @return
     */
    public List<String>getMoidsFromData(){
        // Skips null contacts and empty MoIds; duplicates are kept and an empty list comes back
        // rather than null.
        List<String> _MoidList = new ArrayList<String>();
        if(mContactList!=null && !mContactList.isEmpty()){
            for(Contact _Member : mContactList){
                if(_Member==null){
                    continue;
                }
                if(!TextUtils.isEmpty(_Member.getMoId())){
                    _MoidList.add(_Member.getMoId());
                }
            }
        }
        return _MoidList;
    }
    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean isDel) {
        this.isDel = isDel;
    }

    public boolean isDelMode() {
        return isDelMode;
    }

    public void setDelMode(boolean isDelMode) {
        this.isDelMode = isDelMode;
    }

    @Override
    public int getCount() {
        // Each enabled button adds one slot after the members, e.g. 3 members with both buttons
        // give 5 positions: 0 to 2 members, 3 add, 4 delete.
        int count = mContactList.size();
        if(isAdd){
            count++;
        }
        if(isDel){
            count++;
        }
        return count;
    }

    @Override
    public Contact getItem(int position) {
        Contact _Contact = null;
        try {
            _Contact = mContactList.get(position);
        } catch (Exception e) {
            _Contact = null;
        }
        return _Contact;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Sorts the internal list in place with ContactManger's comparator; since getView treats row 0
     * as the host, sorting decides which contact gets that colour and never shows a delete mark.
     */
    public void sort(){
        if(mContactList!=null && !mContactList.isEmpty()){
          //排序
           Collections.sort(mContactList,ContactManger.contactSortForStatusAndName);
        }
    }

    @Override
    public synchronized void notifyDataSetChanged() {
        // With one member or none left, the delete button and delete mode are switched off, and
        // with none the add button too; flags set earlier through setAdd or setDel are overwritten
        // here before the view redraws.
        if(mContactList.size()<=1){
            this.isDel = false;
            if(isDelMode){
                //成员列表中已经只有一个人参会，则取消删除模式
                this.isDelMode = false;
            }

        }
        if(mContactList.isEmpty()){
            this.isAdd = false;
            this.isDel = false;
        }

        super.notifyDataSetChanged();
    }

    private static final int ITEM_VIEW_TYPE_NORMAL=0;   //正常item
    private static final int ITEM_VIEW_TYPE_ADD=1;      //添加成员item
    private static final int ITEM_VIEW_TYPE_DEL=2;      //删除成员item


    @Override
    public synchronized int getViewTypeCount() {
        // Three types let the list view recycle member rows and the two button rows separately,
        // which getView relies on when it reuses a recycled view's holder as is.
        return 3;
    }

    @Override
    public synchronized  int getItemViewType(int position) {
        // With no buttons every position is a member row.
        if(!isAdd && !isDel){
            //都不是按钮
            return ITEM_VIEW_TYPE_NORMAL;
        }

        // With both buttons, e.g. count 5, position 4 is the delete button and position 3 the add
        // button.
        if(isAdd && isDel){
            //ui界面有两个按钮
            if(position == getCount()-1){
                //最后一个是删除按钮
                return ITEM_VIEW_TYPE_DEL;
            }else if(position == getCount()-2){
                //倒数第二个是添加按钮
                return ITEM_VIEW_TYPE_ADD;
            }
        } 
        
        if(isAdd && !isDel && position == getCount()-1){
            //ui界面只有一个按钮
            return ITEM_VIEW_TYPE_ADD;
        }
        // With only the delete button enabled, it takes the last slot.
        if(!isAdd && isDel && position == getCount()-1){
            return ITEM_VIEW_TYPE_DEL;
        }
        // Any other position, such as a member row while buttons are shown, is a normal row; 0
        // equals ITEM_VIEW_TYPE_NORMAL.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder _ViewHolder;
        final int type = getItemViewType(position);
        // A new view fills only the holder fields of its type and leaves the rest null, which is
        // why the code below checks each field before use.
        if(convertView==null){
            _ViewHolder=new ViewHolder();

            switch (type) {
                 case ITEM_VIEW_TYPE_NORMAL:
                     convertView = LayoutInflater.from(mContext).inflate(R.layout.member_item_layout,null);
                     _ViewHolder.mHeaderImg = (ImageView) convertView.findViewById(R.id.headPortrait);
                     _ViewHolder.mNickText  = (TextView)  convertView.findViewById(R.id.member_nickname);
                     _ViewHolder.mDelSignImg =(ImageView)  convertView.findViewById(R.id.member_delete_image);
                    break;

                case ITEM_VIEW_TYPE_ADD:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.member_item_addlayout,null);
                    _ViewHolder.mAddImg = (ImageView) convertView.findViewById(R.id.add_img);
                    break;

                case ITEM_VIEW_TYPE_DEL:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.member_item_dellayout,null);
                    _ViewHolder.mDelImg = (ImageView) convertView.findViewById(R.id.del_btn);
                    break;
                 default:
                    break;
            }
            convertView.setTag(_ViewHolder);

        }else{
            _ViewHolder=(ViewHolder) convertView.getTag();
        }

        // Button positions lie past the member list, so getItem returns null there and the name,
        // colour and head image steps are skipped.
        Contact _Contact = getItem(position);
        if(_Contact!=null){
            if(_ViewHolder.mNickText!=null){
                _ViewHolder.mNickText.setText(_Contact.getName());
            }

            // Row 0 is taken as the host by position alone, whatever contact sits there.
            if(position==0){
                //主持人
                _ViewHolder.mNickText.setTextColor(mContext.getResources().getColor(R.color.blue_creator));
            }else{
                _ViewHolder.mNickText.setTextColor(mContext.getResources().getColor(R.color.color_8a));
            }

            if(_ViewHolder.mHeaderImg!=null){
                _Contact.displayHeadDrawable(mImageDownloader, _ViewHolder.mHeaderImg, true, false);
            }

        }

        // Outside delete mode, and always for row 0, member rows hide their delete mark while the
        // button images show; in delete mode the marks show on member rows from position 1 on and
        // both button images hide.
        if(!isDelMode || position == 0){
            if(_ViewHolder.mDelSignImg!=null){
                _ViewHolder.mDelSignImg.setVisibility(View.INVISIBLE);
            }
            if(_ViewHolder.mAddImg!=null){
                _ViewHolder.mAddImg.setVisibility(View.VISIBLE);
            }
            if(_ViewHolder.mDelImg!=null){
                _ViewHolder.mDelImg.setVisibility(View.VISIBLE);
            }

        }else{
            if(_ViewHolder.mDelSignImg!=null){// 成员条目上删除标记
                _ViewHolder.mDelSignImg.setVisibility(View.VISIBLE);
            }
            if(_ViewHolder.mAddImg!=null){// 添加会场成员按钮
                _ViewHolder.mAddImg.setVisibility(View.INVISIBLE);
            }
            if(_ViewHolder.mDelImg!=null){// 删除会场成员按钮
                _ViewHolder.mDelImg.setVisibility(View.INVISIBLE);
            }
        }
        
        return convertView;
    }

    /**
     * Holds one row's views; which fields are set depends on the view type the row was inflated
     * for.
     */
    private static class ViewHolder{
        ImageView mHeaderImg;//成员头像
        TextView  mNickText;//成员昵称
        ImageView mAddImg;//添加成员按钮
        ImageView mDelImg;//删除成员按钮
        ImageView mDelSignImg;//成员条目上删除标记按钮
    }
}
