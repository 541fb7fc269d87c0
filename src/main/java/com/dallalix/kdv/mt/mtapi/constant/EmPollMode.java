/*
 * Polling modes; declaration order fixes each ordinal, starting with emPollModeBegin.
 */
package com.dallalix.kdv.mt.mtapi.constant;

public enum EmPollMode {
    emPollModeBegin,
    emVideoPoll,
    emReserveTwo,
    emAudioPoll
}
