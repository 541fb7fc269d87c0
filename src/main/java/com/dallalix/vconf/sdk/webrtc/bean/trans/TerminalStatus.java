/*
 * Status of one terminal, identified by a TMtId, with a status bitmask and silence and mute
 * values; toString renders all four fields.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

import com.dallalix.vconf.sdk.common.type.transfer.TMtId;

public class TerminalStatus
{
    public int dwStatus;/*它是一个由EmConfAttrib组成的位掩码*/
    public TMtId tMtid;
    public int dwsilence;
    public int dwmute;
    @Override
    public String toString()
    {
         // Builds the text TerminalStatus{dwStatus=…, tMtid=…, dwsilence=…, dwmute=…}; a null
         // tMtid is printed as null.
         StringBuilder sbBuilder = new StringBuilder();
         sbBuilder.append("TerminalStatus").append("{")
                 .append("dwStatus=").append(dwStatus).append(", ")
                 .append("tMtid=").append(tMtid).append(", ")
                 .append("dwsilence=").append(dwsilence).append(", ")
                 .append("dwmute=").append(dwmute)
                 .append("}");
         return sbBuilder.toString();
    }
}
