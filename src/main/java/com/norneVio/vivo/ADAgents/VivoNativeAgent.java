/*
 * Drives native ads through the vivo SDK, starting with loadAD requesting an ad, with the very
 * first request delayed five seconds. NativeLoadListener then stores the resulting NativeAdData in
 * nativeAds under the ADParam id. openBanner and openIntersitial later build a view from that data
 * and keep it in adViews, so the close methods can remove it. When a host view is registered,
 * registerNativeViews moves its children into a VivoNativeAdContainer and binds clicks and any
 * video view. That video view is tracked so lifecycle calls and the close status callback can
 * pause, resume or release it.
 */
package com.norneVio.vivo.ADAgents;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADDefine;
import com.vimedia.ad.common.ADError;
import com.vimedia.ad.common.ADManager;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.GifBorderView;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.ad.nat.NativeBannerView;
import com.vimedia.core.common.img.PictureLoader;
import com.vimedia.core.common.ui.DipUtils;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.DeviceUtil;
import com.vimedia.core.common.utils.LogUtil;
import com.vimedia.core.common.utils.Size;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class VivoNativeAgent {
    /**
     * Loaded ad data keyed by ADParam id: filled by NativeLoadListener, read by the open methods
     * and removed by the close methods.
     */
    SparseArray<NativeAdData> nativeAds = new SparseArray<>();
    /**
     * Opened views keyed by ADParam id (banner views here, plaque views from PlaqueImageListener),
     * which the close methods remove from the screen.
     */
    SparseArray<View> adViews = new SparseArray<>();

    /**
     * Video view of the latest registered video ad, waiting for its first layout pass.
     */
    private NativeVideoView pendingVideoView;
    /**
     * Video view that lifecycle calls and closeMsg act on; set once the pending view has been laid
     * out.
     */
    private NativeVideoView currentVideoView;
    /**
     * ADParam of the latest registered video ad; its Closed status triggers closeMsg.
     */
    private ADParam currentAdParam;

    /**
     * Cleared by the first loadAD call, so only that call is delayed.
     */
    private boolean firstLoad = true;
    /**
     * True when the laid-out container's first child has a class name containing qq; it changes
     * how onResume restarts the video.
     */
    public boolean isQQVideo = false;

    /**
     * The framework callback reacts only to a status change of currentAdParam to Closed, so
     * closing the tracked video ad releases its video view.
     */
    public VivoNativeAgent() {
        ADManager.getInstance().addADParamCallback(new ADManager.ADParamCallback() {
            @Override
            public void onOpenResult(ADParam param, ADDefine.ADResult result, ADError error) {
            }

            @Override
            public void onNativeLoaded(ADParam param) {
            }

            @Override
            public void onStatusChanged(ADParam param, int status) {
                if (currentAdParam != null && currentAdParam.getId() == param.getId()) {
                    if (param.getStatus() == ADParam.ADItemStaus_Closed) {
                        closeMsg(currentAdParam);
                    }
                }
            }

            @Override
            public void onClicked(ADParam param) {

            }


        });
    }

    /**
     * Sets plaqueWidth to 90% of the shorter display side so the plaque fits in either
     * orientation; for example, a 1080 x 1920 display gives 1080 * 9 / 10 = 972 pixels.
     */
    private void updatePlaqueWidth(Activity activity) {
        Size size = DeviceUtil.getDisplaySize(SDKManager.getInstance().getApplication());
        int width = size.getWidth();
        int height = size.getHeight();
        if (width > height) {
            plaqueWidth = height * 9 / 10;
        } else {
            plaqueWidth = width * 9 / 10;
        }
    }

    /**
     * Stays -1 until the first openIntersitial computes it; PlaqueImageListener reads it to size
     * the plaque.
     */
    int plaqueWidth = -1;

    /**
     * Moves the group's children into a new VivoNativeAdContainer sized like the group, which then
     * becomes the group's only child, and registers that container with the response using one
     * click view. PreDrawListener calls this just before the group draws. When adData holds no
     * NativeResponse, the show fails with code -10.
     */
    final void registerNativeViews(final ViewGroup group, List<View> clickViews, final ADParam adParam, FrameLayout.LayoutParams params, NativeAdData adData) {
        NativeResponse nativeResponse = (NativeResponse) adData.getData();
        if (nativeResponse == null) {
            adParam.openFail("-10", "NativeResponse is null");
            return;
        }
        //需要自行注册点击交互事件，对相关的view设置点击事件

        ViewGroup.LayoutParams groupParams = group.getLayoutParams();
        final VivoNativeAdContainer container = new VivoNativeAdContainer(SDKManager.getInstance().getCurrentActivity());
        container.setLayoutParams(new FrameLayout.LayoutParams(groupParams.width, groupParams.height));
        List<Integer> clickIds = new ArrayList<>();
        List<View> matchedViews;
        // The ids of the passed views are collected, then the same list is cleared and refilled
        // with matching children, so the caller's list ends up holding only the matched views.
        if (clickViews != null) {
            for (View v : clickViews) {
                clickIds.add(v.getId());
            }
            clickViews.clear();
            matchedViews = clickViews;
        } else {
            matchedViews = new ArrayList<View>();
        }

        // Child 0 is taken each time because removing it shifts the rest down; each child keeps
        // its own layout params inside the container.
        while (group.getChildCount() > 0) {
            View childView = group.getChildAt(0);
            final ViewGroup.LayoutParams childParams = childView.getLayoutParams();
            group.removeView(childView);
            container.addView(childView, childParams);
            // GIF views are moved like the others but never become click views.
            if (childView instanceof GifBorderView) {
                continue;
            }
            if (childView instanceof GifImageView) {
                continue;
            }
            // Only direct children of the group are compared. A child is added once per matching
            // id, so duplicate ids add it more than once, and only the first matched view is used
            // below.
            for (int j = 0; j < clickIds.size(); j++) {
                if (childView.getId() == clickIds.get(j)) {
                    matchedViews.add(childView);
                }
            }
        }
        group.addView(container);
        View clickView = null;
        // With no match the click view stays null, and the response is registered without one.
        if (matchedViews.size() > 0) {
            clickView = matchedViews.get(0);
        }
        // Video ads that have a media view register it and are tracked; other ads register only
        // the container and the click view.
        if (adData.getRenderType() =="video") {
            if (adData.getMediaView() != null) {
                pendingVideoView = (NativeVideoView) adData.getMediaView();
                // Runs on the first layout only: it promotes the pending view to currentVideoView
                // and then removes itself.
                pendingVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (pendingVideoView == null) {
                            return;
                        }
                        currentVideoView = pendingVideoView;
                        if (pendingVideoView != null) {
                            pendingVideoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            //qq渲染的视频：调整其中ImageView标签的位置
                            if (container.getChildCount() > 0) {
                                // When the first child's class name contains qq, its ImageView
                                // children are re-anchored: bottom-right under FrameLayout params,
                                // vertically centred under RelativeLayout params. Otherwise the
                                // flag is reset, and with no children it keeps its previous value.
                                ViewGroup rl = (ViewGroup) container.getChildAt(0);
                                if (rl.getClass().getName().contains("qq")) {
                                    isQQVideo = true;
                                    if (rl.getChildCount() > 0) {
                                        for (int i = 0; i < rl.getChildCount(); i++) {
                                            View subView = rl.getChildAt(i);
                                            if (subView instanceof ImageView) {
                                                if (subView.getLayoutParams() != null) {
                                                    if (subView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                                                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) subView.getLayoutParams();
                                                        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                                                        subView.setLayoutParams(lp);
                                                    } else if (subView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) subView.getLayoutParams();
                                                        lp.addRule(RelativeLayout.CENTER_VERTICAL);
                                                        subView.setLayoutParams(lp);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    isQQVideo = false;
                                }
                            }
                        }

                    }
                });
                // Only video ads with a media view set currentAdParam, so only their close
                // triggers closeMsg.
                currentAdParam = adParam;
                nativeResponse.registerView(container, null, clickView, pendingVideoView);
            } else {
                nativeResponse.registerView(container, null, clickView);
            }
        } else {
            nativeResponse.registerView(container, null, clickView);
        }
        // The show is reported after registration on every path except the missing-response
        // failure.
        adParam.onADShow();
    }

    /**
     * Draws black text at the given size, left-aligned, on a square bitmap 20 dp per side. The
     * baseline sits at leading minus ascent; since ascent is negative, this pushes it down by the
     * ascent height so the text starts inside the top edge. Text wider than the square is cut off.
     */
    final Bitmap createTextBitmap(float textSize, String text) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        Bitmap bitmap = Bitmap.createBitmap(DipUtils.dip2px(SDKManager.getInstance().getApplication(), 20), DipUtils.dip2px(SDKManager.getInstance().getApplication(), 20), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, 0, fontMetrics.leading - fontMetrics.ascent, textPaint);
        canvas.save();
        return bitmap;
    }

    /**
     * Does nothing when no view is stored for the id. Otherwise it removes the banner, marks the
     * ADParam closed and drops the cached data, so a new load is needed before reopening.
     */
    public void closeBanner(ADParam adParam) {
        LogUtil.i("VivoNativeAgent", "closeBanner " + adParam.getId());
        if (adViews.get(adParam.getId()) != null) {
            UIConmentUtil.removeView(adViews.get(adParam.getId()));
            adParam.setStatusClosed();
            nativeAds.remove(adParam.getId());
        }
    }

    /**
     * Same steps as closeBanner, but the open is reported as successful before the ADParam is
     * marked closed.
     */
    public void closeIntersitial(ADParam adParam) {
        LogUtil.i("VivoNativeAgent", "closeIntersitial " + adParam.getId());
        if (adViews.get(adParam.getId()) != null) {
            UIConmentUtil.removeView(adViews.get(adParam.getId()));
            adParam.openSuccess();
            adParam.setStatusClosed();
            nativeAds.remove(adParam.getId());
        }
    }

    /**
     * Pauses and releases the tracked video view, clears the reference and resets the qq flag.
     */
    public void closeMsg(ADParam param) {
        if (currentVideoView != null) {
            currentVideoView.pause();
            currentVideoView.release();
            currentVideoView = null;
        }
        isQQVideo = false;
    }

    /**
     * The very first call posts the load 5000 ms later on a Handler for the calling thread's
     * looper, so that thread must have a looper. Calls made during the wait load at once.
     */
    public void loadAD(final ADParam adParam) {
        LogUtil.i("VivoNativeAgent", "loadAD adParam:" + adParam.getId() + " -- getType:" + adParam.getType());

        if (firstLoad) {
            LogUtil.d("VivoNativeAgent", "It's the first time to loadAD, delay 5s");
            firstLoad = false;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("VivoNativeAgent", "5s gone, loadVivoMsgPlaque");
                    loadNativeAD(adParam);
                }
            }, 5000);
        } else {
            loadNativeAD(adParam);
        }
    }

    public void loadNativeAD(final ADParam adParam) {
        // Requests whose isSplash value is Splash return without loading and without reporting any
        // status.
        if (TextUtils.equals(adParam.getValue("isSplash"), "Splash")) {
            return;
        }
        LogUtil.i("VivoNativeAgent", "loadAD adParam.getId:" + adParam.getId() + " -- adParam.getType:" + adParam.getType());
        // Only the ADParam's code goes into the SDK request.
        NativeAdParams.Builder builder = new NativeAdParams.Builder(adParam.getCode());

        NativeAdParams params = builder.build();
        // A fresh NativeLoadListener per request carries this agent and the ADParam into the load
        // callbacks.
        new VivoNativeAd(SDKManager.getInstance().getCurrentActivity(), params, new NativeLoadListener(this, adParam)).loadAd();
    }

    public void onDestroy() {
        if (currentVideoView != null) {
            currentVideoView.release();
            isQQVideo = false;
        }

    }

    public void onPause() {
        if (currentVideoView != null) {
            LogUtil.i("VivoNativeAgent", "videoView onPause");
            currentVideoView.pause();
        }
    }

    /**
     * A non-qq video is paused before being started, while a qq one is just started. Any Throwable
     * is printed and swallowed so resume continues.
     */
    public void onResume() {
        if (currentVideoView != null) {
            LogUtil.i("VivoNativeAgent", "videoView onResume");
            try {
                if (!isQQVideo) {
                    currentVideoView.pause();
                }
                currentVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs an Activity and cached data for the id, and fails with code -10 otherwise. The data is
     * rendered into a full-width banner 50 dp high, pinned bottom-centre, whose close button calls
     * closeBanner; the view is stored in adViews before being added.
     */
    public void openBanner(final ADParam adParam, ADContainer container) {
        LogUtil.i("VivoNativeAgent", "openBanner adParam.getId:" + adParam.getId());
        if (container.getActivity() == null) {
            adParam.openFail("-10", "container.getActivity() == null");
            return;
        }
        if (nativeAds.get(adParam.getId()) != null) {
            NativeAdData ad = nativeAds.get(adParam.getId());
            NativeBannerView bannerView = new NativeBannerView(container.getActivity());
            bannerView.renderView(ad, true, true);
            bannerView.setClickCloseListener(new NativeBannerView.CloseClickListener() {
                @Override
                public void closeClicked() {
                    closeBanner(adParam);
                }
            });
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DipUtils.dip2px(SDKManager.getInstance().getApplication(), 50));
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bannerView.setLayoutParams(layoutParams);
            adViews.put(adParam.getId(), bannerView);
            container.addADView(bannerView, "natBanner");

        } else {
            adParam.openFail("-10", "container.getActivity() == null");
        }
    }

    /**
     * Fails with code -10 on a missing container, Activity or cached data, then sizes the plaque
     * from the display. It downloads the first image URL, and PlaqueImageListener builds the view
     * when the bitmap arrives; a missing first URL fails with code -12.
     */
    public void openIntersitial(final ADParam adParam, ADContainer container) {
        final NativeAdData ad = nativeAds.get(adParam.getId());
        if (container == null) {
            adParam.openFail("-10", "container == null");
            return;
        }
        if (container.getActivity() == null) {
            adParam.openFail("-10", "container.getActivity() == null");
            return;
        }
        if (nativeAds.get(adParam.getId()) != null) {
            final Activity activity = container.getActivity();
            updatePlaqueWidth(activity);
            if (ad.getImageList() != null && ad.getImageList().size() > 0 && ad.getImageList().get(0) != null) {
                new PictureLoader().getPictureBitmap(SDKManager.getInstance().getApplication(), ad.getImageList().get(0), new PlaqueImageListener(this, activity, ad, adParam));
            } else {
                adParam.openFail("-12", "img url is null");
            }
        } else {
            adParam.openFail("-10", "container.getActivity() == null");
        }
    }
}
