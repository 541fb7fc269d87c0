/*
 * Wraps a Contact for display in a contact grid, together with a view-type code, jid-based
 * equality and ordering taken from the wrapped Contact.
 */
package com.dallalix.truetouch.contact.bean;

import com.pc.utils.StringUtils;

/**
 * 联系人列表模型对象
 */
public class PContactGridItem
        implements Comparable<PContactGridItem>{

    /**
     * Values for mViewType; the editable subclass adds its own codes, and its EXTRA_VIEW shares
     * the value 3 with MORE_VIEW.
     */
    public static final int NORMAL_VIEW = 0;
    public static final int MORE_VIEW = 3;

    public int mViewType;

    public Contact mContact;

    /**
     * Never returns null: an item without a contact yields a fresh blank Contact.
     */
    public Contact getContact() {
        return null == mContact ? new Contact() : mContact;
    }

    public String getJid() {
        return null == mContact ? "" : mContact.getJid();
    }

    /**
     * Number of view types this grid class uses; the editable subclass returns 4.
     */
    public int getViewCount() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        try {
            PContactGridItem item = (PContactGridItem)o;
            if (null != item) {
                // Items match by jid, and an item whose jid is empty matches nothing.
                if (!StringUtils.isNull(item.getJid())) {
                    if (item.getJid().equals(getJid())){
                        return true;
                    }
                }
            }
        } catch (Exception e) {}
        return false;
    }


    @Override
    public int compareTo(PContactGridItem another) {
        // A null other item sorts after this one; otherwise the order is that of the wrapped
        // contacts.
        if (null == another) {
            return -1;
        }
        return getContact().compareTo(another.getContact());
    }
}
