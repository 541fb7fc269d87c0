/*
 * Checks whether the device and this app can use picture-in-picture and, if both hold, puts an
 * Activity into it; otherwise it runs the caller's fallback for the missing piece. The
 * enterPiPMode overloads call hasPiPFeature first and hasPiPPermission only when the feature
 * exists, so at most one fallback runs per call. buildPiPParams prepares the params the first
 * overload takes, and startPiPSettingsActivity can serve as the fallback for a missing permission.
 */
package com.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.Rational;

import com.dallalix.vconf.sdk.log.KLog;

/**
 * =====================================================<br>
 * 描  述：画中画工具
 * =====================================================
 */
public class PiPUtil {

    private PiPUtil(){}


    /**
     * 设备是否有画中画功能
     *
     * @param context context
     * @return true表示具备，false表示不具备
     */
    public static boolean hasPiPFeature(Context context) {
        // Picture-in-picture arrived in N, so older releases report false without asking the
        // package manager.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }

        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }


    /**
     * 画中画权限
     *
     * @param context context
     * @return true表示有权限，false表示无权限
     */
    public static boolean hasPiPPermission(Context context) {
        boolean bHasPiPPermission = false;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // From Q the newer unsafeCheckOpNoThrow is used, from O the older checkOpNoThrow; both
        // count only MODE_ALLOWED, so a default or ignored mode reads as no permission.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            bHasPiPPermission =  appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, context.getApplicationInfo().uid, context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bHasPiPPermission =  appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, context.getApplicationInfo().uid, context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        // Before O the op string is unknown to AppOpsManager, so false is reported.
        return bHasPiPPermission;
    }


    /**
     * 打开画中画权限设置页
     */
    public static void startPiPSettingsActivity(Context context) {
        try {
            // A non-Activity context or a system without this settings screen can throw here; the
            // error is only logged, so the method returns normally either way.
            context.startActivity(new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.parse("package:" + context.getPackageName())));
        } catch(Exception e) {
            KLog.p(4, Log.getStackTraceString(e));
        }
    }


    /**
     * 进入画中画模式。
     *
     * 因会先进行功能是否存在和权限校验，因而通常不用调用方自行处理功能和权限校验。
     *
     * @param activity activity
     * @param params 画中画参数
     * @param actionWhenNoPiPFeature 对于不支持画中画功能，可不进行操作；也可由调用者传递行为
     * @param actionWhenNoPiPPermission 对于无画中画权限，可不进行操作；也可由调用者传递行为，如打开权限设置页
     */
    public static void enterPiPMode(Activity activity, PictureInPictureParams params, Runnable actionWhenNoPiPFeature, Runnable actionWhenNoPiPPermission) {
        // On API 24 or 25 a device with the feature still takes the permission fallback, because
        // hasPiPPermission reports false below O.
        if(hasPiPFeature(activity)) {
            if(hasPiPPermission(activity)) {
                // A refusal shows up only in this boolean result, which is just logged, so the
                // caller gets no signal.
                if(!activity.enterPictureInPictureMode(params)) {
                    KLog.p(4, "enter PiP failed!");
                }
            } else {
                if(actionWhenNoPiPPermission != null)
                    actionWhenNoPiPPermission.run();
            }
        }
        else {
            if(actionWhenNoPiPFeature != null)
                actionWhenNoPiPFeature.run();
        }
    }

    /**
     * 进入画中画模式。
     *
     * 因会先进行功能是否存在和权限校验，因而通常不用调用方自行处理功能和权限校验。
     *
     * @param activity activity
     * @param actionWhenNoPiPFeature 对于不支持画中画功能，可不进行操作；也可由调用者传递行为
     * @param actionWhenNoPiPPermission 对于无画中画权限，可不进行操作；也可由调用者传递行为，如打开权限设置页
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void enterPiPMode(Activity activity, Runnable actionWhenNoPiPFeature, Runnable actionWhenNoPiPPermission) {
        if(hasPiPFeature(activity)) {
            if(hasPiPPermission(activity)) {
                // The no-argument form returns nothing, so a refused entry goes unnoticed in this
                // overload.
                activity.enterPictureInPictureMode();
            } else {
                if(actionWhenNoPiPPermission != null)
                    actionWhenNoPiPPermission.run();
            }
        }
        else {
            if(actionWhenNoPiPFeature != null)
                actionWhenNoPiPFeature.run();
        }
    }



    @TargetApi(Build.VERSION_CODES.O)
    public static PictureInPictureParams buildPiPParams(Rational aspectRatio) {
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        // A null ratio leaves the aspect ratio unset, keeping the system default.
        if(aspectRatio != null)
            builder.setAspectRatio(aspectRatio);

        return builder.build();
    }


}
