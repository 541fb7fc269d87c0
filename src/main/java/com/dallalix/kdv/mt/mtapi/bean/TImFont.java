/*
 * Describes a chat font. It holds numeric size, angle and weight values, plus style, charset,
 * precision, quality and face-name settings, which are all kept as strings.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImFont {

    public int nHeight;
    public int nWidth;
    public int nEscapement;
    public int nOrientation;
    public int nWeight;
    /**
     * Italic, underline and strike-out are Strings rather than booleans, so their meaning depends
     * on the text the caller supplies.
     */
    public String bItalic;
    public String bUnderline;
    public String bStrikeOut;
    public String byCharSet;
    public String byOutPrecision;
    public String byClipPrecision;
    public String byQuality;
    public String byPitchAndFamily;
    public String achFaceName;

    public TImFont() {
        super();
    }

    /**
     * Parameters follow the field declaration order exactly; with several adjacent String
     * arguments, swapped positions are easy to miss at call sites.
     */
    public TImFont(int nHeight, int nWidth, int nEscapement, int nOrientation, int nWeight, String bItalic, String bUnderline, String bStrikeOut, String byCharSet, String byOutPrecision,
            String byClipPrecision, String byQuality, String byPitchAndFamily, String achFaceName) {
        super();
        this.nHeight = nHeight;
        this.nWidth = nWidth;
        this.nEscapement = nEscapement;
        this.nOrientation = nOrientation;
        this.nWeight = nWeight;
        this.bItalic = bItalic;
        this.bUnderline = bUnderline;
        this.bStrikeOut = bStrikeOut;
        this.byCharSet = byCharSet;
        this.byOutPrecision = byOutPrecision;
        this.byClipPrecision = byClipPrecision;
        this.byQuality = byQuality;
        this.byPitchAndFamily = byPitchAndFamily;
        this.achFaceName = achFaceName;
    }
}
