/*
 * Base list adapter holding Contacts for subclasses that build the row views. The list is owned by
 * the adapter and filled by copying from the constructor, setContacts or addContacts. Mutations do
 * not redraw, so callers follow them with notifyDataSetChanged. The list can be sorted in natural
 * order or by name.
 */
package com.dallalix.truetouch.contact.modle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.constant.ContactSort;
import com.pc.imgs.download.PcImageDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TContactListAdapter extends BaseAdapter {

    /**
     * 上下文变量
     */
    protected Context mContext;

    /**
     * 联系人数据源
     */
    protected List<Contact> mContacts;

    // 图片下载
    protected PcImageDownloader mImageDownloader;

    public TContactListAdapter(Context context) {
        this(context, null);
    }

    public TContactListAdapter(Context context, List<Contact> list) {
        super();
        mContext = context;
        // Always a fresh list, so getCount and getItem never see null here and the caller's list
        // is not shared.
        mContacts = new ArrayList<Contact>();
        // A downloader tied to the adapter's context, available to subclasses for loading images.
        mImageDownloader = new PcImageDownloader(context);
        if (list != null && !list.isEmpty()) {
            mContacts.addAll(list);
        }
    }

    @Override
    public synchronized void notifyDataSetChanged() {

        super.notifyDataSetChanged();
    }

    /**
     * 设置联系人数据（自行添加数据时调用）
     *
     * @param list
     */
    public synchronized void setContacts(List<Contact> list) {
        // Replaces the whole content; a null list leaves the adapter empty.
        if (mContacts == null) {
            mContacts = new ArrayList<Contact>();
        } else {
            mContacts.clear();
        }
        if (list != null) {
            mContacts.addAll(list);
        }
    }

    /**
     * 获取联系人数据长度
     *
     * @return
     */
    public int getContactSize() {
        if (mContacts == null) {
            return 0;
        } else {
            return mContacts.size();
        }
    }

    /**
     * 追加联系人，跳过空项和已存在的项
     *
     * @param list
     */
    public synchronized void addContacts(List<Contact> list) {
        if (mContacts == null) {
            mContacts = new ArrayList<Contact>();
        }
        if (list != null && !list.isEmpty()) {
            for (Contact contact : list) {
                if (contact == null) {
                    continue;
                }
                // Duplicates are judged by Contact.equals, and each check scans the whole list, so
                // a large append costs time proportional to its size times the list size.
                if (!mContacts.contains(contact)) {
                    mContacts.add(contact);
                }
            }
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
    public Contact getItem(int position) {
        if (mContacts != null && !mContacts.isEmpty()
                && position >= 0 && position < mContacts.size()) {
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
     * Contact排序：true按自然顺序，false按名称
     */
    public void sort(boolean time) {
        if (mContacts != null && !mContacts.isEmpty()) {
            if (time) {
                Collections.sort(mContacts);
            } else {
                Collections.sort(mContacts, ContactSort.sort4Name);
            }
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
