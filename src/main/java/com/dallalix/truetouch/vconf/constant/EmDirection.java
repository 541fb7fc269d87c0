package com.dallalix.truetouch.vconf.constant;

/**
 * Four directions; declaration order gives them ordinals 0 to 3.
 */
public enum EmDirection {
	emUP,
	emDown,
	emLeft,
	emRight
}
