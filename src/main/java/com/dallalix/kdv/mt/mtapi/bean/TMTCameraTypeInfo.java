package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 摄像机类型信息结构体
 *
 */
public class TMTCameraTypeInfo {
    /**
     /* 摄像机名称*/
    public String achName;
    /**
     /* 最大地址*/
    public int dwMaxAddr;
    /**
     /* 最大速度等级*/
    public int dwMaxSpeedLevel;
}
