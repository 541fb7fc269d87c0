/*
 * One configuration entry, a key string paired with its value string.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImCustomCfgItem {
    public String achKey;
    public String achValue;
    
}
