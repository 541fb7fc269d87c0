/*
 * One video format entry, pairing a codec and a resolution with dwFrame and dwRate.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * A video format.
 */
public class TMTVideoFormatList {
    public EmVidFormat emVideoFormat;
    public int dwFrame;
    public int dwRate;
    public EmMtResolution emResolution;
}
