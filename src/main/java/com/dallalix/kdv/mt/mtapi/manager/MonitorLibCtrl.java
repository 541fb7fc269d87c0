package com.dallalix.kdv.mt.mtapi.manager;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.MonitorCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TNetAddr;
import com.dallalix.truetouch.vconf.constant.EmCodecComponent;
import com.dallalix.truetouch.vconf.constant.EmCodecComponentIndex;
import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.utils.JniKLog;

import java.util.Locale;

/**
 * 音视频参数配置库API
 */
public class MonitorLibCtrl {

    /**
     * 辅流发送控制
     *
     * @param bStart 是否发送<br>
     *               {@code true} 发送<br>
     *               {@code false} 停止<br>
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int videoAssStreamCmd(boolean bStart) {
        // The same native entry handles both directions: true starts sending the secondary stream,
        // false stops it.
        JniKLog.rp("VideoAssStreamCmd", String.format(Locale.getDefault(), "bStart=%s", bStart));
        return MonitorCtrl.VideoAssStreamCmd(bStart);
    }

    /**
     * 开始转发媒体流
     *
     * @param nCodecType 媒体组件类型
     * @param nCodecIdx  媒体组件的通道号
     * @param rtpAddr    接收RTP的地址
     * @param rtcpAddr   接收RTCP的地址
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int startStreamBroadcastCmd(EmCodecComponent nCodecType, EmCodecComponentIndex nCodecIdx,
                                              TNetAddr rtpAddr, TNetAddr rtcpAddr) {
        // The addresses are serialized with Gson and passed as JSON text. The same buffers are
        // logged, so the log shows exactly what the native side receives.
        StringBuffer rtpBuffer = new StringBuffer(new Gson().toJson(rtpAddr));
        StringBuffer rtcpBuffer = new StringBuffer(new Gson().toJson(rtcpAddr));
        JniKLog.rp("StartStreamBroadcastCmd", String.format(Locale.getDefault(), "nCodecType=%s, nCodecIdx=%s, rtpAddr=%s, rtcpAddr=%s", nCodecType.ordinal(), nCodecIdx.ordinal(), rtpBuffer, rtcpBuffer));
        // The enum ordinals are the values sent to native code. Reordering or inserting constants
        // in EmCodecComponent or EmCodecComponentIndex changes which component or channel is
        // addressed. A null enum throws NullPointerException at ordinal() in the log line above,
        // before any native call.
        return MonitorCtrl.StartStreamBroadcastCmd(nCodecType.ordinal(), nCodecIdx.ordinal(), rtpBuffer, rtcpBuffer);
    }

    /**
     * 停止转发媒体流，与startStreamBroadcastCmd配对使用
     *
     * @param nCodecType  媒体组件类型
     * @param nCodecIdx   媒体组件的通道号
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int stopStreamBroadcastCmd(int nCodecType, int nCodecIdx) {
        JniKLog.rp("StopStreamBroadcastCmd", String.format(Locale.getDefault(), "nCodecType=%s, nCodecIdx=%s", nCodecType, nCodecIdx));
        // Unlike the start call, this takes raw ints. To match a stream started by
        // startStreamBroadcastCmd, pass the ordinal() values of the same enum constants.
        return MonitorCtrl.StopStreamBroadcastCmd(nCodecType, nCodecIdx);
    }

    /**
     * 开始传输媒体流
     *
     * @param nCodecType     媒体组件类型
     * @param nCodecIdx      媒体组件的通道号
     * @param strRtpRtcpAddr 接收RTP/RTCP的地址
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int startStreamTransCmd(EmCodecComponent nCodecType, EmCodecComponentIndex nCodecIdx,
                                          TNetAddr[] strRtpRtcpAddr) {
        // The whole TNetAddr array is serialized as one JSON array, keeping element order.
        StringBuffer buffer = new StringBuffer(new Gson().toJson(strRtpRtcpAddr));
        JniKLog.rp("StartStreamTransCmd", String.format(Locale.getDefault(), "nCodecType=%s, nCodecIdx=%s, %s", nCodecType.ordinal(), nCodecIdx.ordinal(), buffer));
        return MonitorCtrl.StartStreamTransCmd(nCodecType.ordinal(), nCodecIdx.ordinal(), buffer);
    }

    /**
     * 停止传输媒体流，与startStreamTransCmd配对使用
     *
     * @param nCodecType     媒体组件类型
     * @param nCodecIdx      媒体组件的通道号
     * @param strRtpRtcpAddr 接收RTP/RTCP的地址
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int stopStreamTransCmd(EmCodecComponent nCodecType, EmCodecComponentIndex nCodecIdx,
                                         TNetAddr[] strRtpRtcpAddr) {
        // This is serialized the same way as startStreamTransCmd, so passing the same array and
        // enums yields the same JSON text and ordinals.
        StringBuffer buffer = new StringBuffer(new Gson().toJson(strRtpRtcpAddr));
        JniKLog.rp("StopStreamTransCmd", String.format(Locale.getDefault(), "nCodecType=%s, nCodecIdx=%s, %s", nCodecType.ordinal(), nCodecIdx.ordinal(), buffer));
        return MonitorCtrl.StopStreamTransCmd(nCodecType.ordinal(), nCodecIdx.ordinal(), buffer);
    }

    /**
     * 开始录制该路码流
     *
     * @param nCodecType     媒体组件类型
     * @param nCodecIdx      媒体组件的通道号
     * @param strRtpRtcpAddr 接收RTP/RTCP的地址
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int startRecoderCmd(EmCodecComponent nCodecType, EmCodecComponentIndex nCodecIdx,
                                      TNetAddr[] strRtpRtcpAddr) {
        StringBuffer buffer = new StringBuffer(new Gson().toJson(strRtpRtcpAddr));
        JniKLog.rp("StartRecoderCmd", String.format(Locale.getDefault(), "nCodecType=%s, nCodecIdx=%s, %s", nCodecType.ordinal(), nCodecIdx.ordinal(), buffer));
        return MonitorCtrl.StartRecoderCmd(nCodecType.ordinal(), nCodecIdx.ordinal(), buffer);
    }

    /**
     * 停止录制该路码流，与startRecoderCmd配合使用
     *
     * @param nCodecType     媒体组件类型
     * @param nCodecIdx      媒体组件的通道号
     * @param strRtpRtcpAddr 接收RTP/RTCP的地址
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int stopRecoderCmd(EmCodecComponent nCodecType, EmCodecComponentIndex nCodecIdx,
                                     TNetAddr[] strRtpRtcpAddr) {
        // This mirrors startRecoderCmd: the same arguments produce identical JSON and ordinals.
        StringBuffer buffer = new StringBuffer(new Gson().toJson(strRtpRtcpAddr));
        JniKLog.rp("StopRecoderCmd", String.format(Locale.getDefault(), "nCodecType=%s, nCodecIdx=%s, %s", nCodecType.ordinal(), nCodecIdx.ordinal(), buffer));
        return MonitorCtrl.StopRecoderCmd(nCodecType.ordinal(), nCodecIdx.ordinal(), buffer);
    }

    /**
     * 获得当前音视频通道的参数配置
     *
     * @param nCodecType 媒体组件类型
     * @param nCodecIdx  媒体组件的通道号
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int getMonitorParamCmd(int nCodecType, int nCodecIdx) {
        JniKLog.rp("GetMonitorParamCmd", String.format(Locale.getDefault(), "nCodecType=%s, nCodecIdx=%s", nCodecType, nCodecIdx));
        return MonitorCtrl.GetMonitorParamCmd(nCodecType, nCodecIdx);
    }

    /**
     * 向本地编码器发送FastUpdate命令
     *
     * @param nCodecType 媒体组件类型
     * @param nCodecIdx  媒体组件的通道号
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int sendFastUpdateCmd(int nCodecType, int nCodecIdx) {
        JniKLog.rp("SendFastUpdateCmd", String.format(Locale.getDefault(), "nCodecType=%s, nCodecIdx=%s", nCodecType, nCodecIdx));
        return MonitorCtrl.SendFastUpdateCmd(nCodecType, nCodecIdx);
    }

    /**
     * 画中画移动
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int movePIPCmd() {
        JniKLog.rp("MovePIPCmd");
        return MonitorCtrl.MovePIPCmd();
    }

    /**
     * 画中画位置切换
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int switchPIPCmd() {
        JniKLog.rp("SwitchPIPCmd");
        return MonitorCtrl.SwitchPIPCmd();
    }

    /**
     * 设置画中画
     *
     * @param nPiPMode 画中画模式
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int setPIPReq(int nPiPMode) {
        JniKLog.rp("SetPIPReq", String.format(Locale.getDefault(), "nPiPMode=%s", nPiPMode));
        return MonitorCtrl.SetPIPReq(nPiPMode);
    }

    /**
     * 获取本地显示的通道号
     *
     * @return 函数执行结果
     */
    public static int getLocalVideoViewReq() {
        // The native result is returned directly. The javadoc describes it as the locally shown
        // channel, not an error code.
        JniKLog.rp("GetLocalVideoViewReq");
        return MonitorCtrl.GetLocalVideoViewReq();
    }

    /**
     * 画中画状态查询
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int queryPIPReq() {
        JniKLog.rp("QueryPIPReq");
        return MonitorCtrl.QueryPIPReq();
    }

    /**
     * 选看本地视频
     *
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int selectLocalVideoViewCmd(int nEncoderId) {
        JniKLog.rp("SelectLocalVideoViewCmd", String.format(Locale.getDefault(), "nEncoderId=%s", nEncoderId));
        return MonitorCtrl.SelectLocalVideoViewCmd(nEncoderId);
    }

    /**
     * 码流是否丢包
     */
    public static boolean isStreamLostPack() {
        // A log line is written on every call, so polling this method adds a log entry each time.
        JniKLog.rp("IsStreamLostPack");
        return MonitorCtrl.IsStreamLostPack();
    }

    /**
     * 获得码流参数列表
     */
    public static String getStremParamList() {
        JniKLog.rp("GetStremParamList");
        return MonitorCtrl.GetStremParamList();
    }

    /**
     * 设置Logo是否叠加进码流
     *
     * @param bAddIntoStream 是否叠加进码流
     * @param strLogoParam   Logo Json格式字符串
     * @return {@link MtApiConstant#MT_API_SUCCESS} 成功<br>
     * 其他：函数执行结果错误码
     */
    public static int setAddLogoIntoEncParamCmd(boolean bAddIntoStream, StringBuffer strLogoParam) {
        // The Logo JSON buffer is passed as given. A null is not replaced with an empty buffer
        // here, unlike setCallCapCmd.
        JniKLog.rp("SetAddLogoIntoEncParamCmd", String.format(Locale.getDefault(),
                "SetAddLogoIntoEncParamCmd=%s, strLogoParam=%s", bAddIntoStream, strLogoParam));
        return MonitorCtrl.SetAddLogoIntoEncParamCmd(bAddIntoStream, strLogoParam);
    }

    /**
     * 设置Logo是否叠加进码流(移动版使用)，同时记录Logo是否可见
     */
    public static int setMobilAddLogoIntoEncParamCmd(boolean bAddIntoStream, String strLogoParam) {
        // The visibility flag is set before the native call and kept even if the call returns an
        // error code. A null strLogoParam throws at the StringBuffer constructor below after the
        // flag has already changed.
        VConferenceManager.mIsLogoVisible = bAddIntoStream;
        JniKLog.rp("SetMobilAddLogoIntoEncParamCmd", String.format(Locale.getDefault(), "bAddIntoStream=%s, strLogoParam=%s", bAddIntoStream, strLogoParam));
        return MonitorCtrl.SetMobilAddLogoIntoEncParamCmd(bAddIntoStream, new StringBuffer(strLogoParam));
    }

    /**
     * 设置会话能力集参数
     *
     * @return 函数执行结果错误码<br>
     * {@link ErrorBox#ERR_MT_NOERROR} 成功<br>
     * 其他：错误码
     */
    public static int setCallCapCmd(String strSendCallCap, String strRecvCallCap) {
        // Null arguments throw NullPointerException in the StringBuffer constructor here; only the
        // StringBuffer overload maps null to an empty buffer.
        return setCallCapCmd(new StringBuffer(strSendCallCap), new StringBuffer(strRecvCallCap));
    }

    public static int setCallCapCmd(StringBuffer strSendCallCap, StringBuffer strRecvCallCap) {
        if (strSendCallCap == null) {
            strSendCallCap = new StringBuffer();
        }
        if (strRecvCallCap == null) {
            strRecvCallCap = new StringBuffer();
        }
        JniKLog.rp("SetCallCapCmd", String.format(Locale.getDefault(), "strSendCallCap=%s, strRecvCallCap=%s, EmConfProtocol=%s",
                strSendCallCap, strRecvCallCap, EmConfProtocol.em323.ordinal()));
        // The protocol sent is always em323's ordinal. setCallCapPlusCmd is the variant that takes
        // a protocol argument.
        return MonitorCtrl.SetCallCapCmd(strSendCallCap, strRecvCallCap, EmConfProtocol.em323.ordinal());
    }

    /**
     * 设置会话能力集Plus参数
     *
     * @return 函数执行结果错误码<br>
     * {@link ErrorBox#ERR_MT_NOERROR} 成功<br>
     * 其他：错误码
     */
    public static int setCallCapPlusCmd(int nSendMaxResolution, int nRecvMaxResolution, int confProtocol) {
        JniKLog.rp("SetCallCapPlusCmd", String.format(Locale.getDefault(), "nSendMaxResolution=%s, " +
                        "nRecvMaxResolution=%s, confProtocol=%s",
                nSendMaxResolution, nRecvMaxResolution, confProtocol));
        return MonitorCtrl.SetCallCapPlusCmd(nSendMaxResolution, nRecvMaxResolution, confProtocol);
    }

    /**
     * 设置RTC播放
     *
     * @return 函数执行结果错误码<br>
     * {@link ErrorBox#ERR_MT_NOERROR} 成功<br>
     * 其他：错误码
     */
    public static int setRtcPlayCmd(StringBuffer strBufOutJson) {
        // Despite the Out name, this wrapper only logs and passes the buffer; it neither clears
        // nor reads it afterwards.
        JniKLog.rp("SetRtcPlayCmd", strBufOutJson);
        return MonitorCtrl.SetRtcPlayCmd(strBufOutJson);
    }

    /**
     * 获取码流个数
     *
     * @return 函数执行结果错误码<br>
     * {@link ErrorBox#ERR_MT_NOERROR} 成功<br>
     * 其他：错误码
     */
    public static int getRtcStreamListNum(StringBuffer strBufOutJson) {
        // Anything the native side writes into strBufOutJson is visible to the caller through the
        // same object. The log records the contents before the call.
        JniKLog.rp("GetRtcStreamListNum", strBufOutJson);
        return MonitorCtrl.GetRtcStreamListNum(strBufOutJson);
    }

    /**
     * 获取码流列表
     *
     * @return 函数执行结果错误码<br>
     * {@link ErrorBox#ERR_MT_NOERROR} 成功<br>
     * 其他：错误码
     */
    public static int getRtcStreamList(StringBuffer strBufOutJson) {
        JniKLog.rp("GetRtcStreamList", strBufOutJson);
        return MonitorCtrl.GetRtcStreamList(strBufOutJson);
    }

}
