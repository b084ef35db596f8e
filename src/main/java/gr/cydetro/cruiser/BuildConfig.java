package gr.cydetro.cruiser;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "gr.cydetro.cruiser";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 2002000;
    public static final String VERSION_NAME = "2.2.0";
}
