package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmHintCode;

/**
 * 终端提示信息
 */

public class TMTSysHint {
    //终端提示码（枚举）
    public EmHintCode emHintCode;
    //额外参数信息
    public String achExtraParam;
}
