/*
 * One supported video format entry: codec, profile, frame rate, bitrate and resolution. It serves
 * as a list element in TMTVConfDetailInfo and TMTVideoConferenceInfo.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmH264Profile;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

public class TMTVideoFormatList extends TMtApi
{
    // 编码能力
    public EmVidFormat            emVideoFormat;

    // 画面质量/Profile
    public EmH264Profile          emVideoProfile;

    // 视频帧率
    public int                    dwFrame;

    // 支持的码率
    public int                    dwRate;

    // 目标分辨率
    public EmMtResolution         emResolution;

}
