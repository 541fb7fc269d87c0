/*
 * Empty TMtApi subtype; no fields or methods are declared here.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTConfMultiCastInfo extends TMtApi {
}
