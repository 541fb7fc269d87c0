package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.CallInfoCtrl;
import com.utils.JniKLog;

/**
 * 功能描述：呼叫信息接口
 */
public class CallInfoLibCtrl {

    /**
     * 获取端口状态信息
     */
    public static int diagnoseCallGetPortInfoReq() {
        // This request takes no arguments, and the buffer-taking method below carries the port
        // JSON.
        JniKLog.rp("DiagnoseCallGetPortInfoReq");
        return CallInfoCtrl.DiagnoseCallGetPortInfoReq();
    }

    /**
     * 获取端口状态信息
     * @param strbufPortInfo   获取端口状态信息 json格式：
     *  {
     *      "PortQueue": int （端口类型）
     *      "PortQueueStatu": [
     *          {
     *              "PortRange_Port": int,     端口号
     *              "PortRange_PortStatu": int,  端口占用情况
     *              "PortRange_UsedSpeed": int,    当前端口使用码流（kbps）
     *              "PortRange_MeetingNo": int,    会议号
     *              "PortRange_DeviceType": string,        设备类型
     *          }
     *      ]
     *  }
     */
    public static int diagnoseCallGetPortInfo(StringBuffer strbufPortInfo) {
        // Null becomes an empty buffer, so the log and the native call never receive null. The
        // JSON shape above is not checked here.
        if (strbufPortInfo == null) {
            strbufPortInfo = new StringBuffer();
        }
        JniKLog.rp("DiagnoseCallGetPortInfo", strbufPortInfo);
        // The result code comes straight from CallInfoCtrl.
        return CallInfoCtrl.DiagnoseCallGetPortInfo(strbufPortInfo);
    }

    /**
     * 获取呼叫统计
     */
    @Deprecated
    public static int diagnoseCallGetCallStatisticsInfoReq() {
        // Although it is annotated as deprecated, it still logs and forwards to CallInfoCtrl like
        // the other requests.
        JniKLog.rp("DiagnoseCallGetCallStatisticsInfoReq");
        return CallInfoCtrl.DiagnoseCallGetCallStatisticsInfoReq();
    }

    /**
     * 获取呼叫统计
     * @param strbufStatistics 获取呼叫统计信息 json格式：
     * {
     *     "CallInfo_AudEncPktLossPercent": int，音频编码丢包率
     *     "CallInfo_AudEncCode": string，音频编码格式 如"aac"  "opus"
     *     "CallInfo_AudEncSampling": string，音频编码采样率 如"16khz"     "32khz"  "48khz"
     *     "CallInfo_AudDecCode":string，音频解码格式 如"aac"  "opus"
     *     "CallInfo_AudDecSampling": string，音频解码采样率 如"16khz"     "32khz"  "48khz"
     *     "CallInfo_VidEncCallRate": int，通道视频编码呼叫码率(kbps)
     *     "CallInfo_VidEncRateActual":int，通道视频编码实际码率(kbps)
     *     "CallInfo_VidEncFps":  int，通道视频编码帧率（fps）
     *     "CallInfo_VidEncPktLossPercent":   int，通道视频编码丢包率
     *     "CallInfo_VidEncResolution": string，通道编码分辨率  如"720p"  "1080p"
     *     "CallInfo_VidDecCallRate":int，通道视频解码呼叫码率(kbps)
     *     "CallInfo_VidDecRateActual":int，通道视频解码实际码率(kbps)
     *     "CallInfo_VidDecFps": int             / / 通道视频解码帧率(fps)
     *     "CallInfo_VidDecPktLossPercent": int  / / 通道视频解码丢包率
     *     "CallInfo_VidDecResolution": string   / / 通道视频解码器分辨率        "720p"  "1080p"
     * }
     */
    public static int diagnoseCallGetCallStatisticsInfo(StringBuffer strbufStatistics) {
        // This follows the same null-to-empty rule as diagnoseCallGetPortInfo, and the statistics
        // JSON is passed through unparsed.
        if (strbufStatistics == null) {
            strbufStatistics = new StringBuffer();
        }
        JniKLog.rp("DiagnoseCallGetCallStatisticsInfo", strbufStatistics);
        return CallInfoCtrl.DiagnoseCallGetCallStatisticsInfo(strbufStatistics);
    }
}
