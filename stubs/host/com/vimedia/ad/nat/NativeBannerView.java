/*
 * Stand-in for the host ad framework (it can't be had): its native banner, rendered plainly.
 */
package com.vimedia.ad.nat;

import android.app.Activity;

public class NativeBannerView extends NativeAdView {
    public NativeBannerView(Activity activity) {
        super(activity);
    }

    /** The host's two layout flags do not change this plain rendering. */
    public void renderView(NativeAdData data, boolean layoutFlag, boolean otherLayoutFlag) {
        render(data);
    }
}
