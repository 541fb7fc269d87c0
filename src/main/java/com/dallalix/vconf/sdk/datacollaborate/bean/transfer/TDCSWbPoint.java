/*
 * Integer board coordinate; the constructor doesn't check the ranges given for each screen size.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, Webboard 点
 */
public class TDCSWbPoint {
    public int nPosx; // 点位置。取值范围是[0,1744](7寸),[0,3479](13寸)
    public int nPosy; // 点位置。取值范围是[0,918](7寸),[0,1831](13寸)

    public TDCSWbPoint(int posx, int posy) {
        nPosx = posx;
        nPosy = posy;
    }
}
