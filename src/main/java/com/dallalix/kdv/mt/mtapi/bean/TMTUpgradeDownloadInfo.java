/*
 * Reports upgrade download progress: overall and per-file percentages, the current file name and
 * an error code.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTUpgradeDownloadInfo {
    public int dwTotalPercent;   //总体升级百分比
    public String achCurFileName;   //当前升级的文件名
    public int dwCurPercent;    //当前文件升级百分比
    public int dwErrcode;
}
