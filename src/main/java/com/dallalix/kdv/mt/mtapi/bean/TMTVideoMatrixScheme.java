package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 类描述 ：视频矩阵方案
 *
 */
public class TMTVideoMatrixScheme
{
    /**方案名称*/
    String             achSchemeName ;
    /**方案标识*/
    int                dwSchemeID ;
    /**所有输入端口*/
    TMTVidInPortMode[] atInPortMode     ;
    /**所有输出端口*/
    TMTVidOutPortMode[] atOutPortMode   ;
    /**所有输出端口对应输入端口*/
    TMTVideoOutPort2InPort[] atOutPort2InPort ;
    /**输入项数组大小*/
    int                byInPortCnt      ;
    /**输出项数组大小*/
    int                byOutPortCnt     ;
    /**输出项对应输入数组大小*/
    int                byOutPort2InPortCnt;
}
