/*
 * Join ways, which VConferenceManager.joinVConf dispatches on.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmVConfJoinType {
	video,
	audio,
	phone
}
