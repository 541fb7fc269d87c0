/*
 * Describes one file sent to a destination number, with path, type, size, a context ID and an
 * overwrite flag. These values are exposed both as public fields and through getters and setters.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 文件共享传输
 * 
 */
public class TImFileShareReq {
    public String achDestNO;
    public String achFilePath;
    public int nFileType;
    /**
     * An int, so the largest size it can hold is 2147483647.
     */
    public int dwFileSize;
    public int dwContextid;
    public boolean bOverWrite;

    /**
     * Assigns each argument directly with no validation; a null path or destination is stored as
     * is.
     */
    public TImFileShareReq(String achDestNO, String achFilePath, int nFileType, int dwFileSize, int dwContextid, boolean bOverWrite) {
        super();
        this.achDestNO = achDestNO;
        this.achFilePath = achFilePath;
        this.nFileType = nFileType;
        this.dwFileSize = dwFileSize;
        this.dwContextid = dwContextid;
        this.bOverWrite = bOverWrite;
    }

    public TImFileShareReq() {
        super();
    }

    /**
     * The accessors read and write the same public fields, so direct field writes and setter calls
     * are interchangeable.
     */
    public String getAchDestNO() {
        return achDestNO;
    }

    public void setAchDestNO(String achDestNO) {
        this.achDestNO = achDestNO;
    }

    public String getAchFilePath() {
        return achFilePath;
    }

    public void setAchFilePath(String achFilePath) {
        this.achFilePath = achFilePath;
    }

    public int getnFileType() {
        return nFileType;
    }

    public void setnFileType(int nFileType) {
        this.nFileType = nFileType;
    }

    public int getDwFileSize() {
        return dwFileSize;
    }

    public void setDwFileSize(int dwFileSize) {
        this.dwFileSize = dwFileSize;
    }

    public int getDwContextid() {
        return dwContextid;
    }

    public void setDwContextid(int dwContextid) {
        this.dwContextid = dwContextid;
    }

    public boolean isbOverWrite() {
        return bOverWrite;
    }

    public void setbOverWrite(boolean bOverWrite) {
        this.bOverWrite = bOverWrite;
    }

}
