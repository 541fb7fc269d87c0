package com.dallalix.vconf.sdk.datacollaborate;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dallalix.vconf.sdk.datacollaborate";
  public static final int MODULEID = 4001;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
          public static final String MODULE_NAME = "datacollaborate";
          public static final String VERSION = "80.3.33";
          public static final String BUILD_TYPE = "release";
          public static final String TIMESTAMP = "2024-03-22 18:11";
}
