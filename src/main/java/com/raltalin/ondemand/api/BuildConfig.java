package com.raltalin.ondemand.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.raltalin.ondemand.api";
  public static final String BUILD_TYPE = "release";
  public static final String API_VERSION = "3.4.8";
  public static final String FLAVOR = "playStore";
  public static final String FLAVOR_env = "store";
  public static final String FLAVOR_platform = "play";
}
