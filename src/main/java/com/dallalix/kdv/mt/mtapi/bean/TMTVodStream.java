/*
 * Holds two integer ids, dwVodId and dwStreamId, as public fields with no behaviour.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTVodStream {

	public int dwVodId;
	public int dwStreamId;
	
	public TMTVodStream() {
		super();
	}
	
}
