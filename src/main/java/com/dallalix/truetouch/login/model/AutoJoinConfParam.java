/*
 * Mutable holder for three values used to join a conference: an anonymous flag, a conference name
 * and a conference E164 string. They are set through the full constructor or the setters and read
 * through the getters, and nothing here checks them.
 */
package com.dallalix.truetouch.login.model;

public class AutoJoinConfParam {

    private boolean mIsAnonymous;
    private String mConfName;
    private String mConfE164;

    /**
     * Leaves the flag false and both strings null until the setters run.
     */
    public AutoJoinConfParam () {}

    public AutoJoinConfParam (boolean mIsAnonymous, String mConfName, String mConfE164) {
        this.mIsAnonymous = mIsAnonymous;
        this.mConfName = mConfName;
        this.mConfE164 = mConfE164;
    }

    public boolean ismIsAnonymous() {
        return mIsAnonymous;
    }

    public void setmIsAnonymous(boolean mIsAnonymous) {
        this.mIsAnonymous = mIsAnonymous;
    }

    public String getmConfName() {
        return mConfName;
    }

    public void setmConfName(String mConfName) {
        this.mConfName = mConfName;
    }

    public String getmConfE164() {
        return mConfE164;
    }

    public void setmConfE164(String mConfE164) {
        this.mConfE164 = mConfE164;
    }
}
