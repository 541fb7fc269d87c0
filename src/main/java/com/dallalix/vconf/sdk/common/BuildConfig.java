package com.dallalix.vconf.sdk.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from build type: release
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dallalix.vconf.sdk.common";
  public static final String MODULE_NAME = "common";
  // Fields from default config.
  public static final String TIMESTAMP = "2022-12-14 15:10";
  public static final String VERSION = "2.2.7";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
