/*
 * Immutable description of one board: every field is final and set only by the constructor, and
 * each getter returns its field unchanged, so an instance can be passed around without defensive
 * copies.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean;

/**
 * A whiteboard of the data collaboration.
 */
public class BoardInfo {
    private final String id;
    private final String name;
    private final String confE164;
    private final String creatorE164;
    private final long createTime;
    private final int anonyId;

    /**
     * No argument is checked, so null strings are stored as given.
     */
    public BoardInfo(String id, String name, String confE164, String creatorE164, long createTime, int anonyId) {
        this.id = id;
        this.name = name;
        this.confE164 = confE164;
        this.creatorE164 = creatorE164;
        this.createTime = createTime;
        this.anonyId = anonyId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getConfE164() {
        return confE164;
    }

    public String getCreatorE164() {
        return creatorE164;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Number of an anonymous board ("whiteboard N"). */
    public int getAnonyId() {
        return anonyId;
    }

    @Override
    public String toString() {
        // Only id, name and anonyId appear, e.g. BoardInfo{id=b1, name=null, anonyId=2}, while the
        // conference, creator and creation time are left out.
        return "BoardInfo{id=" + id + ", name=" + name + ", anonyId=" + anonyId + "}";
    }
}
