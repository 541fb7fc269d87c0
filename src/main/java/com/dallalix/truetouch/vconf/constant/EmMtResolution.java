/*
 * Conference resolutions from 4CIF up to 3840x2160, each with an int value equal to its ordinal.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtResolution {
	emMt4CIF_Api(0),
	emMtVW4CIF_Api(1),
	emMtHD720p1280x720_Api(2),
	emMtHD1080p1920x1080_Api(3),
	emMtV3840x2160_Api(4);

	public final int value;

	EmMtResolution(int value) {
		this.value = value;
	}
}
