/*
 * Persists call settings (call voice prompt, encryption algorithm, audio precedence, picture
 * quality per network type, custom call rate) in one preferences file opened by every instance.
 * Each put method writes one key and commits at once. Each getter falls back to a caller-supplied
 * or fixed default when the store is null or the key is absent. Enum settings are saved as
 * ordinals and mapped back to constants on read. initConfigInformation seeds missing keys with
 * defaults in one commit, so later reads see stored values instead of fallbacks.
 */
package com.dallalix.truetouch.content;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtPicturequality;
import com.pc.utils.encryption.PcMd5;
import com.pc.utils.preferences.PcAbsPreferences;

public class ConfigInformationH323 extends PcAbsPreferences {
	
	/**
	 * SHAKE and VOICE are only seeded to true by initConfigInformation; no accessor in this class
	 * reads or changes them.
	 */
	private final String SHAKE = "_shake";
	private final String VOICE = "_voice";
	private final String ENCRYPT_ARITH_METIC = "_encryptArithmetic";
	private final String AUDIO_PRECEDENCE = "_audioPrecedence"; //优选音频
	private final String VCONFERENCE_CALL_VOICE = "_vconference_callvoice";
	private final String WIFI_PICTURE_QUALITY = "_wifiPictureQuality"; //wifi画质
	private final String M3G_PICTURE_QUALITY = "_3GPictureQuality"; //3G画质
	private final String mIsCustomCallrate = "_is_custom_callrate"; //是否设置自定义码率
	private final String mCustomCallrate = "_custom_callrate";   //自定义码率						
	
	
	public ConfigInformationH323() {
		// The file name is the MD5 of a fixed string, so every instance of this class shares the
		// same store.
		super(TTBaseApplicationImpl.getContext(), PcMd5.MD5("configuration_information_h323"));
	}

	/**@param callvoice {@literal true:开启声音報讯; false:关闭声音報讯}*/
	public void putVConferenceCallvoice(boolean callvoice) {
		putBoolean(VCONFERENCE_CALL_VOICE, callvoice);
		commit();
	}
	
	/***@param defCallvoice return 开启声音報讯*/
	public boolean isVConferenceCallvoice(boolean defCallvoice) {
		// With no store, the caller's default is returned; the contains check below returns the
		// same default for a key never written.
		if (mPreferences == null) {
			return defCallvoice;
		}
		if (!mPreferences.contains(VCONFERENCE_CALL_VOICE)) {
			return defCallvoice;
		}
		return mPreferences.getBoolean(VCONFERENCE_CALL_VOICE, defCallvoice);
	}
	
	public void putEncryptArithmetic(EmEncryptArithmetic emEncryptArithmetic) {
		
		// A null algorithm is ignored, so the previously stored choice stays in place.
		if (null == emEncryptArithmetic) {
			return;
		}
		// Only the ordinal is saved, so reordering EmEncryptArithmetic constants would change the
		// meaning of values already stored.
		putInt(ENCRYPT_ARITH_METIC, emEncryptArithmetic.ordinal());
		commit();
	}
	
	public int getEncryptArithmetic() {
		// A missing key reads as emEncryptNone, which makes isEncrypt return false until an
		// algorithm is saved.
		int defaultEm = EmEncryptArithmetic.emEncryptNone.ordinal(); // 默认不加密
		if (mPreferences == null) {
			return defaultEm;
		}
		if (!mPreferences.contains(ENCRYPT_ARITH_METIC)) {
			return defaultEm;
		}
		
		return mPreferences.getInt(ENCRYPT_ARITH_METIC, defaultEm);
	}
	
	public void putAudioPrecedence(boolean isAudioPrecedence) {
		putBoolean(AUDIO_PRECEDENCE, isAudioPrecedence);
		commit();
	}
	
	public boolean isAudioPrecedence(boolean defaultValue) {
		if (mPreferences == null) {
			return defaultValue;
		}
		if (!mPreferences.contains(AUDIO_PRECEDENCE)) {
			return defaultValue;
		}
		
		return mPreferences.getBoolean(AUDIO_PRECEDENCE, defaultValue);
	}
	
	
	public boolean isEncrypt() {
		// True for every stored ordinal except emEncryptNone's, including an ordinal that no
		// longer matches a constant.
		return getEncryptArithmetic() != EmEncryptArithmetic.emEncryptNone.ordinal();
	}
	
	public void put3GPictureQuality(EmMtPicturequality quality) {
		// quality must be non-null, because calling ordinal() on null throws NullPointerException.
		putInt(M3G_PICTURE_QUALITY, quality.ordinal());
		commit();
	}
	
	private int get3GPictureQuality() {
		int defaultEm = EmMtPicturequality.definition.ordinal();
		if (mPreferences == null) {
			return defaultEm;
		}
		if (!mPreferences.contains(M3G_PICTURE_QUALITY)) {
			return defaultEm;
		}
		
		return mPreferences.getInt(M3G_PICTURE_QUALITY, EmMtPicturequality.definition.ordinal());
	}
	
	public EmMtPicturequality get3GPictureQuality2() {
		// Maps the stored int back: smoothly and hdefinition return themselves, and any other
		// value, including an out-of-range ordinal, returns definition.
		int emQuality = get3GPictureQuality();
		if (emQuality == EmMtPicturequality.smoothly.ordinal()) {
			return EmMtPicturequality.smoothly;
		} else if (emQuality == EmMtPicturequality.hdefinition.ordinal()) {
			return EmMtPicturequality.hdefinition;
		} 
		return EmMtPicturequality.definition;
	}
	
	public void putWifiPictureQuality(EmMtPicturequality quality) {
		putInt(WIFI_PICTURE_QUALITY, quality.ordinal());
		commit();
	}
	
	private int getWifiPictureQuality() {
		// The Wi-Fi default is hdefinition, while the 3G default is definition.
		int defaultEm = EmMtPicturequality.hdefinition.ordinal();
		if (mPreferences == null) {
			return defaultEm;
		}
		if (!mPreferences.contains(WIFI_PICTURE_QUALITY)) {
			return defaultEm;
		}
		
		return mPreferences.getInt(WIFI_PICTURE_QUALITY, EmMtPicturequality.hdefinition.ordinal());
	}
	
	public EmMtPicturequality getWifiPictureQuality2() {
		// Same mapping as the 3G version, except that unknown values fall back to hdefinition
		// instead of definition.
		int emQuality = getWifiPictureQuality();
		if (emQuality == EmMtPicturequality.smoothly.ordinal()) {
			return EmMtPicturequality.smoothly;
		} else if (emQuality == EmMtPicturequality.definition.ordinal()) {
			return EmMtPicturequality.definition;
		} 
		return EmMtPicturequality.hdefinition;
	}


	/***是否设置自定义码率**/
	public void putIsCustomCallrate(boolean value) {
		putBoolean(mIsCustomCallrate, value);
		commit();
	}
	
	public boolean isCustomCallrate(boolean defValue) {
		if (mPreferences == null) {
			return defValue;
		}
		if (!mPreferences.contains(mIsCustomCallrate)) {
			return defValue;
		}
		return mPreferences.getBoolean(mIsCustomCallrate, defValue);
	}

	public void putCustomCallrate(int value) {
		putInt(mCustomCallrate, value);
		commit();
	}
	
	public int getCustomCallrate(int defValue) {
		if (mPreferences == null) {
			return defValue;
		}
		if (!mPreferences.contains(mCustomCallrate)) {
			return defValue;
		}
		return mPreferences.getInt(mCustomCallrate, defValue);
	}
	
	
	/**
	 * Call this on the live store. Unlike the getters, it has no null check for mPreferences, so a
	 * null store throws here.
	 */
	public void initConfigInformation() {
		if (mEditor == null) {
			mEditor = mPreferences.edit();
		}
		
		// Only keys that are still absent get a value, so values the user has already set survive
		// repeated calls.
		if (!mPreferences.contains(VCONFERENCE_CALL_VOICE)) {
			mEditor.putBoolean(VCONFERENCE_CALL_VOICE, true);
		}
		
		if (!mPreferences.contains(SHAKE)) {
			mEditor.putBoolean(SHAKE, true);
		}
		
		if (!mPreferences.contains(VOICE)) {
			mEditor.putBoolean(VOICE, true);
		}
		
		if (!mPreferences.contains(ENCRYPT_ARITH_METIC)) {
			putInt(ENCRYPT_ARITH_METIC, EmEncryptArithmetic.emEncryptNone.ordinal());
		}
		
		if (!mPreferences.contains(AUDIO_PRECEDENCE)) {
			putBoolean(AUDIO_PRECEDENCE, true);
		}
		if (!mPreferences.contains(WIFI_PICTURE_QUALITY)) {
			mEditor.putInt(WIFI_PICTURE_QUALITY, EmMtPicturequality.hdefinition.ordinal());
		}
		if (!mPreferences.contains(M3G_PICTURE_QUALITY)) {
			mEditor.putInt(M3G_PICTURE_QUALITY, EmMtPicturequality.definition.ordinal());
		}
		
		// A single commit writes all seeded defaults together.
		commit();
	}
	
}
