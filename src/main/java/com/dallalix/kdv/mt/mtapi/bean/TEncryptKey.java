/*
 * Member-less TMtApi subtype, so all its behaviour is inherited unchanged.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TEncryptKey extends TMtApi {
}
