package com.cydatro.metalsoldier;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.cydatro.metalsoldier";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "AB";
    public static final int VERSION_CODE = 2263;
    public static final String VERSION_NAME = "2.2.63";
    public static final boolean DEBUG = false;
}
