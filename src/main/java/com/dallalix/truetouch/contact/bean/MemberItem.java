/*
 * Represents one cell in the group-member editing grid, adding moid-based identity and ordering to
 * the editable grid item. getMoid resolves an id for the wrapped contact, and equals compares
 * items by that id. sort builds a comparator that puts the group creator first and orders the
 * other members by contact name.
 */
package com.dallalix.truetouch.contact.bean;

import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PinyinComparator;

import java.util.Comparator;

/**
 * description: 编辑群成员item对象
 */
public class MemberItem
        extends PEditableContactGridItem {

    @Override
    public int getViewCount() {
        return super.getViewCount();
    }

    @Override
    public Contact getContact() {
        // Add, delete and extra cells may carry no contact, so they get a blank Contact instead of
        // null; normal member cells return mContact as it is, possibly null.
        if (isAddView() || isDelView() || isExtraView()) {
            return null == mContact ? new Contact() : mContact;
        } else {
            return mContact;
        }
    }

    public String getMoid() {
        if (null == mContact) {
            return "";
        } else {
            // The moid comes from three sources in turn: the contact's own moid, then a lookup
            // from its jid through Jid2MoidManager, then forceMoId as the last resort.
            String moid = mContact.getMoId();
            if (StringUtils.isNull(moid)) {
                moid = Jid2MoidManager.jid2Moid(mContact.getJid());
                if (StringUtils.isNull(moid)) {
                    moid = mContact.forceMoId();
                }
            }
            return moid;
        }
    }

    @Override
    public boolean equals(Object o) {
        try {
            MemberItem item = (MemberItem)o;
            if (null != item) {
                // An item whose moid resolves to empty equals nothing, not even itself, and any
                // cast failure also yields false.
                if (!StringUtils.isNull(item.getMoid())) {
                    if (item.getMoid().equals(getMoid())){
                        return true;
                    }
                }
            }
        } catch (Exception e) {}
        return false;
    }

    public static Comparator<? super MemberItem> sort(final String creatorMoid) {
        return new Comparator<MemberItem>() {
            @Override
            public int compare(MemberItem lhs, MemberItem rhs) {
                // A null item or a null contact sorts before a non-null one; two nulls count as
                // equal.
                if (null == lhs || null == rhs) {
                    return null == lhs ? (null == rhs ? 0 : -1) : 1;
                }
                if (null == rhs.mContact || null == lhs.mContact) {
                    return null == lhs.mContact ? (null == rhs.mContact ? 0 : -1) : 1;
                }

                // When a creator moid is given, the creator's item sorts first; lhs is checked
                // before rhs, so the creator wins whichever side it is on.
                if (!StringUtils.isNull(creatorMoid)) {
                    if (StringUtils.equals(lhs.getMoid(), creatorMoid)) {
                        return -1;
                    } else if (StringUtils.equals(rhs.getMoid(), creatorMoid)) {
                        return 1;
                    }
                }

                // All other items are ordered by contact name through the pinyin comparator, and
                // any exception counts as a tie.
                try {
                    PinyinComparator comparator = new PinyinComparator(false);
                    return comparator.compare(lhs.mContact.getName(), rhs.mContact.getName());
                } catch (Exception e) {
                    return 0;
                }
            }
        };
    }
}
