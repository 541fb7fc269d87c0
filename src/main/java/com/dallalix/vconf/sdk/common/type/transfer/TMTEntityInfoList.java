package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

/**
 * A list of conferees.
 */
public class TMTEntityInfoList {
    public List<TMTEntityInfo> atMtEntitiy;
}
