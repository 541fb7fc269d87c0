package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 节目详细信息 <br>
 */
public class TVodPrgDetail {
    /** 节目ID */
    public int dwPrgId;
    /** 节目IP */
    public int dwIp;
    /** 节目索引（用于播放URL传递） */
    public int dwPrgIndex;
    /** 节目名字,最大长度为maxlen_vod_file_name */
    public String achPrgName;
    /** 节目类型,最大长度为maxlen_vod_file_type */
    public String achPrgType;
    /** 节目时长 */
    public int dwPrgDuration;
    /** 节目大小 */
    public int dwPrgSize;
    /** 节目相对路径,最大长度大于maxlen_eqp_flash_url即可 */
    public String achRelativePath;
}
