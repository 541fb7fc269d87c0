/*
 * Call disconnect reasons, each with an int value. toEmMtCallDisReason maps an int back by
 * scanning values() and returns the caller's def when nothing matches; for example, 7 gives def.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtCallDisReason {
	emDisconnect_Busy(0),
	emDisconnect_Normal(1),
	emDisconnect_Rejected(2),
	emDisconnect_Unreachable(3),
	emDisconnect_CancleInputPwd(4),
	emDisconnect_Exceedmaxinconfmtnum(5);

	public final int value;

	EmMtCallDisReason(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** The reason with this value, or def if none has it. */
	public static EmMtCallDisReason toEmMtCallDisReason(int value, EmMtCallDisReason def) {
		for (EmMtCallDisReason reason : values()) {
			if (reason.value == value) {
				return reason;
			}
		}
		return def;
	}
}
