package com.dallalix.kdv.mt.mtapi.bean;

/**
 * Both widths are kbps ints, and each stays 0 until set.
 */
public class TMTBandWidthTest {
     public boolean   bEnable ;    // 是否带宽测试
     public int     dwUpWidth ;    // 上行带宽 单位kbps
     public int     dwDownWidth;  // 下行带宽 单位kbps
}
