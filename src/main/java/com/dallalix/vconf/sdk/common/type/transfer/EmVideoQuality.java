package com.dallalix.vconf.sdk.common.type.transfer;

/*
 * 视频清晰度
 */
public enum EmVideoQuality {
    emRestQualityPrecedence, //画质优先
    emRestSpeedPrecedence;  //流畅度优先

    /**
     * Maps an ordinal back to a constant. Any other value, negative included, falls back to
     * emRestQualityPrecedence.
     */
    public static EmVideoQuality toEmVideoQuality(int value) {
        EmVideoQuality em = emRestQualityPrecedence;

        if (value == emRestQualityPrecedence.ordinal()) {
            em = emRestQualityPrecedence;
        } else if (value == emRestSpeedPrecedence.ordinal()) {
            em = emRestSpeedPrecedence;
        }

        return em;
    }
}
