/*
 * Video codecs, from emVH261 at ordinal 0 to emVH265 at ordinal 6.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Video format.
 */
public enum EmVidFormat {
    emVH261,
    emVH262,
    emVH263,
    emVH263plus,
    emVH264,
    emVMPEG4,
    emVH265;
}
