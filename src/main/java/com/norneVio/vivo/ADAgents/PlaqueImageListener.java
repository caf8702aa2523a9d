/*
 * Finishes an interstitial plaque open once its first image has downloaded. The image's aspect
 * ratio sets the plaque height, and the NativeAdData is rendered into a NativePlaqueView whose
 * whole area is the click target. The view is stored in the agent's adViews so closeIntersitial
 * can remove it, and a failed download reports the open as failed.
 */
package com.norneVio.vivo.ADAgents;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.ad.nat.NativePlaqueView;
import com.vimedia.core.common.img.PictureLoader;
import com.vimedia.core.common.ui.DipUtils;

import java.util.ArrayList;
import java.util.List;

class PlaqueImageListener implements PictureLoader.PictureBitmapListener {
    final VivoNativeAgent agent;
    final Activity activity;
    final NativeAdData adData;
    final ADParam adParam;

    PlaqueImageListener(VivoNativeAgent agent, Activity activity, NativeAdData adData, ADParam adParam) {
        this.agent = agent;
        this.activity = activity;
        this.adData = adData;
        this.adParam = adParam;
    }

    @Override
    public void onLoadFail(String url, String failReason) {
        adParam.openFail("", "natPlaque show failed");
    }

    @Override
    public void onLoadSuccess(String url, Bitmap bm) {
        // Scales the image height to plaqueWidth while keeping its aspect ratio; for example,
        // plaqueWidth 972 and a 600 x 300 bitmap give 972 * 300 / 600 = 486 pixels. The float math
        // truncates only at the final int cast.
        int height = (int) ((float) agent.plaqueWidth * bm.getHeight() / bm.getWidth());
        NativePlaqueView plaqueView = new NativePlaqueView(activity);
        // The plaque height is the scaled image height plus 54 dp converted to pixels.
        int bottomHeight = DipUtils.dip2px(activity, 54);
        plaqueView.renderView(adData, agent.plaqueWidth, bottomHeight + height);
        plaqueView.setClickCloseListener(new PlaqueCloseListener(this));
        List<View> clickViews = new ArrayList<>();
        clickViews.add(plaqueView);
        adData.registerView(plaqueView, clickViews, (FrameLayout.LayoutParams) plaqueView.getLayoutParams());
        // Stored under the ADParam id, replacing any earlier view for that id.
        agent.adViews.put(adParam.getId(), plaqueView);
    }
}
