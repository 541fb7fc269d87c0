/*
 * Gathers device and network details and hands them to native control libraries for a network
 * management service. Hardware info, the server list the agent should connect to and crash-file
 * reports are each serialized, with Gson or the bean's own toJson, and wrapped in a StringBuffer
 * before the call. setUserdNetInfo builds a snapshot of the current address, DNS, IPv6 and
 * gateway. It compares that snapshot with the copy cached on the application object and sends a
 * notification only when a field differs.
 */
package com.dallalix.truetouch.netmanagement;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TExceptionFileReportData;
import com.dallalix.kdv.mt.mtapi.bean.TMtSvrList;
import com.dallalix.kdv.mt.mtapi.bean.TNMSClientHWInfo;
import com.dallalix.kdv.mt.mtapi.bean.TagTNetUsedInfoApi;
import com.dallalix.kdv.mt.mtapi.constant.EmMtIpType;
import com.dallalix.kdv.mt.mtapi.constant.EmNetAdapterWorkType;
import com.dallalix.kdv.mt.mtapi.manager.AgentLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.CommonLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.LoginLibCtrl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.vconf.constant.EmServerType;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.network.FormatTransfer;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.time.TimeUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.json.JSONObject;

public class NetworkManageNMS {

    // 开启NMS客户端硬件信息上传到NMS
    public static void setNmsClientHWInfoCfgCmd(Context mContext) {
        // The maximum CPU frequency is divided by 1000 before reporting, so a reading of 2000000
        // is sent as 2000.
        TNMSClientHWInfo tnmsClientHWInfo = new TNMSClientHWInfo(
                "Android " + Build.VERSION.RELEASE,
                TerminalUtils.getCpuInfo(),
                TerminalUtils.getCPUFrequencyMax()
                        / 1000,
                TerminalUtils
                        .getTotalMemory(mContext),
                TerminalUtils.getNumCores());
        Gson gson = new Gson();
        ConfigLibCtrl
                .setNmsClientHWInfoCfgCmd(gson.toJson(tnmsClientHWInfo));
    }

    /**
     * 登录NMS服务
     */
    public static void loginNmsServerCmd(StringBuffer stringBuffer) {
        // A null buffer returns without calling the login library.
        if (stringBuffer == null) {
            return;
        }
        LoginLibCtrl.LoginNmsServerCmd(stringBuffer);
    }

    public static void agentShoudConnectServersReportCmd() {
        TMtSvrList svrList = new TMtSvrList();
        // byCnt is taken from this array's length, so it is 5 here and stays in step if server
        // types are added or removed.
        EmServerType[] emServerTypes = new EmServerType[]{EmServerType.emWebRtc, EmServerType.emSUS, EmServerType.emNMS, EmServerType.emMoPlatform, EmServerType.emXNU};
        svrList.aemServerList = emServerTypes;
        svrList.byCnt = emServerTypes.length;
        AgentLibCtrl.agentShoudConnectServersReportCmd(new StringBuffer(svrList.toJson()));
    }

    public static void parseAgentLogInResultNtf(JSONObject jsonBodyObj) {

    }

    // 上报异常文件信息
    public static void agentCrashLogReportCmd(String content, String path) {
        TExceptionFileReportData tExceptionFileReportData = new TExceptionFileReportData();
        tExceptionFileReportData.achCrashLog = path;
        // The path is kept only when content is non-empty, and the length field is content's
        // character count, not the path's. For null or empty content, both are cleared to an empty
        // string and zero.
        if (content == null || "".equals(content) || content.isEmpty()) {
            tExceptionFileReportData.achCrashLog = "";
            tExceptionFileReportData.wCrashLogLen = 0;
        } else {
            tExceptionFileReportData.wCrashLogLen = content.length();
        }
        tExceptionFileReportData.achVer =
                TerminalUtils.versionName(
                        TruetouchApplication.getContext(), "5.0.0.0.0");
        tExceptionFileReportData.achRptTime = TimeUtils.formatMilliseconds(
                System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        Gson gson = new Gson();
        AgentLibCtrl.agentCrashLogReportCmd(new StringBuffer(gson
                .toJson(tExceptionFileReportData)));
    }

    public static void setUserdNetInfo() {
        String ip = NetWorkUtils.getIpAddr(TruetouchApplication.getContext(),
                true, TruetouchApplication.getApplication().currLoginModle().isH323());
        KLog.p("ip=%s", ip);
        TagTNetUsedInfoApi usedInfoApi = new TagTNetUsedInfoApi();
        // Wi-Fi is assumed first and replaced below only when the device reports a mobile
        // connection.
        usedInfoApi.emUsedType = EmNetAdapterWorkType.emNetAdapterWorkType_Wifi_Api;
        try {
            // Resolving the address string yields its bytes, which are packed into a long. If
            // resolution throws, the fallback uses ip2int's value with its byte order reversed.
            usedInfoApi.dwIp = FormatTransfer.lBytesToLong(InetAddress
                    .getByName(ip).getAddress());
        } catch (Exception e) {
            usedInfoApi.dwIp = FormatTransfer.reverseInt((int) NetWorkUtils
                    .ip2int(ip));
        }
        if (NetWorkUtils.isMobile(TruetouchApplication.getContext())) {
            usedInfoApi.emUsedType = EmNetAdapterWorkType.emNetAdapterWorkType_MobileData_Api;
        }
        String dns = NetWorkUtils.getDns(TruetouchApplication.getContext());
        try {
            if (!StringUtils.isNull(dns)) {
                usedInfoApi.dwDns = FormatTransfer.lBytesToLong(InetAddress
                        .getByName(dns).getAddress());
            } else {
                // An empty DNS value is stored as 0, while an UnknownHostException leaves dwDns at
                // whatever the new bean starts with.
                usedInfoApi.dwDns = 0L;
            }
        } catch (UnknownHostException e) {
        }

        String ipV6 = NetWorkUtils.getLocalIpV6();
        usedInfoApi.achIpv6 = ipV6;

        // When both address strings are empty, no branch matches and emIpType keeps the bean's
        // initial value.
        if (!TextUtils.isEmpty(ip) && TextUtils.isEmpty(ipV6)) {
            usedInfoApi.emIpType = EmMtIpType.emOnlyIpV4_Api;
        } else if (TextUtils.isEmpty(ip) && !TextUtils.isEmpty(ipV6)) {
            usedInfoApi.emIpType = EmMtIpType.emOnlyIpV6_Api;
        } else if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(ipV6)) {
            usedInfoApi.emIpType = EmMtIpType.emBothV4V6_Api;
        }


        // 网关
        usedInfoApi.dwGateway = NetWorkUtils
                .getGateway(TruetouchApplication.getApplication());
        // A missing cached snapshot, or any single field that differs from it, counts as a change.
        // An identical snapshot sends nothing, so repeated calls on an unchanged network produce
        // no notification.
        if (TruetouchApplication.getApplication().mNetUsedInfo == null
                || TruetouchApplication.getApplication().mNetUsedInfo.emUsedType != usedInfoApi.emUsedType
                || TruetouchApplication.getApplication().mNetUsedInfo.dwIp != usedInfoApi.dwIp
                || TruetouchApplication.getApplication().mNetUsedInfo.dwDns != usedInfoApi.dwDns
                || !TruetouchApplication.getApplication().mNetUsedInfo.achIpv6
                .equals(usedInfoApi.achIpv6)
                || TruetouchApplication.getApplication().mNetUsedInfo.emIpType != usedInfoApi.emIpType
                || TruetouchApplication.getApplication().mNetUsedInfo.dwGateway != usedInfoApi.dwGateway) {
            // The cache is updated before sending, so the next call compares against this
            // snapshot.
            TruetouchApplication.getApplication().mNetUsedInfo = usedInfoApi;
            CommonLibCtrl.sendUsedNetInfoNtf(usedInfoApi);
        }
    }
}
