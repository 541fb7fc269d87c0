/*
 * Identifies a conference participant by MCU number and terminal number, with equality on both and
 * a hash built from the terminal number only.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.pc.utils.HashCodeHelper;

/**
 * 功能	会场ID
 */
public class TMtId extends TMtApi {
    public int dwMcuId; // mcu 编号
    public int dwTerId; // 终端号

    public TMtId() {
        super();
    }

    public TMtId(int mcuNo, int terNo) {
        this.dwMcuId = mcuNo;
        this.dwTerId = terNo;
    }

    /**
     * 判断值是否相等.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        // The cast is unguarded, so an argument of another type throws ClassCastException instead
        // of returning false.
        TMtId param = (TMtId) o;
        return param.dwTerId == this.dwTerId && param.dwMcuId == this.dwMcuId;
    }

    //自定义
    public int hashCode() {
        try {
            return HashCodeHelper.getInstance().appendObj(this.dwTerId).getHashCode();
        } catch (Exception e) {
            return super.hashCode();
        }
    }

    public short getDwMcuId() {
        // Narrows to short, keeping the low 16 bits: 70000 becomes 4464.
        return (short) dwMcuId;
    }

    public short getDwTerId() {
        return (short) dwTerId;
    }

    @Override
    public String toString() {
        return super.toString() + "  dwMcuId =" + dwMcuId + "  dwTerId=" + dwTerId;
    }
}
