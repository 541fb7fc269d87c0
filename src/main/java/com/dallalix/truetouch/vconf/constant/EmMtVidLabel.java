/*
 * Video stream labels, each carrying a fixed int code in value.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtVidLabel {
	emVidLabBegin(0),
	
	emPcStreamVidLab(20),     
	emVideoStreamVidLab(21),
	
	;
	
	public int value;
	private EmMtVidLabel(int val) {
		this.value = val;
	}
}
