/*
 * Carries one invitee's name, jid, moid and e164, and converts between these beans and JSON with
 * Gson. The toJson methods serialize a single bean or a list, and jsonToList and jsonToBean parse
 * the text back, turning any parse error into null. Each jsonToX helper parses first and then
 * takes one field from each bean, while each toX helper takes that field the same way from a list
 * already in memory.
 */
package com.dallalix.truetouch.contact.invite.bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请数据与json格式之间的转换
 */
public class InvitebundleBean {
    public String name;
    public String jid;
    public String moid;
    public String e164;

    public static String toJson(List<InvitebundleBean> data) {
        // An empty list gives "" rather than "[]".
        if(null==data||data.isEmpty()){
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    public static String toJson(InvitebundleBean bean) {
        // A null bean also serializes to an empty string instead of "null".
        if(null==bean) return "";
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    public static List<InvitebundleBean> jsonToList(String data) {
        List<InvitebundleBean> temps = null;
        try{
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type, so Gson builds
            // InvitebundleBean objects rather than generic maps.
            temps = gson.fromJson(data,new TypeToken<List<InvitebundleBean>>(){}.getType());
        }catch (Exception e){}
        return temps;
    }

    public static InvitebundleBean jsonToBean(String data) {
        InvitebundleBean temp = null;
        try{
            Gson gson = new Gson();
            // Fails the same silent way: null on any exception.
            temp = gson.fromJson(data, InvitebundleBean.class);
        }catch (Exception e){}
        return temp;
    }

    public static List<String> jsonToJids(String jsonData){
        // Returns null, not an empty list, when parsing fails or yields no beans; null beans are
        // skipped, but a bean whose jid is null still adds a null entry.
        List<InvitebundleBean> dataList = jsonToList(jsonData);
        if(null!=dataList&&!dataList.isEmpty()){
            List<String> temps = new ArrayList<>();
            for (InvitebundleBean data : dataList){
                if(null==data)
                    continue;
                temps.add(data.jid);
            }
            return temps;
        }
        return  null;
    }

    /**
     * Does the same projection as jsonToJids over an existing list; null or empty input gives
     * null.
     */
    public static List<String> toJids(List<InvitebundleBean> data){
        if( null!=data&&!data.isEmpty()){
            List<String> temps = new ArrayList<>();
            for (InvitebundleBean da : data){
                if(null==da)
                    continue;
                temps.add(da.jid);
            }
            return temps;
        }
        return  null;
    }

    public static List<String> jsonToMoids(String jsonData){
        // Works like jsonToJids but takes each bean's moid.
        List<InvitebundleBean> dataList = jsonToList(jsonData);
        if(null!=dataList&&!dataList.isEmpty()){
            List<String> temps = new ArrayList<>();
            for (InvitebundleBean data : dataList){
                if(null==data)
                    continue;
                temps.add(data.moid);
            }
            return temps;
        }
        return  null;
    }

    public static List<String> toMoids(List<InvitebundleBean> data){
        if( null!=data&&!data.isEmpty()){
            List<String> temps = new ArrayList<>();
            for (InvitebundleBean da : data){
                if(null==da)
                    continue;
                temps.add(da.moid);
            }
            return temps;
        }
        return  null;
    }

    public static List<String> jsonToE164s(String jsonData){
        // Works like jsonToJids but takes each bean's e164.
        List<InvitebundleBean> dataList = jsonToList(jsonData);
        if(null!=dataList&&!dataList.isEmpty()){
            List<String> temps = new ArrayList<>();
            for (InvitebundleBean data : dataList){
                if(null==data)
                    continue;
                temps.add(data.e164);
            }
            return temps;
        }
        return  null;
    }

    public static List<String> toE164s(List<InvitebundleBean> data){
        // Order follows the input list; null beans are dropped without leaving a placeholder.
        if( null!=data&&!data.isEmpty()){
            List<String> temps = new ArrayList<>();
            for (InvitebundleBean da : data){
                if(null==da)
                    continue;
                temps.add(da.e164);
            }
            return temps;
        }
        return  null;
    }

    public static List<String> jsonToNames(String jsonData){
        // Works like jsonToJids but takes each bean's name, so a missing name adds a null entry.
        List<InvitebundleBean> dataList = jsonToList(jsonData);
        if(null!=dataList&&!dataList.isEmpty()){
            List<String> temps = new ArrayList<>();
            for (InvitebundleBean data : dataList){
                if(null==data)
                    continue;
                temps.add(data.name);
            }
            return temps;
        }
        return  null;
    }

    public static List<String> toNames(List<InvitebundleBean> data){
        // Null or empty input gives null rather than an empty list.
        if( null!=data&&!data.isEmpty()){
            List<String> temps = new ArrayList<>();
            for (InvitebundleBean da : data){
                if(null==da)
                    continue;
                temps.add(da.name);
            }
            return temps;
        }
        return  null;
    }
}
