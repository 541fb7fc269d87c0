package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 摄像机类型信息结构体集合
 *
 */
public class TMTCameraTypeList {
    /**
     /* 摄像机数量*/
    public short byCnt;
    /**
     /* 摄像机列表*/
    public TMTCameraTypeInfo[] atCameraTypeList;
}
