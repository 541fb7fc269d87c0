/*
 * Encoder settings for one codec component, held as public fields with no logic. They cover the
 * encoding mode, the key-frame interval, quality bounds for generic, H.264 and H.265 coding, the
 * target resolution and frame rates per resolution band.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmCodecComponentIndex;
import com.dallalix.truetouch.vconf.constant.EmEncodeMode;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;

public class TMTVideoEncoderParamCfg
{
    /** 编码器索引 */
    public EmCodecComponentIndex emCodecIdx;        
    
    /** 编码模式  取值范围：（0：自动，1：手动） */
    public EmEncodeMode         emEncodeMode;       

    /** I帧间隔 ( 0，以毫秒为单位，取值范围[2000,6000] )  */
    public int                  dwKeyFrameInterval; 

    /**
     * Each Min field pairs with the Max field after it, and this class does not check their order.
     */
    public int                  dwQualMinValue;     

    public int                  dwQualMaxValue;     

    public int                  dwH264QualMinValue; 

    public int                  dwH264QualMaxValue; 

    public int                  dwH265QualMinValue; 

    public int                  dwH265QualMaxValue; 

    public int                  dwH264IKeyInterval; 

    public int                  dwH265IKeyInterval; 
    
    /** 视频分辨率 */
    public EmMtResolution               emVideoRes;
    /**
     * Frame rates are split by resolution band, and no ranges are enforced here.
     */
    public int                  dwFrameRate1080p;
    public int                  dwFrameRate720p;
    public int                  dwFrameRateLT720p;
    public int                  dwFrameRateGT720p;

}
