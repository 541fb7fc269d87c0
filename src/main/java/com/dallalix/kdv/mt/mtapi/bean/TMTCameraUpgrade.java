package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmEquipmentUpgrading;

/**
 * 开始升级信息结构体
 *
 */
public class TMTCameraUpgrade {
    /**
     /* 升级文件路径名称*/
    public String achFileName;
    /**
     /* 摄像机型号*/
    public EmEquipmentUpgrading emCameraType;
    /**
     /* 是否执行*/
    public boolean bAction;
}
