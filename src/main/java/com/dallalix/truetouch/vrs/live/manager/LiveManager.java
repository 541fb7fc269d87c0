/*
 * Tracks the one live-broadcast room the app is playing and builds URL-encoded addresses for that
 * room's stream JSON and for each quality's play path. It also moves the user into the live video
 * screen from a conference, an on-demand session or another live room. The static fields are
 * shared process-wide state. openLiveVideoUI records the room, and getLiveStreamJsonPath fills
 * mPathPre, which every stream path is then prefixed with. doQuitLiveAction and cleanLive reset
 * the live fields. Returning to a room first fetches its JSON on a background thread, following at
 * most one 301/302 redirect, and quits the live if nothing comes back.
 */
package com.dallalix.truetouch.vrs.live.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dallalix.kdv.mt.mtapi.bean.LiveStream;
import com.dallalix.kdv.mt.mtapi.bean.TMtJoinConfParam;
import com.dallalix.kdv.mt.mtapi.bean.TVodRoomState;
import com.dallalix.kdv.mt.mtapi.manager.AudioLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.login.model.vrs.VrsStateMannager;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmConfModeLocal;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vrs.live.controller.LiveActivity;
import com.dallalix.truetouch.vrs.live.controller.LiveVideoUI;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.bean.JoinConfPara;
import com.pc.app.base.PcActivity;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * All members are static, so the room, stream flag, quality and path prefix are shared by every
 * caller in the process.
 */
public class LiveManager {

    public final static String TAG = "LiveManager";

    /**当前正在直播的直播间信息*/
    public static TVodRoomState mCurrVrsRoom = null;
    /**当前直播流是否使用辅流*/
    public static Boolean mCurrSecStream = null;
    /**当前直播流使用第一路流的画质*/
    public static EmConfModeLocal mCurrFirstDef = null;

    /**http头*/
    private final static String HTTP_PRE = "http://";
    /**http pre*/
    private static String mPathPre = null;
    /**https头*/
    private final static String HTTPS_PRE = "https://";

    /** 清楚直播信息 */
    public static void cleanLive(){
        // mPathPre is not reset here; it is replaced only the next time getLiveStreamJsonPath
        // builds an address.
        mCurrVrsRoom = null;
        mCurrSecStream = null;
        mCurrFirstDef = null;
    }

    /** 是否有正在直播的 */
    public static boolean isLiving(){
        // "Living" only means a room is recorded; openLiveVideoUI records it before the screen
        // starts, so this is already true while LiveVideoUI is launching.
        return mCurrVrsRoom != null;
    }

    /** 直播界面是否已经打开 */
    public static boolean isLivingUIExist(){
        // True when AppGlobal tracks a LiveVideoUI activity, whatever its playback state.
        Activity activity = AppGlobal.getActivity(LiveVideoUI.class);
        return activity != null;
    }

    /**
     * 获取直播json文件完整路径(路径各段做URL编码, 以适配中文地址)
     */
    public static String getLiveStreamJsonPath() {
        // A null result here makes getJsonFromNet return null without a request, which
        // ReOpenLiveVideoUI treats as a failed fetch and quits the live.
        if (mCurrVrsRoom == null) {
            return null;
        }
        String jsonPath = mCurrVrsRoom.achLiveStreamPath;
        if (StringUtils.isNull(jsonPath)) {
            return null;
        }
        try {
            String url = "";
            if (jsonPath.startsWith(HTTP_PRE)) {
                // If the scheme text appears again inside the path, each piece is handled as its
                // own host plus segments, and mPathPre keeps the host of the last piece.
                String[] hurls = jsonPath.split(HTTP_PRE);
                for (String videoPath : hurls) {
                    if (videoPath == null || videoPath.isEmpty()) {
                        continue;
                    }
                    // Empty segments from doubled or trailing slashes are skipped, so "a//b/"
                    // contributes only "/a" and "/b".
                    String[] keys = videoPath.split("/");
                    for (int i = 0; i < keys.length; i++) {
                        String tempStr = keys[i];
                        if (tempStr == null || tempStr.isEmpty()) {
                            continue;
                        }
                        if (i == 0) {
                            // The assignment sets mPathPre (scheme plus host and port, no trailing
                            // slash) and appends the same text to url in one step.
                            url += mPathPre = HTTP_PRE + tempStr;
                        } else {
                            // URLEncoder does form encoding, turning spaces into "+"; a literal
                            // "+" in the input is already "%2B", so replacing "+" with "%20"
                            // changes only spaces.
                            url += "/" + URLEncoder.encode(tempStr, "UTF-8").replace("+", "%20");
                        }
                    }
                }
            } else if (jsonPath.startsWith(HTTPS_PRE)) {
                String[] hurls = jsonPath.split(HTTPS_PRE);
                for (String videoPath : hurls) {
                    if (videoPath == null || videoPath.isEmpty()) {
                        continue;
                    }
                    String[] keys = videoPath.split("/");
                    for (int i = 0; i < keys.length; i++) {
                        String tempStr = keys[i];
                        if (tempStr == null || tempStr.isEmpty()) {
                            continue;
                        }
                        if (i == 0) {
                            // Same as the http branch: the first segment of each piece becomes the
                            // https host prefix kept in mPathPre.
                            url += mPathPre = HTTPS_PRE + tempStr;
                        } else {
                            url += "/" + URLEncoder.encode(tempStr, "UTF-8").replace("+", "%20");
                        }
                    }
                }

            } else {
                // A path without a scheme is treated as relative to the VRS server; the server
                // address is used as returned, then each non-empty segment is encoded and added
                // after a "/", e.g. "live/a b.json" gives server + "/live/a%20b.json".
                url += mPathPre = VrsStateMannager.instance().getVrsServerHttpAdd();
                String[] keys = jsonPath.split("/");
                for (String key : keys) {
                    if (key == null || key.isEmpty()) {
                        continue;
                    }
                    url += "/" + URLEncoder.encode(key, "UTF-8").replace("+", "%20");
                }
            }
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run; if it did, the unencoded jsonPath is returned.
            return url;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonPath;
    }

    /** 根据主辅流获取对应的清晰度 */
    public static EmConfModeLocal getSecStreamDef(LiveStream liveStream){
        // A null stream gives no secondary-stream quality.
        if (liveStream == null){
            return null;
        }
        return liveStream.getSecStreamDef();
    }

    /** 获取当前在播直播流的清晰度 */
    public static EmConfModeLocal getCurrDef(LiveStream liveStream){
        // The secondary quality wins only when the secondary flag is true and the stream reports
        // one; otherwise the first-stream quality is returned, which may itself be null.
        if (mCurrSecStream != null && mCurrSecStream && getSecStreamDef(liveStream) != null){
            return getSecStreamDef(liveStream);
        }
        return mCurrFirstDef;
    }

    /**
     * 根据清晰度获取播放地址
     * @param def           清晰度
     * @param isSecSrc      是否是辅流
     * @param liveStream    直播流
     * @param authPwd       鉴权密码
     */
    public static String getStreamPath4Def(EmConfModeLocal def, boolean isSecSrc, LiveStream liveStream, String authPwd){
        if (liveStream == null){
            return null;
        }
        // A null quality falls back to DEF, and the enum's ordinal rather than its name is passed,
        // so reordering EmConfModeLocal constants changes which path is requested.
        def = def == null ? EmConfModeLocal.DEF : def;
        String path = liveStream.getStreamPath(def.ordinal(), isSecSrc, authPwd);
        if (path == null){
            return null;
        }
        if (mPathPre != null) {
            path = mPathPre + path;
        }
        return path;
    }
    /**
     * 根据清晰度获取播放地址
     * @param def           清晰度
     * @param liveStream    直播流
     * @param authPwd       鉴权密码
     */
    public static String getStreamPath4Def(EmConfModeLocal def, LiveStream liveStream, String authPwd){
        // An unset secondary flag is stored as false, so later calls such as getCurrDef also read
        // it as the first stream.
        if (mCurrSecStream == null) {
            mCurrSecStream = false;
        }
        return getStreamPath4Def(def, mCurrSecStream, liveStream, authPwd);
    }

    /** 获取当前直播流该清晰度下的播放地址 */
    public static String getCurrPlayingPath(LiveStream liveStream, String authPwd){
        // Defaults the flag the same way; the chosen overload reads mCurrSecStream again, so the
        // quality and the primary/secondary choice stay consistent.
        if (mCurrSecStream == null) {
            mCurrSecStream = false;
        }
        if (mCurrSecStream){
            return getStreamPath4Def(getSecStreamDef(liveStream), liveStream, authPwd);
        }else {
            return getStreamPath4Def(mCurrFirstDef, liveStream, authPwd);
        }
    }

    /**
     * 打开直播界面(会判断是否正在视频会议/点播/直播, 提示用户退出现有操作并打开直播界面)
     */
    public static void openLive(final TTBaseActivity activity, final TVodRoomState room){
        // Missing activity or room makes the call a no-op with no feedback.
        if (activity == null || room == null){
            return;
        }
        // Relies on TVodRoomState.equals; the same room is re-checked over the network instead of
        // being opened directly.
        if (isLiving() && mCurrVrsRoom.equals(room)){
            ReOpenLiveVideoUI(activity, room);
        }else if (VConferenceManager.isCSVConf()){
            String message = activity.getString(R.string.skywalker_conf_to_live);
            activity.pupNormalDialog(null, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.closeCurrDialogFragment();
                    VConferenceManager.mIsQuitAction = true;
                    // WebRTC conferences are left through the surface manager; others are hung up
                    // through the conference library with a normal disconnect reason.
                    if (WebRtcSurfaceManager.isWebRtcConf()) {
                        WebRtcSurfaceManager.getInstance().quitConfNormal();
                    }else {
                        ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
                    }
                    // Hanging up is not waited for here; the waiting dialog polls until the
                    // conference is gone before opening the live screen.
                    pupWaitingJoinConfDialog(activity.getSupportFragmentManager().beginTransaction(), room);
                }
            });
        }else if (VodManager.isVoding()){
            String message = activity.getString(R.string.skywalker_vod_to_live);
            activity.pupNormalDialog(null, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.closeCurrDialogFragment();
                    // The live screen opens right after the on-demand quit call returns, with no
                    // wait for it to finish.
                    VodManager.doQuitVodAction();
                    openLiveVideoUI(activity, room);
                }
            });
        }else if (isLiving()){
            String message = activity.getString(R.string.skywalker_live_to_live);
            activity.pupNormalDialog(null, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.closeCurrDialogFragment();
                    // Quitting first clears mCurrVrsRoom; openLiveVideoUI then records the new
                    // room, so swapping these two calls would erase the new room.
                    doQuitLiveAction();
                    openLiveVideoUI(activity, room);
                }
            });
        }else {
            openLiveVideoUI(activity, room);
        }
    }

    /**
     * Shows a cancellable progress dialog and, on a one-thread executor, waits for the conference
     * to end before opening the live screen on the current activity.
     */
    private static void pupWaitingJoinConfDialog(final FragmentTransaction transaction, final TVodRoomState room){
        final PcActivity pcActivity = (PcActivity) AppGlobal.getCurrPActivity();
        // A new single-thread pool per call; cancelling the dialog calls shutdownNow, which
        // interrupts the worker and ends either the wait loop or the sleep.
        final ExecutorService singleLiveExecutor = Executors.newFixedThreadPool(1);
        DialogFragment dialogFragment = PcDialogFragmentUtilV4.progressInfoDialog(transaction, "WaitingJoinLiveDialog", true, true, "", false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (singleLiveExecutor != null) {
                    singleLiveExecutor.shutdownNow();
                }
            }
        });
        // With no current PcActivity the dialog is not registered, so the closeCurrDialogFragment
        // call later has no activity to close it on.
        if (pcActivity != null){
            pcActivity.setDialogFragment(dialogFragment,  "WaitingJoinLiveDialog", true);
        }
        singleLiveExecutor.execute(() -> {
            long currTimestamp = System.currentTimeMillis();
            // 等待会议退出, 最多5秒
            try {
                // Spins until the conference ends, 5000 ms pass, or the thread is interrupted;
                // e.g. if the conference ends after 1200 ms the loop exits then.
                while (VConferenceManager.isCSVConf() && (System.currentTimeMillis() - currTimestamp) < 5000 && !Thread.currentThread().isInterrupted()){}
            }catch (Exception e){}
            try {
                // A further fixed 3000 ms pause follows the wait; an interrupt from cancelling the
                // dialog returns here without opening anything.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
            if (pcActivity != null){
                pcActivity.closeCurrDialogFragment();
            }
            // If the conference still exists after the wait, the dialog is closed and the live
            // screen is not opened.
            if (VConferenceManager.isCSVConf()){
                return;
            }
            // Runs on the executor thread, using the activity captured when the dialog was shown.
            openLiveVideoUI(pcActivity, room);
        });
        // shutdown lets the already queued task run to completion and then lets the pool's thread
        // end.
        singleLiveExecutor.shutdown();
    }

    public static void openLiveVideoUI(Activity activity, TVodRoomState room){
        // The room must be recorded before the activity starts so that LiveVideoUI sees isLiving()
        // as true.
        mCurrVrsRoom = room;
        ActivityUtils.openActivity(activity, LiveVideoUI.class);
    }

    /**
     * 重新打开直播界面(回到直播, 对直播的直播流进行访问, 如果可访问则重新打开直播界面)
     */
    public static void ReOpenLiveVideoUI(final Activity activity, final TVodRoomState room) {
        // The JSON fetch blocks for up to the connect and read timeouts, so it runs on its own
        // thread; toasts and quitting are also issued from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null == room) {
                    PcToastUtil.Instance().showWithBackGround(R.string.skywalker_live_exception_notice, R.drawable.vconf_share_common_background);
                    doQuitLiveAction();
                    return;
                }
                // The URL is built from the stored mCurrVrsRoom, not from room; openLive takes
                // this path only when the two are equal.
                String url = getLiveStreamJsonPath();
                String urlJson = null;
                try {
                    urlJson = getJsonFromNet(url);
                } catch (Exception e) {
                    // Any failure, including a malformed URL or a missing redirect Location, ends
                    // the live with the exception notice.
                    printStackTrace(e);
                    PcToastUtil.Instance().showWithBackGround(R.string.skywalker_live_exception_notice, R.drawable.vconf_share_common_background);
                    doQuitLiveAction();
                    return;
                }
                // A null body with no network shows the exception notice; with network it is taken
                // as the live having ended. Either way the live is quit.
                if (urlJson == null) {
                    if(!NetWorkUtils.isAvailable(activity))
                        PcToastUtil.Instance().showWithBackGround(R.string.skywalker_live_exception_notice, R.drawable.vconf_share_common_background);
                    else
                        PcToastUtil.Instance().showWithBackGround(R.string.live_end_msg, R.drawable.vconf_share_common_background);
                    doQuitLiveAction();
                    return;
                }
                // The screen is reopened only after the stream JSON was fetched successfully.
                openLiveVideoUI(activity, room);
            }
        }).start();
    }

    /** 弹出通话触发到直播的提醒框 */
    public static void pupEndCall2LiveDialog(final TVodRoomState room){
        // Without a current activity no dialog is shown and nothing else happens.
        final PcActivity pcActivity = (PcActivity) AppGlobal.getCurrPActivity();
        if (pcActivity == null){
            return;
        }
        PcEmDialogType[] dialogTypes = new PcEmDialogType[]{PcEmDialogType.normal, PcEmDialogType.cancel};
        // Listener order matches dialogTypes and the ok/cancel labels: the first re-checks and
        // reopens the room, the second only closes the dialog.
        View.OnClickListener[] clickListeners = new View.OnClickListener[]{v -> {
            pcActivity.closeCurrDialogFragment();
            ReOpenLiveVideoUI(pcActivity, room);
        }, v -> {
            pcActivity.closeCurrDialogFragment();
        }};
        String title = pcActivity.getString(R.string.end_call2live_title);
        String content = pcActivity.getString(R.string.end_call2live_subtitle);
        // The transaction comes from the current activity's fragment manager, and the dialog is
        // registered under the same tag so closeCurrDialogFragment can dismiss it.
        DialogFragment dialogFragment = PcDialogFragmentUtilV4.bottomPopupDialogExtras(pcActivity.getSupportFragmentManager().beginTransaction(), "EndCall2LiveDialog",
                clickListeners,null, R.array.ok_and_cancel, null, dialogTypes, title, content);
        pcActivity.setDialogFragment(dialogFragment,  "EndCall2LiveDialog", true);

    }

    /** 退出直播, 关闭视频直播界面并刷新直播列表 */
    public static void doQuitLiveAction(){
        // The list refresh happens only while a room is still recorded, so it must run before
        // cleanLive below.
        if (isLiving()){
            FragmentActivity activity = AppGlobal.getActivity(LiveActivity.class);
            if (activity instanceof LiveActivity){
                LiveActivity liveActivity = (LiveActivity) activity;
                liveActivity.autoQueryLiveList(true);
            }
        }
        // Closes the live screen if one is tracked; quitting with no screen open still clears
        // state.
        LiveVideoUI activity = (LiveVideoUI) AppGlobal.getActivity(LiveVideoUI.class);
        if (activity != null){
            activity.finish();
        }
        // Removes the live notification, then clears the live fields and stops the return service,
        // in that order.
        TTNotificationsManager.cancelNotification(TruetouchApplication.getContext(), "", EmNotifyType.vconfLive.type);
        cleanLive();
        TruetouchApplication.getApplication().stopReturnVconfService();
    }

    /** 呼叫会议(直播间的E164账号) */
    public static void joinConfFromLiveRoom(WebRtcSurfaceManager.OnWebRtcConfResListener jumpResult){
        // Precondition: a room must be recorded; a null mCurrVrsRoom throws NullPointerException
        // here.
        String nameStr = mCurrVrsRoom.achE164;
        String roomName = mCurrVrsRoom.achRoomName;
        VConferenceManager.mCallPeerE164Num = nameStr;
        // WebRTC builds call through the surface manager with the room's E164 number; otherwise
        // the conference library joins with the room name, using the same value 2048 for the call
        // capability and the join parameter.
        if (WebRtcSurfaceManager.isWebRtcPro()){
            WebRtcSurfaceManager.getInstance().makeCallConf(new JoinConfPara(nameStr, false), jumpResult);
        }else {
            VConferenceManager.setCallCapPlusCmd(2048);
            AudioLibCtrl.audioSetSoftVolCmd();
            ConfLibCtrl.confJoinConfCmd(new TMtJoinConfParam(2048, nameStr, "", roomName, false, null));
        }
    }

    /**
     * 获取json内容(301/302时跟随一次重定向)
     * @param urlStr
     */
    public static String getJsonFromNet(final String urlStr) throws Exception{
        // Null or empty input returns null with no request.
        if(TextUtils.isEmpty(urlStr)){
            return null;
        }
        KLog.tp(TAG, 2, "getJsonFromNet() Path: " + urlStr);
        String result = null;
        URL url = new URL(urlStr);
        URLConnection connection = url.openConnection();
        // Connect and read timeouts are 8000 ms each, so one request can block for about 16 s, and
        // a redirect can roughly double that.
        connection.setConnectTimeout(8000);
        // The session token is sent as a cookie on the first request.
        connection.setRequestProperty("Cookie", "SSO_COOKIE_KEY=" + VrsStateMannager.instance().getToken());
        connection.setReadTimeout(8000);
        int responseCode = 0;
        if (urlStr.startsWith("https://")) {
            TrustManager[] tm = {new X509TrustManager() {
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

                public void checkClientTrusted(X509Certificate[] chain, String
                        authType) throws CertificateException {
                }

                public void checkServerTrusted(X509Certificate[] chain, String
                        authType) throws CertificateException {
                }
            }};

            // Initialising the context with nulls selects the platform's default key managers,
            // trust managers and random source.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, null);
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
            //设置SSL
            httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            httpsURLConnection.setRequestMethod("GET");
            //设置hostnameverifier
            httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    KLog.tp(TAG, 2, "getJsonFromNet() hostname: " + hostname);
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            // getResponseCode sends the request and reads the status line.
            responseCode = httpsURLConnection.getResponseCode();
        } else {
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
            httpURLConnection.setRequestMethod("GET");
            responseCode = httpURLConnection.getResponseCode();
        }
        KLog.tp(TAG, 2, "getJsonFromNet() ResponseCode: " + responseCode);
        // Only a 200 body is read and decoded as UTF-8; any other code leaves result null.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = connection.getInputStream();
            byte[] data = VrsStateMannager.convertIsToByteArray(inputStream);
            result = new String(data, StandardCharsets.UTF_8);
        }else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP){
            //取重定向地址
            String locationUrl = connection.getHeaderField("Location");
            URL redirectUrl = new URL(locationUrl);
            URLConnection urlConnection = redirectUrl.openConnection();
            urlConnection.setConnectTimeout(8000);
            // The cookie is forwarded only when the redirect keeps the same host, compared without
            // regard to case.
            if (url.getHost().equalsIgnoreCase(redirectUrl.getHost())) {
                urlConnection.setRequestProperty("Cookie", "SSO_COOKIE_KEY=" + VrsStateMannager.instance().getToken());
            }
            urlConnection.setReadTimeout(8000);
            int ResponseCode1 = 0;
            //https
            if(locationUrl.startsWith("https://")){
                TrustManager[] tm = {new X509TrustManager() {
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                    public void checkClientTrusted(X509Certificate[] chain, String
                            authType) throws CertificateException {
                    }
                    public void checkServerTrusted(X509Certificate[] chain, String
                            authType) throws CertificateException {
                    }
                } };
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, null, null);

                HttpsURLConnection httpsConn1 = (HttpsURLConnection)urlConnection;
                //设置SSL
                httpsConn1.setSSLSocketFactory(sslContext.getSocketFactory());
                httpsConn1.setRequestMethod("GET");
                //设置hostnameverifier
                httpsConn1.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        KLog.tp(TAG, 2, "getJsonFromNet() hostname1: " + hostname);
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
                ResponseCode1 = httpsConn1.getResponseCode();
            }else {
                HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
                httpURLConnection.setRequestMethod("GET");
                ResponseCode1 = httpURLConnection.getResponseCode();
            }
            KLog.tp(TAG, 2, "\u91cd\u5b9a\u5411\u540eResponseCode= " + ResponseCode1);
            // Only one redirect is followed; a second 3xx or any other code leaves result null.
            if (ResponseCode1 == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = urlConnection.getInputStream();
                byte[] data = VrsStateMannager.convertIsToByteArray(inputStream);
                result = new String(data, StandardCharsets.UTF_8);
            }
        }
        // The body is logged in full at the same level as the path.
        KLog.tp(TAG, 2, "getJsonFromNet() Json: " + result);
        return result;
    }

    /**
     * Fetches like getJsonFromNet but also appends a status to state: "200" on success, "509",
     * "404" or "419" for those codes, and nothing for any other code. state must not be null, and
     * because it is appended to, a reused buffer collects several codes.
     */
    public static String getJsonFromNetForOne(final String urlStr, StringBuffer state) throws Exception {
        if(TextUtils.isEmpty(urlStr)){
            return null;
        }
        KLog.tp(TAG, 2, "getJsonFromNetForOne() Path: " + urlStr);
        String result = null;
        URL url = new URL(urlStr);
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(8000);
        connection.setRequestProperty("Cookie", "SSO_COOKIE_KEY=" + VrsStateMannager.instance().getToken());
        connection.setReadTimeout(8000);
        int responseCode = 0;
        if (urlStr.startsWith("https://")) {
            TrustManager[] tm = {new X509TrustManager() {
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

                public void checkClientTrusted(X509Certificate[] chain, String
                        authType) throws CertificateException {
                }

                public void checkServerTrusted(X509Certificate[] chain, String
                        authType) throws CertificateException {
                }
            }};

            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, null);
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
            //设置SSL
            httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            httpsURLConnection.setRequestMethod("GET");
            //设置hostnameverifier
            httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    KLog.tp(TAG, 2, "getJsonFromNetForOne() hostname: " + hostname);
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            responseCode = httpsURLConnection.getResponseCode();
        } else {
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
            httpURLConnection.setRequestMethod("GET");
            responseCode = httpURLConnection.getResponseCode();
        }
        KLog.tp(TAG, 2, "getJsonFromNetForOne() ResponseCode: " + responseCode);
        if (HttpURLConnection.HTTP_OK == responseCode) {
            InputStream inputStream = connection.getInputStream();
            byte[] data = VrsStateMannager.convertIsToByteArray(inputStream);
            result = new String(data, StandardCharsets.UTF_8);
            // "200" is appended only after the body has been read and decoded.
            state.append("200");
        } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
            //取重定向地址
            String locationUrl = connection.getHeaderField("Location");
            URL redirectUrl = new URL(locationUrl);
            URLConnection urlConnection = redirectUrl.openConnection();
            urlConnection.setConnectTimeout(8000);
            if (url.getHost().equalsIgnoreCase(redirectUrl.getHost())) {
                urlConnection.setRequestProperty("Cookie", "SSO_COOKIE_KEY=" + VrsStateMannager.instance().getToken());
            }
            urlConnection.setReadTimeout(8000);
            int ResponseCode1 = 0;
            //https
            if (locationUrl.startsWith("https://")) {
                TrustManager[] tm = {new X509TrustManager() {
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }

                    public void checkClientTrusted(X509Certificate[] chain, String
                            authType) throws CertificateException {
                    }

                    public void checkServerTrusted(X509Certificate[] chain, String
                            authType) throws CertificateException {
                    }
                }};
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, null, null);

                HttpsURLConnection httpsConn1 = (HttpsURLConnection) urlConnection;
                //设置SSL
                httpsConn1.setSSLSocketFactory(sslContext.getSocketFactory());
                httpsConn1.setRequestMethod("GET");
                //设置hostnameverifier
                httpsConn1.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        KLog.tp(TAG, 2, "getJsonFromNetForOne() hostname1: " + hostname);
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
                ResponseCode1 = httpsConn1.getResponseCode();
            } else {
                HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
                httpURLConnection.setRequestMethod("GET");
                ResponseCode1 = httpURLConnection.getResponseCode();
            }
            KLog.tp(TAG, 2, "\u91cd\u5b9a\u5411\u540eResponseCode= " + ResponseCode1);
            if (ResponseCode1 == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = urlConnection.getInputStream();
                byte[] data = VrsStateMannager.convertIsToByteArray(inputStream);
                result = new String(data, StandardCharsets.UTF_8);
                state.append("200");
            } else {
                // For a redirect, the status recorded is that of the redirect target, not the
                // 301/302 itself.
                if (ResponseCode1 == 509) {
                    state.append("509");
                } else if (ResponseCode1 == HttpURLConnection.HTTP_NOT_FOUND) {
                    state.append("404");
                } else if (ResponseCode1 == 419) {
                    state.append("419");
                }
            }
        } else {
            // Codes other than these three append nothing, so an empty buffer with a null result
            // means some other failure.
            if (responseCode == 509) {
                state.append("509");
            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                state.append("404");
            } else if (responseCode == 419) {
                state.append("419");
            }
        }
        KLog.tp(TAG, 2, "getJsonFromNetForOne() Json: " + result);
        return result;
    }

    /**
     * Logs the full stack trace through KLog at level 4 under this class's tag.
     */
    public static void printStackTrace(Throwable throwable){
        KLog.tp(LiveManager.TAG, 4, Log.getStackTraceString(throwable));
    }


}
