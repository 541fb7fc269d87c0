/*
 * Empty subclass of TMtApi adding no fields and no methods.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTDualFormatList extends TMtApi {
}
