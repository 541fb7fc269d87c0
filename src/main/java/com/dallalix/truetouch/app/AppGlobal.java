/*
 * Holds app-wide constants (extra keys, size and member limits, ports) and mutable globals such as
 * jidDomain and the photo and weibo site addresses, with static helpers over them. createJiddomain
 * learns jidDomain from a jid/moid pair, and Jid2MoidManager and formaterMoidToString read it
 * later. changeToUrl turns relative photo paths into URLs based on getDefaultWeiboSite. The
 * context and activity accessors read the top of PcAppStackManager's stack, and the three delay
 * helpers pick a timeout in milliseconds by network type.
 */
package com.dallalix.truetouch.app;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.settings.modle.EmLanguge;
import com.pc.app.PcAppStackManager;
import com.pc.app.base.PcIBaseActivity;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.network.NetWorkUtils;

import java.io.File;

/**
 * 功能描述：全局变量
 */
public class AppGlobal {

    public static final String MOID = "moid";
    public static final String JID = "jid";
    public static final String TALKER = "talker";
    public static final String E164NUM = "e164Num";
    public static final String SN = "sn";

    public static final String RESULT = "result";

    /**
     * 密钥种子
     */
    public static final String seed = "YOUR_SEED_HERE";

    public static final String USER_NAME = "username";
    public static final String NAME = "name";
    public static final String IDS = "ids";
    public static final String MOIDS = "moids";

    //圆角
    public static final float ROUNDPX = 0.0f;

    /**
     * 是否从推送过去的uri参数
     */
    public static final String IS_FROM_PUSH = "is_from_push";

    /**
     * 编辑的uri参数
     */
    public static final String EDIT = "edit";

    /**
     * 最大文件
     */
    public static final int MAX_LENGTH = 15 * 1024 * 1024;
    /**
     * 单一上传附件大小
     */
    public static final int MAX_SINAGLE_ATTACHMENT = 10 * 1024 * 1024;

    // 群组成员最大数量
    public static final int MAX_GROUP_NUM=128;

    //讨论组名字的最大字节数
    public static final int GROUPNAME_LENGTH=12;
    //会议名字的字节数
    public static final int CHATRROOMNAME_LENGTH=42;

    //讨论组人数限制
    public static final int CHATROOM_UPLIMIT=127;

    //端口
    public static final int DEFAULT_UDP_START_PORT = 60040;
    public static final int DEFAULT_TCP_START_PORT = 60010;

    /**
     * It is the only non-final limit among these constants, so other code can change it at run
     * time.
     */
    public static int MESSAGE_ONCE_LENGTH=512;
    public static final int PICTURE_MAX_WIDTH=2048;
    //会议最大密码位数
    public static final int PASSWORD_VCONF=12;

    /**最大(非组呼会议)会议成员数量*/
    public static final int MAX_VCONF_MEMBER=192;

    /**最大组呼成员数量*/
    public static final int MAX_GROUPCALL_MEMBER=191;

    /**最大可加入多点视频会议的数量*/
    public static final int MAX_VCONF_JOIN=32;

    // 各种分割符
    public static final String CRLF = "[\\t\\n\\r]";

    //图片地址
    public static String mPhotosHttp="";
    //微博地址
    public static String mWeiboHttp="";

    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    //默认的官方微网站
    public static String OFFICIAL_WEBSITE = "portal.example";

    /**
     * Starts null, and within this class only createJiddomain assigns it. It holds everything in a
     * jid after the moid, including any "@".
     */
    public static String jidDomain;

    public static final String UUID = "uuid";

    public static final String ROOMID = "roomId";

    public static final String CONF_E164="conf_e164";
    public static final String CONF_NAME="conf_name";
    public static final String TIMEMILLIS = "timeMillis";
    public static final String STARTTIME = "startTime";
    public static final String ENDTIME = "endTime";
    public static final String ROOM_NAME = "roomName";
    public static final String TYPE = "type";
    public static final String EXTRA = "extraKey";
    /**
     * @param jid jid
     * @param moid moid
     */
    //save jidDomain
    public static void createJiddomain(String jid, String moid){
        if(StringUtils.isNull(jid) || StringUtils.isNull(moid)){
            return;
        }
        // Equal values leave no suffix to learn.
        if(jid.equals(moid)){
            return;
        }
        // Once the jid starts with the moid, indexOf(moid) is 0, so the suffix is everything after
        // it. For example, "alice@host" and "alice" give "@host".
        if(!jid.startsWith(moid)){
            return;
        }
        try {
            String jiddomian=jid.substring(jid.indexOf(moid)+moid.length());
            // An empty suffix leaves any earlier jidDomain in place.
            if( !StringUtils.isNull(jiddomian)){
                jidDomain=jiddomian;
            }
        } catch (Exception e) {}
    }


    /**
     * Prefixes the action with the package name and, when present, the app's action tag. Package
     * "p", tag "t" and action "login" give "p.t.login"; with no tag the result is "p.login"; with
     * neither, "login" comes back unchanged; a missing package with tag "t" gives ".t.login". An
     * exception returns the action unchanged.
     */
    public static String createAction(String action){
        try {
            String packageName=TTBaseApplicationImpl.getApplication().getPackageName();
            String tag=TTBaseApplicationImpl.getApplication().getAppActionTag();
            if(StringUtils.isNull(packageName) && StringUtils.isNull(tag)){
                return action;
            }
            if(StringUtils.isNull(packageName)){
                packageName="";
            }
            if(StringUtils.isNull(tag))
            {
                action=new StringBuffer(packageName).append(".").append(action).toString();
            }else {
                action =new StringBuffer(packageName).append(".").append(tag).append(".").append(action).toString();
            }
        } catch (Exception e) {}
        return action;
    }


    //获取默认的微网站 如果有定制的就显示定制的
    public static String getDefaultWeiboSite(){
        // If either address is blank, the photo address is returned as is, even when blank.
        if(StringUtils.isNull(mPhotosHttp) || StringUtils.isNull(mWeiboHttp)){
            return mPhotosHttp;
        }
        // When the two addresses are identical, OFFICIAL_WEBSITE is used instead.
        if(StringUtils.equals(mPhotosHttp,mWeiboHttp)){
            return OFFICIAL_WEBSITE;
        }

        return mPhotosHttp;
    }

    public static String changeToUrl(String PhotoUrl){
        if(StringUtils.isNull(PhotoUrl)){
            return "";
        }
        if(PhotoUrl.startsWith("http://") || PhotoUrl.startsWith("https://")){

        }
        else
        {
            String temp=AppGlobal.getDefaultWeiboSite();
            // A blank site leaves the relative path unchanged.
            if(!StringUtils.isNull(temp))
            {
                if(!temp.startsWith("http://") && !temp.startsWith("https://")){
                    PhotoUrl="http://"+temp+File.separator+PhotoUrl;
                }
                else {
                    // A site with a scheme gets a "/" only when it does not already end with one.
                    PhotoUrl=temp+(temp.endsWith("/")?"":"/")+PhotoUrl;
                }
            }
        }
        return PhotoUrl;
    }

    public static void updateConfiguration4Language(Context context){

        // Maps the stored language-country code to a Locale through EmLanguge, then applies it to
        // the context's configuration.
        TerminalUtils.updateConfiguration4Language(context, EmLanguge.toLocale(new ConfigInformation().getLanguageContryCode()));
    }

    public static Context getContext(){

        return TTBaseApplicationImpl.getContext();
    }

    /**
     * Prefers the application context of the top activity and falls back to
     * TTBaseApplicationImpl's context when there is none.
     */
    public static Context getAppContext(){

        Context context = null;
        Activity activity = getCurrActivity();

        if ( activity != null ) {

            context = activity.getApplicationContext();
        }

        if ( context == null ) {

            context = TTBaseApplicationImpl.getContext();
        }

        return context;
    }

    public static TTBaseActivity currActivity(){

        return (TTBaseActivity) PcAppStackManager.Instance().currentActivity();
    }

    public static FragmentActivity getCurrActivity(){

        return (FragmentActivity) PcAppStackManager.Instance().currentActivity();
    }

    public static PcIBaseActivity getCurrPActivity(){

        return PcAppStackManager.Instance().currentActivity();
    }

    public static FragmentActivity getActivity(Class<?> activityClz){
        return (FragmentActivity)PcAppStackManager.Instance().getActivity( activityClz );
    }

    /**
     * Returns 30 s on WiFi, 40 s on 3G and 50 s otherwise. The two helpers below follow the same
     * pattern with 20/30/50 s and 6/10/15 s.
     */
    public static long computLongDelayTime(){

        long time;

        if (NetWorkUtils.isWiFi(TTBaseApplicationImpl.getContext())) {

            time = 30 * 1000;

        } else if (NetWorkUtils.is3G(TTBaseApplicationImpl.getContext())) {

            time = 40 * 1000;

        } else {

            time = 50 * 1000;
        }
        return time;
    }

    public static long computDelayTime(){

        long time;

        if (NetWorkUtils.isWiFi(TTBaseApplicationImpl.getContext())) {

            time = 20 * 1000;

        } else if (NetWorkUtils.is3G(TTBaseApplicationImpl.getContext())) {

            time = 30 * 1000;

        } else {

            time = 50 * 1000;
        }
        return time;
    }

    public static long computDelayShortTime(){

        long time;

        if (NetWorkUtils.isWiFi(TTBaseApplicationImpl.getContext())) {

            time = 6 * 1000;

        } else if (NetWorkUtils.is3G(TTBaseApplicationImpl.getContext())) {

            time = 10 * 1000;

        } else {

            time = 15 * 1000;
        }
        return time;
    }

    /**
     * 格式化moid：去掉其中的 @ . - _ # 字符
     * @param moid 原始moid
     * @return 格式化字符串
     */
    public static String formaterMoidToString(String moid){
        // When jidDomain is set, only the text before its last occurrence is kept, and then
        // the characters are stripped. If the moid does not contain the domain, substring throws
        // and the moid comes back unchanged.
        if(StringUtils.isNull(moid)){
            return moid;
        }
        try {
            if( !StringUtils.isNull(AppGlobal.jidDomain)){
                int start=moid.lastIndexOf(AppGlobal.jidDomain);
                moid=moid.substring(0, start);
            }
            // After any domain is cut off, every "@", ".", "-", "_" and "#" is removed. With no
            // jidDomain, "a.b-c@x" becomes "abcx".
            moid=StringUtils.replace(moid, "@", "");
            moid=StringUtils.replace(moid, ".", "");
            moid=StringUtils.replace(moid, "-", "");
            moid=StringUtils.replace(moid, "_", "");
            moid=StringUtils.replace(moid, "#", "");
        } catch (Exception e) {}
        return moid;
    }
}
