package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 获取文件中查找的部分 <br>
 */
public class TVodSearchFilesReq {
    /** 指定当前所在的文件夹，文件夹编号 */
    public int dwFolderId;
    /** 包含字符 */
    public String achIncludeName;
    /** 每页返回数量 */
    public int dwPrgsPage;
    /** 当前页 */
    public int dwPageId;
}
