package com.almemex.ds2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.almemex.ds2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yyb_1";
  public static final int VERSION_CODE = 55;
  public static final String VERSION_NAME = "3.6.5";
}
