package com.dallalix.kdv.mt.mtapi.bean;

public class TMTSnapshotFTP {
    public String achRemoteFilePath; //目录名
    public String achPassword;  //服务器密码
    public String achUserName;  //用户名
    public boolean bEnable; // 是否启用
    public int dwSvrIP; //ip地址
    /**
     * The w prefix suggests a 16-bit value, but the field is a full int.
     */
    public int wSvrPort;//服务器端口
}
