/*
 * Conference encryption algorithms, ordinals 0 to 9 in declaration order, with emEncryptNone at 0.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Encryption algorithm of a conference.
 */
public enum EmEncryptArithmetic {
    emEncryptNone,
    emDES,
    emAES,
    emSM1,
    emSM4,
    emUndefine1,
    emUndefine2,
    emUndefine3,
    emUndefine4,
    emUndefine5;
}
