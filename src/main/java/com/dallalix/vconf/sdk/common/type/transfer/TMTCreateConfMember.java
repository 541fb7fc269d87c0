/*
 * Participant entry shared by the conference, poll, mix, VIP and call-chase structures in this
 * package.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * 创建会议参会者
 */
public class TMTCreateConfMember {
    public String achName;
    public String achAccount;
    public String achConfE164;
    public EmMtAddrType emAccountType;

    /**
     * Being the only constructor, it requires all three arguments for every instance; moId is
     * stored as achAccount, and achConfE164 stays null until assigned.
     */
    public TMTCreateConfMember(String name, String moId, EmMtAddrType type) {
        this.achName = name;
        this.achAccount = moId;
        this.emAccountType = type;
    }
}
