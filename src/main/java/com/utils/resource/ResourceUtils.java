/*
 * Looks up resources by name in the app's generated R classes by delegating to PcResourceUtils. It
 * also builds error and meeting message keys from a prefix plus a code. Overloads without a
 * Context use TruetouchApplication.getContext().
 */
package com.utils.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.resource.PcResourceUtils;

/**
 * APP资源获取工具
 */

public final class ResourceUtils {
    /**
     * 通过key获取raw资源文件ID
     */
    public static int getRawIdByKey(String key){
        return PcResourceUtils.getRawIdByKey(R.raw.class, key);
    }

    public static String getStringByKey(String key,String diffValue){
        return getStringByKey(TruetouchApplication.getContext(),key,diffValue);
    }

    /**
     * 通过key获取多语言文本
     */
    public static String getApsErrorStringByKey(int errcode) {
        // Example: errcode 21003 gives the key aps_err_21003. The fallback is given as the
        // resource id R.string.aps_err_21000 rather than as text.
        return getStringByKey(TruetouchApplication.getContext(), "aps_err_" + errcode,
                R.string.aps_err_21000);
    }

    public static String getImErrorStringByKey(int errcode) {
        // IM errors use the prefix im_ and an empty-string fallback.
        return getStringByKey(TruetouchApplication.getContext(), "im_" + errcode, "");
    }

    /**
     * 通过key获取多语言文本
     */
    public static String getStringByKey(String key, int sourceTestId) {
        // Passes the fallback as a resource id, which selects the int overload below.
        return getStringByKey(TruetouchApplication.getContext(), key, sourceTestId);
    }

    /**
     * 通过key获取多语言文本
     * @param diffValue 当key不存在时默认返加的值
     */
    public static String getStringByKey(Context context, String key,String diffValue){
        return PcResourceUtils.getStringByKey(context,R.string.class,key, diffValue);
    }

    /**
     * 通过key获取多语言文本
     * @param diffValueId 当key不存在时默认返加的值
     */
    public static String getStringByKey(Context context, String key,int diffValueId){
        return PcResourceUtils.getStringByKey(context,R.string.class,key, diffValueId);
    }

    public static Integer getIntegerByKey(Context context,String key,Integer diffValue){
        // The lookup is made against R.string.class, the same class the text lookups use.
        return PcResourceUtils.getIntegerByKey(context,R.string.class,key,diffValue);
    }

    /**
     * 获取layout资源ID
     */
    public static final int getLayoutResourceId(String name) {
        // Each id lookup passes the R subclass that matches its resource type.
        return PcResourceUtils.getLayoutResourceId(R.layout.class, name);
    }

    /**
     * 获取String资源ID
     */
    public static final int getStringResourceId(String name) {
        return PcResourceUtils.getStringResourceId(R.string.class, name);
    }

    /**
     * 获取drawable资源ID
     */
    public static final int getDrawableResourceId(String name) {
        return PcResourceUtils.getDrawableResourceId(R.drawable.class, name);
    }

    /**
     * 获取Drawable资源
     */
    public static final Drawable getDrawable(Context context, String name) {
        return PcResourceUtils.getDrawable(context, R.drawable.class, name);
    }

    /**
     * 通过key获取多语言文本
     */
    public static String getStringByMeetKey(String errcode, String defaultValue) {
        return getStringByKey(TruetouchApplication.getContext(), "meeting_" + errcode, defaultValue);
    }

    /**
     * 通过key获取多语言文本
     */
    public static String getStringByMeetKey(String errcode, int dfrsId) {
        // The fallback text is resolved through getString before the lookup, so an invalid dfrsId
        // throws Resources.NotFoundException even when the meeting_ key exists.
        return getStringByKey(TruetouchApplication.getContext(), "meeting_" + errcode,
                TruetouchApplication.getContext().getString(dfrsId));
    }

    /**
     * 通过key获取多语言文本
     */
    public static String getStringByVconfKey(String errcode, int sourceId) {
        // Same pattern with the prefix vconf_; for errcode 5 the key is vconf_5.
        return getStringByKey(TruetouchApplication.getContext(), "vconf_" + errcode,
                TruetouchApplication.getContext().getString(sourceId));
    }

    /**
     * 通过key获取多语言文本
     */
    public static String getStringByVconfKey(String errcode) {
        return getStringByKey(TruetouchApplication.getContext(), "vconf_" + errcode, "");
    }

    /**
     * 通过key获取多语言文本
     */
    public static String getStringByCreateConfResult(String errcode, int dfrsId) {
        // Keys here use the prefix create_conf_result_, and the fallback text is resolved eagerly
        // as in getStringByMeetKey.
        return getStringByKey(TruetouchApplication.getContext(), "create_conf_result_" + errcode,
                TruetouchApplication.getContext().getString(dfrsId));
    }
}
