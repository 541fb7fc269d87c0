/*
 * Launches the contact invite screen, InviteContactActivity, for inviting contacts with filters or
 * for deleting chosen contacts, and opens InviteToJoinListUI with a list of selected moids. Each
 * inviteContact overload fills an InviteExtras object, turns it into JSON with Gson under the
 * Bundle key "extraKey", and starts the activity; a result is requested only when requestCode is
 * non-negative. The shorter overloads fix default values and delegate to the full ones.
 * fromJsonInviteExtras decodes the same JSON back into InviteExtras, and the request-code
 * constants are values a caller can pass so that onActivityResult can tell the returning screens
 * apart.
 */
package com.dallalix.truetouch.contact.invite.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.invite.bundle.InviteExtras;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.controller.InviteContactActivity;
import com.dallalix.truetouch.contact.invite.controller.InviteToJoinListUI;
import com.pc.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InviteContactManager {
    public final static String INVITE_EXTRAS = "InviteContacts";
    public final static int INVITECONTACT_REQUSTCODE = 0x00000115;
    public final static int DELETE_CONTACT_REQUSTCODE = 0x00000116;// 删除人员
    public final static int GET_INVITE_TO_JOIN_LIST = 0x00000117;

    /**
     * Returns null when StringUtils.isNull rejects the input; the TypeToken gives Gson
     * InviteExtras as the target type.
     */
    public static InviteExtras fromJsonInviteExtras(String json) {
        if (StringUtils.isNull(json)) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<InviteExtras>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Delegates with no already-joined moids, filterPhone true and invitePhone false; the next two
     * overloads use these same defaults.
     */
    public static void inviteContact(Activity ctx, EmInviteType type, String extraKey,
                                     List<String> filterMoids, List<Integer> filterState, boolean isSearch4Organization,
                                     int requestCode) {
        inviteContact(ctx, type, extraKey, filterMoids, filterState, null, isSearch4Organization, true, false, requestCode);
    }

    /**
     * Same defaults as above, but routes to the overload that also stores isReturnVconfService
     * (under the key "isStopReturnVconfService") and mMaxJoinMt in the Bundle.
     */
    public static void inviteContact(Activity ctx, EmInviteType type, String extraKey,
                                     List<String> filterMoids, List<Integer> filterState, boolean isSearch4Organization,
                                     int requestCode, boolean isReturnVconfService, int mMaxJoinMt) {
        inviteContact(ctx, type, extraKey, filterMoids, filterState, null, isSearch4Organization, true, false, requestCode, isReturnVconfService, mMaxJoinMt);
    }

    /**
     * Like the first overload, with filterState passed as null.
     */
    public static void inviteContact(Activity ctx, EmInviteType type, String extraKey,
                                     List<String> filterMoids, boolean isSearch4Organization, int requestCode) {
        inviteContact(ctx, type, extraKey, filterMoids, null, null, isSearch4Organization, true, false, requestCode);
    }

    /**
     * 调用邀请联系人界面，结果执行返回
     *
     * @param ctx
     * @param type         邀请类型
     * @param extraKey     邀请类型携带对象 eg: 邀请类型：会议类型：extraKey=会议ID
     * @param filterMoids   filter moid list
     * @param filterState  filter state list
     * @param hasJoinedMoids hasJoined            已有人员
     * @param requestCode
     */
    public static void inviteContact(Context ctx, EmInviteType type, String extraKey,
                                     List<String> filterMoids, List<Integer> filterState, List<String> hasJoinedMoids,
                                     boolean isSearch4Organization, boolean filterPhone, boolean invitePhone, int requestCode) {

        // A null ctx falls back to AppGlobal.getCurrActivity(); which start branch runs below
        // depends on the type of that object.
        final Context ctx_ = ctx != null ? ctx : AppGlobal.getCurrActivity();
        final Intent intent = new Intent(ctx_, InviteContactActivity.class);

        InviteExtras inviteExtras = new InviteExtras();
        inviteExtras.setType(type);
        inviteExtras.setExtraKey(extraKey);
        inviteExtras.setFilterMoids(filterMoids);
        inviteExtras.setFilterState(filterState);
        inviteExtras.setHasJoindedMoids(hasJoinedMoids);
        inviteExtras.setSearch4Organization(isSearch4Organization);
        inviteExtras.setInvitePhone(invitePhone);
        inviteExtras.setFilterPhone(filterPhone);

        Bundle bundle = new Bundle();
        // Everything the screen needs travels as one JSON string under "extraKey"; Gson serializes
        // the fields of InviteExtras by reflection, so a new field there is carried along without
        // changing the Bundle.
        bundle.putString("extraKey", new Gson().toJson(inviteExtras));

        intent.putExtras(bundle);

        if (ctx_ instanceof Activity) {
            // A non-negative requestCode means a result is expected; a negative one such as -1
            // gives a plain start with no result.
            if (requestCode >= 0) {
                ((Activity) ctx_).startActivityForResult(intent, requestCode);
            } else {
                ctx_.startActivity(intent);
            }
        } else {
            // A non-Activity context cannot start an activity into an existing task, so NEW_TASK
            // is needed; requestCode is ignored on this path.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx_.startActivity(intent);
        }

    }

    /**
     * 调用邀请联系人界面，结果执行返回
     *
     * @param ctx
     * @param type         邀请类型
     * @param extraKey     邀请类型携带对象 eg: 邀请类型：会议类型：extraKey=会议ID
     * @param filterMoids   filter moid list
     * @param filterState  filter state list
     * @param hasJoinedMoids hasJoined            已有人员
     * @param requestCode
     */
    public static void inviteContact(Context ctx, EmInviteType type, String extraKey,
                                     List<String> filterMoids, List<Integer> filterState, List<String> hasJoinedMoids,
                                     boolean isSearch4Organization, boolean filterPhone, boolean invitePhone, int requestCode,
                                     boolean isStopReturnVconfService, int mMaxJoinMt) {

        final Context ctx_ = ctx != null ? ctx : AppGlobal.getCurrActivity();
        final Intent intent = new Intent(ctx_, InviteContactActivity.class);

        InviteExtras inviteExtras = new InviteExtras();
        inviteExtras.setType(type);
        inviteExtras.setExtraKey(extraKey);
        inviteExtras.setFilterMoids(filterMoids);
        inviteExtras.setFilterState(filterState);
        inviteExtras.setHasJoindedMoids(hasJoinedMoids);
        inviteExtras.setSearch4Organization(isSearch4Organization);
        inviteExtras.setInvitePhone(invitePhone);
        inviteExtras.setFilterPhone(filterPhone);

        Bundle bundle = new Bundle();
        bundle.putString("extraKey", new Gson().toJson(inviteExtras));
        // These two values sit beside the JSON as plain extras instead of inside InviteExtras, so
        // the receiver reads them with getBoolean and getInt under these exact keys.
        bundle.putBoolean("isStopReturnVconfService", isStopReturnVconfService);
        bundle.putInt("mMaxJoinMt", mMaxJoinMt);
        intent.putExtras(bundle);

        if (ctx_ instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) ctx_).startActivityForResult(intent, requestCode);
            } else {
                ctx_.startActivity(intent);
            }
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx_.startActivity(intent);
        }

    }

    /**
     * 调用删除联系人界面 results
     *
     * @param ctx          当前ctx
     * @param type         删除类型
     * @param conatacts    选中人列表
     * @param requestCode
     */
    public static void deleteContact(Context ctx, EmInviteType type, List<Contact> conatacts, int requestCode) {

        // Reuses the invite screen in delete mode: only type and the contact list are set, so
        // every other InviteExtras field keeps the value a fresh InviteExtras has.
        final Context ctx_ = ctx != null ? ctx : AppGlobal.getCurrActivity();
        final Intent intent = new Intent(ctx_, InviteContactActivity.class);

        InviteExtras inviteExtras = new InviteExtras();
        inviteExtras.setType(type);
        // The contacts are written into the JSON, so the screen works on a decoded copy and not on
        // the caller's list objects.
        inviteExtras.setContactLists(conatacts);

        Bundle bundle = new Bundle();
        bundle.putString("extraKey", new Gson().toJson(inviteExtras));

        intent.putExtras(bundle);

        if (ctx_ instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) ctx_).startActivityForResult(intent, requestCode);
            } else {
                ctx_.startActivity(intent);
            }
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx_.startActivity(intent);
        }

    }

    public static void inviteToJoinListUI(Fragment fragment, ArrayList<String> moidList, int requestCode) {
        // fragment.getContext() returns null once the fragment is detached, so call this only
        // while it is attached; the result comes back to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getContext(), InviteToJoinListUI.class);
        // The selected moids travel as an ArrayList extra under "key_sel_moids", which the
        // receiving screen must read with that key.
        intent.putStringArrayListExtra("key_sel_moids", moidList);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void inviteToJoinListUI(Activity activity, ArrayList<String> moidList, int requestCode) {
        Intent intent = new Intent(activity, InviteToJoinListUI.class);
        intent.putStringArrayListExtra("key_sel_moids", moidList);
        // Activity variant: the result comes back to the activity's onActivityResult with
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
