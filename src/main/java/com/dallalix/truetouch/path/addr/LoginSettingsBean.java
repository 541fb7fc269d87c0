/*
 * Holds the login settings that LoginSettingsFile loads from and writes to its ini file, and
 * derives the active mode and server address from them. Flags pick the mode: immediate-join first,
 * then server auto-configuration, then the H323 flag, then a plain custom address. Several getters
 * fill in defaults on first read, so reading a bean can change its stored fields. The custom
 * address list is kept as a JSON string converted with Gson.
 */
package com.dallalix.truetouch.path.addr;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.settings.modle.EmCommPro;
import com.pc.utils.StringUtils;

import java.util.List;

/**
 * Plain settings holder. Values are filled by LoginSettingsFile.getLoginSettingsBeanInfo and saved
 * by updateLoginSettingsBeanInfo.
 */
public class LoginSettingsBean {

    /**是否使用服务器自动配置的地址*/
    private boolean isAutoConfigOption = true;

    /**自定义的地址*/
    private String customAddr;

    /**自动配置的地址*/
    private String currAddrFromAutoConf;

    /**所有自定义的地址*/
    private String customAddrs;

    /**自定义成功匹配的地址*/
    private String customAddrSuccessful;

    /**是否 MVConf*/
    private boolean isH323;

    /**MCU*/
    private String customH323;

    /**是否 MVConf商业平台*/
    private boolean isCommercialH323;
    /**是否 立即入会模式*/
    private boolean isVConfModle;

    /**
     * Auto-configured address cycle flag. LoginSettingsFile sets it to true when the bundled
     * address list has more than one entry.
     */
    private boolean isAutoConfCyclEmode;

    /** 通信协议 值参考 {@link EmCommPro#H323_SIP}*/
    private int commPro;

    public boolean isAutoConfigOption() {
        return isAutoConfigOption;
    }

    public void setAutoConfigOption(boolean autoConfigOption) {
        isAutoConfigOption = autoConfigOption;
    }

    public String getCurrAddrFromAutoConf() {
        // An empty stored value is replaced by the first bundled address, or by the built-in
        // default if that is empty too, and the field keeps the result for later calls and saves.
        if (StringUtils.isNull(currAddrFromAutoConf)){
            ServerAddress address = new ServerAddress();
            String[] addrArr = address.addrArr();
            currAddrFromAutoConf = addrArr != null && addrArr.length > 0 ? addrArr[0] : "";
            if (StringUtils.isNull(currAddrFromAutoConf)){
                currAddrFromAutoConf = "ap-beta.vendor.example";
            }
        }
        return currAddrFromAutoConf;
    }

    public void setCurrAddrFromAutoConf(String currAddrFromAutoConf) {
        this.currAddrFromAutoConf = currAddrFromAutoConf;
    }

    public String getCustomAddr() {
        // A null field is replaced by "" and stored, so callers and the ini writer get a non-null
        // string.
        if (customAddr == null){
            customAddr = "";
        }
        return customAddr;
    }

    public void setCustomAddr(String customAddr) {
        this.customAddr = customAddr;
    }

    public String getCustomAddrSuccessful() {
        if (customAddrSuccessful == null){
            customAddrSuccessful = "";
        }
        return customAddrSuccessful;
    }

    public void setCustomAddrSuccessful(String customAddrSuccessful) {
        this.customAddrSuccessful = customAddrSuccessful;
    }

    public String getCustomH323() {
        return customH323;
    }

    public void setCustomH323(String customH323) {
        this.customH323 = customH323;
    }

    public boolean isH323() {
        return isH323;
    }

    public void setH323(boolean h323) {
        isH323 = h323;
    }

    public boolean isCommercialH323() {
        return isCommercialH323;
    }

    public void setCommercialH323(boolean commercialH323) {
        isCommercialH323 = commercialH323;
    }

    public boolean isVConfModle() {
        return isVConfModle;
    }

    public void setVConfModle(boolean VConfModle) {
        isVConfModle = VConfModle;
    }
    public boolean isAutoConfCyclEmode() {
        return isAutoConfCyclEmode;
    }

    public void setAutoConfCyclEmode(boolean autoConfCyclEmode) {
        isAutoConfCyclEmode = autoConfCyclEmode;
    }


    /**
     * 获取当前模式
     */
    public EmModle currModle(){
        // The checks run in order of precedence; for example, with both isAutoConfigOption and
        // isH323 true, the result is rental, not customH323.
        if (isVConfModle()){
            return EmModle.vconf;
        }
        if (isAutoConfigOption()){
            return EmModle.rental;
        }
        if (isH323()){
            return EmModle.customH323;
        }
        return EmModle.custom;
    }
    /**
     * 获取当前服务器地址,不同模式有关
     */
    public String currAddr(){
        // Reads the field directly, not through getCurrAddrFromAutoConf, so no default address is
        // filled in here.
        if (isAutoConfigOption){
            return currAddrFromAutoConf;
        }
        return currCustomAddr();
    }

    /**
     * 获取当前自定义地址,不同模式有关
     */
    public String currCustomAddr(){
        // The H323 flag decides which custom field is read here and which one setCurrCustomAddr
        // writes.
        if (isH323){
            return customH323;
        }
        return customAddr;
    }

    /**
     * 设置当前自定义地址,不同模式有关
     */
    public void setCurrCustomAddr(String customaddr){
        if (isH323){
            setCustomH323(customaddr);
        } else {
            setCustomAddr(customaddr);
        }
    }

    public String getCustomAddrs() {
        return customAddrs;
    }

    public void setCustomAddrs(String customAddrs) {
        this.customAddrs = customAddrs;
    }

    /**获取自定义模式下所有的地址列表*/
    public List<String> getCustomAddrsList(){
        // Gson returns null for an empty JSON string, so with no saved list the result is null,
        // not an empty list.
        if (customAddrs == null){
            customAddrs = "";
        }
        Gson gson = new Gson();
        return  gson.fromJson(customAddrs,new TypeToken< List<String> >(){}.getType());
    }

    /**更新模式下所有的地址列表*/
    public void setCustomAddrs(List<String> customAddrs) {
        // A null list is stored as "". Otherwise it is saved as a JSON array, for example
        // ["a","b"] becomes ["a","b"] as text.
        if (customAddrs == null){
            this.customAddrs = "";
            return;
        }
        Gson gson = new Gson();
        this.customAddrs = gson.toJson(customAddrs);
    }

    public int getCommPro() {
        // 根据应用类型决定通信协议
        TTBaseApplicationImpl app = TTBaseApplicationImpl.getApplication();
        // The result comes from the application type alone, the RTC ordinal for a WebRTC app and
        // H323_SIP otherwise, whatever value setCommPro stored.
        return (app.isWebRtcApp() ? EmCommPro.RTC : EmCommPro.H323_SIP).ordinal();
    }

    public void setCommPro(int commPro) {
        this.commPro = commPro;
    }
}
