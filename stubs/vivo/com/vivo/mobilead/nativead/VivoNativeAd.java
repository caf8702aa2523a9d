/*
 * Stand-in for the vivo ad SDK (it can't be had): a native ad request. It answers with the one
 * ad that the inventory holds for the position, or with its error.
 */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.AdInventory;

import java.util.Collections;

public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdInventory.request(params.getPositionId(), new AdInventory.Answer() {
            @Override
            public void ready(AdInventory.Ad ad) {
                listener.onADLoaded(Collections.singletonList(new NativeResponse(ad, listener)));
            }

            @Override
            public void failed(int code, String msg) {
                listener.onNoAD(new AdError(code, msg));
            }
        });
    }
}
