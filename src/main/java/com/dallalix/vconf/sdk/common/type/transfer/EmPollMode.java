/*
 * Polling mode. With the begin and reserved values, audio sits at ordinal three.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public enum EmPollMode {
    emPollModeBegin,
    emVideoPoll,
    emReserveTwo,
    emAudioPoll
}
