/*
 * Font size, colour string and position int for the atNameStyle field of the VMP block.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public class TMTNameStyle {
    public int dwFontSize;
    public String achFontColor;
    public int dwPosition;
}
