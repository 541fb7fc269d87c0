/*
 * No members of its own, so it behaves exactly as TMtApi.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTConfRecordInfo extends TMtApi {
}
