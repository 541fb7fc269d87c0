package com.dallalix.vconf.sdk.amulet;

/**
 * Handles what happens to one request: its native call returned (with the output parameter, if
 * any), a response arrived, or it timed out. onRsp may clear isConsumed[0] to decline the response.
 */
public interface IRspProcessor<T extends Enum<T>> {

    default void onReqSent(int sid, String reqSn, Object outputPara) {
    }

    void onRsp(int sid, String reqSn, T rspId, Object rspContent, boolean[] isConsumed);

    default void onTimeout(int sid, String reqSn) {
    }
}
