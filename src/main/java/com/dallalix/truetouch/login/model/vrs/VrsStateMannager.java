/*
 * Keeps the client's VRS registration state and builds the server settings passed to the native
 * config layer. setVrsCgf checks the account switch and the network, fills a config from the last
 * logged-in user, hands it to ConfigLibCtrl and marks the state loading; changeState records later
 * outcomes. getVrsServerHttpAdd reads the stored config back through getVrsCfg and turns it into a
 * base URL, using the scheme flag set by setUseHttps. The class also holds a token, a preloading
 * flag and a stream-to-bytes helper.
 */
package com.dallalix.truetouch.login.model.vrs;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMtVRSSvrCfg;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.account.dao.LoginInfoDao;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.vrs.live.controller.LiveActivity;
import com.dallalix.truetouch.vrs.vod.controller.VodActivity;
import com.dallalix.truetouch.vrs.vod.controller.VodListActivity;
import com.pc.utils.network.NetWorkUtils;
import com.utils.JniKLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VrsStateMannager {

    /**
     * Created eagerly when the class loads. mState starts as null, so neither isSuccessed nor
     * isLoging is true until changeState is called.
     */
    private static VrsStateMannager mGKStateMannager = new VrsStateMannager();

    private EmVrsState mState;

    private VrsStateMannager() {
    }

    public static VrsStateMannager instance() {
        return mGKStateMannager;
    }


    /**
     * 获取VRS配置信息
     *
     * @return
     */
    public TMtVRSSvrCfg getVrsCfg() {
        // The native call writes the config as JSON into the buffer, which is logged and then
        // parsed into the bean.
        StringBuffer vrsCfgBf = new StringBuffer();
        ConfigCtrl.GetVRSCfg(vrsCfgBf);
        JniKLog.rp("GetVRSCfg", vrsCfgBf);
        return (TMtVRSSvrCfg) new TMtVRSSvrCfg().fromJson(vrsCfgBf.toString());
    }

    //----------------------------注册------------------------------------------

    /**
     * 设置VRS相关信息，并注册
     */
    public void registVrsBySetVrsCgf() {
        // Skips re-registering while registration is pending or done; a null or failed state lets
        // it proceed.
        if (isSuccessed() || isLoging()) {
            return;
        } else {
            setVrsCgf();
        }
    }

    public void setVrsCgf() {
        ClientAccountInformation clientAccountInformation = new ClientAccountInformation();
        boolean enableVRS = clientAccountInformation.isEnableVRS(false);
        // When VRS is disabled for the account nothing is sent and the state stays as it was.
        if (!enableVRS) {
            return;
        }
        // Without a network no config is sent; the state becomes failed and any open live or VOD
        // screen is told registration failed.
        if (!NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
            changeState(EmVrsState.failed);
            vrsDisConnectNtf();
            return;
        }
        TMtVRSSvrCfg info = new TMtVRSSvrCfg();
        info.bEnable = true;
        info.bCustom = false;
        final LoginInfo loginInfo = new LoginInfoDao().lastLoginUser();
        // Credentials come from the last logged-in user; with no saved user they keep the bean's
        // defaults.
        if (loginInfo != null) {
            info.achUsername = loginInfo.getAccount();
            info.achPassword = loginInfo.getPwd();
        }
        ConfigLibCtrl.setVRSCfgCmd(info);
        // Loading is marked as soon as the command is handed off; the result is recorded by a
        // later changeState call.
        changeState(EmVrsState.loding);
    }

    @Deprecated
    public void loginVrs(TMtVRSSvrCfg vrsCfg) {
    }

    public String getVrsServerHttpAdd() {
        TMtVRSSvrCfg vrsCfg = getVrsCfg();
        String vrsAddr;
        if (vrsCfg.bCustom) {
            vrsAddr = vrsCfg.achCustomAddr;
        } else {
            if (vrsCfg.dwIp > 0) {
                String ipAddr = NetWorkUtils.LongToIp(vrsCfg.dwIp);
                vrsAddr = ipAddr;
            } else if (vrsCfg.achDomain != null && !TextUtils.isEmpty(vrsCfg.achDomain)) {
                vrsAddr = vrsCfg.achDomain;
            } else {
                return null;
            }
        }

        vrsAddr += ":" + vrsCfg.dwPort;

        return vrsAddr.startsWith("http://") || vrsAddr.startsWith("https://") ? vrsAddr : (mUseHttps ? "https://" : "http://") + vrsAddr;
    }

    public void unRegistVrsCgf() {
        TMtVRSSvrCfg info = new TMtVRSSvrCfg();
        // Only bEnable is set; the other fields keep the bean defaults, and mState is not changed
        // here.
        info.bEnable = false;
        ConfigLibCtrl.setVRSCfgCmd(info);
    }

    //-----------------------------------------------------------------------

    public void changeState(EmVrsState state) {
        mState = state;
    }

    public EmVrsState getVrsState() {
        return mState;
    }

    public boolean isSuccessed() {
        return mState == EmVrsState.successed;
    }

    public boolean isLoging() {
        return mState == EmVrsState.loding;
    }

    private static void vrsDisConnectNtf() {
        // Each lookup may return null or another activity type; instanceof rejects both, so only
        // open screens of the expected class get the false result.
        FragmentActivity ac = AppGlobal.getActivity(LiveActivity.class);
        if (ac instanceof LiveActivity) {
            ((LiveActivity) ac).registerLiveServerSuccess(false);
        }
        ac = AppGlobal.getActivity(VodActivity.class);
        if (ac instanceof VodActivity) {
            ((VodActivity) ac).registerVodServerSuccess(false);
        }
        ac = AppGlobal.getActivity(VodListActivity.class);
        if (ac instanceof VodListActivity) {
            ((VodListActivity) ac).registerVodServerSuccess(false);
        }
    }

    private String mToken;

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    /**
     * Read by getVrsServerHttpAdd to choose between the https and http prefixes.
     */
    private boolean mUseHttps;

    public boolean useHttps() {
        return mUseHttps;
    }

    public void setUseHttps(boolean https) {
        mUseHttps = https;
    }

    private boolean preLoading;

    public boolean isPreLoading() {
        return preLoading;
    }

    public void setPreLoading(boolean preLoading) {
        this.preLoading = preLoading;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, then closes the stream. On IOException the
     * trace is printed and the bytes read before the error are returned, so an empty array can
     * mean an empty stream or an early failure.
     */
    public static byte[] convertIsToByteArray(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] bytes = new byte[1024];
            int len;
            while ((len = inputStream.read(bytes)) != -1) {
                byteArrayOutputStream.write(bytes, 0, len);
            }
            inputStream.close();
            byteArrayOutputStream.flush();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        return bytes;
    }
}
