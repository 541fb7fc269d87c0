/*
 * Carries a request for one page of programs in a folder, filtered by a name substring, a program
 * type bitmask, and a start and end time.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 节目文件信息请求 <br>
 */
public class TVodGetPrgsReq extends TMtApi {
    /** 文件夹ID */
    public int dwFolderId;
    /**
     * 每页返回数量 maxnum_vod_stat_one_page
     */
    public int dwPrgsPage;
    /** 页码 */
    public int dwPageId;
    /**
     * 包含字符串maxlen_vod_file_alias
     */
    public String achIncludeName;
    /**
     * 文件类型
     */
    /*
     * PROTEL_TYPE_FILE ((u32)(1<<0)) //文件
     * PROTEL_TYPE_BROAD ((u32)(1<<1)) //直播
     * PROTEL_TYPE_VRS ((u32)(1<<2)) //录像
     * PROTEL_TYPE_ALL (PROTEL_TYPE_FILE | PROTEL_TYPE_BROAD | PROTEL_TYPE_VRS)//所有的文件
     */
    public int dwPrgTypeMask;
    
    /** 开始时间 */
    public int dwStartTime;
    
    /** 结束时间  */
    public int dwEndTime;
    
    

    /**
     * This is the only constructor, so every request is built with all seven values given.
     */
    public TVodGetPrgsReq(int dwFolderId, int dwPrgsPage, int dwPageId, String achIncludeName, int dwPrgTypeMask,
            int dwStartTime, int dwEndTime) {
        super();
        this.dwFolderId = dwFolderId;
        this.dwPrgsPage = dwPrgsPage;
        this.dwPageId = dwPageId;
        this.achIncludeName = achIncludeName;
        // Bits combine with OR as listed above: file plus broadcast is 1|2 = 3, and all three
        // types give 7.
        this.dwPrgTypeMask = dwPrgTypeMask;
        this.dwStartTime = dwStartTime;
        this.dwEndTime = dwEndTime;
    }

    @Override
    public String toString() {
        // The name is wrapped in single quotes, so an empty name shows as '' and a null one as
        // 'null'.
        return "TVodGetPrgsReq{dwFolderId=" + dwFolderId + ", dwPrgsPage=" + dwPrgsPage + ", dwPageId=" + dwPageId
                + ", achIncludeName='" + achIncludeName + "', dwPrgTypeMask=" + dwPrgTypeMask + ", dwStartTime="
                + dwStartTime + ", dwEndTime=" + dwEndTime + "}";
    }

   

}
