package com.zalnerix.networking;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final boolean IS_DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.zalnerix.networking";

  public static final String BUILD_TYPE = "release";
}
