package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Data collaboration settings of a conference (mode as a number).
 */
public class TMTDCSAttribute {
    public int emDCSMode;
}
