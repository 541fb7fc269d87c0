/*
 * Plain holder of five public fields (ID, name, duration, bitrate and resolution) with no JSON
 * adapters of its own.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtResolution;

public class TMTPerTemplateSimpleInfo extends TMtApi {
     public int dwTemplateid;
     public String achName;
     public int dwDuration;
     public int dwBitrate;
     public EmMtResolution emResolution;
}
