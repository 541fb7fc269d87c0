package com.dallalix.kdv.mt.mtapi.bean;

//灰度发布信息
public class TMTUpgradeGrayRange {
    //允许访问的终端MOID
    public String achMoidList;
    //允许访问的终端E164
    public String achE164List;
}
