package com.velvono;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.velvono";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_LOG = true;
  public static final String LOG_OUTPUT_PATH = "dz3in1/release/1.x";
  public static final String LOG_ROOT_DIR_NAME = "dzkj";
  public static final boolean IS_LOG_PRINT = true;
}
