package com.raltalin.ondemand.analytics;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.raltalin.ondemand.analytics";
  public static final String BUILD_TYPE = "release";
  public static final boolean HAS_RELEASED = true;
}
