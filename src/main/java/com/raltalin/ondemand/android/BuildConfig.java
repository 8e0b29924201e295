package com.raltalin.ondemand.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raltalin.ondemand.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playStore";
  public static final int VERSION_CODE = 10852;
  public static final String VERSION_NAME = "v3.4.8";
  public static final String FLAVOR_env = "store";
  public static final String FLAVOR_platform = "play";
  public static final String API_VERSION = "3.4.8";
  public static final String API_CONTEXT = "android";
  public static final String chromecast_render_app_id = "CAST_APP_ID_PLACEHOLDER";
}
