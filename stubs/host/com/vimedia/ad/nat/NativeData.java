/*
 * Stand-in for the host ad framework (it can't be had): native ad data that the host renders.
 */
package com.vimedia.ad.nat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public interface NativeData {
    /** Takes the host's rendered views when it registers them with the ad. */
    interface RegisterListener {
        void registerAd(ViewGroup group, List<View> clickViews, FrameLayout.LayoutParams params);
    }
}
