/*
 * Base list adapter holding ContactH323 entries for subclasses that build the row views. It keeps
 * its own list, copied from the constructor, setContacts or addContacts, and it supports deleting
 * one entry or many. None of the mutators redraw, so callers invoke notifyDataSetChanged
 * afterwards.
 */
package com.dallalix.truetouch.contact.modle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallalix.truetouch.contact.bean.ContactH323;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TContactListH323Adapter extends BaseAdapter{
    
    /** 上下文变量 */
    protected Context mContext;
    
    /** H323联系人数据源  */
    protected List<ContactH323> mContacts;
    
    public TContactListH323Adapter(Context context) {
        this(context, null);
    }

    public TContactListH323Adapter(Context context, List<ContactH323> list) {
        super();
        mContext = context;
        // Always a fresh list, so getCount and getItem never see null here and the caller's list
        // is not shared.
        mContacts = new ArrayList<ContactH323>();
        if (list != null && !list.isEmpty()) {
            mContacts.addAll(list);
        }
    }

    @Override
    public synchronized void notifyDataSetChanged() {
        
        super.notifyDataSetChanged();
    }

    /**
     * 设置ContactH323数据（自行添加数据时调用）
     *
     * @param list
     */
    public synchronized void setContacts(List<ContactH323> list) {
        // Replaces the whole content; a null list leaves the adapter empty.
        if (mContacts == null) {
            mContacts = new ArrayList<ContactH323>();
        } else {
            mContacts.clear();
        }
        if (list != null) {
            mContacts.addAll(list);
        }
    }

    /**
     * 追加ContactH323数据
     *
     * @param list
     */
    public synchronized void addContacts(List<ContactH323> list) {
        if (mContacts == null) {
            mContacts = new ArrayList<ContactH323>();
        }
        if (list != null && !list.isEmpty()) {
            // Appends everything as given, so nulls and entries already present are added again.
            mContacts.addAll(list);
        }
    }
    
    /**
     * 删除单个ContactH323
     *
     * @param delObj
     */
    public synchronized void delContact(ContactH323 delObj) {
        if (delObj == null) {
            return;
        }
        if (mContacts == null) {
            mContacts = new ArrayList<ContactH323>();
        }
        if (delObj != null) {
            // Removes only the first entry equal to delObj.
            mContacts.remove(delObj);
        }
    }
    
    /**
     * 批量删除ContactH323
     *
     * @param dellist
     */
    public synchronized void delContact(List<ContactH323> dellist) {
        if (mContacts == null) {
            mContacts = new ArrayList<ContactH323>();
        }
        if (dellist != null && !dellist.isEmpty()) {
            // Removes every entry equal to any member of dellist, including repeated copies.
            mContacts.removeAll(dellist);
        }
    }

    @Override
    public int getCount() {
        if (mContacts != null && !mContacts.isEmpty()) {
            return mContacts.size();
        }
        return 0;
    }

    @Override
    public ContactH323 getItem(int position) {
        if (mContacts != null && !mContacts.isEmpty()
                && position >= 0 && position < mContacts.size()) {
            // Out-of-range positions return null instead of throwing.
            return mContacts.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void cleanup() {
        // Empties the list but does not notify observers.
        if (mContacts != null && !mContacts.isEmpty()) {
            mContacts.clear();
        }
    }

    /**
     * Subclasses supply the row view here, inflating only when no recycled view is given.
     */
    protected abstract View createConvertView(View convertView, ViewGroup parent);

    /**
     * Contact排序
     */
    public void sort() {
        if (mContacts != null && !mContacts.isEmpty()) {
           // Sorts in place by ContactH323's own compareTo, without a redraw.
           Collections.sort(mContacts);
        }
    }

    /**
     * 当前Adapter数据不可用
     */
    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }
}
