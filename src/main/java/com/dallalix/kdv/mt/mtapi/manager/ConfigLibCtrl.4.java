package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TServerLoginPort;
import com.utils.JniKLog;
import java.util.Locale;

/**
 * Static wrappers that send configuration set and get requests to ConfigCtrl,
 * logging each call first.
 */
public class ConfigLibCtrl {
	/**
	 * 设置辅流视频输入端口配置
	 * @param strbufJsonCfg 辅流视频输入端口配置
	 */
    public static int setAssVidInPortCfgCmd(String strbufJsonCfg) {
        // A null String throws NullPointerException in the StringBuffer constructor here, before
        // the null check in the overload below can run. An empty String becomes an empty buffer
        // and takes the empty path there. Every String overload in this class wraps its argument
        // the same way, so this applies to all of them.
        return setAssVidInPortCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置辅流视频输入端口配置
     * @param strbufJsonCfg 辅流视频输入端口配置
     */
    public static int setAssVidInPortCfgCmd(StringBuffer strbufJsonCfg) {
        // Null and empty input are handled the same way: both are replaced by a new, empty
        // StringBuffer, so ConfigCtrl never receives null. Only the local parameter is rebound.
        // For an empty argument, the caller's buffer is not the object handed on, so nothing done
        // to the forwarded buffer appears in the caller's buffer. Every StringBuffer setter in
        // this class repeats this check.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        // Logging comes before the native call, so the request and its JSON text are recorded even
        // if ConfigCtrl throws. The log tag matches the ConfigCtrl method name, which ties log
        // lines to the native entry point.
        JniKLog.rp("SetAssVidInPortCfgCmd", strbufJsonCfg);
        // The int from ConfigCtrl is returned unchanged; this layer does not check or map it.
        return ConfigCtrl.SetAssVidInPortCfgCmd(strbufJsonCfg);
    }
	/**
	 * 设置画面合成参数
	 * @param strbufJsonCfg tMultiVideoCfg
	 */
    public static int setMultiVideoCfgCmd(String strbufJsonCfg) {
        return setMultiVideoCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置画面合成参数
     * @param strbufJsonCfg tMultiVideoCfg{}
     */
    public static int setMultiVideoCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetMultiVideoCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetMultiVideoCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置矩阵方案配置
	 * @param strbufJsonCfg tVideoMatrixSchemeCfg设置配置
	 */
    public static int setVideoMatrixSchemeCfgCmd(String strbufJsonCfg) {
        return setVideoMatrixSchemeCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置矩阵方案配置
     * @param strbufJsonCfg tVideoMatrixSchemeCfg设置配置
     */
    public static int setVideoMatrixSchemeCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetVideoMatrixSchemeCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetVideoMatrixSchemeCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置上次显示广播参数
	 * @param strbufJsonCfg TDisplayCfg 
	 */
    public static int setLastDisplayCfgCmd(String strbufJsonCfg) {
        return setLastDisplayCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置上次显示广播参数
     * @param strbufJsonCfg TDisplayCfg 
     */
    public static int setLastDisplayCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetLastDisplayCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetLastDisplayCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置图像去噪声参数（本地）
	 * @param strbufJsonCfg tNoiseCfg图像去噪设置
	 */
    public static int setImageNoiseLevelCfgCmd(String strbufJsonCfg) {
        return setImageNoiseLevelCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置图像去噪声参数（本地）
     * @param strbufJsonCfg tNoiseCfg图像去噪设置
     */
    public static int setImageNoiseLevelCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetImageNoiseLevelCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetImageNoiseLevelCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置图像增强参数（本地）
	 * @param strbufJsonCfg tEnhancementCfg图像增强设置
	 */
    public static int setImageEnhancementCfgCmd(String strbufJsonCfg) {
        return setImageEnhancementCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置图像增强参数（本地）
     * @param strbufJsonCfg tEnhancementCfg图像增强设置
     */
    public static int setImageEnhancementCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetImageEnhancementCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetImageEnhancementCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置一路视频下采样配置策略
	 * @param strbufJsonCfg 一路视频下采样配置
	 */
    public static int setPri1stDeformationTensileCfgCmd(String strbufJsonCfg) {
        return setPri1stDeformationTensileCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置一路视频下采样配置策略
     * @param strbufJsonCfg 一路视频下采样配置
     */
    public static int setPri1stDeformationTensileCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetPri1stDeformationTensileCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetPri1stDeformationTensileCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置二路视频下采样配置策略
	 * @param strbufJsonCfg 二路视频下采样配置
	 */
    public static int setPri2ndDeformationTensileCfgCmd(String strbufJsonCfg) {
        return setPri2ndDeformationTensileCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置二路视频下采样配置策略
     * @param strbufJsonCfg 二路视频下采样配置
     */
    public static int setPri2ndDeformationTensileCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetPri2ndDeformationTensileCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetPri2ndDeformationTensileCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置辅流下采样配置策略
	 * @param strbufJsonCfg 辅流下采样配置
	 */
    public static int setAssDeformationTensileCfgCmd(String strbufJsonCfg) {
        return setAssDeformationTensileCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置辅流下采样配置策略
     * @param strbufJsonCfg 辅流下采样配置
     */
    public static int setAssDeformationTensileCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetAssDeformationTensileCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetAssDeformationTensileCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置一路视频图像几何缩放配置
	 * @param strbufJsonCfg 图像几何缩放数据
	 */
    public static int setPri1stGeometricScalingCfgCmd(String strbufJsonCfg) {
        return setPri1stGeometricScalingCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置一路视频图像几何缩放配置
     * @param strbufJsonCfg 图像几何缩放数据
     */
    public static int setPri1stGeometricScalingCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetPri1stGeometricScalingCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetPri1stGeometricScalingCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置二路视频图像几何缩放配置
	 * @param strbufJsonCfg 图像几何缩放数据
	 */
    public static int setPri2ndGeometricScalingCfgCmd(String strbufJsonCfg) {
        return setPri2ndGeometricScalingCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置二路视频图像几何缩放配置
     * @param strbufJsonCfg 图像几何缩放数据
     */
    public static int setPri2ndGeometricScalingCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetPri2ndGeometricScalingCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetPri2ndGeometricScalingCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置辅流视频图像几何缩放配置
	 * @param strbufJsonCfg 图像几何缩放数据
	 */
    public static int setAssGeometricScalingCfgCmd(String strbufJsonCfg) {
        return setAssGeometricScalingCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    /**
     * 设置辅流视频图像几何缩放配置
     * @param strbufJsonCfg 图像几何缩放数据
     */
    public static int setAssGeometricScalingCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetAssGeometricScalingCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetAssGeometricScalingCfgCmd(strbufJsonCfg);
    }
    /**
	 * 边缘像素Json串
	 * @param strbufJsonCfg tEdgePixelSet边缘像素Json串
	 */
    public static int setEdgePixelCfgCmd(String strbufJsonCfg) {
        return setEdgePixelCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 边缘像素Json串
     * @param strbufJsonCfg tEdgePixelSet边缘像素Json串
     */
    public static int setEdgePixelCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetEdgePixelCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetEdgePixelCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置摄像头列表配置
	 * @param strbufJsonCfg tCameraListSet 摄像头列表设置
	 */
    public static int setCameraListCfgCmd(String strbufJsonCfg) {
        return setCameraListCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置摄像头列表配置
     * @param strbufJsonCfg tCameraListSet 摄像头列表设置
     */
    public static int setCameraListCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetCameraListCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetCameraListCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置串口控制配置
	 * @param strbufJsonCfg tSerialCtrl 串口控制
	 */
    public static int setSerialCtrlCfgCmd(String strbufJsonCfg) {
        return setSerialCtrlCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置串口控制配置
     * @param strbufJsonCfg tSerialCtrl 串口控制
     */
    public static int setSerialCtrlCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetSerialCtrlCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetSerialCtrlCfgCmd(strbufJsonCfg);
    }

    /**
     * 设置E1配置
     * @param strbufJsonCfg E1配置
     */
    public static int setE1CfgCmd(StringBuffer strbufJsonCfg) {
        // This setter accepts only a StringBuffer. A caller holding a String must wrap it first,
        // and a null String fails in that constructor rather than reaching this null check.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetE1CfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetE1CfgCmd(strbufJsonCfg);
    }


    /**
	 * 设置路由配置列表
	 * @param strbufJsonCfg TRouteCfgList [in]设置的路由配置
	 */
    public static int setRouteCfgListCfgCmd(StringBuffer strbufJsonCfg) {
        // As with setE1CfgCmd, callers holding a String build the buffer themselves. A null or
        // empty buffer is still replaced by a new empty one before logging.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetRouteCfgListCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetRouteCfgListCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置网卡工作模式列表(主备)
	 * @param strbufJsonCfg TEthList网卡主备配置
	 */
    public static int setEthWorkModeListCfgCmd(String strbufJsonCfg) {
        return setEthWorkModeListCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置网卡工作模式列表(主备)
     * @param strbufJsonCfg TEthList网卡主备配置
     */
    public static int setEthWorkModeListCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetEthWorkModeListCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetEthWorkModeListCfgCmd(strbufJsonCfg);
    }

    /**
	 * 网络配置
	 * @param strbufJsonCfg TEth
	 */
    public static int setEthnetCfgCmd(String strbufJsonCfg) {
        return setEthnetCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 网络配置
     * @param strbufJsonCfg TEth
     */
    public static int setEthnetCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetEthnetCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetEthnetCfgCmd(strbufJsonCfg);
    }

    /**
	 * PPPoE配置
	 * @param strbufJsonCfg TEthPPPoE
	 */
    public static int setEthPPPoECfgCmd(String strbufJsonCfg) {
        return setEthPPPoECfgCmd(new StringBuffer(strbufJsonCfg));
    }

    /**
     * PPPoE配置
     * @param strbufJsonCfg TEthPPPoE
     */
    public static int setEthPPPoECfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetEthPPPoECfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetEthPPPoECfgCmd(strbufJsonCfg);
    }

    /**
	 * 设置WIFI工作模式
	 * @param strbufJsonCfg TWifiWorkMode WIFI工作模式
	 */
    public static int setWifiWorkModeCfgCmd(String strbufJsonCfg) {
        return setWifiWorkModeCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置WIFI工作模式
     * @param strbufJsonCfg TWifiWorkMode WIFI工作模式
     */
    public static int setWifiWorkModeCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetWifiWorkModeCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetWifiWorkModeCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置WIFI AP配置
	 * @param strbufJsonCfg TWifiApCfg WIFI AP配置
	 */
    public static int setWifiApCfgCmd(String strbufJsonCfg) {
        return setWifiApCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置WIFI AP配置
     * @param strbufJsonCfg TWifiApCfg WIFI AP配置
     */
    public static int setWifiApCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetWifiApCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetWifiApCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置WIFI客户端配置
	 * @param strbufJsonCfg TWifiClient wifi客户端配置
	 */
    public static int setWifiClientCfgCmd(String strbufJsonCfg) {
        return setWifiClientCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置WIFI客户端配置
     * @param strbufJsonCfg TWifiClient wifi客户端配置
     */
    public static int setWifiClientCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetWifiClientCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetWifiClientCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置移动数据工作模式
	 * @param strbufJsonCfg 移动数据工作模式
	 */
    public static int setMobileDataWorkModeCfgCmd(String strbufJsonCfg) {
        return setMobileDataWorkModeCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置移动数据工作模式
     * @param strbufJsonCfg 移动数据工作模式
     */
    public static int setMobileDataWorkModeCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetMobileDataWorkModeCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetMobileDataWorkModeCfgCmd(strbufJsonCfg);
    }

	  /**
     * 设置服务器登录端口
     * @param httpPortNum http端口
	 * @param httpsPortNum https端口
     */
    public static int setServerLoginPortCfgCmd(int httpPortNum, int httpsPortNum){
    	// Both ports are copied into the bean with no range check. Any int, including zero, a
    	// negative value or one above 65535, is serialized as given.
    	TServerLoginPort tSvrLoginCfg = new TServerLoginPort();
    	tSvrLoginCfg.dwHttpPort = httpPortNum;
    	tSvrLoginCfg.dwHttpsPort = httpsPortNum;
    	
    	// ConfigCtrl receives only this JSON text built from the bean. The two ints reach it
    	// through that text, not as separate arguments.
    	StringBuffer sbCfg = tSvrLoginCfg.toJsonStringBuffer();
    	// %s formats the boxed Integers with toString, so the default locale does not change the
    	// digits. For httpPortNum 80 and httpsPortNum 443, the log line starts "httpPortNum=80,
    	// httpsPortNum=443, " followed by the JSON text that is sent.
    	JniKLog.rp("SetServerLoginPortCfgCmd", String.format(Locale.getDefault(), "httpPortNum=%s, httpsPortNum=%s, %s", httpPortNum, httpsPortNum, sbCfg));
    	// As in the JSON setters, the log entry is written before forwarding, so it exists even if
    	// this call throws.
    	return ConfigCtrl.SetServerLoginPortCfgCmd(sbCfg);
    }

    /**
	 * 拨打IP 服务类型配置
	 */
    public static int getIPQosCfgReq() {
        // Each getter below takes no arguments, logs only its ConfigCtrl method name and returns
        // that method's int unchanged.
        JniKLog.rp("GetIPQosCfgReq");
        return ConfigCtrl.GetIPQosCfgReq();
    }
    /**
	 * MTU配置
	 */
    public static int getMTUCfgReq() {
        JniKLog.rp("GetMTUCfgReq");
        return ConfigCtrl.GetMTUCfgReq();
    }
    /**
	 * Nat配置
	 */
    public static int getNatCfgReq() {
        JniKLog.rp("GetNatCfgReq");
        return ConfigCtrl.GetNatCfgReq();
    }
    /**
	 * APS服务器地址列表(监听地址)
	 */
    public static int getAPSListCfgReq() {
        JniKLog.rp("GetAPSListCfgReq");
        return ConfigCtrl.GetAPSListCfgReq();
    }
    /**
	 * 登录主APS服务器地址
	 */
    public static int getCurAPSCfgReq() {
        JniKLog.rp("GetCurAPSCfgReq");
        return ConfigCtrl.GetCurAPSCfgReq();
    }
    /**
	 * 向APS发起连接的参数配置
	 */
    public static int getApsLoginParamCfgReq() {
        JniKLog.rp("GetApsLoginParamCfgReq");
        return ConfigCtrl.GetApsLoginParamCfgReq();
    }
    /**
	 * XNU服务器地址配置
	 */
    public static int getXNUCfgReq() {
        JniKLog.rp("GetXNUCfgReq");
        return ConfigCtrl.GetXNUCfgReq();
    }
    /**
	 * CSU服务器地址配置
	 */
    public static int getCSUCfgReq() {
        JniKLog.rp("GetCSUCfgReq");
        return ConfigCtrl.GetCSUCfgReq();
    }
    /**
	 * SUS服务器地址配置
	 */
    public static int getSUSCfgReq() {
        JniKLog.rp("GetSUSCfgReq");
        return ConfigCtrl.GetSUSCfgReq();
    }
    /**
	 * NMS地址配置
	 */
    public static int getNMSCfgReq() {
        JniKLog.rp("GetNMSCfgReq");
        return ConfigCtrl.GetNMSCfgReq();
    }
    /**
	 * NTS服务器地址配置
	 */
    public static int getNTSCfgReq() {
        JniKLog.rp("GetNTSCfgReq");
        return ConfigCtrl.GetNTSCfgReq();
    }
    /**
	 * NTP服务器地址配置
	 */
    public static int getNTPCfgReq() {
        JniKLog.rp("GetNTPCfgReq");
        return ConfigCtrl.GetNTPCfgReq();
    }
    /**
	 * VOD服务器地址配置
	 */
    public static int getVODCfgReq() {
        JniKLog.rp("GetVODCfgReq");
        return ConfigCtrl.GetVODCfgReq();
    }
    /**
	 * VRS服务器地址配置
	 */
    public static int getVRSCfgReq() {
        JniKLog.rp("GetVRSCfgReq");
        return ConfigCtrl.GetVRSCfgReq();
    }
    /**
	 * DCS服务器及业务（协议）选择配置
	 */
    public static int getDCSCfgReq() {
        JniKLog.rp("GetDCSCfgReq");
        return ConfigCtrl.GetDCSCfgReq();
    }
    /**
	 * 流媒体配置
	 */
    public static int getStreamPlayerCfgReq() {
        JniKLog.rp("GetStreamPlayerCfgReq");
        return ConfigCtrl.GetStreamPlayerCfgReq();
    }
    /**
	 * sip注册服务器地址配置
	 */
    public static int getSipSvrCfgReq() {
        JniKLog.rp("GetSipSvrCfgReq");
        return ConfigCtrl.GetSipSvrCfgReq();
    }
    /**
	 * MT开放平台API接口地址配置
	 */
    public static int getMtPlatformApiCfgReq() {
        JniKLog.rp("GetMtPlatformApiCfgReq");
        return ConfigCtrl.GetMtPlatformApiCfgReq();
    }
    /**
	 * MT与微博交互的服务器地址配置
	 */
    public static int getMtMicroBlogCfgReq() {
        JniKLog.rp("GetMtMicroBlogCfgReq");
        return ConfigCtrl.GetMtMicroBlogCfgReq();
    }
    /**
	 * Socks5代理设置
	 */
    public static int getSocks5PxyCfgReq() {
        JniKLog.rp("GetSocks5PxyCfgReq");
        return ConfigCtrl.GetSocks5PxyCfgReq();
    }
    /**
	 * 服务器登陆策略
	 */
    public static int getSvrLoginTacticsCfgReq() {
        JniKLog.rp("GetSvrLoginTacticsCfgReq");
        return ConfigCtrl.GetSvrLoginTacticsCfgReq();
    }
    /**
	 * 服务器登录状态配置
	 */
    public static int getSvrLoginStatusCfgReq() {
        JniKLog.rp("GetSvrLoginStatusCfgReq");
        return ConfigCtrl.GetSvrLoginStatusCfgReq();
    }
    /**
	 * 用户权限配置
	 */
    public static int getUserPrevilegeCfgReq() {
        JniKLog.rp("GetUserPrevilegeCfgReq");
        return ConfigCtrl.GetUserPrevilegeCfgReq();
    }
    /**
	 * 从aps获取用户信息配置
	 */
    public static int getUserInfoFromApsCfgReq() {
        JniKLog.rp("GetUserInfoFromApsCfgReq");
        return ConfigCtrl.GetUserInfoFromApsCfgReq();
    }
    /**
	 * H323信息配置
	 */
    public static int getH323CfgReq() {
        JniKLog.rp("GetH323CfgReq");
        return ConfigCtrl.GetH323CfgReq();
    }
    /**
	 * SIP信息配置
	 */
    public static int getSipCfgReq() {
        JniKLog.rp("GetSipCfgReq");
        return ConfigCtrl.GetSipCfgReq();
    }
    /**
	 * 卫星参数配置
	 */
    public static int getSatelliteCfgReq() {
        JniKLog.rp("GetSatelliteCfgReq");
        return ConfigCtrl.GetSatelliteCfgReq();
    }
    /**
	 * 终端MC配置
	 */
    public static int getMCCfgReq() {
        JniKLog.rp("GetMCCfgReq");
        return ConfigCtrl.GetMCCfgReq();
    }
    /**
	 * 终端麦克风音量调节
	 */
    public static int getAudVolInCfgReq() {
        JniKLog.rp("GetAudVolInCfgReq");
        return ConfigCtrl.GetAudVolInCfgReq();
    }
    /**
	 * 终端喇叭音量调节
	 */
    public static int getAudVolOutCfgReq() {
        JniKLog.rp("GetAudVolOutCfgReq");
        return ConfigCtrl.GetAudVolOutCfgReq();
    }
    /**
	 * 终端ANS配置
	 */
    public static int getAnsCfgReq() {
        JniKLog.rp("GetAnsCfgReq");
        return ConfigCtrl.GetAnsCfgReq();
    }
    /**
	 * 终端AGC
	 */
    public static int getAgcCfgReq() {
        JniKLog.rp("GetAgcCfgReq");
        return ConfigCtrl.GetAgcCfgReq();
    }
    /**
	 * 终端AEC
	 */
    public static int getAecCfgReq() {
        JniKLog.rp("GetAecCfgReq");
        return ConfigCtrl.GetAecCfgReq();
    }
    /**
	 * 丢包重传
	 */
    public static int getLostPktResendCfgReq() {
        JniKLog.rp("GetLostPktResendCfgReq");
        return ConfigCtrl.GetLostPktResendCfgReq();
    }
    /**
	 * 音频优先配置
	 */
    public static int getAudioPrecedenceCfgReq() {
        JniKLog.rp("GetAudioPrecedenceCfgReq");
        return ConfigCtrl.GetAudioPrecedenceCfgReq();
    }
    /**
	 * 一路视频发送能力参数
	 */
    public static int getPriVidEncParamCfgReq() {
        JniKLog.rp("GetPriVidEncParamCfgReq");
        return ConfigCtrl.GetPriVidEncParamCfgReq();
    }
    /**
	 * 二路视频发送能力参数
	 */
    public static int getAssVidEncParamCfgReq() {
        JniKLog.rp("GetAssVidEncParamCfgReq");
        return ConfigCtrl.GetAssVidEncParamCfgReq();
    }
    /**
	 * 视频解码能力参数
	 */
    public static int getVideoDecParamCfgReq() {
        JniKLog.rp("GetVideoDecParamCfgReq");
        return ConfigCtrl.GetVideoDecParamCfgReq();
    }
    /**
	 * 音频优先级
	 */
    public static int getAudioPriorCfgReq() {
        JniKLog.rp("GetAudioPriorCfgReq");
        return ConfigCtrl.GetAudioPriorCfgReq();
    }
    /**
	 * 一路视频优先级
	 */
    public static int getPriVidPriorCfgReq() {
        JniKLog.rp("GetPriVidPriorCfgReq");
        return ConfigCtrl.GetPriVidPriorCfgReq();
    }
    /**
	 * 二路电脑视频优先级
	 */
    public static int getPcAssVidPriorCfgReq() {
        JniKLog.rp("GetPcAssVidPriorCfgReq");
        return ConfigCtrl.GetPcAssVidPriorCfgReq();
    }
    /**
	 * 二路视频优先级
	 */
    public static int getVidAssVidPriorCfgReq() {
        JniKLog.rp("GetVidAssVidPriorCfgReq");
        return ConfigCtrl.GetVidAssVidPriorCfgReq();
    }
    /**
	 * 待机状态下播放话音提示
	 */
    public static int getPlayAniSoundInIdleCfgReq() {
        JniKLog.rp("GetPlayAniSoundInIdleCfgReq");
        return ConfigCtrl.GetPlayAniSoundInIdleCfgReq();
    }
}
