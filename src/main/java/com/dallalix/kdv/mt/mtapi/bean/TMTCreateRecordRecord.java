/*
 * Declares no members; whatever it does comes from TMtApi.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTCreateRecordRecord extends TMtApi {
}
