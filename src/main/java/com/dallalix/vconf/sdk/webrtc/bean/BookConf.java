/*
 * Mutable holder of one list entry, filled field by field; only the creator's account type has a
 * non-null default.
 */
package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * A booked conference in the list.
 */
public class BookConf {
    public String meetingId;
    public String confE164;
    public String name;
    public long startTime;
    public long endTime;
    public String creatorAccount;
    public AccountType creatorAccountType = AccountType.Unknown;
}
