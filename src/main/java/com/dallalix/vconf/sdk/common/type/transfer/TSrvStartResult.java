package com.dallalix.vconf.sdk.common.type.transfer;

import com.dallalix.vconf.sdk.common.type.BaseTypeBool;

/**
 * Result of starting the terminal service.
 */
public class TSrvStartResult {
    public BaseTypeBool MainParam;
}
