/*
 * A count, an end flag and an array of TerminalStatus entries.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

public class TerAudStatusList {
    public int dwCount;
    public boolean bEnd;
    public TerminalStatus[] tTerAudStatusList;
}
