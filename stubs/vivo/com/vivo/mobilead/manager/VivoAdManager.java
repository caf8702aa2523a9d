/*
 * Stand-in for the vivo ad SDK (it can't be had): the SDK's start. Until it is initialised with
 * an app id, every ad request fails.
 */
package com.vivo.mobilead.manager;

import android.app.Application;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();

    private String appId;

    public static VivoAdManager getInstance() {
        return instance;
    }

    public void init(Application application, String appId) {
        this.appId = appId;
    }

    /** The app id of the last init, or null before any. */
    public String getAppId() {
        return appId;
    }
}
