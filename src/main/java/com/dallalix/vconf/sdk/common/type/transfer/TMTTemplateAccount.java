/*
 * Account string plus its address type, the same pair TMTCreateConfMember carries without a name.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public class TMTTemplateAccount {
    public String achAccount;
    public EmMtAddrType emAccountType;
}
