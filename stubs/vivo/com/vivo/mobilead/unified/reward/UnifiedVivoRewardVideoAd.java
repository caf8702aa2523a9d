/*
 * Stand-in for the vivo ad SDK (it can't be had): a reward video.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAd;

public class UnifiedVivoRewardVideoAd extends UnifiedAd {
    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(params, listener);
    }

    public void loadAd() {
        load();
    }

    public void showAd(Activity activity) {
        show(true, activity);
    }
}
