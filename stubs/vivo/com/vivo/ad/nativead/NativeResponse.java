/*
 * Stand-in for the vivo ad SDK (it can't be had): one loaded native ad. Registering its views
 * makes the click view report clicks, and starts its video.
 */
package com.vivo.ad.nativead;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.AdInventory;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeResponse {
    private final AdInventory.Ad ad;
    private final NativeAdListener listener;

    public NativeResponse(AdInventory.Ad ad, NativeAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDesc() {
        return ad.desc;
    }

    public String getIconUrl() {
        return ad.iconUrl;
    }

    public List<String> getImgUrl() {
        return ad.imgUrls;
    }

    public int getMaterialMode() {
        return ad.materialMode;
    }

    public int getAPPStatus() {
        return ad.appStatus;
    }

    public String getAdMarkUrl() {
        return ad.adMarkUrl;
    }

    public String getAdMarkText() {
        return ad.adMarkText;
    }

    public String getAdTag() {
        return ad.adTag;
    }

    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams logoParams, View clickView) {
        if (clickView != null) {
            clickView.setOnClickListener(v -> listener.onClick(this));
        }
    }

    public void registerView(VivoNativeAdContainer container, FrameLayout.LayoutParams logoParams, View clickView, NativeVideoView videoView) {
        registerView(container, logoParams, clickView);
        if (videoView != null) {
            videoView.start();
        }
    }
}
