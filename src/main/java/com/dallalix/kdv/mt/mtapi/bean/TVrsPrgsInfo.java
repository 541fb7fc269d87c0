package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 文件信息列表sVR历史录像，可以用来解析EVENT文件。 <br>
 */
public class TVrsPrgsInfo {
    /** 文件信息个数 */
    public int dwCnt;
    /** 文件信息（采用指针是为了让结构内存尽量小，该指针指向TMtVODPrgInfo的首地址，需要用户手工分配TMtVODPrgInfo内存大小，过小会被自动阶段，过大系统会使用指向的实际大小） */
    public TVodPrgInfo[] atPrgInfo;
}
