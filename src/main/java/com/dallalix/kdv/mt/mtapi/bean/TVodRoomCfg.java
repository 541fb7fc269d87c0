package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 会议预约信息
 * 
 */
public class TVodRoomCfg {
    /**
     * 会议室详细预约时间从1970年1月1日00:00:00到预约开始时间经过的秒数。
     */
    public int dwResTime;

    /** 会议ID */
    public int dwRoomId;

    /** 用户组ID */
    public int dwUsrGrpId;

    /** 点播节目ID */
    public int dwPrgId;

    /** 自动拉起放映，组合VOD点播项目名称，切换到相应的放映方式 */
    public String achPrgAlias;

    /**
     * 所关联点播点播节目信息，由服务自动填写，内容为<IP><Path><Index>包含MT特有的fileID信息、文件ID、以及文件的home路径</Path></IP>三个元素。
     * 文件所在路径是MT本地few文件路径，<Path>节点中添加<home>/var/few即为对应节目的挂载路径。当查询VOD的文件列表的时候，
     * 返回的就是文件在/var/few路径挂载的相对路径，但需要和点播服务器IP地址和端口号拼接，才是整个请求的路径。
     */
    public String achPrgName;

    /**
     * 节目路径 自动拉起放映，返回的摄像头URL
     */
    public String achPath;

    /** 服务器对外IP地址 */
    public int dwIp;

}
