/*
 * Holds configuration items with a count and the bGet flag.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImCustomCfg {
    public TImCustomCfgItem[] atItems;
    public int dwItemsCnt;
    public boolean bGet;
    
 

}
