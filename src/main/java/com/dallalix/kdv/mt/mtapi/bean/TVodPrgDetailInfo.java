package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 节目详细信息 <br>
 */
public class TVodPrgDetailInfo extends TMtApi {
    /** 文件索引号，从1开始，用于文件删除/修改 */
    public int dwPrgsInfoIndex;
    /** 文件ID */
    public int dwPrgId;
    /** 服务器对外IP地址 */
    public int dwIp;
    /** 文件名称(不包含文件后缀名)，最大长度为maxlen_vod_file_name */
    public String achPrgName;
    /** 文件类型，最大长度为maxlen_vod_file_type */
    public String achPrgType;
    /** 节目时长 */
    public int dwPrgDuration;
    /** 节目大小 */
    public int dwPrgSize;
    /**
     * 文件索引，需要和数据接收模块中发送文件信息列表索引一致，当做节目列表中节目索引存放.(与IP和achPath共同使用)
     * ,然后获取对应文件的url地址
     */
    public int dwPrgIndex;
    /** 文件所在路径，最长大小为maxlen_vod_folder_path。 */
    public String achPath;
}
