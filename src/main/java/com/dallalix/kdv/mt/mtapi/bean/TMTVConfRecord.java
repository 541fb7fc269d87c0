/*
 * Recording options of a conference, held as public fields and nested in TMTVConfDetailInfo as
 * tRecord.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmPublishMode;
import com.dallalix.truetouch.vconf.constant.EmRecordMode;

public class TMTVConfRecord extends TMtApi
{
	public EmRecordMode emRecordMode;

	public EmPublishMode emPublishMode;

	public boolean bAnonymous;

	public boolean bDoubleFlow;

	public String achVrsId;
	
}
