/*
 * Audio codecs; the 13 constants take ordinals 0 to 12 in declaration order.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Audio format.
 */
public enum EmAudFormat {
    emAG711a,
    emAG711u,
    emAG722,
    emAG7231,
    emAG728,
    emAG729,
    emAMP3,
    emAG721,
    emAG7221,
    emAG719,
    emAMpegAACLC,
    emAMpegAACLD,
    emAOpus;
}
