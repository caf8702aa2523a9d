/*
 * Stand-in for the vivo ad SDK (it can't be had): the events of a native ad.
 */
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onADLoaded(List<NativeResponse> ads);

    void onNoAD(AdError error);

    void onClick(NativeResponse response);
}
