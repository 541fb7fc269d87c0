package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * vmp模式
 */
public enum EmVmpMode {
    /**
     * Declaration order fixes ordinals 0 to 2, so append new modes at the end.
     */
    emScreenVmp,//会议主席操作合成
    emCustomScreenVmp, //定制的vmp合成
    emAutoScreenVmp    //点名操作合成
}
