package com.dallalix.truetouch.sky;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dallalix.truetouch.truelink.rtc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "TrueLinkRtc";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "8.2.0.2.0";
  public static final long TIMESTAMP = 1769510555060L;
}
