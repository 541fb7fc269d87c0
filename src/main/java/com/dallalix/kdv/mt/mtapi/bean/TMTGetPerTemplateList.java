/*
 * Adds nothing to TMtApi; the class body is empty.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTGetPerTemplateList extends TMtApi {
}
