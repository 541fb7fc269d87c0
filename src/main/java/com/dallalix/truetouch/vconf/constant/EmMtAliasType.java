/*
 * Two alias kinds: emAliasE164 has ordinal 0, and emAliasH323 has ordinal 1.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtAliasType {
	emAliasE164,
	emAliasH323
}
