package com.hazz.baselibs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.hazz.baselibs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.0.8";
  // Field from build type: release
  public static final boolean IS_DEBUG = false;
  // Field from default config.
  public static final String BASE_URL = "https://api.service.example/";
}
