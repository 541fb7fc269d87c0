/*
 * One participant in a participant array; dwParticipantType uses the 0 or 1 coding noted beside
 * it, and other values are not rejected here.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public class TMTParticipantInfo {
   public String achName; //参会人名称
   public int dwParticipantType;   //开会的方式 0： 会场 1： 终端
   public EmParticipatResponse emParticipantResponse;    //参会人会议响应
   public String achParticipantNo;   //参会人号码
   public String achEmail;
   public String achMoId;
}
