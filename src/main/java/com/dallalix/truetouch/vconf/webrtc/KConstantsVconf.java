/*
 * Holds the end-reason codes as package-private int constants, each a distinct value from 1 to 15,
 * so a reason travels as a plain int, such as the one handleConfError passes to cancelConf.
 */
package com.dallalix.truetouch.vconf.webrtc;

/**
 * Why a call made through the WebRtc SDK ended before it connected (see MakeCallResListener).
 */
final class KConstantsVconf {

    static final int Vconf_Conf_EndReason_Fail_Unkown = 1;
    static final int Vconf_Conf_EndReason_Fail_Cmu_Network = 2;
    static final int Vconf_Conf_EndReason_Fail_No_Conference = 3;
    static final int Vconf_Conf_EndReason_Fail_Register = 4;
    static final int Vconf_Conf_EndReason_Fail_Handfree = 5;
    static final int Vconf_Conf_EndReason_Under_Limit = 6;
    static final int Vconf_Conf_EndReason_Fail_Pause = 7;
    static final int Vconf_Conf_EndReason_Fail_Authentication = 8;
    static final int Vconf_Conf_EndReason_Fail_Booking_Failed = 9;
    static final int Vconf_Conf_EndReason_Fail_PASSWORD_WRONG = 10;
    static final int Vconf_Conf_EndReason_Fail_NO_AUTH = 11;
    static final int Vconf_Conf_EndReason_Fail_NO_PASSWORD = 12;
    static final int Vconf_Conf_EndReason_Fail_PASSWORD_CHECKING = 13;
    static final int Vconf_Conf_EndReason_Fail_BEYOND_LIMIT_NUM = 14;
    static final int Vconf_Conf_EndReason_Max_Conferences = 15;

    /**
     * Private, so no instance is ever made; the class only carries constants.
     */
    private KConstantsVconf() {
    }
}
