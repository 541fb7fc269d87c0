package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Who may send the second (shared) stream.
 */
public enum EmMtDualMode {
    emMt_Dual_Mode_Speaker,
    emMt_Dual_Mode_Everyone,
    emMt_Dual_Mode_Invalid;
}
