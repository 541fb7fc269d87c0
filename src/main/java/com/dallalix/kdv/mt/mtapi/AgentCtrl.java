/*
 * Static native entry points, each taking one StringBuffer; the private constructor blocks
 * instances.
 */
package com.dallalix.kdv.mt.mtapi;

public class AgentCtrl {

    private AgentCtrl() {
    }

    public static native int AgentCrashLogReportCmd(StringBuffer strJsonCfg);
    public static native int AgentShoudConnectServersReportCmd(StringBuffer strJsonCfg);
    public static native int AgentReportDevicePerformanceReq(StringBuffer szBuffer);
}
