/*
 * Bundles feedback text, an attached file path and a log-upload flag.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TFeedbackParam {
    
    public String achContent;
    
    public String achFilePath;
    
    /**
      * 描述：是否上传日志
      */
    
    public boolean bIsUploadLog;
}
