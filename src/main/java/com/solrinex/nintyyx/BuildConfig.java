package com.solrinex.nintyyx;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.solrinex.nintyyx";
    public static final String BUILD_TYPE = "debug";
    public static final String APP_KEY_1 = "";
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "2.4";
}
