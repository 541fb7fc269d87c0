package com.dallalix.kdv.mt.mtapi.bean;

public class TMTGetIntanceConfList extends TMtApi {
    /**
     * Paging window: dwStart 20 with dwCount 10 asks for entries 20 through 29.
     */
    public int dwStart;           //获取列表开始索引(0开始)
    public int dwCount;           //获取个数
    /**
     * Default 0 means all meetings, so the no-argument constructor requests every meeting.
     */
    public int dwOwnConf;         //0:所有会议 1:自己创建的会议

    public TMTGetIntanceConfList() {
    }

    /**
     * @param dwStart 获取列表开始索引(0开始)
     * @param dwCount 获取个数
     * @deprecated use {@link #TMTGetIntanceConfList(int, int, int)}
     */
    @Deprecated
    public TMTGetIntanceConfList(int dwStart, int dwCount) {
        // dwOwnConf stays 0 here, so this form always requests all meetings.
        this.dwStart = dwStart;
        this.dwCount = dwCount;
    }

    /**
     * @param dwStart   获取列表开始索引(0开始)
     * @param dwCount   获取个数
     * @param dwOwnConf 0:所有会议 1:自己创建的会议
     */
    public TMTGetIntanceConfList(int dwStart, int dwCount, int dwOwnConf) {
        this.dwStart = dwStart;
        this.dwCount = dwCount;
        this.dwOwnConf = dwOwnConf;
    }
}
