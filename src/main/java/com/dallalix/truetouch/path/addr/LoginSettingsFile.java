/*
 * Keeps the login settings in one ini section inside the app's internal files directory, and turns
 * them into and out of LoginSettingsBean. Every instance first makes sure the file exists, writing
 * defaults built from the bundled address list when it is missing. Each read or write then reloads
 * the whole file with IniEditor. getLoginSettingsBeanInfo fills a new bean, and
 * updateLoginSettingsBeanInfo writes every key back from a bean. Read and write errors are caught
 * and dropped, so a failed read still yields a bean and a failed write leaves the file as it was.
 */
package com.dallalix.truetouch.path.addr;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.settings.modle.EmCommPro;
import com.pc.utils.StringUtils;
import com.pc.utils.rhq.core.IniEditor;

import java.io.File;
import java.io.IOException;

/**
 * 登录设置，保存在应用目录下的ini文件中
 */
public class LoginSettingsFile {

    /**section 块*/
    private final String section = "logingsettings";

    /**文件名*/
    private final String fileName = "logingsettings_conf.ini";

    /**是否使用服务器自动配置的地址*/
    private final String autoConfigOption = "autoConfig";

    /**自动配置的地址*/
    private final String currAddrFromAutoConf = "currAddrFromAutoConf";

    /**自定义的地址*/
    private final String customAddr = "customAddr";

    /**所有自定义的地址*/
    private final String customAddrs = "customAddrs";

    /**自定义成功匹配的地址*/
    private final String customAddrSuccessful = "customAddrSuccessful";

    /**是否 MVConf*/
    private final String isH323 = "isH323";

    /**MCU*/
    private final String customH323 = "customH323";

    /**是否 MVConf商业平台*/
    private final String isCommercial = "isCommercialH323";
    /**是否 立即入会模式*/
    private final String isVconfModle = "isVconfModle";

    /**
     * Key names below are the exact ini keys, so renaming one stops older files from being read
     * for that setting.
     */
    private final String isAutoConfCyclEmode = "isAutoConfCyclEmode";

    private final String commPro = "CommPro";


    /**
     * Running init here means the file exists before any later load, unless saving the defaults
     * failed.
     */
    public LoginSettingsFile(){
       init();
    }

    /**
     * 初始化文件
     */
    private void init(){
        // An existing file is left untouched, so defaults are written only on first use and saved
        // choices survive.
        File file = new File(TTBaseApplicationImpl.getApplication().getFilesDir().getAbsolutePath() + File.separator, fileName);
        if (file.exists()){
            return;
        }
        ServerAddress address = new ServerAddress();
        String[] addrArr = address.addrArr();
        //首地址
        String addr = addrArr != null && addrArr.length>0 ? addrArr[0] : "";
        if (StringUtils.isNull(addr)){
            addr = "ap-beta.vendor.example";
        }

        IniEditor editor = new IniEditor();
        editor.addSection(section);
        //是否使用自动配置的服务器地址
        editor.addComment(section,"使用自动配置方式");
        editor.set(section,autoConfigOption,"true");
        //自动配置的地址
        editor.addComment(section,"当前使用的自动配置地址");
        editor.set(section,currAddrFromAutoConf,addr);
        //服务器自定义的地址
        editor.addComment(section,"当前使用的自定义地址");
        editor.set(section,customAddr,"");
        //所有配置的服务器地址
        editor.addComment(section,"自定义的地址列表");
        editor.set(section,customAddrs,"");
        //成功登录的自定义地址
        editor.addComment(section,"成功登录使用的自定义地址");
        editor.set(section,customAddrSuccessful,"");
        //协议
        editor.addComment(section,"通信协议");
        // The first file records the H323 ordinal; later updates store whatever
        // LoginSettingsBean.getCommPro returns.
        editor.set(section, commPro, String.valueOf(EmCommPro.H323.ordinal()));
        //是否MVConf
        editor.addComment(section,"MVC类型");
        editor.set(section,isH323, "false");
        //MCU
        editor.addComment(section,"MVC当前使用的自定义地址");
        editor.set(section,customH323, "");
        editor.addComment(section,"MVC 会商平台");
        editor.set(section,isCommercial, "");
        editor.addComment(section,"立即入会模式");
        editor.set(section,isVconfModle, "");
        editor.addComment(section,"自动配置地址循环模式");
        // Cycle mode starts on only when the bundled list holds at least two addresses, since a
        // single address has nothing to cycle to.
        if (addrArr != null && addrArr.length>1) {
            editor.set(section,isAutoConfCyclEmode, "true");
        } else {
            editor.set(section,isAutoConfCyclEmode, "false");
        }

        try {
            // If saving fails, no file is created, and the next instance will try to write the
            // defaults again.
            editor.save(file);
        } catch (IOException e) {
        }
    }

    /**
     * Resets only the auto-configured address to the first bundled address, or the default, and
     * keeps every other key as saved.
     */
    public void reInitCurrAddrFromAutoConf(){
        try {
            File file = new File(TTBaseApplicationImpl.getApplication().getFilesDir().getAbsolutePath() + File.separator, fileName);
            IniEditor editor = new IniEditor();
            editor.load(file);
            ServerAddress address = new ServerAddress();
            String[] addrArr = address.addrArr();
            String addr = addrArr != null && addrArr.length>0 ? addrArr[0] : "";
            if (StringUtils.isNull(addr)){
                addr = "ap-beta.vendor.example";
            }

            editor.set(section, currAddrFromAutoConf, addr);
            editor.save(file);
        }catch (IOException e){

        }
    }

    public LoginSettingsBean getLoginSettingsBeanInfo(){
        // The bean is created before loading, so an exception partway through returns a bean with
        // the fields read so far and its own defaults for the rest, for example isAutoConfigOption
        // stays true.
        LoginSettingsBean bean = new LoginSettingsBean();
        try {
            File file = new File(TTBaseApplicationImpl.getApplication().getFilesDir().getAbsolutePath() + File.separator, fileName);
            IniEditor editor = new IniEditor();
            editor.load(file);
            bean.setAutoConfigOption(StringUtils.str2Boolean(editor.get(section, autoConfigOption)));
            bean.setCurrAddrFromAutoConf(editor.get(section, currAddrFromAutoConf));

            bean.setCustomAddr(editor.get(section, customAddr));
            bean.setCustomAddrs(editor.get(section, customAddrs));
            bean.setCustomAddrSuccessful(editor.get(section, customAddrSuccessful));
            //MVC
            bean.setH323(StringUtils.str2Boolean(editor.get(section, isH323)));
            bean.setCustomH323(editor.get(section, customH323));
            bean.setCommercialH323(StringUtils.str2Boolean(editor.get(section, isCommercial)));
            bean.setVConfModle(StringUtils.str2Boolean(editor.get(section, isVconfModle)));
            bean.setAutoConfCyclEmode(StringUtils.str2Boolean(editor.get(section, isAutoConfCyclEmode)));
            bean.setCommPro(StringUtils.str2Int(editor.get(section, commPro)));

        } catch (Exception e){
        }
        return bean;
    }

    /**
     * 登录模式修改提交
     */
    public void updateLoginSettingsBeanInfo(LoginSettingsBean bean){
        // A null bean is ignored and the file stays unchanged.
        if (bean == null){
            return;
        }

        try {
            File file = new File(TTBaseApplicationImpl.getApplication().getFilesDir().getAbsolutePath() + File.separator, fileName);
            IniEditor editor = new IniEditor();
            editor.load(file);
            // Adding the section when it is missing lets the set calls below write into a file
            // whose section is absent.
            if (!editor.hasSection(section)){
                editor.addSection(section);
            }

            //bean
            if (bean.isAutoConfigOption()){
                editor.set(section,autoConfigOption, "true");
            } else {
                editor.set(section,autoConfigOption, "false");
            }
            if (bean.isH323()){
                editor.set(section,isH323, "true");
            } else {
                editor.set(section,isH323, "false");
            }
            if (bean.isCommercialH323()){
                editor.set(section,isCommercial, "true");
            } else {
                editor.set(section,isCommercial, "false");
            }
            if (bean.isVConfModle()){
                editor.set(section,isVconfModle, "true");
            } else {
                editor.set(section,isVconfModle, "false");
            }
            if (bean.isAutoConfCyclEmode()){
                editor.set(section,isAutoConfCyclEmode, "true");
            } else {
                editor.set(section,isAutoConfCyclEmode, "false");
            }
            editor.set(section, commPro, String.valueOf(bean.getCommPro()));
            // This goes through the bean's getter, so an empty auto address is saved as the first
            // bundled address or the default, not as blank.
            editor.set(section, currAddrFromAutoConf, bean.getCurrAddrFromAutoConf());
            editor.set(section, customAddr, bean.getCustomAddr());
            editor.set(section, customAddrs, bean.getCustomAddrs());
            editor.set(section, customAddrSuccessful, bean.getCustomAddrSuccessful());
            editor.set(section, customH323, bean.getCustomH323());
            editor.save(file);
        } catch (Exception e){
        }
    }

}
