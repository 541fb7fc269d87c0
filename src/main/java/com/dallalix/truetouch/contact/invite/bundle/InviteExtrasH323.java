/*
 * Carries the parameters of an H.323 invite screen: the invite type, an extra key and the E164
 * numbers to leave out.
 */
package com.dallalix.truetouch.contact.invite.bundle;

import com.dallalix.truetouch.contact.invite.constant.EmInviteType;

import java.util.List;

/**
 * H.323 邀请界面的参数: 邀请类型, 携带对象, 需过滤的 E164 号码
 */
public class InviteExtrasH323 {

    private EmInviteType type;
    private String extraKey;

    //过滤掉一些E164号码
    private List<String> filterE164s;

    public EmInviteType getType() {
        return type;
    }

    public void setType(EmInviteType type) {
        this.type = type;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen here.
     */
    public void setFilterE164s(List<String> filterE164s) {
        this.filterE164s = filterE164s;
    }
}
