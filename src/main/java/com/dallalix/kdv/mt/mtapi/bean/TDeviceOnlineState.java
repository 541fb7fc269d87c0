/*
 * Holds one terminal's online state and capabilities, converts them to and from JSON with both
 * enum types written as ordinals, and copies display-related fields into a ContactStatus. equals
 * and hashCode rest on the terminal number achNO alone, so two snapshots of the same terminal with
 * different states compare equal. toJson and fromJson each build a fresh Gson from the matching
 * static builder.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType;
import com.dallalix.kdv.mt.mtapi.constant.EmMtOnlineState;
import com.dallalix.truetouch.contact.bean.ContactStatus;
import com.pc.utils.HashCodeHelper;
import com.pc.utils.StringUtils;

import java.lang.reflect.Type;

/**
 * 终端在线状态
 */
public class TDeviceOnlineState extends TMtApi {
    /**
     * 终端号码
     */
    public String achNO;
    /**
     * 联系人可能登陆的其他终端类型
     */
    public EmMtImTerminalType emDeviceType;
    /**
     * 终端状态：在线、离线
     */
    public EmMtOnlineState emState;
    /**
     * 文件共享是否打开
     */
    public boolean bFileShare;
    /**
     * 联系人最大在线状态
     */
    public EmMtOnlineState emMaxState;
    /**
     * 是否最大化音频使用联系人
     */
    public boolean bMaxAudio;
    /**
     * 是否最大化视频使用联系人
     */
    public boolean bMaxVideo;
    /**
     * This flag and the ones declared below it are carried only through JSON in this class;
     * createContactStatus copies none of them.
     */
    public boolean bFirst;
    /**
     * 是否本地账号登陆
     */
    public boolean bSelf;

    public boolean bLoginBeforeMe;

    public boolean bGkConnected;

    public boolean bAudioCapability;

    public boolean bVideoCapability;

    /**
     * Fills the given ContactStatus, or a new one when null is passed, with the number, state, max
     * state, terminal type and the file-share and max audio/video flags, then returns that same
     * object. A passed instance is changed in place, and any other properties it has are not
     * touched here.
     */
    public ContactStatus createContactStatus(ContactStatus contactStatus) {
        if (contactStatus == null) {
            contactStatus = new ContactStatus();
        }
        contactStatus.setJid(this.achNO);
        contactStatus.setState(this.emState);
        contactStatus.setMaxState(this.emMaxState);
        contactStatus.setTerminalType(this.emDeviceType);
        contactStatus.setFileShare(this.bFileShare);
        contactStatus.setMaxAudio(this.bMaxAudio);
        contactStatus.setMaxVideo(this.bMaxVideo);
        return contactStatus;
    }

    /**
     * 按终端号码比较
     */
    @Override
    public boolean equals(Object o) {
        try {
            // A non-TDeviceOnlineState argument throws ClassCastException, and a null argument
            // reaches detail.achNO and throws NullPointerException; both land in the catch and
            // defer to the superclass equals.
            TDeviceOnlineState detail = (TDeviceOnlineState) o;// 这里有可能被强制类转换
            return StringUtils.equals(detail.achNO, this.achNO);
        } catch (Exception e) {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        try {
            // Hashes only achNO, the same field equals compares; on an exception the superclass
            // hash is used.
            return HashCodeHelper.getInstance().appendObj(this.achNO).getHashCode();
        } catch (Exception e) {
            return super.hashCode();
        }
    }

    public static GsonBuilder createSerializationGsonBuilder() {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(EmMtImTerminalType.class,
                new JsonSerializer<EmMtImTerminalType>() {
                    @Override
                    public JsonElement serialize(EmMtImTerminalType aliasType,
                                                 Type arg1, JsonSerializationContext arg2) {
                        // Written as ordinals, so the numbers follow the declaration order of
                        // EmMtImTerminalType and EmMtOnlineState.
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        gb.registerTypeAdapter(EmMtOnlineState.class,
                new JsonSerializer<EmMtOnlineState>() {
                    @Override
                    public JsonElement serialize(EmMtOnlineState aliasType,
                                                 Type arg1, JsonSerializationContext arg2) {
                        return new JsonPrimitive(aliasType.ordinal());
                    }
                });
        return gb;
    }

    public static GsonBuilder createDeserializerGsonBuilder() {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(EmMtImTerminalType.class,
                new JsonDeserializer<EmMtImTerminalType>() {
                    @Override
                    public EmMtImTerminalType deserialize(JsonElement json,
                                                          Type typeOfT, JsonDeserializationContext context)
                            throws JsonParseException {
                        try {
                            // Numbers at or beyond the constant count, negatives (through the
                            // caught index exception) and non-numeric values all yield null rather
                            // than aborting the whole parse.
                            if (json.getAsInt() < EmMtImTerminalType.values().length) {
                                return EmMtImTerminalType.values()[json.getAsInt()];
                            }
                        } catch (Exception e) {
                        }
                        return null;
                    }
                });
        gb.registerTypeAdapter(EmMtOnlineState.class,
                new JsonDeserializer<EmMtOnlineState>() {
                    @Override
                    public EmMtOnlineState deserialize(JsonElement json,
                            Type typeOfT, JsonDeserializationContext context)
                            throws JsonParseException {
                        try {
                            // Same range rule as above; emState and emMaxState share this adapter,
                            // so both read null for an out-of-range number.
                            if (json.getAsInt() < EmMtOnlineState.values().length) {
                                return EmMtOnlineState.values()[json
                                        .getAsInt()];
                            }
                        } catch (Exception e) {
                        }
                        return null;
                    }
                });
        return gb;
    }

    @Override
    public String toJson() {
        GsonBuilder gb = createSerializationGsonBuilder();
        Gson gs = gb.create();
        return gs.toJson(this);
    }

    /**
     * Returns a new object; the receiver is not filled in.
     */
    @Override
    public TDeviceOnlineState fromJson(String gson) {
        GsonBuilder gb = createDeserializerGsonBuilder();
        Gson gs = gb.create();
        return gs
                .fromJson(gson, TDeviceOnlineState.class);
    }

}
