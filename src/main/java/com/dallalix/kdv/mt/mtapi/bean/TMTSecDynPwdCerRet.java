/*
 * Two booleans, bLocal and bCerRet, carried together as one result.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTSecDynPwdCerRet extends TMtApi {
	public boolean bLocal;
	public boolean bCerRet;
}
