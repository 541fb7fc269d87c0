/*
 * Holds the static state of the on-demand program being watched and decides how to open a new one.
 * openVodVideoUI stores the program and launches the player, and doQuitVodAction closes the player
 * and clears that state; isVoding is simply whether a program is stored. Stream URLs are built by
 * prefixing the VRS server HTTP address to relative paths from the program info or from a
 * VodStream, with the chosen definition and primary/secondary source taken from the shared fields.
 * getJsonFromNet downloads the stream JSON with the session token as a cookie and follows at most
 * one redirect.
 */
package com.dallalix.truetouch.vrs.vod.manager;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.dallalix.kdv.mt.mtapi.bean.TVodPrgBaseInfo;
import com.dallalix.kdv.mt.mtapi.bean.VodStream;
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
import com.dallalix.truetouch.vrs.live.manager.LiveManager;
import com.dallalix.truetouch.vrs.vod.controller.VodVideoUI;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.base.PcActivity;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.toast.PcToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class VodManager {
    public static final String TAG = "VOD_M";
    /**
     * Program currently opened; non-null is what makes isVoding true.
     */
    public static TVodPrgBaseInfo mTVodPrgBaseInfo;
    public static Boolean mCurrSecStream;// 当前是否为辅流（当前为辅流且存在辅流才为true）
    public static EmConfModeLocal mCurrFirstDef;// 当前主流清晰度。具体数值需要结合secStream确定
    public static final int VOD_COUNT_PER_PAGE = 8;
    public static final int SEARCH_KEY_MAX_LEN = 64;

    /**
     * Resetting all three fields makes isVoding false, and path lookups fall back to the primary
     * source at the default definition.
     */
    public static void cleanVod() { mCurrSecStream = null; mCurrFirstDef = null; mTVodPrgBaseInfo = null; }
    public static boolean isVoding() {
        return mTVodPrgBaseInfo != null;
    }
    public static boolean isVodUIExist () {
        return AppGlobal.getActivity(VodVideoUI.class)==null? false: true;
    }
    public static String getVodStreamJsonPath() {
        if (mTVodPrgBaseInfo == null) {
            return null;
        } else {
            String achStreamJsonPath = mTVodPrgBaseInfo.achStreamJsonPath;
            if (StringUtils.isNull(achStreamJsonPath)) {
                return null;
            } else {
                // Each non-empty segment is percent-encoded on its own, and '+' is turned into %20
                // so spaces survive. Example: "/vod/my file.json" gives "/vod/my%20file.json". A
                // leading slash is always added and empty segments, such as those from a doubled
                // or trailing slash, disappear.
                String[] pathList = achStreamJsonPath.split("/");
                String jsonStringPath = "";

                try {
                    int segmentCount = pathList.length;

                    for(int i = 0; i < segmentCount; ++i) {
                        String seg = pathList[i];
                        if (seg != null && !seg.isEmpty()) {
                            String path = URLEncoder.encode(seg, "UTF-8").replace("+", "%20");
                            jsonStringPath = jsonStringPath.concat("/").concat(path);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // If encoding fails, the raw path is used unencoded.
                    return VrsStateMannager.instance().getVrsServerHttpAdd() + achStreamJsonPath;
                }
                return VrsStateMannager.instance().getVrsServerHttpAdd() + jsonStringPath;
            }



        }
    }

    public static EmConfModeLocal getSecStreamDef(VodStream vodStream) {
        if (vodStream == null)  return null;

        return vodStream.getSecStreamDef();
    }

    public static EmConfModeLocal getCurrDef(VodStream vodStream){
        // The secondary definition is used only when the flag is exactly TRUE and the stream
        // reports one. Otherwise the primary definition is returned, which may still be null.
        if (Boolean.TRUE.equals(mCurrSecStream) && getSecStreamDef(vodStream)!=null /* 确保存在辅流 */) {
            return getSecStreamDef(vodStream);
        }else {
            return mCurrFirstDef;
        }
    }

    /**
     * @param isSecSrc 注意入参，不考虑当前是否为辅流再作决策；入参表示期望的主/辅源
     * */
    public static String getStreamPath4Def(EmConfModeLocal def, boolean isSecSrc, VodStream vodStream){
        if (vodStream == null) return null;

        // A null definition falls back to DEF. Its ordinal is passed as the index, so the enum's
        // order must match the indexes VodStream uses. Returns null when the stream has no path
        // for that definition and source.
        if (def==null) def = EmConfModeLocal.DEF;
        String streamPath = vodStream.getStreamPath(def.ordinal(), isSecSrc);
        if (streamPath == null) return null;
                return VrsStateMannager.instance().getVrsServerHttpAdd() + streamPath;
    }

    /**
     * 获取相对于根地址的完整码流地址
     * @param def 期望获取清晰度的码流地址
     * @param vodStream 码流内容
     */
    public static String getStreamPath4Def(EmConfModeLocal def, VodStream vodStream){
        // This also writes false back into the shared flag, so after the call it is no longer
        // null.
        if (mCurrSecStream == null) mCurrSecStream = false;
        return getStreamPath4Def(def, mCurrSecStream, vodStream);
    }

    public static String getCurrPlayingPath(VodStream vodStream) {
        if (mCurrSecStream == null) mCurrSecStream = false;
        // On the secondary source its own definition is used. On the primary source a null
        // mCurrFirstDef ends up as DEF in the overload above.
        if (mCurrSecStream)  {
            return getStreamPath4Def(getSecStreamDef(vodStream), vodStream);
        }else {
            return getStreamPath4Def(mCurrFirstDef, vodStream);
        }
    }

    public static void openVod(final TTBaseActivity activity, final TVodPrgBaseInfo baseInfo){
        if (activity == null || baseInfo == null) return;

        // Branch order matters. The same program that is already open is only re-checked and
        // reopened. A conference, a live stream or a different program each need confirmation and
        // are ended first. With none of these, the player opens directly. The first branch depends
        // on TVodPrgBaseInfo.equals.
        if (isVoding() && mTVodPrgBaseInfo.equals(baseInfo)){ //点播已启动，且是查看同一条点播节目
            ReOpenVodVideoUI(activity, baseInfo);
        } else if (VConferenceManager.isCSVConf()) { //存在会议
            activity.pupNormalDialog(null, activity.getString(R.string.skywalker_conf_to_vod), (View.OnClickListener)(unusedView  ->{
                activity.closeCurrDialogFragment();
                VConferenceManager.mIsQuitAction = true;
                if (WebRtcSurfaceManager.isWebRtcConf()) {
                    WebRtcSurfaceManager.getInstance().quitConfNormal();
                } else {
                    ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
                }
                // Hanging up does not end the conference at once, so opening the player is left to
                // a waiting dialog that polls for the conference to end.
                pupWaitingJoinConfDialog(activity.getSupportFragmentManager().beginTransaction(),baseInfo);
            }));
        }else if (LiveManager.isLiving()){ //存在直播
            activity.pupNormalDialog(null, activity.getString(R.string.skywalker_live_to_vod), new View.OnClickListener() {
                @Override
                public void onClick(View unusedView) {
                    activity.closeCurrDialogFragment();
                    LiveManager.doQuitLiveAction();
                    openVodVideoUI(activity,baseInfo);
                }
            });

        }else if (isVoding()) { //存在点播
            activity.pupNormalDialog(null, activity.getString(R.string.skywalker_vod_to_vod), new View.OnClickListener() {
                @Override
                public void onClick(View unusedView) {
                    activity.closeCurrDialogFragment();
                    doQuitVodAction();
                    openVodVideoUI(activity, baseInfo);
                }
            });
        }else {
            openVodVideoUI(activity,baseInfo);
        }
    }

    /**
     * The single-thread executor lets dismissing the dialog cancel the wait: shutdownNow
     * interrupts the worker. The task polls for up to 5 seconds until the conference ends, then
     * pauses 3 seconds more.
     */
    private static void pupWaitingJoinConfDialog(FragmentTransaction fragtrans,final TVodPrgBaseInfo curVodInfo){
        final PcActivity tba = (PcActivity)AppGlobal.getCurrPActivity();
        ExecutorService es = Executors.newFixedThreadPool(1);
        DialogFragment df = PcDialogFragmentUtilV4.progressInfoDialog(fragtrans, "WaitingJoinVodDialog",true,true,"",false, dialog -> {
            if (es != null){
                es.shutdownNow();
            }
        });
        if (tba != null){
            tba.setDialogFragment(df, "WaitingJoinVodDialog",true);
        }
        es.execute(()->{
            //最多等待5s，直到离开会议后执行相应逻辑
            long begin = System.currentTimeMillis();
            try {
                while (VConferenceManager.isCSVConf()) {
                    if (System.currentTimeMillis() - begin >= 5000) {
                        break;
                    }
                }
            } catch (Exception e) {
            }
            // SystemClock.sleep does not throw on interrupt but keeps the interrupt status, so the
            // check below still sees a cancel from the dialog.
            SystemClock.sleep(3000);
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            //需要切换到播放界面时，进行相应逻辑处理
            if (tba!=null){
                tba.closeCurrDialogFragment();
            }
            // The player opens only if the conference really ended. After a 5-second poll that
            // timed out, the dialog just closes.
            if (!VConferenceManager.isCSVConf())
            openVodVideoUI(tba, curVodInfo);
        });
        // shutdown lets the already submitted task finish but accepts no more, so the thread ends
        // once the task returns.
        es.shutdown();
    }

    public static void openVodVideoUI(Activity cb, TVodPrgBaseInfo baseInfo){
        // The program is stored before the activity starts so the player can read it through the
        // static getters.
        mTVodPrgBaseInfo = baseInfo;
        ActivityUtils.openActivity(cb, VodVideoUI.class);
    }

    /**
     * Runs on a new thread because it does network I/O. It builds the path from the stored
     * program, which openVod has just found equal to baseInfo. An exception or a null JSON result
     * shows the error toast and ends on-demand playback entirely.
     */
    public static void ReOpenVodVideoUI(final Activity cb, final TVodPrgBaseInfo baseInfo){
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (baseInfo == null) {
                    PcToastUtil.Instance().showWithBackGround(R.string.skywalker_vod_exception_notice, R.drawable.vconf_share_common_background);
                    doQuitVodAction();
                } else {
                    String path = getVodStreamJsonPath();
                    String jsonString = null;
                    try {
                        jsonString = getJsonFromNet(path);
                    } catch (Exception e) {
                        printStackTrace(e);
                        PcToastUtil.Instance().showWithBackGround(R.string.skywalker_vod_exception_notice, R.drawable.vconf_share_common_background);
                        doQuitVodAction();
                        return;
                    }

                    if (jsonString != null) {
                        openVodVideoUI(cb, baseInfo);
                    } else {
                        PcToastUtil.Instance().showWithBackGround(R.string.skywalker_vod_exception_notice, R.drawable.vconf_share_common_background);
                        doQuitVodAction();
                    }
                }
            }
        });
        thread.start();
    }

    @Deprecated
    public static void pupEndCall2VodDialog(final TVodPrgBaseInfo curVodInfo) {
        final PcActivity pa = (PcActivity)AppGlobal.getCurrPActivity();
        if (pa == null) return;

        final PcEmDialogType[] dialogTypes =new PcEmDialogType[]{PcEmDialogType.normal,PcEmDialogType.cancel};
        // Button handlers match dialogTypes by position: the first reopens the program after
        // checking its stream JSON, the second only closes the dialog.
        final View.OnClickListener[] onClickListener =new View.OnClickListener[]{unusedView -> {
            pa.closeCurrDialogFragment();
            ReOpenVodVideoUI(pa, curVodInfo);
        }, unusedView -> pa.closeCurrDialogFragment()};

        final String title = TruetouchApplication.getApplication().getString(R.string.end_call2vod_title);
        String message = TruetouchApplication.getApplication().getString(R.string.end_call2vod_subtitle);
        DialogFragment dialog = PcDialogFragmentUtilV4.bottomPopupDialogExtras(pa.getSupportFragmentManager().beginTransaction(), "EndCall2VodDialog", onClickListener,
                null, R.array.ok_and_cancel, null, dialogTypes, title, message);
        pa.setDialogFragment(dialog, "EndCall2VodDialog", true);
    }

    /**
     * Finishes the player if it exists, removes the on-demand notification, clears the shared
     * state so isVoding becomes false, and stops the return service.
     */
    public static void doQuitVodAction(){
        VodVideoUI vvu = (VodVideoUI) AppGlobal.getActivity(VodVideoUI.class);
        if (vvu != null) vvu.finish();
        TTNotificationsManager.cancelNotification(TruetouchApplication.getContext(),"", EmNotifyType.vconfVod.type);
        cleanVod();
        TruetouchApplication.getApplication().stopReturnVconfService();
    }

    /**
     * Returns null for an empty path. Only a 200 response yields the body, decoded as UTF-8. A 301
     * or 302 is followed once, and any other code, including a second redirect, gives null. Both
     * the connect and read timeouts are 8 seconds.
     */
    public static String getJsonFromNet(final String path) throws Exception {
        if (TextUtils.isEmpty(path)){
            return null;
        }
        KLog.tp(TAG, 2, "getJsonFromNet() Path: " + path);
        int returnCode = 0;
        URLConnection connection = (new URL(path)).openConnection();
        connection.setConnectTimeout(8000);
        connection.setRequestProperty("Cookie", "SSO_COOKIE_KEY=" + VrsStateMannager.instance().getToken());
        connection.setReadTimeout(8000);

        if (path.startsWith("https://")){
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Client checks are empty, and server chains are checked against the platform's
            // default trust manager. The hostname verifier logs the host and defers to the default
            // verifier.
            sslContext.init(null, new TrustManager[] { new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTrustManager().checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);

            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            httpsConnection.setRequestMethod("GET");
            httpsConnection.setHostnameVerifier((hostname, session) -> {
                KLog.tp(TAG, 2, "getJsonFromNet() hostname: " + hostname);
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            });

            returnCode = httpsConnection.getResponseCode();
        }else {
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            httpConnection.setRequestMethod("GET");
            returnCode = httpConnection.getResponseCode();
        }

        KLog.tp(TAG, 2, "getJsonFromNet() ResponseCode: " + returnCode);
        String jsonString = null;
        if (returnCode == 200) {
            byte[] data = VrsStateMannager.convertIsToByteArray(connection.getInputStream());
            jsonString = new String(data, StandardCharsets.UTF_8);
        } else if (returnCode == 301 || returnCode == 302) {
            String newUrl = connection.getHeaderField("Location");
            URLConnection connection1 = (new URL(newUrl)).openConnection();
            connection1.setConnectTimeout(8000);
            // The session cookie goes to the redirect target only when its host matches the
            // original host, compared case-insensitively.
            if (new URL(path).getHost().equalsIgnoreCase(connection1.getURL().getHost())) {
                connection1.setRequestProperty("Cookie", "SSO_COOKIE_KEY=" + VrsStateMannager.instance().getToken());
            }
            connection1.setReadTimeout(8000);

            if (newUrl.startsWith("https://")){
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[] { new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        defaultTrustManager().checkServerTrusted(chain, authType);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }}, null);

                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection1;
                httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                httpsConnection.setRequestMethod("GET");
                httpsConnection.setHostnameVerifier((hostname, session101) -> {
                    KLog.tp(TAG, 2, "getJsonFromNet() hostname1: " + hostname);
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session101);
                });

                returnCode = httpsConnection.getResponseCode();
            }else {
                HttpURLConnection httpConnection = (HttpURLConnection) connection1;
                httpConnection.setRequestMethod("GET");
                returnCode = httpConnection.getResponseCode();
            }

            KLog.tp(TAG, 2, "重定向后ResponseCode= " + returnCode);
            if (returnCode == 200) {
                byte[] data = VrsStateMannager.convertIsToByteArray(connection1.getInputStream());
                jsonString = new String(data, StandardCharsets.UTF_8);
            }
        }
        KLog.tp(TAG, 2, "getJsonFromNet() Json: " + jsonString);
        return jsonString;
    }

    /**
     * Uses the platform's default trust store through a null KeyStore. Any setup error, or the
     * lack of an X509 manager, is thrown as CertificateException, which makes the server check
     * fail.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) return (X509TrustManager) tm;
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    /**
     * Logs the full stack trace under this class's tag at level 4.
     */
    public static void printStackTrace(Throwable tr){
        KLog.tp(TAG, 4, Log.getStackTraceString(tr));
    }
}
