/*
 * Holds a count beside an array of TMTAddressBook entries, with no check linking the two.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTAddressBooks {
    public int dwAddressNum;   
    public TMTAddressBook[] atAddress;  
}
