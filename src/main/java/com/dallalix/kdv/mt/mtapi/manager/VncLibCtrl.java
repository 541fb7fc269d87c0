/*
 * Static wrappers that log each call through JniKLog.rp under the native function's name and then
 * forward it to the matching VncCtrl method, returning that method's int or String unchanged. Both
 * bean-taking commands serialize their argument to JSON with Gson and wrap it in a StringBuffer,
 * and the same buffer is both logged and passed to the native call.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.VncCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TNetAddr;
import com.dallalix.truetouch.vconf.bean.statistics.TCodecPackStat;
import com.utils.JniKLog;

import java.util.Locale;

/**
 * @className：VncLibCtrl
 * @description：VNC 双流控制命令管理器
 */

public class VncLibCtrl {

    /**
     * 方法说明：查看是否正在发送源辅流请求
     */
    public static int vNCGetAssSndVidStatusReq() {
        JniKLog.rp("VNCGetAssSndVidStatusReq");
        return VncCtrl.VNCGetAssSndVidStatusReq();
    }

    /**
     * 方法说明：获取发送双流状态
     */
    public static String vNCGetAssSndVidStatus() {
        JniKLog.rp("VNCGetAssSndVidStatus");
        return VncCtrl.VNCGetAssSndVidStatus();
    }


    /**
     * 方法说明：查询是否已经接收远端辅流
     */
    public static String vNCGetAssRcvVidStatusReq() {
        JniKLog.rp("VNCGetAssRcvVidStatusReq");
        return VncCtrl.VNCGetAssRcvVidStatusReq();
    }

    /**
     * 方法说明：获取是否已经接收对端辅流状态
     */
    public static String vNCGetAssRcvVidStatus() {
        JniKLog.rp("VNCGetAssRcvVidStatus");
        return VncCtrl.VNCGetAssRcvVidStatus();
    }

    /**
     * 方法说明：请求是否开始发送和停止发送辅流
     *  @param strPcRtcp   TNetAddr    PC对应的rtcp地址
     *  @param bStart  true开始发送 false停止发送
     */
    public static int VNCSndPcAssStreamReq(TNetAddr strPcRtcp, boolean bStart) {
        // A null strPcRtcp is serialized by Gson rather than rejected, so the native side receives
        // whatever JSON Gson produces for null.
        StringBuffer stringBuffer = new StringBuffer(new Gson().toJson(strPcRtcp));
        // bStart is formatted with %s, so it appears in the log as true or false.
        JniKLog.rp("VNCSndPcAssStreamReq", String.format(Locale.getDefault() ,"bStart=%s, %s", bStart,stringBuffer));
        return VncCtrl.VNCSndPcAssStreamReq(stringBuffer, bStart);
    }

    /**
     * 方法说明：发送pc辅流编码统计信息
     * @param strCodecPackStat         TCodecPackStat    pc辅流编码统计数据
     */
    public static int VNCSendPCEncStatisCmd(TCodecPackStat strCodecPackStat) {
        // Passing the one buffer to both the log and VncCtrl keeps the logged JSON identical to
        // what the native side receives.
        StringBuffer stringBuffer = new StringBuffer(new Gson().toJson(strCodecPackStat));
        JniKLog.rp("VNCSendPCEncStatisCmd", stringBuffer);
        return VncCtrl.VNCSendPCEncStatisCmd(stringBuffer);
    }

    /**
     * 方法说明：获取pc辅流编码器参数
     */
    public static String VNCGetPcAssStreamChanParam(){
        JniKLog.rp("VNCGetPcAssStreamChanParam");
        return VncCtrl.VNCGetPcAssStreamChanParam();
    }
}
