/*
 * Pairs a count with an array of TMtSecCerId, converted by TMtApi's default Gson.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtCertIDList extends TMtApi
{
	public int byCount;
	public TMtSecCerId[] atIdList;
}
