/*
 * Contract for receiving native event XML and tag-value pairs.
 */
package com.dallalix.truetouch.mtc;

public interface IMtcCallback {

	public void callback(final String eventXml);
	
	public void callback(String tag, String value);
}
