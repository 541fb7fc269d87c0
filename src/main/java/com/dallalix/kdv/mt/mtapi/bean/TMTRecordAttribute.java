/*
 * Holds recording settings: whether the recording is anonymous, how it is published, and which
 * recording mode applies.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmPublishMode;
import com.dallalix.truetouch.vconf.constant.EmRecordMode;

@SuppressWarnings("all")
public class TMTRecordAttribute extends TMtApi{
	public boolean			bAnonymous;		//TRUE 开启匿名录像
	public EmPublishMode	emPublishMode;	//	0:公开发布，1:私有，2:指定群组 
	public EmRecordMode	emRecordMode;	//	1:录下选定节点   2:录下演讲人场景    3:录下所有画面
}
