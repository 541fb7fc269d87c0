/*
 * Pairs a count with a list of TServerAddr entries.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import java.util.List;

public class TServerAddrs {
	public int dwCount;
	public List<TServerAddr> atSvrAddr;
}
