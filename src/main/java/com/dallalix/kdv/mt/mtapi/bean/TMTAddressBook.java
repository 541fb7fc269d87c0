/*
 * Plain holder for one address-book entry: six public string fields, no behaviour.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTAddressBook {
    public String  achId;     
    public String  achE164 ;             
    public String   achName;        
    public String  achMobilePhone ;     
    public String  achEmail ;           
    public String   achExtNum;    
}
