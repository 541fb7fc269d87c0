/*
 * Plain holder of two strings that TMtSecCertInfo nests as tSecCertValidity.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtSecCertValidity extends MtApi{

	public String achNotTimeBefore;

	public String achNotTimeAfter;

}
