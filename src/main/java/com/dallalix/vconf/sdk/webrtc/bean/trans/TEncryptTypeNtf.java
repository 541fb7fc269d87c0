package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.BaseTypeInt;

/**
 * The encryption of the conference (an EmEncryptArithmetic ordinal).
 */
public class TEncryptTypeNtf {
    public BaseTypeInt MainParam;
}
