package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.AgentCtrl;
import com.utils.JniKLog;

/**
 * Thin wrappers over AgentCtrl: each one logs the JSON buffer and then passes it on unchanged.
 */
public class AgentLibCtrl {

    /**
     * 设置Crash日志上报参数
     * <p>
     * @param strJsonCfg
     * <p>
     * struct crashReportCfg
     * <p>
     * {
     * <br>
     * "emType": string,//取值如下
     * <br>
     * "achFilePrefix":string,//生成的crash日志前缀,该前缀所代表的该版本唯一,不能变更
     * <br>
     * }
     * <p>
     * emType取值：
     * <br>
     * "emTypeEdk"：上传到edk
     * <br>
     * "emTypeBugly"：上传bugly
     * <br>
     * "emTypeEdkAndBugly"：上传到edk和bugly
     * <br>
     * "emTypeXNULog"：上传到xnu的log路径下
     * <br>
     * "emTypeEdkAndXNULog"：上传到edk同时保存到xnu的log路径下
     * <br>
     * "emTypeEdkAndBuglyAndXNULog"：上传到edk和bugly同时保存到xnu的log路径下
     */
    public static int agentCrashLogReportCmd(StringBuffer strJsonCfg) {
        // A null config becomes an empty buffer, so both the log call and the native call always
        // get a non-null argument.
        if (strJsonCfg == null) {
            strJsonCfg = new StringBuffer();
        }
        // The log entry is written before the native call, so it exists even if that call throws.
        JniKLog.rp("AgentCrashLogReportCmd", strJsonCfg);

        // The result code is whatever AgentCtrl returns and is not produced here.
        return AgentCtrl.AgentCrashLogReportCmd(strJsonCfg);
    }

    /**
     * 推送连接服务器信息
     * <p>
     * @param strJsonCfg
     * <p>
     * struct schedulingserver{
     * <br>
     * "bCheckAccount":boolean,//是否check服务器域名
     * <br>
     * "bReconnect":boolean,//是否是重新连接,false 为第一次创建
     * <br>
     * "bIsActive":boolean,//服务器状态
     * <br>
     * "bStartedSyncService":boolean,//是否启动账号同步数据
     * <br>
     * "bForceSync":boolean,//是否强制同步
     * <br>
     * "bHasAccessToken":boolean,//是否存在access token
     * <br>
     * "bIsGuestLogin":boolean,//是否Guest登录
     * <br>
     * "bIsSyncFailed":boolean,//是否同步失败
     * <br>
     * "bNeedLoadXmpp":boolean,//是否需要加载xmpp
     * <br>
     * "schedulingserver":string,//服务器IP
     * <br>
     * "iProductId":int,//产品id
     * <br>
     * "schedulingACCOUNT":string,//服务器账号
     * <br>
     * "schedulingMOID":string, //moid信息
     * <br>
     * "schedulingMTJID":string,//服务器终端jid
     * <br>
     * "schedulingPostfix":string,//授权邮箱
     * <br>
     * "schedulingXMPPID":string,//服务器外部地址
     * <br>
     * "schedulingTURNID":string,//turnid
     * <br>
     * "schedulingUSERNAME":string,
     * <br>
     * "iDefaultServerBackupCount":int,//备份服务器个数
     * <br>
     * "astDefaultServerBackupAddresses":[
     * <br>
     * string,string,string
     * <br>
     * ]
     * <br>
     * }
     */
    public static int agentShoudConnectServersReportCmd(StringBuffer strJsonCfg) {
        // This follows the same null-to-empty rule as the crash report call, and the JSON fields
        // listed above are not checked here.
        if (strJsonCfg == null) {
            strJsonCfg = new StringBuffer();
        }
        JniKLog.rp("AgentShoudConnectServersReportCmd", strJsonCfg);

        return AgentCtrl.AgentShoudConnectServersReportCmd(strJsonCfg);
    }
}
