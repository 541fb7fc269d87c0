/*
 * Holds a short count next to an array of TVidPriorParam entries.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTPriVideoPriorCfg {
	
	public short byCnt;
	public TVidPriorParam[] atVideoPriorParam;

}
