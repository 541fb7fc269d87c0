/*
 * Groups a video format, a resolution and an integer frame rate as plain public fields, with no
 * behaviour of its own.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

public class TMTAssVideoParam {
     public EmVidFormat  emVidForamt;
     public EmMtResolution  emResolution  ;
     public int             dwFrameRate     ;
}
