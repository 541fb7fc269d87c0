/*
 * Backs a grid of chatroom members. It keeps its own copy of a Contact list and, when the isAdd or
 * isDel flags are set, adds one trailing "add" cell and/or one trailing "delete" cell after the
 * members. getCount, getItemViewType and getView must agree on that layout: member cells are type
 * 0, the add cell is type 1 and the delete cell is type 2, with the delete cell always last.
 * notifyDataSetChanged trims those flags to match the list size before the grid redraws. Head
 * images load through one image downloader pointed at the head directory.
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

public class ChatroomGridAdapter extends BaseAdapter {

    /**
     * The constructor and setData copy entries into this list, so later changes to the caller's
     * list don't show here. getData, however, hands out this same list.
     */
    private List<Contact> mContactList = null;
    private Context mContext;

    private PcImageDownloader mImageDownloader;
    /**
     * isAdd and isDel each add one extra cell after the members. isDelMode shows a delete sign on
     * every member cell except position 0.
     */
    private boolean isAdd, isDel;
    private String mRoomId;
    private boolean isDelMode;

    public ChatroomGridAdapter(Context _Context, List<Contact> _ContactList) {
        mContext = _Context;
        mContactList = new ArrayList<Contact>();
        if (_ContactList != null && !_ContactList.isEmpty()) {
            mContactList.addAll(_ContactList);
        }

        mImageDownloader = new PcImageDownloader(_Context);
        mImageDownloader.setDir(TTPathManager.getHeadDir());
    }

    /**
     * Does not notify the grid; callers must follow up with notifyDataSetChanged, which also
     * re-checks the add and delete flags.
     */
    public void setData(List<Contact> contactList) {
        mContactList.clear();
        if (contactList != null && !contactList.isEmpty()) {
            mContactList.addAll(contactList);
        }
    }

    public List<Contact>  getData(){
        return mContactList;
    }

    /**
     * Only the first contact whose moid matches is considered. If its getName already equals
     * realName, the result is null and nothing changes; otherwise setRealName is applied to that
     * same object and it is returned.
     */
    public Contact updateDataName(String moid, String realName){
        if(StringUtils.isNull(moid) || StringUtils.isNull(realName)){
            return null;
        }
        if (mContactList == null || mContactList.isEmpty())
            return null;
        Contact contact = null;
        int position = -1;
        for(int index = 0; index < mContactList.size(); index++){
            contact = mContactList.get(index);
            if(contact != null){
                if(StringUtils.isEquals(contact.getMoId(), moid)){
                    if(!StringUtils.isEquals(contact.getName(), realName)){
                        contact.setRealName(realName);
                        position = index;
                        break;
                    }
                    // first match already has this name: nothing to update
                    contact = null;
                    break;
                }
            }
            // Reset on every non-matching pass so that a scan with no match ends with contact ==
            // null.
            contact = null;
        }

        if(position == -1)
            return null;
        if(contact == null)
            return null;

        mContactList.set(position, contact);
        return contact;
    }

    /**
     * Removes the first entry equal to the argument; any exception from the list is reported as
     * false.
     */
    public boolean delData(Contact contact) {
        if(contact == null)
            return false;
        try {
            return mContactList.remove(contact);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes only the first contact with this jid, skipping null entries.
     */
    public boolean delData(String jid){
        if(StringUtils.isNull(jid))
            return false;
        if(mContactList == null || mContactList.isEmpty())
            return false;
        try{
            int index = -1;
            Contact contact = null;
            for(int i = 0; i < mContactList.size(); i++){
                contact = mContactList.get(i);
                if(contact == null)
                    continue;
                if(StringUtils.isEquals(contact.getJid(), jid)){
                    index = i;
                    break;
                }
            }
            if(index == -1)
                return false;
            return mContactList.remove(index) != null;
        }catch (Exception ex){
        }
        return false;
    }

    /**
     * For several jids, matches are collected first and then removed with removeAll, which drops
     * every entry equal to a collected one.
     */
    public boolean delData(List<String> jids) {
        if (jids == null || jids.isEmpty())
            return false;
        else if (jids.size() == 1)
            return delData(jids.get(0));
        else {
            List<Contact> delContacts = new ArrayList<Contact>();
            for (Contact contact : mContactList) {
                if (contact == null)
                    continue;
                if (jids.contains(contact.getJid())) {
                    delContacts.add(contact);
                }
            }
            return mContactList.removeAll(delContacts);
        }
    }

    /**
     * Keeps list order and skips null contacts and empty moids.
     */
    public List<String> getMoidsFromData(){
        List<String> moids = new ArrayList<String>();
        if(mContactList == null || mContactList.isEmpty())
            return moids;
        for(Contact data : mContactList){
            if(data == null || TextUtils.isEmpty(data.getMoId()))
                continue;
            moids.add(data.getMoId());
        }
        return moids;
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
        // Example: 5 members with isAdd and isDel both true gives 7 cells, the last two being add
        // and delete.
        int size = mContactList.size();
        size = isAdd ? size + 1 : size;
        size = isDel ? size + 1 : size;
        return size;
    }

    @Override
    public Contact getItem(int position) {
        try {
            return mContactList.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 排序
     */
    public void sort() {
        if (mContactList == null || mContactList.isEmpty()) {
            return;
        }

        // Sorts in place with the ContactManger comparator; the grid is not notified.
        Collections.sort(mContactList, ContactManger.contactSortForStatusAndName);
    }

    @Override
    public synchronized void notifyDataSetChanged() {
        // 判断一下是否可以移除Icon
        if (mContactList.size() <= 1) {
            // With one member or none, the delete cell is hidden and delete mode is switched off.
            // An empty list also drops the add cell.
            isDel = false;
            if (this.isDelMode) {
                this.isDelMode = false;
            }
        }
        // 判断一下是否可以增加
        if (mContactList.isEmpty()) {
            this.isAdd = false;
            this.isDel = false;
        }
        // The flags are adjusted before super so the redraw's getCount and getItemViewType already
        // see the new values.
        super.notifyDataSetChanged();
    }

    @Override
    public synchronized int getViewTypeCount() {
        // Must stay above the highest type returned (2) so that the grid's view recycling accepts
        // every type.
        return 4;
    }

    @Override
    public synchronized int getItemViewType(int position) {
        // Example: 3 members with both flags set gives count 5; position 4 is type 2, position 3
        // is type 1, and 0–2 are type 0. With only isAdd set, count is 4 and position 3 is type 1.
        if (!this.isAdd && !this.isDel) {
            return 0;
        }

        if (this.isDel) {
            if (position == getCount() - 1) {
                return 2;
            }

            if (this.isAdd && position == getCount() - 2) {
                return 1;
            }
        }
        if (this.isAdd && !this.isDel) {
            if (position == getCount() - 1) {
                return 1;
            }
        }

        return 0;
    }

    private static class ViewHolder {
        ImageView mHeaderImg;
        TextView mNickText;
        ImageView mDelSignImg;
        ImageView mAddImg;
        ImageView mDelImg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView;
        int type = getItemViewType(position);

        // The grid hands back a convertView only from the same view type, so the tag's holder
        // matches the layout inflated for this type.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            switch (type) {
                case 0:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.member_item_layout, null);
                    viewHolder.mHeaderImg = (ImageView) itemView.findViewById(R.id.headPortrait);
                    viewHolder.mNickText = (TextView) itemView.findViewById(R.id.member_nickname);
                    viewHolder.mDelSignImg = (ImageView) itemView.findViewById(R.id.member_delete_image);
                    break;
                case 1:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.member_item_addlayout, null);
                    viewHolder.mAddImg = (ImageView) itemView.findViewById(R.id.add_img);
                    break;
                case 2:
                default:
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.member_item_dellayout, null);
                    viewHolder.mDelImg = (ImageView) itemView.findViewById(R.id.del_btn);
                    break;
            }

            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (ViewHolder) itemView.getTag();
        }

        // Add and delete cells get null here and skip the text and image setup.
        Contact contact = getItem(position);
        if (contact != null) {
            if (viewHolder.mNickText != null) {
                viewHolder.mNickText.setText(contact.getName());
            }

            //群主高亮
            if (position == 0) {
                // A non-null contact only comes from positions below the list size, which
                // getItemViewType always maps to type 0, so mNickText is set on this holder.
                viewHolder.mNickText.setTextColor(mContext.getResources().getColor(R.color.blue_creator));
            } else {
                viewHolder.mNickText.setTextColor(mContext.getResources().getColor(R.color.color_8a));

            }

            if (viewHolder.mHeaderImg != null) {
                // The shared downloader fills the head image from the contact's own display logic.
                contact.displayHeadDrawable(mImageDownloader, viewHolder.mHeaderImg, true, false);
            }
        }

        // 非创建者进入
        if (this.isDelMode && position != 0) {
            // In delete mode, every cell except position 0 shows its delete sign while the add and
            // delete icons go invisible. Outside delete mode it is the reverse, so recycled views
            // are always reset.
            if (viewHolder.mDelSignImg != null) {
                viewHolder.mDelSignImg.setVisibility(View.VISIBLE);
            }

            if (viewHolder.mAddImg != null) {
                viewHolder.mAddImg.setVisibility(View.INVISIBLE);
            }

            if (viewHolder.mDelImg != null) {
                viewHolder.mDelImg.setVisibility(View.INVISIBLE);
            }
        } else {
            if (viewHolder.mDelSignImg != null) {
                viewHolder.mDelSignImg.setVisibility(View.INVISIBLE);
            }

            if (viewHolder.mAddImg != null) {
                viewHolder.mAddImg.setVisibility(View.VISIBLE);
            }

            if (viewHolder.mDelImg != null) {
                viewHolder.mDelImg.setVisibility(View.VISIBLE);
            }
        }

        return itemView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions; they change when the list is sorted or edited.
        return position;
    }

}
