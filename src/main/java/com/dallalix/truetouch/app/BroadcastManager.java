/*
 * Wraps global and LocalBroadcastManager registration and sending behind one fallback order for
 * the Context: the one passed in, then AppGlobal's current activity, then TTBaseApplicationImpl's
 * context. The global register, unregister and send methods, like the local send methods, catch
 * and drop every exception, so a failure there is silent. The local register and unregister
 * methods have no such catch. createAction delegates to AppGlobal.createAction for
 * package-prefixed action names.
 */
package com.dallalix.truetouch.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 功能描述：广播管理的帮助类，注册广播和发送广播
 */
public class BroadcastManager {

    public static String createAction(String action){

        return AppGlobal.createAction( action );
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter){

        // A null receiver or filter is ignored without registering anything.
        if ( receiver == null || filter == null ) {

            return;
        }

        try {

            if ( context != null ) {

                // Null permission and null handler mean any sender may deliver and onReceive runs
                // on the main thread.
                context.registerReceiver(receiver, filter, null, null);
                return;
            }

            // With no context, the top activity owns the registration. A later unregister with a
            // null context goes through whichever activity is on top at that time.
            Activity activity = AppGlobal.getCurrActivity();

            if ( activity != null ) {

                activity.registerReceiver(receiver, filter, null, null);
                return;
            }

            TTBaseApplicationImpl.getContext().registerReceiver(receiver, filter, null, null);
        } catch (Exception ex) {
        }
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver){

        if ( receiver == null ) {

            return;
        }

        try {

            if ( context != null ) {

                // Android throws when the receiver was not registered on this context, and the
                // catch below drops that exception.
                context.unregisterReceiver(receiver);
                return;
            }

            Activity activity = AppGlobal.getCurrActivity();

            if ( activity != null ) {

                activity.unregisterReceiver(receiver);
                return;
            }

            TTBaseApplicationImpl.getContext().unregisterReceiver(receiver);
        } catch (Exception ex) {
        }
    }

    public static void sendBroadcast(final Intent intent){

        sendBroadcast(null, intent, null);
    }
    public static void sendBroadcast(Context context, final Intent intent){

        sendBroadcast(context, intent, null);
    }

    public static void sendBroadcast(Context context, final Intent intent, Bundle extra){

        if ( intent == null ) {

            return;
        }

        try {

            // Extras are merged into the caller's own intent, which is changed in place.
            if(extra!=null)
                intent.putExtras(extra);

            if ( context != null ) {

                context.sendBroadcast(intent);
                return;
            }

            Activity activity = AppGlobal.getCurrActivity();

            if ( activity != null ) {

                activity.sendBroadcast(intent);
                return;
            }

            TTBaseApplicationImpl.getContext().sendBroadcast(intent);
        } catch (Exception ex) {
        }
    }

    public static void sendLocalBroadcast(Context context, final Intent intent){

        sendLocalBroadcast(context, intent, null);
    }

    public static void sendLocalBroadcastSync(Context context, final Intent intent){

        sendLocalBroadcastSync(context, intent, null);
    }

    public static void sendLocalBroadcast(Context context, final Intent intent, Bundle extra){

        if ( intent == null ) {

            return;
        }

        try {

            if(extra!=null)
                intent.putExtras(extra);

            LocalBroadcastManager.getInstance(context == null ?  TTBaseApplicationImpl.getContext() : context).sendBroadcast(intent);
        } catch (Exception ex) {
        }
    }

    public static void sendLocalBroadcastSync(Context context, final Intent intent, Bundle extra){

        if ( intent == null ) {

            return;
        }

        try {

            if(extra!=null)
                intent.putExtras(extra);

            // sendBroadcastSync delivers to the matching local receivers on the calling thread
            // before it returns.
            LocalBroadcastManager.getInstance(context == null ?  TTBaseApplicationImpl.getContext() : context).sendBroadcastSync(intent);
        } catch (Exception ex) {
        }
    }

    public static void registerReceiver4Local(Context context, BroadcastReceiver receiver, IntentFilter filter){

        if ( receiver == null || filter == null ) {

            return;
        }

        // There is no try/catch here, unlike the send methods, so any exception reaches the
        // caller.
        LocalBroadcastManager.getInstance(context == null ?  TTBaseApplicationImpl.getContext() : context).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver4Local(Context context, BroadcastReceiver receiver){

        if ( receiver == null ) {

            return;
        }

        LocalBroadcastManager.getInstance(context == null ?  TTBaseApplicationImpl.getContext() : context).unregisterReceiver(receiver);

    }
}
