package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmVmpMode;

/**
 * Holds the same two fields as TMTConfVMPInfomation, but has no TMtApi base.
 */
public class TMTConfVMPBrief {

	/**@brief 表示当前轮询、画面合成是否开启*/
	public boolean bEnable;
	

	/**@brief 轮询、画面合成的模式 {即固定的 单回传 VS 非固定的 多回传}*/
	public EmVmpMode emMode;
}
