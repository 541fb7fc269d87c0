/*
 * Empty TMtApi subtype with no fields or methods declared here.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTGetPubTemplateList extends TMtApi {
}
