package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

/**
 * The composited picture: layout and members.
 */
public class TMtCustomVmpParam {
    public EmMtVmpStyle emStyle;
    public List<TMtId> atVmpItem;
}
