package com.dallalix.kdv.mt.mtapi;

/**
 * Receives each message of the terminal library: one JSON text shaped like {@link com.dallalix.kdv.mt.mtapi.bean.MtApi}.
 */
public interface IMtcCallback {

	void Callback(String strCallbackMsg);
}
