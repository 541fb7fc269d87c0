/*
 * Adds no state; it is TMtApi under another name.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTRecordMembers extends TMtApi {
}
