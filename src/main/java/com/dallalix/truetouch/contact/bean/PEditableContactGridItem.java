/*
 * Extends the contact grid item with add, delete and extra cell types, used where the user edits a
 * contact list, and gives those cells a blank Contact when none is set.
 */
package com.dallalix.truetouch.contact.bean;

import com.pc.utils.StringUtils;

public class PEditableContactGridItem
        extends PContactGridItem {

    // 从1开始
    public static final int ADD_VIEW = 1;
    public static final int DEL_VIEW = 2;
    /**
     * Shares the value 3 with the parent's MORE_VIEW, so isExtraView is also true for an item
     * typed as MORE_VIEW.
     */
    public static final int EXTRA_VIEW = 3;

    public boolean isAddView() {
        return mViewType == ADD_VIEW;
    }

    public boolean isDelView() {
        return mViewType == DEL_VIEW;
    }

    public boolean isExtraView() {
        return mViewType == EXTRA_VIEW;
    }

    @Override
    public int getViewCount() {
        // Four view types: the normal view plus the three codes declared here.
        return 4;
    }

    @Override
    public Contact getContact() {
        // Action cells get a blank Contact when none is set; normal cells return mContact
        // unchanged, which may be null, unlike the parent's getContact.
        if (isAddView() || isDelView() || isExtraView()) {
            return null == mContact ? new Contact() : mContact;
        } else {
            return mContact;
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            PContactGridItem item = (PContactGridItem)o;
            if (null != item) {
                if (!StringUtils.isNull(item.getJid())) {
                    if (item.getJid().equals(getJid())){
                        return true;
                    }
                }
            }
        } catch (Exception e) {}
        return false;
    }
}
