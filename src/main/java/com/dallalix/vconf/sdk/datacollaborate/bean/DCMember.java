/*
 * Immutable record of one member: six final fields set once by the constructor and read back by
 * getters that keep the b prefix of the boolean fields, as in isbOnline.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean;

/**
 * A member of the data collaboration: its terminal, whether it is online, may draw, is chairman.
 */
public class DCMember {
    private final String e164;
    private final String name;
    private final ETerminalType type;
    private final boolean bOnline;
    private final boolean bOperator;
    private final boolean bChairman;

    /**
     * The three flags are stored independently and unchecked, so a member may be chairman without
     * being an operator, or an operator while offline.
     */
    public DCMember(String e164, String name, ETerminalType type, boolean bOnline, boolean bOperator,
                    boolean bChairman) {
        this.e164 = e164;
        this.name = name;
        this.type = type;
        this.bOnline = bOnline;
        this.bOperator = bOperator;
        this.bChairman = bChairman;
    }

    public String getE164() {
        return e164;
    }

    public String getName() {
        return name;
    }

    public ETerminalType getType() {
        return type;
    }

    public boolean isbOnline() {
        return bOnline;
    }

    public boolean isbOperator() {
        return bOperator;
    }

    public boolean isbChairman() {
        return bChairman;
    }

    @Override
    public String toString() {
        // Type, online and chairman state are left out of the text.
        return "DCMember{e164=" + e164 + ", name=" + name + ", operator=" + bOperator + "}";
    }
}
