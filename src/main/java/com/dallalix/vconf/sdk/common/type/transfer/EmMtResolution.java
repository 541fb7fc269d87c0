/*
 * Video resolutions, with emMtResAuto_Api at ordinal 0 and emMtHD1080p1920x1080_Api at ordinal 8.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Video resolution.
 */
public enum EmMtResolution {
    emMtResAuto_Api,
    emMtSQCIF_Api,
    emMtQCIF_Api,
    emMtCIF_Api,
    emMt2CIF_Api,
    emMt4CIF_Api,
    emMt16CIF_Api,
    emMtHD720p1280x720_Api,
    emMtHD1080p1920x1080_Api;
}
