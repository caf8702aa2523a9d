/*
 * Stand-in for the vivo ad SDK (it can't be had): a reward video. A show plays the loaded ad once:
 * start, then a step later completion and close; if the activity it plays in is finishing by
 * then, the viewer has left and it closes before completion.
 */
package com.vivo.mobilead.video;

import android.app.Activity;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.manager.AdInventory;

public class VivoVideoAd {
    private final VideoAdParams params;
    private final VideoAdListener listener;
    private AdInventory.Ad loaded;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdInventory.request(params.getPositionId(), new AdInventory.Answer() {
            @Override
            public void ready(AdInventory.Ad ad) {
                loaded = ad;
                listener.onAdLoad();
            }

            @Override
            public void failed(int code, String msg) {
                listener.onAdFailed(msg);
            }
        });
    }

    public void showAd(final Activity activity) {
        if (loaded == null) {
            listener.onVideoError("no video loaded");
            return;
        }
        loaded = null;
        AdInventory.playThrough(listener::onVideoStart, () -> {
            if (activity == null || activity.isFinishing()) {
                listener.onVideoClose((int) (AdInventory.STEP_MILLIS / 1000));
            } else {
                listener.onVideoCompletion();
                listener.onVideoCloseAfterComplete();
            }
        });
    }
}
