/*
 * Pairs related rooms with a meeting list in one TMtApi object. Its three JSON overrides only
 * delegate to the base class, so serialization works exactly as TMtApi does it.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTMeetingLists extends TMtApi {
    /**
     * 相关会议室
     */
    public TMTShortRooms tRelatedRooms;
    /**
     * 个人身份会议列表
     */
    public TMTShortMeetings tMeetings;

    /**
     * Leaves both fields null until they are assigned or filled by fromJson.
     */
    public TMTMeetingLists(){}

    public TMTMeetingLists(TMTShortRooms tRelatedRooms, TMTShortMeetings tMeetings) {
        this.tRelatedRooms = tRelatedRooms;
        this.tMeetings = tMeetings;
    }

    @Override
    public String toJson() {
        return super.toJson();
    }

    @Override
    public StringBuffer toJsonStringBuffer() {
        return super.toJsonStringBuffer();
    }

    @Override
    public TMtApi fromJson(String gson) {
        return super.fromJson(gson);
    }
}
