package com.zalnerix.scribesdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.zalnerix.scribesdk";

  public static final String BUILD_TYPE = "release";

  public static final String DEVELOPER_URL_DEV = "https://api.dev.vendor.example/";

  public static final String DEVELOPER_URL = "https://api.vendor.example/";

  public static final String COG_URL = "https://cog.vendor.example/";

  public static final String COG_URL_DEV = "https://cog.dev.vendor.example/";

  public static final String BUCKET_NAME = "m-prod-voice-record";

  public static final String OUTPUT_DIR = "vendor_scribe_audio";

  public static final String SDK_VERSION_NAME = "4.4.0";

  public static final String SDK_BUILD_NUMBER = "2";
}
