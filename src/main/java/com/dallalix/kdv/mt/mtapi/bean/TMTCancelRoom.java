/*
 * Holds a meeting number and a room object. fromJson reads them back with a plain Gson that has no
 * enum adapters, into this object's runtime class.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;

/**
 * 取消会议室参会信息(用于本地会议室取消预约会议)
 *
 */
public class TMTCancelRoom extends TMtApi{
    /**
     /* 会议号*/
    public int dwMeetingId;
    /**
     /* 会议室信息*/
    public TMTConfInfoRooms tMTConfInfoRooms;

    @Override
    public TMTCancelRoom fromJson(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str,this.getClass());
    }
}
