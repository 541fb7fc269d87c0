package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 节目详细信息集合（该结构不固定唯一，采用指针是为了让结构内存尽量小，该指针指向节目详细信息的首地址，需要用户手工分配内存大小，过小会被自动阶段，过大系统会使用指向的实际大小） <br>
 */
public class TVodPrgsDetailInfo extends TMtApi {
    /** 文件信息个数 */
    public int dwCnt;
    /** 文件信息，需要根据实际个数指定对应的内存大小。 */
    public TVodPrgDetailInfo[] atPrgDetail;
}
