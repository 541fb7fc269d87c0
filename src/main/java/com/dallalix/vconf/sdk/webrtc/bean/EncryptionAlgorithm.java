package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * Encryption of the conference.
 */
public enum EncryptionAlgorithm {
    UNKNOWN,
    NONE,
    AES,
    SM4,
}
