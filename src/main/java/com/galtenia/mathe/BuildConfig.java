package com.galtenia.mathe;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.galtenia.mathe";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 190;
    public static final String VERSION_NAME = "1.9.0";
    public static final String BOOTSTRAP_DATA_TIMESTAMP = "Sat, 20 Aug 2016 17:00:00 GMT";
    public static final String WEBSITE_HOST_NAME = "https://website.example/";
    public static final String SERVER_URL = System.getProperty("mathe.server", "https://app.example/");
}
