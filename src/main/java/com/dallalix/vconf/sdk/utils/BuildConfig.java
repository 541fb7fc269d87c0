package com.dallalix.vconf.sdk.utils;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.dallalix.vconf.sdk.utils";
  public static final String BUILD_TYPE = "release";
  public static final String MODULE_NAME = "utils";
  public static final String TIMESTAMP = "2023-06-27 11:01";
  public static final String VERSION = "3.2.8";
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
}
