package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * A personal meeting room to open: its number, name, password, and whether to enter it.
 */
public class PersonalConfPara {
    public final String roomNumber;
    public final String name;
    public final String password;
    public final boolean join;

    public PersonalConfPara(String roomNumber, String name, String password, boolean join) {
        this.roomNumber = roomNumber;
        this.name = name;
        this.password = password;
        this.join = join;
    }

    @Override
    public String toString() {
        return "PersonalConfPara{roomNumber=" + roomNumber + ", name=" + name + ", join=" + join + "}";
    }
}
