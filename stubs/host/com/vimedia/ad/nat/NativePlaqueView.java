/*
 * Stand-in for the host ad framework (it can't be had): its native interstitial, rendered
 * plainly and attached over the activity's content at the size it is given.
 */
package com.vimedia.ad.nat;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

public class NativePlaqueView extends NativeAdView {
    private final Activity activity;

    public NativePlaqueView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void renderView(NativeAdData data, int width, int height) {
        render(data);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(width, height, Gravity.CENTER));
    }
}
