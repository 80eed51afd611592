package com.privovio.warhammer;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.privovio.warhammer";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prod";
    public static final int VERSION_CODE = 443;
    public static final String VERSION_NAME = "1.0.443";
    public static final String BASE_URL = "https://backend.example";
    public static final String WS_BASE_URL = "wss://backend.example";

    public static final boolean DEBUG = false;
}
