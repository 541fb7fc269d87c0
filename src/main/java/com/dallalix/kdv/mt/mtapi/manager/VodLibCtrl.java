/*
 * Static command wrappers for the on-demand playback library. Each method logs the native function
 * name through JniKLog.rp, along with its arguments where it has any, and then calls the VodCtrl
 * method of the same name, returning its int or String unchanged. Beans reach VodCtrl as their own
 * toJsonStringBuffer output, the enum goes as its ordinal, and ids, speed and time go as plain
 * ints. vodStartPlayVodCmd is the only method that checks its argument before calling native code.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.VodCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TVodGetPrgsReq;
import com.dallalix.kdv.mt.mtapi.bean.TVodLoginInfo;
import com.dallalix.kdv.mt.mtapi.constant.EmVrsFileType;
import com.utils.JniKLog;

import java.util.Locale;

/**
 * @className：VodLibCtrl
 * @description：点播库命令管理器
 */

public class VodLibCtrl {
    /**
     * 方法说明：点播服务器登录请求
     * @param vrsLoginInfo
     */
    public static int vodVrsLoginCmd(TVodLoginInfo vrsLoginInfo) {
        // vrsLoginInfo must not be null, because toJsonStringBuffer is called on it before
        // anything is logged or sent.
        StringBuffer stringBuffer = vrsLoginInfo.toJsonStringBuffer();
        JniKLog.rp("VodVrsLoginCmd", stringBuffer);
        return VodCtrl.VodVrsLoginCmd(stringBuffer);
    }

    public static int vodVrsGetFolderInfoCmd(EmVrsFileType emVrsFileType) {
        JniKLog.rp("VodVrsGetFolderInfoCmd", String.format(Locale.getDefault(), "EmVrsFileType=%s", emVrsFileType.ordinal()));
        // The native side receives the enum's position rather than its name, so reordering the
        // EmVrsFileType constants changes the number sent for each type.
        return VodCtrl.VodVrsGetFolderInfoCmd(emVrsFileType.ordinal());
    }

    public static int vodVrsGetPrgsInfoCmd(TVodGetPrgsReq vodGetPrgsReq){
        // As with the login command, the bean builds its own JSON buffer, and the same buffer is
        // logged and sent.
        StringBuffer stringBuffer = vodGetPrgsReq.toJsonStringBuffer();
        JniKLog.rp("VodVrsGetPrgsInfoCmd", stringBuffer);
        return VodCtrl.VodVrsGetPrgsInfoCmd(stringBuffer);
    }

    public static int vodVrsGetRoomListInfoCmd() {
        JniKLog.rp("VodVrsGetRoomListInfoCmd");
        return VodCtrl.VodVrsGetRoomListInfoCmd();
    }

    public static int vodVrsGetReserveRoomListInfoCmd() {
        JniKLog.rp("VodVrsGetReserveRoomListInfoCmd");
        return VodCtrl.VodVrsGetReserveRoomListInfoCmd();
    }

    /**
     * 方法说明：开始播放点播
     * @param strUrl  需要播放的点播地址
     * @return  地址为空时返回 -1
     */
    public static int vodStartPlayVodCmd(StringBuffer strUrl) {
        // The null test runs first, so length() is never called on null. Both a null and an empty
        // URL return -1 without logging or reaching VodCtrl.
        if(null == strUrl || strUrl.length() == 0)
            return -1;
        JniKLog.rp("VodStartPlayVodCmd", String.format(Locale.getDefault(), "strUrl=%s", strUrl));
        return VodCtrl.VodStartPlayVodCmd(strUrl);
    }

    /**
     * 方法说明：获取正在运行的点播信息
     */
    public static int vodGetRunVodInfoReq() {
        JniKLog.rp("VodGetRunVodInfoReq");
        return VodCtrl.VodGetRunVodInfoReq();
    }

    /**
     * 方法说明：获取nVodId对应的点播信息
     */
    public static int vodGetVodInfoReq(int nVodId) {
        // nVodId is forwarded as given. Any value, including zero or a negative, reaches native
        // code.
        JniKLog.rp("VodGetVodInfoReq", String.format(Locale.getDefault(), "nVodId=%s", nVodId));
        return VodCtrl.VodGetVodInfoReq(nVodId);
    }

    public static  int vodStopPlayVodCmd(int nVodId){
        JniKLog.rp("VodStopPlayVodCmd", String.format(Locale.getDefault(), "nVodId=%s", nVodId));
        return VodCtrl.VodStopPlayVodCmd(nVodId);
    }

    public static  int vodPausePlayVodCmd(int nVodId){
        JniKLog.rp("VodPausePlayVodCmd", String.format(Locale.getDefault(), "nVodId=%s", nVodId));
        return VodCtrl.VodPausePlayVodCmd(nVodId);
    }

    public static  int vodResumePlayVodCmd(int nVodId){
        JniKLog.rp("VodResumePlayVodCmd", String.format(Locale.getDefault(), "nVodId=%s", nVodId));
        return VodCtrl.VodResumePlayVodCmd(nVodId);
    }

    public static int vodChangeVodSpeedCmd(int nVodId, int nSpeedScale) {
        // nSpeedScale is passed through without range checks, and its meaning is left to VodCtrl.
        JniKLog.rp("VodChangeVodSpeedCmd", String.format(Locale.getDefault(), "nVodId=%s， nSpeedScale=%s", nVodId, nSpeedScale));
        return VodCtrl.VodChangeVodSpeedCmd(nVodId, nSpeedScale);
    }

    /**
     * nTime goes to native code unchanged. No unit conversion happens here.
     */
    public static int vodChangeVodProcessCmd(int nVodId, int nTime){
        JniKLog.rp("VodChangeVodProcessCmd", String.format(Locale.getDefault(), "nVodId=%s， nTime=%s", nVodId, nTime));
        return VodCtrl.VodChangeVodProcessCmd(nVodId, nTime);
    }

    /**
     * 方法说明：开始调度某路码流
     * @param nVodId 点播id
     * @param nStremId 码流id
     */
    public static int vodStartPlayVodStreamCmd(int nVodId, int nStremId){
        JniKLog.rp("VodStartPlayVodStreamCmd", String.format(Locale.getDefault(), "nVodId=%s， nStremId=%s", nVodId, nStremId));
        // nVodId and nStremId together select the stream, and both are forwarded in that order.
        return VodCtrl.VodStartPlayVodStreamCmd(nVodId, nStremId);
    }

    public static int vodGetVodStreamInfoReq(int nVodId, int nStremId){
        JniKLog.rp("VodGetVodStreamInfoReq", String.format(Locale.getDefault(), "nVodId=%s， nStremId=%s", nVodId, nStremId));
        return VodCtrl.VodGetVodStreamInfoReq(nVodId, nStremId);
    }

    public static int vodStopPlayVodStreamCmd(int nVodId, int nStremId){
        JniKLog.rp("VodStopPlayVodStreamCmd", String.format(Locale.getDefault(), "nVodId=%s， nStremId=%s", nVodId, nStremId));
        // Mirrors vodStartPlayVodStreamCmd with the same two ids.
        return VodCtrl.VodStopPlayVodStreamCmd(nVodId, nStremId);
    }
    /**
     * Unlike the int-returning requests, this returns the native String directly to the caller.
     */
    public static String vodGetVodPlayInfo(){
        JniKLog.rp("VodGetVodPlayInfo");
        return VodCtrl.VodGetVodPlayInfo();
    }
    /**
     * Returns VodCtrl's String for the running multi-playback info without parsing it.
     */
    public static String vodGetRuningMultVodPlayInfo(){
        JniKLog.rp("VodGetRuningMultVodPlayInfo");
        return VodCtrl.VodGetRuningMultVodPlayInfo();
    }
}
