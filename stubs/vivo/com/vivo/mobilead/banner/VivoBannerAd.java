/*
 * Stand-in for the vivo ad SDK (it can't be had): a banner. Its view shows the ad's title; it is
 * shown once it is loaded and on screen. A click on it reports a click, its close control a close.
 */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.manager.AdInventory;
import com.vivo.mobilead.model.VivoAdError;

public class VivoBannerAd {
    private final IAdListener listener;
    private final FrameLayout view;
    private final TextView title;
    private boolean ready;
    private boolean shown;

    public VivoBannerAd(Activity activity, BannerAdParams params, final IAdListener listener) {
        this.listener = listener;
        view = new FrameLayout(activity);
        view.setBackgroundColor(Color.WHITE);
        title = new TextView(activity);
        title.setTextColor(Color.BLACK);
        view.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        TextView close = new TextView(activity);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.GRAY);
        close.setOnClickListener(v -> listener.onAdClosed());
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.setOnClickListener(v -> listener.onAdClick());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                showWhenReady();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        AdInventory.request(params.getPositionId(), new AdInventory.Answer() {
            @Override
            public void ready(AdInventory.Ad ad) {
                title.setText(ad.title);
                ready = true;
                listener.onAdReady();
                showWhenReady();
            }

            @Override
            public void failed(int code, String msg) {
                listener.onAdFailed(new VivoAdError(code, msg));
            }
        });
    }

    public View getAdView() {
        return view;
    }

    private void showWhenReady() {
        if (ready && !shown && view.isAttachedToWindow()) {
            shown = true;
            listener.onAdShow();
        }
    }
}
