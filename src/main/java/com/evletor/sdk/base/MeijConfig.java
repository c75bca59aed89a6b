package com.evletor.sdk.base;

/**
 * Addresses and ids of the SDK's servers. They are settings (not final): a test or a build for
 * another machine may point them elsewhere.
 */
public class MeijConfig {
    /** Content server root; callers append "app/<module>/u/<action>". */
    public static String BASE_URL = "https://api.imagetool.example/appsystem/";
    /** Cloud image services root (person cut-out "segment", effects "effect"). */
    public static String CLOUD_URL = "https://api.imagetool.example/cloud/";
    /** This app's id on the material server (form field appexpId). */
    public static String APP_ID = "tuipic";
}
