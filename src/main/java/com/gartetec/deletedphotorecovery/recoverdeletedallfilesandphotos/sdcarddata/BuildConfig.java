package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "5.0";
  public static final String SERVER_URL = "http://api.example/";
  public static final String adMob_BANNER_KEY = "YOUR_ADMOB_BANNER_UNIT_ID";
  public static final String adMob_INTERSTITIAL_KEY = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
  public static final String adMob_REWARD_KEY = "YOUR_ADMOB_REWARD_UNIT_ID";
  public static final String fB_BANNER_KEY = "YOUR_FB_BANNER_PLACEMENT_ID";
  public static final String fB_INTERSTITIAL_KEY = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
  public static final String fB_MEDIUM_RECTANGLE_KEY = "YOUR_FB_MEDIUM_RECTANGLE_PLACEMENT_ID";
  public static final String fB_NATIVE_BANNER_KEY = "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";
  public static final String fB_NATIVE_KEY = "YOUR_FB_NATIVE_PLACEMENT_ID";
  public static final String startApp_ACCOUNT_ID = "YOUR_STARTAPP_ACCOUNT_ID";
  public static final String startApp_APPLICATION_ID = "YOUR_STARTAPP_APPLICATION_ID";
}
