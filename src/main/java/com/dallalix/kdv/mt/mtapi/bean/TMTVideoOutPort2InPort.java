/*
 * Maps one video output port to the source it shows. Elements of this type fill atOutPort2InPort
 * in TMTVideoMatrixScheme.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmHDVideoOutPortType;
import com.dallalix.truetouch.vconf.constant.EmHDVideoSourceType;

public class TMTVideoOutPort2InPort {
    public EmHDVideoOutPortType emVideoOutPort;     //EM_HDVIDEO_OUTTYPE_HDMI, EM_HDVIDEO_OUTTYPE_DVI  //MT_VIDEO_HDMI1, MT_VIDEO_HDMI2,MT_VIDEO_DVI
    /**
     * Holds the source routed to emVideoOutPort, chosen from EmHDVideoSourceType.
     */
    public EmHDVideoSourceType emVideoOutType;      //EM_HDVIDEO_SOURCETYPE_HDMI1, EM_HDVIDEO_SOURCETYPE_HDMI2, EM_HDVIDEO_SOURCETYPE_DVI1,
                                                        //EM_HDVIDEO_SOURCETYPE_DVI2, EM_HDVIDEO_SOURCETYPE_MIX, EM_HDVIDEO_SOURCETYPE_REC
}
