/*
 * Holds a template member's type, name and account in package-private fields.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTTemplateMember extends TMtApi {
    int dwType;
    String achName;
    String achAccount;
}
