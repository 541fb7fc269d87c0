/*
 * Packs an H.323 invite request (invite type, extra key and E.164 numbers to leave out) into an
 * InviteExtrasH323, turns it into JSON with Gson inside a Bundle, and starts
 * InviteContactActivityH323; fromJsonInviteExtras decodes that same JSON back into the object.
 */
package com.dallalix.truetouch.contact.invite.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.contact.invite.bundle.InviteExtrasH323;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.controller.InviteContactActivityH323;
import com.pc.utils.StringUtils;

import java.util.List;

public class InviteContactH323Manager {
	public final static String INVITE_EXTRAS = "InviteContactsH323";
	
	public  final static int INVITECONTACT_REQUSTCODE = 0x00000116;

    /**
     * Returns null when StringUtils.isNull rejects the input; otherwise Gson builds the object
     * from the JSON, and malformed JSON surfaces as a Gson exception.
     */
    public static InviteExtrasH323 fromJsonInviteExtras(String json){
    	if (StringUtils.isNull(json)) {
			return null;
		}
    	Gson gson = new Gson();
    	java.lang.reflect.Type type = new TypeToken<InviteExtrasH323>(){}.getType();
    	return gson.fromJson(json, type);
    }
    
    
    /**
     * 调用邀请联系人界面，结果执行返回
     *
     * @param ctx
     * @param type     邀请类型
     * @param extraKey 邀请类型携带对象 eg: 邀请类型：会议类型：extraKey=会议ID
     * @param requestCode
     */
    public static void inviteContact(Context ctx, EmInviteType type, String extraKey,
                                     List<String> filterE164s, int requestCode) {

        // A null ctx falls back to the app's current activity, and the start branch below then
        // depends on what kind of Context that is.
        final Context ctx_ = ctx != null ? ctx : AppGlobal.getCurrActivity();
        final Intent intent = new Intent(ctx_, InviteContactActivityH323.class);

        InviteExtrasH323 inviteExtras = new InviteExtrasH323();
        inviteExtras.setType(type);
        inviteExtras.setExtraKey(extraKey);
        inviteExtras.setFilterE164s(filterE164s);

        Bundle bundle = new Bundle();
        // The JSON is stored under the key "extraKey", so the receiving screen must read that key
        // and pass it to fromJsonInviteExtras.
        bundle.putString("extraKey", new Gson().toJson(inviteExtras));

        intent.putExtras(bundle);

        if (ctx_ instanceof Activity) {
            // Only a non-negative requestCode asks for a result; for example -1 starts the screen
            // without one.
            if (requestCode >= 0){
                ((Activity) ctx_).startActivityForResult(intent, requestCode);
            }else{
                ctx_.startActivity(intent);
            }
        } else {
            // Starting an activity from a non-Activity context needs a new task; setFlags replaces
            // any flags already on the intent, and requestCode has no effect on this path.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx_.startActivity(intent);
        }

    }
}
