/*
 * Holds the media settings as key/value pairs in one private SharedPreferences file named
 * rtc_config, reached through a single shared instance. Each getter reads one key and returns a
 * built-in default while nothing has been stored under it. Each setter writes one key with apply:
 * the write reaches disk in the background, and later reads in the same process already see the
 * new value. The two capability checks do not touch the preferences; they ask the platform whether
 * hardware echo cancellation and noise suppression exist on the device.
 */
package com.dallalix.vconf.sdk.webrtc;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

/**
 * The RTC media settings (codecs, capture size, bitrates, audio processing), kept in the
 * module's shared preferences so they last across starts.
 */
public class RtcConfig {

    private static final String PREFS = "rtc_config";
    /**
     * Created on the first getInstance call; every later call returns it and ignores the context
     * it is given.
     */
    private static RtcConfig instance;

    private final SharedPreferences prefs;

    private RtcConfig(Context context) {
        // Taking the application context means the kept instance refers to no Activity or Service
        // that happened to pass context.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot build two
     * instances over the same file.
     */
    public static synchronized RtcConfig getInstance(Context context) {
        if (instance == null) {
            instance = new RtcConfig(context);
        }
        return instance;
    }

    public boolean isHWAECSupported() {
        // This reports only whether the platform offers the effect. Whether it should be used is a
        // separate stored setting, isBuiltInAECPreferred.
        return AcousticEchoCanceler.isAvailable();
    }

    public boolean isHWNSSupported() {
        return NoiseSuppressor.isAvailable();
    }

    public int getAGCCompressionGain() {
        // The default is used until setAGCCompressionGain stores a value; neither side checks the
        // range.
        return prefs.getInt("aGCCompressionGain", 9);
    }

    public void setAGCCompressionGain(int value) {
        prefs.edit().putInt("aGCCompressionGain", value).apply();
    }

    public int getAgcLevel() {
        return prefs.getInt("agcLevel", 3);
    }

    public void setAgcLevel(int value) {
        prefs.edit().putInt("agcLevel", value).apply();
    }

    public int getAudioSource() {
        return prefs.getInt("audioSource", 7);
    }

    public void setAudioSource(int value) {
        prefs.edit().putInt("audioSource", value).apply();
    }

    public int getHighLayerBitrate() {
        // The three layer bitrates, like fps, width and height below, default to 0 while unset.
        // The code that reads them decides what 0 means.
        return prefs.getInt("highLayerBitrate", 0);
    }

    public void setHighLayerBitrate(int value) {
        prefs.edit().putInt("highLayerBitrate", value).apply();
    }

    public int getMediumLayerBitrate() {
        return prefs.getInt("mediumLayerBitrate", 0);
    }

    public void setMediumLayerBitrate(int value) {
        prefs.edit().putInt("mediumLayerBitrate", value).apply();
    }

    public int getLowLayerBitrate() {
        return prefs.getInt("lowLayerBitrate", 0);
    }

    public void setLowLayerBitrate(int value) {
        prefs.edit().putInt("lowLayerBitrate", value).apply();
    }

    public int getLocalAudioVolume() {
        return prefs.getInt("localAudioVolume", 100);
    }

    public void setLocalAudioVolume(int value) {
        prefs.edit().putInt("localAudioVolume", value).apply();
    }

    public int getRemoteAudioVolume() {
        return prefs.getInt("remoteAudioVolume", 100);
    }

    public void setRemoteAudioVolume(int value) {
        prefs.edit().putInt("remoteAudioVolume", value).apply();
    }

    public String getPreferredVideoCodec() {
        // SharedPreferences treats putString with null as a removal, so after
        // setPreferredVideoCodec(null) this returns the default "H264" again.
        return prefs.getString("preferredVideoCodec", "H264");
    }

    public void setPreferredVideoCodec(String value) {
        prefs.edit().putString("preferredVideoCodec", value).apply();
    }

    public int getPreferredVideoQuality() {
        return prefs.getInt("preferredVideoQuality", 2);
    }

    public void setPreferredVideoQuality(int value) {
        prefs.edit().putInt("preferredVideoQuality", value).apply();
    }

    public int getVideoFps() {
        return prefs.getInt("videoFps", 0);
    }

    public void setVideoFps(int value) {
        prefs.edit().putInt("videoFps", value).apply();
    }

    public int getVideoWidth() {
        return prefs.getInt("videoWidth", 0);
    }

    public void setVideoWidth(int value) {
        prefs.edit().putInt("videoWidth", value).apply();
    }

    public int getVideoHeight() {
        return prefs.getInt("videoHeight", 0);
    }

    public void setVideoHeight(int value) {
        prefs.edit().putInt("videoHeight", value).apply();
    }

    public int getVideoMaxBitrate() {
        return prefs.getInt("videoMaxBitrate", 2048);
    }

    public void setVideoMaxBitrate(int value) {
        prefs.edit().putInt("videoMaxBitrate", value).apply();
    }

    /**
     * Getters and setters are paired by key string, not by method name: setAECDumpEnable writes
     * the "aECDumpEnabled" key this reads.
     */
    public boolean isAECDumpEnabled() {
        return prefs.getBoolean("aECDumpEnabled", false);
    }

    /**
     * The same key-string pairing holds for setSimulcastEnable, setSoftwareAECEnable,
     * setSoftwareAGCEnable, setSoftwareANSEnable and setEnableStatisticsMasking.
     */
    public void setAECDumpEnable(boolean value) {
        prefs.edit().putBoolean("aECDumpEnabled", value).apply();
    }

    public boolean isBuiltInAECPreferred() {
        return prefs.getBoolean("builtInAECPreferred", true);
    }

    public void setBuiltInAECPreferred(boolean value) {
        prefs.edit().putBoolean("builtInAECPreferred", value).apply();
    }

    public boolean isBuiltInNSPreferred() {
        return prefs.getBoolean("builtInNSPreferred", true);
    }

    public void setBuiltInNSPreferred(boolean value) {
        prefs.edit().putBoolean("builtInNSPreferred", value).apply();
    }

    public boolean isHardwareVideoDecoderPreferred() {
        return prefs.getBoolean("hardwareVideoDecoderPreferred", true);
    }

    public void setHardwareVideoDecoderPreferred(boolean value) {
        prefs.edit().putBoolean("hardwareVideoDecoderPreferred", value).apply();
    }

    public boolean isHardwareVideoEncoderPreferred() {
        return prefs.getBoolean("hardwareVideoEncoderPreferred", true);
    }

    public void setHardwareVideoEncoderPreferred(boolean value) {
        prefs.edit().putBoolean("hardwareVideoEncoderPreferred", value).apply();
    }

    public boolean isSimulcastEnabled() {
        return prefs.getBoolean("simulcastEnabled", false);
    }

    public void setSimulcastEnable(boolean value) {
        prefs.edit().putBoolean("simulcastEnabled", value).apply();
    }

    public boolean isSoftwareAECEnabled() {
        return prefs.getBoolean("softwareAECEnabled", true);
    }

    public void setSoftwareAECEnable(boolean value) {
        prefs.edit().putBoolean("softwareAECEnabled", value).apply();
    }

    public boolean isSoftwareAGCEnabled() {
        return prefs.getBoolean("softwareAGCEnabled", true);
    }

    public void setSoftwareAGCEnable(boolean value) {
        prefs.edit().putBoolean("softwareAGCEnabled", value).apply();
    }

    public boolean isSoftwareANSEnabled() {
        return prefs.getBoolean("softwareANSEnabled", true);
    }

    public void setSoftwareANSEnable(boolean value) {
        prefs.edit().putBoolean("softwareANSEnabled", value).apply();
    }

    public boolean isStatisticsMaskingEnabled() {
        return prefs.getBoolean("statisticsMaskingEnabled", false);
    }

    /**
     * Writes the key isStatisticsMaskingEnabled reads. If only one of the two key strings is
     * changed, the pair splits and values already stored under the old key are no longer read.
     */
    public void setEnableStatisticsMasking(boolean value) {
        prefs.edit().putBoolean("statisticsMaskingEnabled", value).apply();
    }

    /**
     * Defaults to false, unlike the hardware and built-in preferences above, which default to
     * true.
     */
    public boolean isAccountEnableHD() {
        return prefs.getBoolean("accountEnableHD", false);
    }

    public void setAccountEnableHD(boolean value) {
        prefs.edit().putBoolean("accountEnableHD", value).apply();
    }
}
