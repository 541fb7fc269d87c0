package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtMixType;

import java.util.List;

/**
 * 混音相关信息
 */
public class TMTMixInfo extends TMtApi {
    /**
     * 是否启用
     */
    boolean bEnable;
    /**
     * 混音模式
     */
    EmMtMixType emMode;
    /**
     * 混音成员个数
     */
    int dwMixMemberCount;
    /**
     * 混音列表
     */
    List<TMTTemplateAccount> atMixMemberList;
}
