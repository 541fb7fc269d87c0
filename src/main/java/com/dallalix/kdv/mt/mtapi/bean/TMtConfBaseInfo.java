/*
 * Holds a conference's basic settings: identity and number, password and whether one is required,
 * duration, main video format and resolution, audio format and channel setting, auto picture
 * composition, mixing, and the secondary stream's format, resolution and frame rate. The one
 * constructor sets every field in a single call. No getters are shown and the fields have package
 * access, so only code in this package reads them.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

public class TMtConfBaseInfo extends TMtApi{
    /**
     * 会议ID
     */
    String achConfId;
    
    /**
     * 会议名称
     */
    String achConfName;
    
    /**
     * 会议E164号码
     */
    String achConfNumber;
    
    /**
     * 会议密码
     */
    String achConfPwd;
    
    /**
     * 是否需要密码
     */
    boolean bIsNeedPwd;
    
    /**
     * 会议持续时间（分钟） -1：表示永久会议
     */
    int dwConfDuration; 
    
    /**
     * TLCAP_VIDEO_FORMATCIF,QCIF,4CIF,H264_CIF,H264_4CIF,H264_720P,HD1080,W4CIF,W720P,W1080
     */
    EmVidFormat emVidFormat;
    
    /**
     * TLGK_MEDIATYPE 各种音频编码
     */
    EmAudFormat emAudFormat;
    
    /** 
     * 分辨率
     */
    EmMtResolution emResolution;
    EmAacChnlNum emChnl_num;   
    
    /**
     * 是否自动画面合成
     */
    boolean bIsAutoVmp;
    
    /**
     * 是否启用混音
     */
    boolean bIsMix;
    
    /**
     * 辅流格式
     */
    EmVidFormat  emAssVidFormat;
    
    /**
     * 辅流分辨率
     */
    EmMtResolution emAssVidRes;
    
    /**
     * 辅流帧率
     */
    int  dwAssVidFps;

    /**
     * Copies each parameter into the field of the same name, without validation. Null enums, empty
     * strings and a duration of -1 (the field's note says this means a permanent conference) are
     * all stored exactly as given.
     */
    public TMtConfBaseInfo(String achConfId, String achConfName, String achConfNumber, String achConfPwd,
            boolean bIsNeedPwd, int dwConfDuration, EmVidFormat emVidFormat, EmAudFormat emAudFormat, EmMtResolution emResolution,
            EmAacChnlNum emChnl_num, boolean bIsAutoVmp, boolean bIsMix, EmVidFormat emAssVidFormat, EmMtResolution emAssVidRes,
            int dwAssVidFps) {
        // Runs TMtApi's no-argument constructor before any field is set.
        super();
        this.achConfId = achConfId;
        this.achConfName = achConfName;
        this.achConfNumber = achConfNumber;
        this.achConfPwd = achConfPwd;
        this.bIsNeedPwd = bIsNeedPwd;
        this.dwConfDuration = dwConfDuration;
        this.emVidFormat = emVidFormat;
        this.emAudFormat = emAudFormat;
        this.emResolution = emResolution;
        this.emChnl_num = emChnl_num;
        this.bIsAutoVmp = bIsAutoVmp;
        this.bIsMix = bIsMix;
        this.emAssVidFormat = emAssVidFormat;
        this.emAssVidRes = emAssVidRes;
        this.dwAssVidFps = dwAssVidFps;
    }
}
