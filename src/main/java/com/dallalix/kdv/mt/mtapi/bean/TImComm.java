/*
 * Holds a handle, an error ID and reserved fields.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImComm {
    private long dwHandle;
    
    /**
     * Keeps only the low 32 bits: 4294967297 becomes 1.
     */
    public int getDwHandle(){
        return (int) dwHandle;
    }
    public int dwErrID;
    public int dwReserved;
    public String achReserved;

}
