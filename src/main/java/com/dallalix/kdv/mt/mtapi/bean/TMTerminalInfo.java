package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.mtc.constant.EmMtModel;

/**
 * 终端信息
 */
public class TMTerminalInfo extends TMtApi {
	
	/**
	 * Fields are package-private, so only code in this package can read or set them directly.
	 */
	EmMtModel emModel;         /**< 会议终端型号类型							*/
    String achModelName;     /**<  会议终端型号，例如KMV600，KMT100B  长度不大于63字节 */
    String achHardwareVer;   /**<  硬件版本号										*/
    String achSoftwareVer;   /**< 软件版本号										*/
    String achOemInfo;       /**<  OEMINFO长度不大于255字节	*/
    String achCpldVer;       	/**< CPLD版本号										*/
    String achFpgaVer;      	/**< FPGA版本号										*/
    String achSerialNum;		/**<  序列号 UE3350，KMT100B 不需要填，从mib读，长度不能超过48字节*/
    
}
