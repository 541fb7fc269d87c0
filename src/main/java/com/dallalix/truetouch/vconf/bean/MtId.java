/*
 * Identifies a terminal by an MCU number and a terminal number, and counts two ids as equal only
 * when both numbers match.
 */
package com.dallalix.truetouch.vconf.bean;

public class MtId {
	public MtId() {
	}

	public MtId(int mcuid, int terid) {
		dwMcuId = mcuid;
		dwTerId = terid;
	}

	public int dwMcuId;
	public int dwTerId;

	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof MtId)) {
			return false;
		}
		MtId other = (MtId) obj;
		return other.dwMcuId == dwMcuId && other.dwTerId == dwTerId;
	}

	/**
	 * The short cast keeps only the low 16 bits, so 70000 comes back as 4464.
	 */
	public short getDwMcuId() {
		return (short) dwMcuId;
	}

	public short getDwTerId() {
		return (short) dwTerId;
	}

}
