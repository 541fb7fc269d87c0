/*
 * Immutable record of one data collaboration, its five final fields filled by the constructor and
 * returned unchanged by the getters.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean;

/**
 * A data collaboration: its conference, mode, and whether this terminal created it.
 */
public class DcConfInfo {
    private final String confE164;
    private final String confName;
    private final EDcMode confMode;
    private final EConfType confType;
    private final boolean creator;

    /**
     * No argument is checked, so confMode or confType may arrive as null and the matching getter
     * then returns null.
     */
    public DcConfInfo(String confE164, String confName, EDcMode confMode, EConfType confType, boolean creator) {
        this.confE164 = confE164;
        this.confName = confName;
        this.confMode = confMode;
        this.confType = confType;
        this.creator = creator;
    }

    public String getConfE164() {
        return confE164;
    }

    public String getConfName() {
        return confName;
    }

    public EDcMode getConfMode() {
        return confMode;
    }

    public EConfType getConfType() {
        return confType;
    }

    public boolean isCreator() {
        return creator;
    }

    @Override
    public String toString() {
        // Mode and type do not appear in the text, only the number, name and creator flag.
        return "DcConfInfo{confE164=" + confE164 + ", confName=" + confName + ", creator=" + creator + "}";
    }
}
