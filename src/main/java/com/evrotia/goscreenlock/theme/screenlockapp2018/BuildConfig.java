package com.evrotia.goscreenlock.theme.screenlockapp2018;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.evrotia.goscreenlock.theme.screenlockapp2018";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "golocker";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.200.1.2";
}
