/*
 * Stand-in for the vivo ad SDK (it can't be had): the events that the unified interstitial and
 * reward video share.
 */
package com.vivo.mobilead.unified.base;

public interface UnifiedAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
