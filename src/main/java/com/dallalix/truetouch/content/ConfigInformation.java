/*
 * Keeps user and device settings as key/value pairs in a preferences store whose name is the MD5
 * of a fixed string. Reads go through the inherited mPreferences, and writes go through the
 * inherited put/commit/apply helpers and mEditor. Per-account settings put the account's moid in
 * front of the key. Login-failure records put the application's current account in front, worked
 * out at each call. Ports, language and several switches use bare keys shared by every account.
 * Getters return the caller's default when the store is null or the key is absent, setters write
 * and flush at once, and initConfigInformation seeds missing per-account keys.
 */
package com.dallalix.truetouch.content;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.settings.modle.EmLanguge;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtPicturequality;
import com.pc.utils.StringUtils;
import com.pc.utils.encryption.PcMd5;
import com.pc.utils.preferences.PcAbsPreferences;

import java.util.Locale;

/**
 * Apart from the key and port constants, the only field declared here is mMoid; each getter and
 * setter pair works over a single key.
 */
public class ConfigInformation extends PcAbsPreferences {

    public ConfigInformation() {
        // The same hashed name is passed on every construction, so all instances share one store
        // name.
        super(TTBaseApplicationImpl.getContext(), PcMd5.MD5("configuration_information"));
        ClientAccountInformation clientAccount = new ClientAccountInformation();
        // The moid is read once here. An instance keeps this prefix even if the account changes
        // later, and a new instance is needed to pick up another account.
        mMoid = clientAccount.getMoid("");
    }

    /**
     * 是否开启vconfernece 摇一摇的开关
     */
    private final String SHAKE = "_shake";

    /**
     * 是否开启vconfernece声音提醒的开关
     */
    private final String VOICE = "_voice";

    /**
     * 通知开关
     */
    private final String IM_NOTIFY = "_message_notify";

    /**
     * Used only after mMoid, in its setter, its getter and initConfigInformation.
     */
    private final String MEETING_NOTIFY = "_meeting_notify";

    /**
     * Holds an EmEncryptArithmetic ordinal, so reordering that enum's constants changes what
     * already stored values mean.
     */
    private final String ENCRYPT_ARITH_METIC = "_encryptArithmetic";

    /**
     * Seeded true by initConfigInformation through the inherited putBoolean.
     */
    private final String AUDIO_PRECEDENCE = "_audioPrecedence";

    private final String POLLING_NOTIFY = "_polling_notify";

    private final String PORT_REUSE = "_portReuse";

    /**
     * Used without the moid prefix, so the transfer count is shared by all accounts.
     */
    private final String TRANSFER_NUM = "_transferNum";

    private final String DEBUG_OPTION = "_debugOption";

    /**
     * 支持的加密算法个数
     */
    private final String ENCRYPTION_OPTION_NUM = "_encryptionOptionNum";

    private final String STRONG_AUTHENT = "_strong_authent";

    /**
     * 防止不明来电

     */
    private final String PREVENT_STRANGER_SCALL = "_preventStrangersCall";

    /**
     * 回音抵消开关
     */
    private final String VCONFERENCE_CALL_VOICE = "_vconference_callvoice";

    /**
     * wifi画质设置
     */
    private final String WIFI_PICTURE_QUALITY = "_wifiPictureQuality";

    /**
     * 3g画质设置
     */
    private final String M3G_PICTURE_QUALITY = "_3GPictureQuality";

    /**
     * 码率之外的编码调整

     */
    private final String mIsCustomCallrate = "_is_custom_callrate";

    /**
     * 码率之外的编码调整
     */
    private final String mCustomCallrate = "_custom_callrate";

    /**
     * 首页Pager
     */
    private final String HOME_PAGER = "_HomePager";

    private final String EnterToMessage = "_EnterToMessage";

    private final String AUTO_RECEIVE_PICTURES = "_AutoreceivePictures";

    /**
     * 是否随机端口
     */
    private final String RANDOM_PORTS = "RandomPorts";

    /**
     * TCP起始端口
     */
    private final String TCP_START_PORT = "TcpStartPort";

    /**
     * Udp起始端口
     */
    private final String UDP_START_PORT = "UdpStartPort";

    /**
     * Http端口
     */
    private final String HTTP_PORT = "HttpPort";

    /**
     * getHttpPort does not fall back to this value by itself; it only applies when passed as
     * defVal.
     */
    public final int DEFAULT_PORT = 60080;

    /**
     * Https端口
     */
    private final String HTTPS_PORT = "HttpsPort";

    /**
     * Like DEFAULT_PORT, only applies when passed as defVal to getHttpsPort.
     */
    public final int DEFAULT_HTTPS_PORT = 60090;

    /**
     * 最小端口
     */
    public final int MIN_PORT = 0;

    /**
     * 最大端口
     */
    public final int MAX_TCP_PORT = 65534;

    /**
     * 语言
     */
    private final String LANGUAGE = "Language";

    private final String SHORTCUT = "shortcut";

    /**
     * Device-wide key; isFirstImportCAcert reports true until this key is written as false.
     */
    private final String FIRST_IMPORT_CACERT = "firstImportCAcert";

    /**
     * 登录失败次数
     */
    private final String LOGIN_FAILED = "login_failed";

    /**
     * 锁定时间
     */
    private final String LOGIN_FAILED_TIME = "login_failed_time";

    /**
     * 当前启动时间
     */
    private final String LOGIN_CHECK_TIME = "login_check_time";

    /**
     * 开启时记录天
     */
    private final String LOGIN_FAILED_DAY = "login_failed_day";

    /**
     * Device-wide switch whose setter flushes with apply() rather than commit().
     */
    private final String MIC_SWITCH = "micSwitch";

    private final String CAM_SWITCH = "camSwitch";

    private final String REMIND_BEF_JOIN_CONF = "remindBefJoinConf";

    /**
     * 个人会议开关
     */
    private final String PERSONAL_CONF_SWITCH = "personal_conf_switch";

    /**
     * Prefix for per-account keys, assigned only in the constructor.
     */
    private String mMoid;


    /**
     * Writes under the moid-prefixed key and commits at once; the boolean setters below repeat
     * this put-then-commit pattern.
     */
    public void putEnableStrongAuth(boolean enable) {
        putBoolean(mMoid + STRONG_AUTHENT, enable);
        commit();
    }

    /**
     * Returns defsutVal when there is no store or no key for this moid. Example: before any write,
     * isEnableStrongAut(true) gives true, and after putEnableStrongAuth(false) it gives false. The
     * other per-account boolean getters follow the same chain.
     */
    public boolean isEnableStrongAut(boolean defsutVal) {
        return mPreferences == null ? defsutVal : mPreferences.contains(mMoid + STRONG_AUTHENT) ? mPreferences.getBoolean(mMoid + STRONG_AUTHENT, defsutVal) : defsutVal;
    }

    public void putImNotify(boolean imNotify) {
        putBoolean(mMoid + IM_NOTIFY, imNotify);
        commit();
    }

    /**
     * Once initConfigInformation has seeded this key with true for a usable moid, defval only
     * matters when the store is null.
     */
    public boolean isImNotify(boolean defval) {
        return mPreferences == null ? defval : mPreferences.contains(mMoid + IM_NOTIFY) ? mPreferences.getBoolean(mMoid + IM_NOTIFY, defval) : defval;
    }

    public void putMeetingNotify(boolean meetingNotify) {
        putBoolean(mMoid + MEETING_NOTIFY, meetingNotify);
        commit();
    }

    public boolean isMeetingNotify(boolean defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(mMoid + MEETING_NOTIFY) ? mPreferences.getBoolean(mMoid + MEETING_NOTIFY, defVal) : defVal;
    }

    public void putVConferenceCallvoice(boolean vconferneceCallvoice) {
        putBoolean(mMoid + VCONFERENCE_CALL_VOICE, vconferneceCallvoice);
        commit();
    }

    public boolean isVConferenceCallvoice(boolean defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(mMoid + VCONFERENCE_CALL_VOICE) ? mPreferences.getBoolean(mMoid + VCONFERENCE_CALL_VOICE, defVal) : defVal;
    }

    public void putShakeNotify(boolean shakeNotify) {
        putBoolean(mMoid + SHAKE, shakeNotify);
        commit();
    }

    public boolean isShakeNotify(boolean defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(mMoid + SHAKE) ? mPreferences.getBoolean(mMoid + SHAKE, defVal) : defVal;
    }

    public void putVoiceNotify(boolean voiceNotify) {
        putBoolean(mMoid + VOICE, voiceNotify);
        commit();
    }

    public boolean isVoiceNotify(boolean defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(mMoid + VOICE) ? mPreferences.getBoolean(mMoid + VOICE, defVal) : defVal;
    }

    public void putEncryptArithmetic(EmEncryptArithmetic encryptArithmetic) {
        // A null argument returns without writing or committing, so any earlier value stays.
        if (encryptArithmetic == null) return;
        putInt(mMoid + ENCRYPT_ARITH_METIC, encryptArithmetic.ordinal());
        commit();
    }

    public EmEncryptArithmetic getEncryptArithmetic() {
        EmEncryptArithmetic defVal = EmEncryptArithmetic.emEncryptNone;
        // The stored int is handed to EmEncryptArithmetic.toEmEncryptArithmetic. With no store or
        // no key the result is emEncryptNone, the same value initConfigInformation seeds.
        return mPreferences == null ? defVal : mPreferences.contains(mMoid + ENCRYPT_ARITH_METIC) ? EmEncryptArithmetic.toEmEncryptArithmetic(mPreferences.getInt(mMoid + ENCRYPT_ARITH_METIC, defVal.ordinal())) : defVal;
    }


    public void putAudioPrecedence(boolean audioPrecedence) {
        putBoolean(mMoid + AUDIO_PRECEDENCE, audioPrecedence);
        commit();
    }

    public boolean isAudioPrecedence(boolean defsutVal) {
        return mPreferences == null ? defsutVal : mPreferences.contains(mMoid + AUDIO_PRECEDENCE) ? mPreferences.getBoolean(mMoid + AUDIO_PRECEDENCE, defsutVal) : defsutVal;
    }

    public void putPollingNotify(boolean audioPrecedence) {
        putBoolean(mMoid + POLLING_NOTIFY, audioPrecedence);
        commit();
    }

    public boolean isPollingNotify(boolean defsutVal) {
        return mPreferences == null ? defsutVal : mPreferences.contains(mMoid + POLLING_NOTIFY) ? mPreferences.getBoolean(mMoid + POLLING_NOTIFY, defsutVal) : defsutVal;
    }

    public void putPortReuse(boolean portReuse) {
        putBoolean(mMoid + PORT_REUSE, portReuse);
        commit();
    }

    /**
     * The argument is also the value returned when the key is missing.
     */
    public boolean isPortReuse(boolean portReuse) {
        return mPreferences == null ? portReuse : mPreferences.contains(mMoid + PORT_REUSE) ? mPreferences.getBoolean(mMoid + PORT_REUSE, portReuse) : portReuse;
    }

    public void putDebugOption(boolean debugOption) {
        putBoolean(mMoid + DEBUG_OPTION, debugOption);
        commit();
    }

    public boolean isDebugOption(boolean portReuse) {
        return mPreferences == null ? portReuse : mPreferences.contains(mMoid + DEBUG_OPTION) ? mPreferences.getBoolean(mMoid + DEBUG_OPTION, portReuse) : portReuse;
    }

    public void putTransferNum(int transferNum) {
        // Bare key, so every account reads and writes the same count.
        putInt(TRANSFER_NUM, transferNum);
        commit();
    }

    public int getTransferNum(int portReuse) {
        return mPreferences == null ? portReuse : mPreferences.contains(TRANSFER_NUM) ? mPreferences.getInt(TRANSFER_NUM, portReuse) : portReuse;
    }

    public int getTransferNum() {
        // Gives 0 when nothing has been stored.
        return getTransferNum(0);
    }

    public void putFirstImportCAcert(boolean isFirst) {
        putBoolean(FIRST_IMPORT_CACERT, isFirst);
        commit();
    }

    public boolean isFirstImportCAcert() {
        // Uses the inherited getBoolean instead of the contains chain, with true as default.
        return getBoolean(FIRST_IMPORT_CACERT, true);
    }

    public boolean isPreventStrangersCall(boolean defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(mMoid + PREVENT_STRANGER_SCALL) ? mPreferences.getBoolean(mMoid + PREVENT_STRANGER_SCALL, defVal) : defVal;
    }

    public void putPreventStrangersCall(boolean val) {
        putBoolean(mMoid + PREVENT_STRANGER_SCALL, val);
        commit();
    }


    public void put3GPictureQuality(EmMtPicturequality emMtPicturequality) {
        // There is no null guard here, unlike putEncryptArithmetic, so a null argument throws
        // NullPointerException at ordinal().
        putInt(mMoid + M3G_PICTURE_QUALITY, emMtPicturequality.ordinal());
        commit();
    }

    /**
     * Returns a raw ordinal, with hdefinition's ordinal when there is no store or no key;
     * get3GPictureQuality2 turns it back into the enum.
     */
    private int get3GPictureQuality() {
        int defVal = EmMtPicturequality.hdefinition.ordinal();
        return mPreferences == null ? defVal : mPreferences.contains(mMoid + M3G_PICTURE_QUALITY) ? mPreferences.getInt(mMoid + M3G_PICTURE_QUALITY, EmMtPicturequality.hdefinition.ordinal()) : defVal;
    }

    public EmMtPicturequality get3GPictureQuality2() {
        int pictureQuality = get3GPictureQuality();
        // Only smoothly and definition are matched. Any other int, including one outside the
        // enum's range, maps to hdefinition; a stored definition ordinal gives definition.
        if (pictureQuality == EmMtPicturequality.smoothly.ordinal()) {
            return EmMtPicturequality.smoothly;
        } else if (pictureQuality == EmMtPicturequality.definition.ordinal()) {
            return EmMtPicturequality.definition;
        } else {
            return EmMtPicturequality.hdefinition;
        }
    }

    public void putWifiPictureQuality(EmMtPicturequality emMtPicturequality) {
        putInt(mMoid + WIFI_PICTURE_QUALITY, emMtPicturequality.ordinal());
        commit();
    }

    /**
     * Same fallback as get3GPictureQuality, but for the Wi-Fi key.
     */
    private int getWifiPictureQuality() {
        int defVal = EmMtPicturequality.hdefinition.ordinal();
        return mPreferences == null ? defVal : mPreferences.contains(mMoid + WIFI_PICTURE_QUALITY) ? mPreferences.getInt(mMoid + WIFI_PICTURE_QUALITY, EmMtPicturequality.hdefinition.ordinal()) : defVal;
    }

    public EmMtPicturequality getWifiPictureQuality2() {
        int pictureQuality = getWifiPictureQuality();
        // Same mapping as get3GPictureQuality2: anything other than the smoothly or definition
        // ordinal ends as hdefinition.
        if (pictureQuality == EmMtPicturequality.smoothly.ordinal()) {
            return EmMtPicturequality.smoothly;
        } else if (pictureQuality == EmMtPicturequality.definition.ordinal()) {
            return EmMtPicturequality.definition;
        } else {
            return EmMtPicturequality.hdefinition;
        }
    }

    public void putIsCustomCallrate(boolean customCallrate) {
        // mIsCustomCallrate is a key string used without the moid prefix, so this flag is shared
        // by all accounts.
        putBoolean(mIsCustomCallrate, customCallrate);
        commit();
    }

    public boolean isCustomCallrate(boolean defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(mIsCustomCallrate) ? mPreferences.getBoolean(mIsCustomCallrate, defVal) : defVal;
    }

    public void putCustomCallrate(int customCallrate) {
        // Also unprefixed; the rate is stored as given with no range check.
        putInt(mCustomCallrate, customCallrate);
        commit();
    }

    public int getCustomCallrate(int defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(mCustomCallrate) ? mPreferences.getInt(mCustomCallrate, defVal) : defVal;
    }

    public void putHomePager(String homePager) {
        // The string is stored as given; getHomePager returns defVal only when the store or the
        // key is absent.
        putString(mMoid + HOME_PAGER, homePager);
        commit();
    }

    public String getHomePager(String defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(mMoid + HOME_PAGER) ? mPreferences.getString(mMoid + HOME_PAGER, defVal) : defVal;
    }

    public void putEnterToMessage(boolean isEnterToMessage) {
        putBoolean(mMoid + EnterToMessage, isEnterToMessage);
        commit();
    }

    public boolean isEnterToMessage(boolean defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(mMoid + EnterToMessage) ? mPreferences.getBoolean(mMoid + EnterToMessage, defVal) : defVal;
    }

    public void putAutoreceivePictures(boolean isAutoreceivePictures) {
        putBoolean(mMoid + AUTO_RECEIVE_PICTURES, isAutoreceivePictures);
        commit();
    }

    public boolean isAutoreceivePictures(boolean defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(mMoid + AUTO_RECEIVE_PICTURES) ? mPreferences.getBoolean(mMoid + AUTO_RECEIVE_PICTURES, defVal) : defVal;
    }

    public void putRandomPorts(boolean isRandomPorts) {
        // The port settings from here on use bare keys, so they apply to the whole device rather
        // than to one account.
        putBoolean(RANDOM_PORTS, isRandomPorts);
        commit();
    }

    public boolean isRandomPorts(boolean defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(RANDOM_PORTS) ? mPreferences.getBoolean(RANDOM_PORTS, defVal) : defVal;
    }

    /**
     * No range check happens here. Keeping ports within MIN_PORT..MAX_TCP_PORT is up to the caller.
     */
    public void putTcpStartPort(int tcpStartPort) {
        putInt(TCP_START_PORT, tcpStartPort);
        commit();
    }

    /**
     * A stored value is returned as is, so a port outside MIN_PORT..MAX_TCP_PORT written earlier
     * comes back unchanged.
     */
    public int getTcpStartPort(int defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(TCP_START_PORT) ? mPreferences.getInt(TCP_START_PORT, defVal) : defVal;
    }

    public void putUdpStartPort(int udpStartPort) {
        putInt(UDP_START_PORT, udpStartPort);
        commit();
    }

    public int getUdpStartPort(int defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(UDP_START_PORT) ? mPreferences.getInt(UDP_START_PORT, defVal) : defVal;
    }

    public void putHttpPort(int httpPort) {
        putInt(HTTP_PORT, httpPort);
        commit();
    }

    public int getHttpPort(int defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(HTTP_PORT) ? mPreferences.getInt(HTTP_PORT, defVal) : defVal;
    }

    public void putHttpsPort(int httpsPort) {
        putInt(HTTPS_PORT, httpsPort);
        commit();
    }

    public int getHttpsPort(int defVal) {
        return mPreferences == null ? defVal : mPreferences.contains(HTTPS_PORT) ? mPreferences.getInt(HTTPS_PORT, defVal) : defVal;
    }

    public void putLanguage(EmLanguge languge) {
        // Null is ignored; a non-null language is stored by ordinal under the device-wide key.
        if (languge == null) return;
        putInt(LANGUAGE, languge.ordinal());
        commit();
    }

    public void putLanguage(int languge) {
        // Stores the raw int with no check against EmLanguge, so getLanguageContryCode hands back
        // whatever was passed unless it equals None's ordinal.
        putInt(LANGUAGE, languge);
        commit();
    }

    public int getLanguageContryCode() {
        // Falls back to 0 when no language has been saved.
        int languge = getInt(LANGUAGE, 0);
        // Only a value equal to EmLanguge.None's ordinal is replaced, by EmLanguge.toOrdinal of
        // the default Locale; any other int is returned unchanged.
        return languge == EmLanguge.None.ordinal() ? EmLanguge.toOrdinal(Locale.getDefault()) : languge;
    }

    public void putShortcut(boolean shortcut) {
        putBoolean(SHORTCUT, shortcut);
        commit();
    }

    public boolean getShortcut() {
        // Reports false until putShortcut(true) has been called.
        return getBoolean(SHORTCUT, false);
    }

    /**
     * Seeds per-account defaults for keys that do not exist yet and leaves existing keys alone, so
     * saved choices survive repeated calls.
     */
    public void initConfigInformation() {

        // mPreferences is dereferenced without a null check, so this method needs the store to
        // exist. An editor is created only when none is held yet.
        if (mEditor == null) mEditor = mPreferences.edit();

        // When StringUtils.isNull reports the moid, nothing is seeded and only the final commit
        // runs.
        if (!StringUtils.isNull(mMoid)) {
            if (!mPreferences.contains(mMoid + IM_NOTIFY)) {
                mEditor.putBoolean(mMoid + IM_NOTIFY, true);
            }

            if (!mPreferences.contains(mMoid + MEETING_NOTIFY)) {
                mEditor.putBoolean(mMoid + MEETING_NOTIFY, true);
            }

            if (!mPreferences.contains(mMoid + VCONFERENCE_CALL_VOICE)) {
                mEditor.putBoolean(mMoid + VCONFERENCE_CALL_VOICE, true);
            }

            if (!mPreferences.contains(mMoid + SHAKE)) {
                mEditor.putBoolean(mMoid + SHAKE, true);
            }

            if (!mPreferences.contains(mMoid + VOICE)) {
                mEditor.putBoolean(mMoid + VOICE, true);
            }

            if (!mPreferences.contains(mMoid + ENCRYPT_ARITH_METIC)) {
                // This key and AUDIO_PRECEDENCE are written through the inherited helpers rather
                // than mEditor directly, before the single commit() at the end.
                putInt(mMoid + ENCRYPT_ARITH_METIC, EmEncryptArithmetic.emEncryptNone.ordinal());
            }

            if (!mPreferences.contains(mMoid + AUDIO_PRECEDENCE)) {
                putBoolean(mMoid + AUDIO_PRECEDENCE, true);
            }


            if (!mPreferences.contains(mMoid + PREVENT_STRANGER_SCALL)) {
                // The only boolean seeded as false in this block.
                mEditor.putBoolean(mMoid + PREVENT_STRANGER_SCALL, false);
            }


            if (!mPreferences.contains(mMoid + WIFI_PICTURE_QUALITY)) {
                mEditor.putInt(mMoid + WIFI_PICTURE_QUALITY, EmMtPicturequality.hdefinition.ordinal());
            }

            if (!mPreferences.contains(mMoid + M3G_PICTURE_QUALITY)) {
                // The 3G default seeded here is definition, while get3GPictureQuality falls back
                // to hdefinition when the key is absent. So get3GPictureQuality2 answers
                // hdefinition before this method runs and definition after.
                mEditor.putInt(mMoid + M3G_PICTURE_QUALITY, EmMtPicturequality.definition.ordinal());
            }

            if (!mPreferences.contains(mMoid + AUTO_RECEIVE_PICTURES)) {
                mEditor.putBoolean(mMoid + AUTO_RECEIVE_PICTURES, true);
            }

            if (!mPreferences.contains(mMoid + EnterToMessage)) {
                mEditor.putBoolean(mMoid + EnterToMessage, true);
            }

            if (!mPreferences.contains(mMoid + POLLING_NOTIFY)) {
                mEditor.putBoolean(mMoid + POLLING_NOTIFY, true);
            }

        }

        // One commit covers every seeded key, and it runs even when the moid check skipped the
        // block.
        commit();

    }

    public void putLoginFailedTimes(int times) {
        // The key uses the application's account at call time, not mMoid, so failure counts follow
        // whichever account is current when called.
        String key = TTBaseApplicationImpl.getApplication().getAccount() + LOGIN_FAILED;
        putInt(key, times);
        commit();
    }

    /**
     * Returns defVal when there is no store or no lock time saved for the current account.
     */
    public long getLoginFailedTime(long defVal) {
        if (mPreferences == null) return defVal;
        String key = TTBaseApplicationImpl.getApplication().getAccount() + LOGIN_FAILED_TIME;
        return mPreferences.contains(key) ? mPreferences.getLong(key, defVal) : defVal;
    }

    /**
     * putLoginFailedTime and getLoginFailedTime share LOGIN_FAILED_TIME, while the Times pair
     * shares LOGIN_FAILED; the names differ only by the trailing s.
     */
    public void putLoginFailedTime(long time) {
        String key = TTBaseApplicationImpl.getApplication().getAccount() + LOGIN_FAILED_TIME;
        putLong(key, time);
        commit();
    }

    public int getLoginFailedTimes(int defVal) {
        if (mPreferences == null) return defVal;
        String key = TTBaseApplicationImpl.getApplication().getAccount() + LOGIN_FAILED;
        return mPreferences.contains(key) ? mPreferences.getInt(key, defVal) : defVal;
    }

    public void putLoginCheckTime(long time) {
        String key = TTBaseApplicationImpl.getApplication().getAccount() + LOGIN_CHECK_TIME;
        putLong(key, time);
        commit();
    }

    public long getLoginCheckTime() {
        // Gives 0 both when there is no store and when nothing is saved, so callers cannot tell
        // these apart from a stored 0.
        if (mPreferences == null) return 0;
        String key = TTBaseApplicationImpl.getApplication().getAccount() + LOGIN_CHECK_TIME;
        return mPreferences.contains(key) ? mPreferences.getLong(key, 0) : 0;
    }

    public void putLoginCheckDay(String time) {
        // Stored under LOGIN_FAILED_DAY with the current account in front; the string is kept as
        // given and not parsed.
        String key = TTBaseApplicationImpl.getApplication().getAccount() + LOGIN_FAILED_DAY;
        putString(key, time);
        commit();
    }

    public String getLoginCheckDay(String defVal) {
        if (mPreferences == null) return defVal;
        String key = TTBaseApplicationImpl.getApplication().getAccount() + LOGIN_FAILED_DAY;
        return mPreferences.contains(key) ? mPreferences.getString(key, defVal) : defVal;
    }

    public String getLoginCheckDay() {
        // Supplies a fixed formatted string as the default when no day has been saved.
        return getLoginCheckDay("2019-03-07 10:42");
    }

    public void putMic(boolean isOpenMic) {
        putBoolean(MIC_SWITCH, isOpenMic);
        // These device-wide switches flush with the inherited apply() instead of commit().
        apply();
    }

    public boolean getMic(boolean defVal) {
        if ( mPreferences == null ) {
            return defVal;
        }
        // Returns defVal when the key has not been set.
        return mPreferences.contains(MIC_SWITCH) ? mPreferences.getBoolean(MIC_SWITCH, defVal) : defVal;
    }

    public void putCam(boolean isOpenCam) {
        putBoolean(CAM_SWITCH, isOpenCam);
        apply();
    }

    public boolean getCam(boolean defVal) {
        if ( mPreferences == null ) {
            return defVal;
        }
        return mPreferences.contains(CAM_SWITCH) ? mPreferences.getBoolean(CAM_SWITCH, defVal) : defVal;
    }

    public void putRemindBefJoinConf(boolean isRemindBefJoinConf) {
        putBoolean(REMIND_BEF_JOIN_CONF, isRemindBefJoinConf);
        apply();
    }

    public boolean getRemindBefJoinConf(boolean defVal) {
        if ( mPreferences == null ) {
            return defVal;
        }
        return mPreferences.contains(REMIND_BEF_JOIN_CONF) ? mPreferences.getBoolean(REMIND_BEF_JOIN_CONF, defVal) : defVal;
    }

    public void putPersonalConf(boolean bPersonal) {
        putBoolean(PERSONAL_CONF_SWITCH, bPersonal);
        apply();
    }

    public boolean getPersonalConf() {
        if ( mPreferences == null ) {
            return false;
        }
        // Unlike the other getters, the fallback depends on the case: false when the store is
        // null, but true when only the key is absent, since getBoolean is called without a
        // contains check.
        return mPreferences.getBoolean(PERSONAL_CONF_SWITCH, true);
    }
}
