package com.dallalix.vconf.sdk.log;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.dallalix.vconf.sdk.log";
  public static final String BUILD_TYPE = "release";
  public static final String MODULE_NAME = "log";
  public static final String TIMESTAMP = "2023-07-28 09:39";
  public static final String VERSION = "3.1.3";
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
  // Field from build type: release
  public static final boolean usexlog = true;
}
