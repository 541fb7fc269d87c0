package com.dallalix.vconf.sdk.webrtc.bean.trans;

/**
 * Name the terminal shows in conferences.
 */
public class TMtTerminalNameApi {
    public String achTerminalName;
}
