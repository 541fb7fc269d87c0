package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Device performance report (CPU and memory use in percent).
 */
public class TAgentDevicePFMInfo {
    public int dwCpuUseRate;
    public int dwMemUseRate;
}
