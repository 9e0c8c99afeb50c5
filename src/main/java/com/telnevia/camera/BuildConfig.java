package com.telnevia.camera;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.telnevia.camera";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_TIME = "2024-08-07 15:07:15";
  public static final String SDK_VERSION = "1.0.49";
}
