/*
 * Describes a file-share offer: the peer number, whether this side sends, and the file's name,
 * size and type.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 文件共享准备发送
 * 
 */
public class TImFileShareOfferInfo extends TMtApi {

    public String achPeerNO;
    public boolean bSender;
    
    public String                      achFileName;
    public int                                 dwFileSize;
    public int                                 nFileType;

}
