/*
 * Immutable choices for an instant conference, fixed in the constructor. The full constructor
 * takes every field. The short one delegates to it with no members, hide false and no password. So
 * conferences built that way carry a null members list and a null passwd, not empty values.
 */
package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * An instant conference to create: creator, name, length, audio only, high definition, data
 * collaboration, virtual room, members, hidden, password.
 */
public class CreateConfPara {
    public final ConfMemberInfo creator;
    public final String confName;
    public final int duration;
    public final boolean audio;
    public final boolean highDefinition;
    public final boolean enableDC;
    public final String virtualConfId;
    /**
     * Null when the seven-argument constructor is used, so readers must check it before iterating.
     */
    public final java.util.List<ConfMemberInfo> members;
    public final boolean hide;
    public final String passwd;

    public CreateConfPara(ConfMemberInfo creator, String confName, int duration, boolean audio,
                          boolean highDefinition, boolean enableDC, String virtualConfId,
                          java.util.List<ConfMemberInfo> members, boolean hide, String passwd) {
        this.creator = creator;
        this.confName = confName;
        this.duration = duration;
        this.audio = audio;
        this.highDefinition = highDefinition;
        this.enableDC = enableDC;
        this.virtualConfId = virtualConfId;
        this.members = members;
        this.hide = hide;
        this.passwd = passwd;
    }

    public CreateConfPara(ConfMemberInfo creator, String confName, int duration, boolean audio,
                          boolean highDefinition, boolean enableDC, String virtualConfId) {
        // Delegating keeps every assignment in the full constructor, so a new field is set there
        // and passed along here.
        this(creator, confName, duration, audio, highDefinition, enableDC, virtualConfId, null, false, null);
    }
}
