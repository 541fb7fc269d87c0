package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtMaxJoinMt;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;

/**
 * 会议资源信息
 */
public class TMTVConfResource extends TMtApi
{
    // 最大接入数
    public EmMtMaxJoinMt                  emMaxJoinMt;

    // 会议中可用输出分辨率
    public EmMtResolution                 emResolution;

    // 资源名称
    public String achName;

    // 总共资源数量
    public int dwTotal;

    // 已使用资源数量
    public int dwUsed;
}
