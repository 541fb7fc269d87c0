package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 类描述 ：VGA图像质量调节通知结构体
 */
public class TMTVgaImageAdjustCfg
{
    // VGA1时钟相位，范围[0-255], 默认值200, 无需调节则app不用配置该项，用于底层传递值
    public int dwVga1PhaseClock;

    // VGA1偏移值，范围[0-255], 默认值50, 无需调节则app不用配置该项，用于底层传递值
    public int dwVga1ImageOffset;
    
    // VGA1滤波状态，true为滤波开启，默认为关闭
    public boolean bVga1FilterState;
    
    // VGA2时钟相位，范围[0-255], 默认值200, 无需调节则app不用配置该项，用于底层传递值
    public int dwVga2PhaseClock;

    // VGA2偏移值，范围[0-255], 默认值50, 无需调节则app不用配置该项，用于底层传递值
    public int dwVga2ImageOffset;
    
    // VGA2滤波状态，true为滤波开启，默认为关闭
    public boolean bVga2FilterState;

}
