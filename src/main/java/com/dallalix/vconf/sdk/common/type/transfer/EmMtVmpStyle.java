/*
 * Composition layouts; the dynamic style is ordinal 0, and styles 1 to 4 take ordinals 1 to 4.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Picture composition layout.
 */
public enum EmMtVmpStyle {
    emMt_VMP_STYLE_DYNAMIC,
    emMt_VMP_STYLE_1,
    emMt_VMP_STYLE_2,
    emMt_VMP_STYLE_3,
    emMt_VMP_STYLE_4;
}
