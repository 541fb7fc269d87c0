/*
 * Describes one video source: which port it comes from, which codec component it feeds and whether
 * a signal is present.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmCodecComponentIndex;
import com.dallalix.truetouch.vconf.constant.EmVidPort;

public class TMTVidSrcItem {
    public EmVidPort                emVidPort;//视频源端口:VID_PORT_VGA1,VID_PORT_CAMERA,...
    public EmCodecComponentIndex          emCodecIdx;//EM_CODEC_COMPONENT_PRIMARY，EM_CODEC_COMPONENT_SECONDARY
    public boolean bSignal;                     //是否输入有信号
}
