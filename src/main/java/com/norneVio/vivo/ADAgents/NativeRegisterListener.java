/*
 * Acts as the NativeAdData register callback, but does not register views right away. Instead it
 * attaches a one-shot PreDrawListener to the group, so the agent binds the views just before the
 * group next draws.
 */
package com.norneVio.vivo.ADAgents;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.ad.nat.NativeData;

import java.util.List;

class NativeRegisterListener implements NativeData.RegisterListener {
    final NativeLoadListener nativeLoadListener;
    final NativeAdData adData;

    NativeRegisterListener(NativeLoadListener nativeLoadListener, NativeAdData nativeAdData) {
        this.nativeLoadListener = nativeLoadListener;
        adData = nativeAdData;
    }

    @Override
    public void registerAd(ViewGroup group, List<View> clickViews, FrameLayout.LayoutParams params) {
        //延后注册的方式
        group.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, group, clickViews, params));
    }
}
