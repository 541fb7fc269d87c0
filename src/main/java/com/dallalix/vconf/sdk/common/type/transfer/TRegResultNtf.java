package com.dallalix.vconf.sdk.common.type.transfer;

import com.dallalix.vconf.sdk.common.type.BaseTypeInt;

/**
 * Registration result: MainParam the protocol, AssParam the reason (0 = registered).
 */
public class TRegResultNtf {
    public BaseTypeInt MainParam;
    public BaseTypeInt AssParam;
}
