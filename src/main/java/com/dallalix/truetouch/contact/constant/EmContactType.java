/*
 * Contact type whose int form is its ordinal: toContactType maps 0 or 1 back to a constant and
 * turns any other value into localcontact, and toString gives the ordinal digits.
 */
package com.dallalix.truetouch.contact.constant;

/**
 * 联系人类型
 */
public enum EmContactType {
    localcontact, // 本地联系人
    tagtmtaddr; // 终端联系人

    public static EmContactType toContactType(int value) {
        if (value == localcontact.ordinal()) {
            return localcontact;
        }
        if (value == tagtmtaddr.ordinal()) {
            return tagtmtaddr;
        }

        return localcontact;
    }

    public String toString() {
        return String.valueOf(ordinal());
    }
}
