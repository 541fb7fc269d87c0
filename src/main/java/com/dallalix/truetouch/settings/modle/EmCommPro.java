/*
 * Lists the communication protocol choices and maps a stored ordinal back to a constant, with any
 * unknown ordinal falling back to H323.
 */
package com.dallalix.truetouch.settings.modle;

public enum EmCommPro {

    H323,
    SIP,
    RTC,

    H323_SIP;

    public static EmCommPro toEnum(int ordinal) {
        if (ordinal == H323.ordinal())
            return H323;
        else if (ordinal == SIP.ordinal())
            return SIP;
        else if (ordinal == RTC.ordinal())
            return RTC;
        else if (ordinal == H323_SIP.ordinal())
            return H323_SIP;
        else
            return H323;
    }

}
