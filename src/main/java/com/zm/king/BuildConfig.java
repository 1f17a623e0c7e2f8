package com.zm.king;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zm.king";
  public static final String BUILD_TYPE = "release";
  /**service地址*/
  public static final String KING_SERVICE = "https://ykf-webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=&urlTitle=&language=ZHCN";
  public static final String KING_TAB2 = "/dscj/test";
  public static final String KING_TAB3 = "/dscj/find";
}
