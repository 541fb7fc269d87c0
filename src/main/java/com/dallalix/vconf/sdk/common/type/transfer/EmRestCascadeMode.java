/*
 * How conferences are cascaded: simple, or merged.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public enum EmRestCascadeMode {
    emRestCascade_Simple,  //简单级联
    emRestCascade_Merge  //合并级联
}
