/*
 * Implements IMtcCallback with an empty Callback, so every delivered message is ignored.
 */
package com.dallalix.kdv.mt.mtapi;

class MtcCallback implements IMtcCallback {

	@Override
	public void Callback(String strCallbackMsg) {
	}
}
