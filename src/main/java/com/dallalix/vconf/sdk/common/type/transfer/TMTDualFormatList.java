/*
 * One entry of the atDualFormatList list: video format, frame value and resolution.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public class TMTDualFormatList {
    public EmVidFormat emVideoFormat;
    public int dwFrame;
    public EmMtResolution emResolution;
}
