/*
 * Stand-in for the vivo ad SDK (it can't be had): an interstitial, as a picture or as a video.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;

public class UnifiedVivoInterstitialAd extends UnifiedAd {
    public UnifiedVivoInterstitialAd(Activity activity, UnifiedVivoInterstitialAdListener listener, AdParams params) {
        super(params, listener);
    }

    public void loadAd() {
        load();
    }

    public void showAd() {
        show(false, null);
    }

    public void loadVideoAd() {
        load();
    }

    public void showVideoAd(Activity activity) {
        show(true, activity);
    }
}
