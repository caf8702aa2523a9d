/*
 * Process-wide singleton created lazily on first getInstance. init starts the vivo ad SDK at most
 * once with its log output off. A flag records whether the splash screen has closed.
 */
package com.norneVio.vivo.VivoUtils;

import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

public class VivoADAPI {
    private boolean inited = false;
    private static VivoADAPI instance;
    /**
     * Set by VivoSplashActivity.closeSplash.
     */
    private boolean splashClosed;

    public static VivoADAPI getInstance(){
        if (instance == null) {
            instance = new VivoADAPI();
        }
        return instance;
    }

    public void init(Application application, String appId) {
        if (inited) {
            return;
        }
        // Calls with a null application, or an app id that is null or shorter than 2 characters,
        // are ignored and leave inited false.
        if (application == null || appId == null || appId.length() < 2) {
            return;
        }
        VivoAdManager.getInstance().init(application, appId);
        VOpenLog.setEnableLog(false);
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isSplashClose() {
        return splashClosed;
    }

    public void setSplashClose(boolean splashClosed) {
        this.splashClosed = splashClosed;
    }

}
