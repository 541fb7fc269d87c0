package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

/**
 * A list of conferee ids.
 */
public class TMtIdList {
    public int dwCount;
    public List<TMtId> atList;
}
