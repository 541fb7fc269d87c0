/*
 * Plain data holder for three auto-call settings, with no methods or checks.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTAutoCall {
    public boolean bIsAutoCallEnable;  //终端是否允许自动呼叫
    public String  achTerName  ;       //终端名称
    public int dwCallRate  ;           //呼叫速率(单位kbps)
}
