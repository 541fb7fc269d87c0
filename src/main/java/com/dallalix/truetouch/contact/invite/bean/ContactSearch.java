/*
 * One search: the key searched, the contacts found and the total match count.
 */
package com.dallalix.truetouch.contact.invite.bean;

import com.dallalix.truetouch.contact.bean.Contact;

import java.util.List;

/**
 * 一次搜索的结果: 关键字与查到的联系人
 */
public class ContactSearch {
    public String mKey;
    public List<Contact> mContactArr;
    public int mTotalUserNum; // 满足条件的总人数
}
