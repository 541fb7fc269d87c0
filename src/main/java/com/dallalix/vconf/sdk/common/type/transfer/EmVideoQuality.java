/*
 * Picture quality first (ordinal 0) or smooth motion first (ordinal 1).
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/*
 * 视频清晰度
 */
public enum EmVideoQuality {
    emRestQualityPrecedence, //画质优先
    emRestSpeedPrecedence;  //流畅度优先
}
