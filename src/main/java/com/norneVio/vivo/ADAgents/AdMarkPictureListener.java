/*
 * Sets the ad logo on a NativeAdData once the ad's mark image has been downloaded. If the download
 * fails, it falls back to a text bitmap drawn from the ad's mark text.
 */
package com.norneVio.vivo.ADAgents;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.core.common.img.PictureLoader;
import com.vivo.ad.nativead.NativeResponse;

class AdMarkPictureListener implements PictureLoader.PictureBitmapListener {
    final NativeLoadListener loadListener;
    final NativeAdData adData;
    final NativeResponse response;

    AdMarkPictureListener(NativeLoadListener nativeLoadListener, NativeAdData nativeAdData, NativeResponse nativeResponse) {
        loadListener = nativeLoadListener;
        adData = nativeAdData;
        response = nativeResponse;
    }

    @Override
    public void onLoadFail(String url, String reason) {
        Log.e("VivoNativeAgent", "Ad picture is null");
        // With empty mark text the logo stays unset; the fallback bitmap uses text size 12, the
        // same as the direct text path in NativeLoadListener.
        if (!TextUtils.isEmpty(response.getAdMarkText())) {
            adData.setAdLogo(loadListener.agent.createTextBitmap(12, response.getAdMarkText()));
        }
    }

    @Override
    public void onLoadSuccess(String url, Bitmap bm) {
        adData.setAdLogo(bm);
    }
}
