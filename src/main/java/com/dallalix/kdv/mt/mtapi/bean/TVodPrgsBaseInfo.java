package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 节目集合基本信息(列表) <br>
 */
public class TVodPrgsBaseInfo extends TMtApi {
    /** 节目基本信息个数 */
    public int dwCnt;
    /** 节目基本信息（采用指针是为了让结构内存尽量小，该指针指向节目基本信息的首地址，需要用户手工分配内存大小，过小会被自动阶段，过大系统会使用指向的实际大小） */
    public TVodPrgBaseInfo[] atPrgBase;
}
