/*
 * Holds one row of the main search results as a tagged union. mItemType picks which field the row
 * stands for: the section title in mItemName, or one of the contact, H323 contact, structure user,
 * department or chat room member objects. Nothing here ties the type to the fields, so whoever
 * sets the type must also fill the matching field.
 */
package com.dallalix.truetouch.main.model;

import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.structure.StructureDepartment;
import com.dallalix.truetouch.structure.StructureUser;

/**
 * 主搜索结果的一行：mItemType 0 分组标题(mItemName)，1 组织架构人员，2 联系人，3 部门，4 群组，5 H323联系人
 */
public class MainSearchItem {
    /**
     * Any int is accepted; values outside those in the class comment are not rejected here.
     */
    private int mItemType;
    private String mItemName;
    private Contact mContact;
    private ContactH323 mContactH323;
    private StructureUser mSUser;
    private StructureDepartment mSDepartment;
    private ChatroomMembers mChatroomMembers;

    public int getmItemType() {
        return mItemType;
    }

    public void setmItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public String getmItemName() {
        return mItemName;
    }

    public void setmItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    public Contact getmContact() {
        return mContact;
    }

    public void setmContact(Contact mContact) {
        this.mContact = mContact;
    }

    public ContactH323 getmContactH323() {
        return mContactH323;
    }

    public void setmContactH323(ContactH323 mContactH323) {
        this.mContactH323 = mContactH323;
    }

    public StructureUser getmSUser() {
        return mSUser;
    }

    public void setmSUser(StructureUser mSUser) {
        this.mSUser = mSUser;
    }

    public StructureDepartment getmSDepartment() {
        return mSDepartment;
    }

    public void setmSDepartment(StructureDepartment mSDepartment) {
        this.mSDepartment = mSDepartment;
    }

    public ChatroomMembers getmChatroomMembers() {
        return mChatroomMembers;
    }

    public void setmChatroomMembers(ChatroomMembers mChatroomMembers) {
        this.mChatroomMembers = mChatroomMembers;
    }
}
