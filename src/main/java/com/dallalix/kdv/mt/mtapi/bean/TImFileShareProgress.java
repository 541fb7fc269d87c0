/*
 * Reports file-transfer progress: current file name, percentage, transferred size and rate.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 文件共享进度
 */
public class TImFileShareProgress {
    
    public TImFileShareProgress() {
        super();
    }
    
    /**
     * Stores the four values as given; nothing checks that dwPercent stays within 0 to 100 or that
     * the sizes are non-negative.
     */
    public TImFileShareProgress(String achCurFileName, int dwPercent, int dwTransferSize, int dwTrasferRate) {
        super();
        this.achCurFileName = achCurFileName;
        this.dwPercent = dwPercent;
        this.dwTransferSize = dwTransferSize;
        this.dwTrasferRate = dwTrasferRate;
    }
    
    public String achCurFileName;
    public int                                    dwPercent;
    public int                                 dwTransferSize;
    public int                                  dwTrasferRate;

}
