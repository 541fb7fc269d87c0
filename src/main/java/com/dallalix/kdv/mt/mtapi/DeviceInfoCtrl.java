/*
 * Declares static native entry points that take plain ints and booleans rather than buffers. Most
 * return an int, but the two audio power getters return a String produced natively, and their
 * second form takes an int named handle instead of seq.
 */
package com.dallalix.kdv.mt.mtapi;

public class DeviceInfoCtrl {

	private DeviceInfoCtrl() {
	}

    //DiagnoseAudioInPowerTestCmd
    public static native int DiagnoseAudioInPowerTestCmd(int byAudioInID,boolean isTest);
    /**
     * The int and boolean come first and seq last. Passing seq where byAudioInID is expected still
     * compiles.
     */
    public static native int DiagnoseAudioInPowerTestCmd(int byAudioInID,boolean isTest,int seq);

    //DiagnoseAudioOutPowerTestCmd
    public static native int DiagnoseAudioOutPowerTestCmd(int byAudioOutID,boolean isTest);
    public static native int DiagnoseAudioOutPowerTestCmd(int byAudioOutID,boolean isTest,int seq);

    //DiagnoseGetAudioInPower
    public static native String DiagnoseGetAudioInPower();
    public static native String DiagnoseGetAudioInPower(int handle);

    //DiagnoseGetAudioOutPower
    public static native String DiagnoseGetAudioOutPower();
    public static native String DiagnoseGetAudioOutPower(int handle);

    //DiagnoseLoopBackTestCmd
    public static native int DiagnoseLoopBackTestCmd(boolean isTest);
    public static native int DiagnoseLoopBackTestCmd(boolean isTest,int seq);

    //DiagnoseRibbonTestCmd
    public static native int DiagnoseRibbonTestCmd(boolean isTest);
    public static native int DiagnoseRibbonTestCmd(boolean isTest,int seq);

}
