/*
 * Adds nothing to TMtApi; the class declares no members.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TShortMsgApi extends TMtApi {
}
