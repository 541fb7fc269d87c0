/*
 * Picks and switches the call audio route among Bluetooth SCO, the earpiece or wired path and the
 * speakerphone. It looks up AudioManager and BluetoothManager from the given Context on every
 * call, so the class keeps no state of its own. audioOutputIntelligently reads the first external
 * output type from getAudioOutputDeviceType, picks a priority order from it, and calls one setter.
 * Both setSpeakerphoneOn and setEarpieceOn first end SCO through stopBluetoothSco, so leaving
 * Bluetooth also ends the SCO link. When the audio service is not an AudioManager, methods return
 * false or -1, or do nothing.
 */
package com.pc.utils.android.sys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.dallalix.vconf.sdk.log.KLog;

public class AudioOutput {
    public static final String TAG = "AudioOutput";

    private AudioOutput() {}

    @SuppressLint("LogNotTimber")
    @TargetApi(Build.VERSION_CODES.M)
    public static void audioOutputIntelligently(Context context){
        // Below API level M the device list cannot be read, so -1 is used; it matches none of the
        // wired types and sends control to the Bluetooth-first branch.
        final int deviceType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getAudioOutputDeviceType(context) : -1;
        KLog.tp(TAG, Log.VERBOSE,"audioOutputIntelligently: " + deviceType);

        // Only the first matching device decides the branch. If getDevices lists
        // TYPE_BLUETOOTH_SCO before TYPE_WIRED_HEADSET, deviceType is the SCO type, and Bluetooth
        // is tried first even though a wired headset is present.
        if (deviceType == AudioDeviceInfo.TYPE_USB_HEADSET
                || deviceType ==  AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || deviceType ==  AudioDeviceInfo.TYPE_WIRED_HEADSET) {// 有线耳机(含USB耳机)时优先有线，否则优先蓝牙
            if (AudioOutput.isWiredHeadsetOn(context)) {
                // The wired case maps to setEarpieceOn, which only ends SCO and turns the
                // speakerphone off; no separate wired-headset route is selected here.
                AudioOutput.setEarpieceOn(context);
            } else if (AudioOutput.isBluetoothHeadsetOn(context)) {
                AudioOutput.setBluetoothScoOn(context);
            } else {
                // The speaker is the fallback when neither a wired output nor a connected
                // Bluetooth HEADSET profile is found.
                AudioOutput.setSpeakerphoneOn(context);
            }
        } else {
            if (AudioOutput.isBluetoothHeadsetOn(context)) {
                AudioOutput.setBluetoothScoOn(context);
            } else if (AudioOutput.isWiredHeadsetOn(context)) {
                AudioOutput.setEarpieceOn(context);
            } else {
                AudioOutput.setSpeakerphoneOn(context);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isExternalAudioOutput(Context context) {
        Object audioMgrObj = context.getSystemService(Context.AUDIO_SERVICE);
        if (!(audioMgrObj instanceof AudioManager)) {
            return false;
        }
        AudioManager audioMgr = (AudioManager) audioMgrObj;

        // From M on, the output device list is scanned, and any wired, USB, Bluetooth SCO or
        // Bluetooth A2DP output counts as external. Below M, only the wired-headset flag and the
        // Bluetooth HEADSET profile state are consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] audioDevices = audioMgr.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            if (audioDevices != null && audioDevices.length != 0) {
                for (AudioDeviceInfo device : audioDevices) {
                    if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                            || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                            || device.getType() == AudioDeviceInfo.TYPE_USB_HEADSET
                            || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                            || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                        return true;
                    }
                }
            }
            // A null or empty device array, or one with no matching type, yields false.
            return false;
        } else {
            return audioMgr.isWiredHeadsetOn()
                    || AudioOutput.isBluetoothHeadsetOn(context);
        }
    }

    /**
     * Returns the AudioDeviceInfo type constant of the first external output, in the order the
     * platform returns them. It returns -1 if none matches, if the service is not an AudioManager,
     * or if the API level is below M.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getAudioOutputDeviceType(Context context) {
        Object audioMgrObj = context.getSystemService(Context.AUDIO_SERVICE);
        if (!(audioMgrObj instanceof AudioManager)) {
            return -1;
        }
        AudioManager audioMgr = (AudioManager) audioMgrObj;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] audioDevices = audioMgr.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            if (audioDevices != null && audioDevices.length != 0) {
                for (AudioDeviceInfo device : audioDevices) {
                    if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                            || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                            || device.getType() == AudioDeviceInfo.TYPE_USB_HEADSET
                            || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                            || device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                        return device.getType();
                    }
                }
            }
        }

        return -1;
    }

    /**
     * 蓝牙耳机/免提设备处于已连接状态时为true。
     */
    public static boolean isBluetoothHeadsetOn(Context context) {
        Object bluetoothMgrObj = context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (!(bluetoothMgrObj instanceof BluetoothManager)) {
            return false;
        }
        BluetoothManager bluetoothMgr = (BluetoothManager) bluetoothMgrObj;
        // getAdapter is called twice; the null check on the first result guards the second call.
        // Only the HEADSET profile is checked, not A2DP.
        return bluetoothMgr.getAdapter() != null
                && bluetoothMgr.getAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }

    public static void setBluetoothScoOn(Context context) {
        KLog.tp(TAG, Log.VERBOSE, "setBluetoothScoOnBegin");
        Object audioMgrObj = context.getSystemService(Context.AUDIO_SERVICE);
        if (!(audioMgrObj instanceof AudioManager)) {
            return;
        }
        AudioManager audioMgr = (AudioManager) audioMgrObj;

        // If SCO is already on, the method returns before setMode, so the audio mode is left
        // unchanged in that case.
        if (audioMgr.isBluetoothScoOn()) {
            return;
        }

        KLog.tp(TAG, Log.VERBOSE, "setBluetoothScoOnEnd");
        // The mode is set to MODE_IN_COMMUNICATION before SCO is requested. startBluetoothSco sets
        // up the link asynchronously, so SCO may not be active yet when this method returns.
        audioMgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioMgr.setBluetoothScoOn(true);
        audioMgr.startBluetoothSco();

    }

    public static boolean isBluetoothScoOn(Context context) {
        Object audioMgrObj = context.getSystemService(Context.AUDIO_SERVICE);
        if (!(audioMgrObj instanceof AudioManager)) {
            return false;
        }
        AudioManager audioMgr = (AudioManager) audioMgrObj;
        return audioMgr.isBluetoothScoOn();
    }

    // 有线耳机(3.5mm接口或USB耳机)
    // 不含蓝牙
    public static boolean isWiredHeadsetOn(Context context) {

        Object audioMgrObj = context.getSystemService(Context.AUDIO_SERVICE);
        if (!(audioMgrObj instanceof AudioManager)) {
            return false;
        }
        AudioManager audioMgr = (AudioManager) audioMgrObj;

        // Below M, AudioManager.isWiredHeadsetOn is used instead of the device list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] audioDevices = audioMgr.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            if (audioDevices != null && audioDevices.length != 0) {
                for (AudioDeviceInfo device : audioDevices) {
                    if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                            || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                            || device.getType() == AudioDeviceInfo.TYPE_USB_HEADSET) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return audioMgr.isWiredHeadsetOn();
        }
    }

    // 扬声器
    public static void setSpeakerphoneOn(Context context) {
        KLog.tp(TAG, Log.VERBOSE, "setSpeakerphoneOnBegin");
        Object audioMgrObj = context.getSystemService(Context.AUDIO_SERVICE);
        if (!(audioMgrObj instanceof AudioManager)){
            return;
        }
        AudioManager audioMgr = (AudioManager) audioMgrObj;
        // SCO is stopped before the speaker check, so it is ended even when the speaker is already
        // on. The audio mode is not changed here, so a mode set by setBluetoothScoOn remains.
        stopBluetoothSco(audioMgr);

        if (audioMgr.isSpeakerphoneOn()) {
            return;
        }
        KLog.tp(TAG, Log.VERBOSE, "setSpeakerphoneOnEnd");
        audioMgr.setSpeakerphoneOn(true);
        KLog.tp(TAG, Log.VERBOSE, "setSpeakerphoneOnEnd: " + audioMgr.getMode());
    }

    // 听筒
    public static void setEarpieceOn(Context context) {
        KLog.tp(TAG, Log.VERBOSE, "setEarpieceOnBegin");
        Object audioMgrObj = context.getSystemService(Context.AUDIO_SERVICE);
        if (!(audioMgrObj instanceof AudioManager)){
            return;
        }
        AudioManager audioMgr = (AudioManager) audioMgrObj;
        // SCO is stopped before the early return below, so choosing the earpiece ends Bluetooth
        // SCO even when the speaker is already off.
        stopBluetoothSco(audioMgr);

        if (!audioMgr.isSpeakerphoneOn()) { // 扬声器未开启时无需切换
            return;
        }
        KLog.tp(TAG, Log.VERBOSE, "setEarpieceOnEnd");
        audioMgr.setSpeakerphoneOn(false);
        KLog.tp(TAG, Log.VERBOSE, "setEarpieceOnEnd: " + audioMgr.getMode());
    }

    // Switching away from Bluetooth stops SCO, as a plugged-in headset does in SensorController;
    // the communication mode stays for the call.
    private static void stopBluetoothSco(AudioManager audioMgr) {
        // This acts only when the SCO flag is set. setBluetoothScoOn(false) and stopBluetoothSco
        // undo the two matching calls made in the public setBluetoothScoOn.
        if (audioMgr.isBluetoothScoOn()) {
            audioMgr.setBluetoothScoOn(false);
            audioMgr.stopBluetoothSco();
        }
    }

    // 仅记录当前音频输出状态
    public static void isEarpieceOn(Context context) {
        Object audioMgrObj = context.getSystemService(Context.AUDIO_SERVICE);
        if (!(audioMgrObj instanceof AudioManager)) {
            return;
        }
        AudioManager audioMgr = (AudioManager) audioMgrObj;

        // The A2DP flag is logged too, although no method in this class changes it.
        KLog.tp(TAG, Log.VERBOSE, "isEarpieceOn==" +
                "getMode: " + audioMgr.getMode() + "==" +
                "isSpeakerphoneOn: " + audioMgr.isSpeakerphoneOn() + "==" +
                "isBluetoothA2dpOn: " + audioMgr.isBluetoothA2dpOn() + "==" +
                "isBluetoothScoOn: " + audioMgr.isBluetoothScoOn()
        );
    }

}
