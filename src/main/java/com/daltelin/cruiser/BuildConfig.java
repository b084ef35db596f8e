package com.daltelin.cruiser;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "gr.cydetro.cruiser";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 3000090;
    public static final String VERSION_NAME = "5.9.17";
}
