/*
 * Carries the outcome of a file download request: success flag, picture entity and tab ids, and
 * the saved file path.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 文件加载结果(请求下载文件的处理结果)
 */
public class TDCSFileLoadResult {

    public boolean   bSuccess;
    public String    achWbPicentityId;
    public String    achTabid;
    public String    achFilePathName;     // 文件路径名
    public boolean   bElementFile;       // 0：图片，1：元素
}
