package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

import java.util.List;

/**
 * Members whose right to draw is given, taken or refused.
 */
public class TDCSOperator {
    public String achConfE164;
    public int dwListNum;
    public List<TDCSConfUserInfo> atOperList;
}
