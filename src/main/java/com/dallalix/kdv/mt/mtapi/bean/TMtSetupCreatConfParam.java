package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

import java.util.List;

/**
 * Conference creation parameters. The fields have package access, so only code in this package can
 * set them directly. bIsNeedPwd and achConfPwd are separate, and nothing here ties them together.
 */
public class TMtSetupCreatConfParam extends TMtApi {
    /**
     * H.323创会(呼叫别名)
     */
    TMultMtAlias tCalledAlias;

    /**
     * H.323/H.320 create conf called address
     */
    TNetAddr tCalledAddr;

    /**
     * call address type,calladdrbuf type
     */
    EmMtAddrType emCallAddrType;

    /**
     * conf name
     */
    String achConfName;

    /**
     * conf's id
     */
    String achConfId;
    /**
     * 会议号码
     */
    String achConfNumber;

    /**
     * video format
     */
    EmVidFormat emVidFormat;

    /**
     * audio format
     */
    EmAudFormat emAudFormat;

    /**
     * video resolution
     */
    EmMtResolution emResolution;

    /**
     * call rate
     */
    int wCallRate;

    /**
     * conf member cnt
     */
    int wMtMemberCnt;

    /**
     * dual video format
     */
    EmVidFormat emAssVidFormat;

    /**
     * dual video resolution
     */
    EmMtResolution emAssVidRes;

    /**
     * dual video frame rate
     */
    int dwAssVidFps;

    /**
     * aac channel num
     */
    EmAacChnlNum emChnl_num;

    /**
     * encrypt arithmetic type
     */
    EmEncryptArithmetic emEncType;

    /**
     * conf need password?
     */
    boolean bIsNeedPwd;

    /**
     * conf pwd
     */
    String achConfPwd;

    /**
     * is need auto vmp
     */
    boolean bIsAutoVmp;

    /**
     * conf duration
     */
    int dwConfDuration;

    /**
     * 会议是否是混音模式
     */
    boolean bIsMix;
    /**
     * 预定的会议的mt地址列表
     * 用于传递预定的会议的列表
     */
    List<TMtAddr> atMtList;
}
