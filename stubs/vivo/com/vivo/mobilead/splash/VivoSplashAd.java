/*
 * Stand-in for the vivo ad SDK (it can't be had): a splash. Once loaded it presents a view over
 * the activity with the ad's title and the app's title and description, which reports clicks,
 * and dismisses itself after SHOW_MILLIS, unless its activity is finishing by then.
 */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.AdInventory;

public class VivoSplashAd {
    public static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss = this::dismiss;
    private TextView view;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        AdInventory.request(params.getPositionId(), new AdInventory.Answer() {
            @Override
            public void ready(AdInventory.Ad ad) {
                view = new TextView(activity);
                view.setText(ad.title + "\n" + params.appTitle + " " + params.appDesc);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setOnClickListener(v -> listener.onADClicked());
                activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                handler.postDelayed(dismiss, SHOW_MILLIS);
            }

            @Override
            public void failed(int code, String msg) {
                listener.onNoAD(new AdError(code, msg));
            }
        });
    }

    public void close() {
        handler.removeCallbacks(dismiss);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void dismiss() {
        close();
        if (!activity.isFinishing()) {
            listener.onADDismissed();
        }
    }
}
