package com.dallalix.truetouch.vconf.modle;

import android.content.Context;

import com.dallalix.kdv.mt.mtapi.manager.MonitorLibCtrl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.google.gson.JsonObject;

/**
 * The logo laid over the local video stream: the user's name in the lower right corner.
 */
public class VConfLogoPic {

    private final Context mContext;

    public VConfLogoPic(Context context) {
        mContext = context;
    }

    /** Adds the logo into the encoded stream or removes it (and records whether it shows). */
    public int setMobilAddLogoIntoEncStreamCmd(boolean bAddIntoStream) {
        JsonObject logo = new JsonObject();
        String name = TruetouchApplication.getApplication().getNickname();
        logo.addProperty("achLogoText", name == null ? "" : name);
        logo.addProperty("dwXPos", 0);
        logo.addProperty("dwYPos", 0);
        return MonitorLibCtrl.setMobilAddLogoIntoEncParamCmd(bAddIntoStream, logo.toString());
    }
}
