/*
 * Reasons a call ended: ten constants whose ordinals 0 to 9 follow declaration order, so inserting
 * one renumbers those after it.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Why a call ended.
 */
public enum EmMtCallDisReason {
    emDisconnect_Busy,
    emDisconnect_Normal,
    emDisconnect_Rejected,
    emDisconnect_Unreachable,
    emDisconnect_Local,
    emDisconnect_Nnknown,
    emDisconnect_Custom,
    emDisconnect_AdaptiveBusy,
    emDisconnect_Exceedmaxinconfmtnum,
    emDisconnect_CancleInputPwd;
}
