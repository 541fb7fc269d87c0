/*
 * Resolves which server address the app should use, and moves it to the next one in
 * auto-configuration mode. Both methods load the saved login settings through LoginSettingsFile.
 * currAddr falls back to the first address in the bundled list, then to DEF_SERVER_ADDR, while
 * autoSwitchNextServerAddr rotates the stored auto address with ServerAddress.nextAddr and writes
 * it back.
 */
package com.dallalix.truetouch.path;

import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.path.addr.ServerAddress;
import com.pc.utils.StringUtils;

/**
 * 自动配置服务器地址管理
 */
public class ServerAddressManager {

    public static final String DEF_SERVER_ADDR = "ap-beta.vendor.example";

    /**
     * 当前配置地址
     */
    public static String currAddr(){
        //当前服务配置文件
        LoginSettingsFile file = new LoginSettingsFile();
        LoginSettingsBean bean = file.getLoginSettingsBeanInfo();
        if (bean != null){
            return bean.currAddr();
        }
        //默认地址
        ServerAddress address = new ServerAddress();
        String[] addrArr = address.addrArr();
        //首地址
        String addr = addrArr != null && addrArr.length>0 ? addrArr[0] : "";
        if (StringUtils.isNull(addr)){
            addr = DEF_SERVER_ADDR;
        }

        return addr;
    }

    /**
     * 自动配置模式下 自动切换下一个 服务器地址
     */
    public static boolean autoSwitchNextServerAddr(){
        //登录设置文件处理
        LoginSettingsFile file = new LoginSettingsFile();
        LoginSettingsBean bean = file.getLoginSettingsBeanInfo();
        if (bean != null) {
            if (bean.isAutoConfigOption()){
                // The getter fills in the first listed address, or the built-in default, when the
                // stored value is empty, so nextAddr gets a non-empty current address.
                String currAddrFromAutoConf = bean.getCurrAddrFromAutoConf();
                //获取下一地址
                String nextAddr = new ServerAddress().nextAddr(currAddrFromAutoConf);
                if (!StringUtils.isNull(nextAddr)) {
                    //更新当前地址
                    bean.setCurrAddrFromAutoConf(nextAddr);
                }
                // The bean is saved whether or not the address changed. The result is true only
                // for a real switch: with the list "a b c" and current "c", next is "a" and the
                // result is true; with the one-entry list "a", next is "a" and the result is
                // false.
                file.updateLoginSettingsBeanInfo(bean);
                //返回是否发生地址切换
                return !StringUtils.isNull(nextAddr) && !StringUtils.isEquals(currAddrFromAutoConf, nextAddr);
            }
        }
        return false;
    }
}
