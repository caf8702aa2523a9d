/*
 * Stand-in for the vivo ad SDK (it can't be had): the events of a banner.
 */
package com.vivo.mobilead.listener;

import com.vivo.mobilead.model.VivoAdError;

public interface IAdListener {
    void onAdShow();

    void onAdReady();

    void onAdClick();

    void onAdFailed(VivoAdError error);

    void onAdClosed();
}
