/*
 * Stand-in for the vivo ad SDK (it can't be had): what the unified interstitial and reward video
 * share. A load asks the inventory; a show plays the loaded ad once through: show, the video's
 * start and completion where there is video, close. If the activity it plays in is finishing by
 * completion, the viewer has left and it closes without completion.
 */
package com.vivo.mobilead.unified.base;

import android.app.Activity;

import com.vivo.mobilead.manager.AdInventory;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public abstract class UnifiedAd {
    private final AdParams params;
    private final UnifiedAdListener listener;
    private MediaListener mediaListener;
    private AdInventory.Ad loaded;

    protected UnifiedAd(AdParams params, UnifiedAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    protected void load() {
        AdInventory.request(params.getPositionId(), new AdInventory.Answer() {
            @Override
            public void ready(AdInventory.Ad ad) {
                loaded = ad;
                listener.onAdReady();
            }

            @Override
            public void failed(int code, String msg) {
                listener.onAdFailed(new VivoAdError(code, msg));
            }
        });
    }

    protected void show(boolean video, Activity activity) {
        if (loaded == null) {
            if (video && mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(AdInventory.ERROR_NOT_READY, "no ad loaded"));
            }
            return;
        }
        loaded = null;
        if (video) {
            AdInventory.playThrough(listener::onAdShow, () -> {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }, () -> {
                if (mediaListener != null && activity != null && !activity.isFinishing()) {
                    mediaListener.onVideoCompletion();
                }
            }, listener::onAdClose);
        } else {
            AdInventory.playThrough(listener::onAdShow, listener::onAdClose);
        }
    }
}
