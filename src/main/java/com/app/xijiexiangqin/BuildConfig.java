package com.app.xijiexiangqin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.xijiexiangqin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Huawei";
  public static final int VERSION_CODE = 112;
  public static final String VERSION_NAME = "1.1.2";
  public static final String BaseUrl = "https://api.service.example";
}
