package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 节目信息 <br>
 */
public class TVodPrgInfo {
    /** 节目ID */
    public int dwPrgId;
    /** 节目别名,最大长度为maxlen_vod_program_alias */
    public String achPrgAlias;
    /** 节目描述,最大长度为maxlen_vod_program_desc */
    public String achPrgDesc;
    /**
     * 节目生命状态
     */
    /*
     * emAllFileReay = 0,//节目的所有分镜头已经就绪
     * emPartFileReady = 1,//部分分镜头就绪
     * emAllFileNotReady = 2,//所有分镜头均不可用
     */
    public int dwPrgState;
    /** 创建时间 */
    public int dwCreateTime;
    /** 发布时间 */
    public int dwIssueTime;
    /** 节目的所有分镜头的总时长 */
    public int dwPrgAllDuration;
    /** 节目的所有分镜头的总大小 */
    public int dwPrgAllSize;
    /** 分镜头简要信息数量 */
    public short byCnt;
    /** 节目详细信息（可选，采用指针是为了让结构内存尽量小，该指针指向节目详细信息的首地址，需要用户手工分配内存大小，过小会被自动阶段，过大系统会使用指向的实际大小） */
    public TVodPrgDetail atPrgDetail;
}
