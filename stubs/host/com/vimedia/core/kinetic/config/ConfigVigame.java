/*
 * Stand-in for the host framework's core library (it can't be had): the game's screen settings.
 */
package com.vimedia.core.kinetic.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.WindowManager;

public class ConfigVigame {
    private static final ConfigVigame instance = new ConfigVigame();

    public static ConfigVigame getInstance() {
        return instance;
    }

    /** The orientation that the device is in. */
    public int getScreenOrientation() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
