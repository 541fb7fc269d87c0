/*
 * Reads the lists of server addresses bundled in the app's assets and picks addresses from them.
 * Each lookup reopens and parses the serveraddr.ini asset, with no caching between calls. The
 * space-separated "addrs" value of the serverAddr section gives the auto-configured list in order.
 * nextAddr walks that list in a ring for the auto-switch logic, and commerceAddrArr reads a
 * separate "commerce" list.
 */
package com.dallalix.truetouch.path.addr;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.pc.utils.StringUtils;
import com.pc.utils.rhq.core.IniEditor;

import java.io.IOException;
import java.io.InputStream;

/**
 * 自动配置地址列表
 */
public class ServerAddress {

    /**
     * Asset file name opened by addrArr and commerceAddrArr on every call.
     */
    public final String FILE_NAME = "serveraddr.ini";



    /**
     * 获取自动配置的地址列表,默认按序
     */
    public final String[] addrArr(){
        IniEditor con = new IniEditor();
        String[] addrArr = null;
        try {
            try (InputStream in = TTBaseApplicationImpl.getContext().getAssets().open(FILE_NAME)) {
                con.load(in);
            }
            // Splitting on a single space turns "a b" into {"a","b"}; doubled spaces give empty
            // entries, which is why callers check entries with isNull. An IOException leaves the
            // result null.
            addrArr = con.get("serverAddr","addrs").split(" ");
        } catch (IOException e1) {
        }
        return addrArr;
    }

    /**获取列表开头地址*/
    public final String addrArrFirst(){
        String[] addrArr = addrArr();
        if (addrArr == null || addrArr.length == 0) {
            return "";
        }
        String addr = addrArr[0];
        return addr != null ? addr : "";
    }

    /**获取列表结尾地址*/
    public final String addrArrLast(){
        String[] addrArr = addrArr();
        if (addrArr == null || addrArr.length == 0) {
            return "";
        }
        String addr = addrArr[addrArr.length-1];
        return addr != null ? addr : "";
    }

    /**判断某地址是否在结尾*/
    public final boolean isLastAddr(String addr){
       return StringUtils.isEquals(addrArrLast(), addr);
    }

    /**
     * 获取商业版的地址列表
     */
    public final String[] commerceAddrArr(){
        IniEditor con = new IniEditor();
        String[] addrArr = null;
        try {
            try (InputStream in = TTBaseApplicationImpl.getContext().getAssets().open(FILE_NAME)) {
                con.load(in);
            }
            addrArr = con.get("serverAddr","commerce").split(" ");
        } catch (IOException e1) {
        }
        return addrArr;
    }

    /**
     * 获取下一个地址
     * @param current 当前地址；为列表最后一个时返回首地址，为空或不在列表中时返回首地址，首地址为空时返回current
     */
    public String nextAddr(String current)  {
        String[] addrArr = addrArr();
        if (addrArr == null || addrArr.length == 0){
            return current;
        }

        if (current == null || current.length() == 0){
            // With no current address, the first entry is returned as it is, even if empty.
            return addrArr[0];
        }

        // A one-entry list always gives that entry back, or current if the entry is empty.
        if (addrArr.length == 1){
            if (StringUtils.isNull(addrArr[0])){
                return current;
            }
            return addrArr[0];
        }

        String next = "";
        // Finds current in the list and takes the entry after it, wrapping from the last back to
        // the first: for "a b c", "b" gives "c" and "c" gives "a".
        for (int i = 0; i < addrArr.length; i++) {
            String addr = addrArr[i];
            if (addr != null && addr.length() != 0 && StringUtils.equals(current,addr)){
                //末尾的时候 返回最开始的地址
                if (i == addrArr.length - 1){
                    next = addrArr[0];
                } else {
                    next = addrArr[i+1];
                }
                break;
            }
        }

        // When current is not in the list, the first entry is used, or current if that entry is
        // empty.
        if (StringUtils.isNull(next)){
            if (StringUtils.isNull(addrArr[0])){
                return current;
            }
            next = addrArr[0];
        }

        return  next;

    }
}
