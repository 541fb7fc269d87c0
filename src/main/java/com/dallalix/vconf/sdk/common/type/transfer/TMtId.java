/*
 * Identifies a conferee by MCU and terminal number and compares by value, so two instances with
 * equal numbers match as map keys and in contains checks.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Id of a conferee: MCU number and terminal number.
 */
public class TMtId {
    public int dwMcuId;
    public int dwTerId;

    public TMtId() {
    }

    public TMtId(int dwMcuId, int dwTerId) {
        this.dwMcuId = dwMcuId;
        this.dwTerId = dwTerId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TMtId)) {
            return false;
        }
        TMtId other = (TMtId) o;
        return dwMcuId == other.dwMcuId && dwTerId == other.dwTerId;
    }

    @Override
    public int hashCode() {
        // For example, MCU 2 and terminal 5 give 2*31+5 = 67; equal ids always hash alike.
        return dwMcuId * 31 + dwTerId;
    }
}
