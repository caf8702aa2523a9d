/*
 * Wraps the Vivo SDK's banner, interstitial, splash and two rewarded video kinds, and turns SDK
 * callbacks into ADParam status changes. The load methods build SDK ad objects and store them in
 * SparseArrays keyed by the ADParam id, and the open methods look them up by the same id. An open
 * therefore needs an earlier load for the same id, or it fails with -10. Banner and splash loads
 * only mark success, and the real request happens at open time. The VivoVideoAd path tracks
 * completion with videoCompleted and videoParam, and the UnifiedVivoRewardVideoAd path uses
 * newVideoCompleted. Host lifecycle and back presses reach activityBridge only while it is
 * non-null.
 */
package com.norneVio.vivo.ADAgents;

import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.LogUtil;
import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

public class VivoAgent {
    /**
     * A single flag shared by all banners. It is set on any banner show and cleared by
     * closeBanner.
     */
    private boolean bannerShown;
    /**
     * Holds loaded interstitials by param id. An entry is dropped on close or load failure, so a
     * later open for that id needs a new load.
     */
    private SparseArray<UnifiedVivoInterstitialAd> interstitialAds = new SparseArray<>();
    /**
     * Holds reward ads from loadNewVideo by param id. An entry is dropped only in onAdClose.
     */
    private SparseArray<UnifiedVivoRewardVideoAd> newVideoAds;

    /**
     * Maps a param id to the banner view placed in its container, so closeBanner can find and
     * detach it.
     */
    private SparseArray<View> bannerViews = new SparseArray<>();
    private ActivityBridge activityBridge = null;
    private SparseArray<VivoVideoAd> videoAds = new SparseArray<>();

    /**
     * The param of the VivoVideoAd being shown. openVideo sets it, and it is cleared once its
     * close result is reported.
     */
    private ADParam videoParam;

    private boolean videoCompleted = false;
    /**
     * Reset by openNewVideo and set by its media listener. onAdClose reads it to choose between
     * success and -17.
     */
    private boolean newVideoCompleted;

    public VivoAgent() {
        newVideoAds = new SparseArray<>();
    }

    /**
     * The view is detached and the status set to closed only when a view is registered for this
     * id. bannerShown is cleared in every case.
     */
    public void closeBanner(ADParam param) {
        if (bannerViews.get(param.getId()) != null) {
            View banner = bannerViews.get(param.getId());
            bannerViews.remove(param.getId());
            UIConmentUtil.removeView(banner);
            if (param != null) {
                param.setStatusClosed();
            }
        }
        bannerShown = false;
    }

    /**
     * Only marks the param closed. The SDK ad object is neither dismissed nor removed here.
     */
    public void closeIntersitial(ADParam param) {
        if (param != null) {
            param.setStatusClosed();
        }
    }

    public void closeVideo(ADParam param) {
    }

    /**
     * Reports success at once without contacting the SDK. The request happens in openBanner, so
     * banner failures arrive there as openFail.
     */
    public void loadBanner(ADParam adParam) {
        adParam.setStatusLoadSuccess();
    }

    public void loadIntersitial(ADParam adParam) {
        String posId = adParam.getCode();
        AdParams.Builder builder = new AdParams.Builder(posId);
        UnifiedVivoInterstitialAd interstitialAd = new UnifiedVivoInterstitialAd(SDKManager.getInstance().getCurrentActivity(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                LogUtil.i("VivoAgent", "plaque load success");
                if (adParam != null) {
                    adParam.onDataLoaded();
                    adParam.setStatusLoadSuccess();
                }
            }

            @Override
            public void onAdClick() {
                LogUtil.i("VivoAgent", "plaque clicked");
                if (adParam != null) {
                    adParam.onClicked();
                }
            }

            // The open success is reported at close, not at show. The entry is then dropped, so
            // opening the same id again gives -10 until it is reloaded.
            @Override
            public void onAdClose() {
                LogUtil.i("VivoAgent", "plaque closed");
                if (adParam != null) {
                    adParam.openSuccess();
                    adParam.setStatusClosed();
                    interstitialAds.remove(adParam.getId());
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.i("VivoAgent", "Plaque show");
                if (adParam != null) {
                    adParam.onADShow();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.i("VivoAgent", "plaque load fail" + vivoAdError.toString());
                if (adParam != null) {
                    adParam.setStatusLoadFail(vivoAdError.getCode() + "", vivoAdError.getMsg());
                    interstitialAds.remove(adParam.getId());
                }
            }
        }, builder.build());
        interstitialAd.loadAd();
        interstitialAds.put(adParam.getId(), interstitialAd);
    }

    public void loadNewVideo(ADParam adParam) {
        String code = adParam.getCode();
        AdParams.Builder builder = new AdParams.Builder(code);
        // Built with the application context. The activity is supplied later, when openNewVideo
        // calls showAd.
        UnifiedVivoRewardVideoAd videoAd = new UnifiedVivoRewardVideoAd(SDKManager.getInstance().getApplication(), builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.i("VivoAgent", "NewVideo load fail:" + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                adParam.setStatusLoadFail(vivoAdError.getCode() + " ", vivoAdError.getMsg());
            }

            @Override
            public void onAdReady() {
                LogUtil.i("VivoAgent", "NewVideo load success.paramId=" + adParam.getId());
                adParam.onDataLoaded();
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onAdShow() {
                LogUtil.i("VivoAgent", "NewVideo onAdShow");
                adParam.onADShow();
            }

            @Override
            public void onAdClick() {
                LogUtil.i("VivoAgent", "NewVideo onAdClick");
                adParam.onClicked();
            }

            @Override
            public void onAdClose() {
                LogUtil.i("VivoAgent", "NewVideo onAdClose");
                // A close before onVideoCompletion reports -17, as for the other video.
                if (newVideoCompleted) {
                    adParam.openSuccess();
                } else {
                    adParam.openFail("-17", "The video didn't finish");
                }
                adParam.setStatusClosed();
                // Dropping the entry means a second openNewVideo for this id reports -10 until the
                // id is reloaded.
                newVideoAds.remove(adParam.getId());
            }

        });
        videoAd.loadAd();
        newVideoAds.put(adParam.getId(), videoAd);
    }

    public void loadOfferWall(ADParam adParam) {
    }

    /**
     * Marks success at once. The actual splash is loaded and shown by VivoSplashActivity, which
     * openSplash starts.
     */
    public void loadSplash(ADParam adParam) {
        adParam.setStatusLoadSuccess();
    }

    public void loadVideo(ADParam adParam) {
        String code = adParam.getCode();
        VideoAdParams.Builder videoParamsBuilder = new VideoAdParams.Builder(code);
        VivoVideoAd videoAd = new VivoVideoAd(SDKManager.getInstance().getCurrentActivity(), videoParamsBuilder.build(), new VideoAdListener() {
            @Override
            public void onAdLoad() {
                LogUtil.i("VivoAgent", "Video load success.paramId=" + adParam.getId());
                adParam.onDataLoaded();
                adParam.setStatusLoadSuccess();
            }

            @Override
            public void onAdFailed(String msg) {
                LogUtil.i("VivoAgent", "Video load fail,msg=" + msg + ", paramId=" + adParam.getId());
                // Play-side failures use -5. Frequency and request limits and network errors are
                // reported as load failures with the same code.
                adParam.setStatusLoadFail("-5", msg);
            }


            // The int argument is only logged. The result depends on whether onVideoCompletion set
            // the flag earlier.
            @Override
            public void onVideoClose(int i) {
                LogUtil.i("VivoAgent", "Video closed. i=" + i + "  paramId=" + adParam.getId() + " isVideoComplete:" + videoCompleted);
                if (videoCompleted) {
                    adParam.openSuccess();
                } else {
                    adParam.openFail("-17", "The video didn't finish");
                }
                adParam.setStatusClosed();
                // The result is reported, so the host's next onResume has nothing left to report.
                videoParam = null;
            }

            @Override
            public void onVideoStart() {
                LogUtil.i("VivoAgent", "Video  onVideoStart");
                adParam.onADShow();
            }

            @Override
            public void onVideoError(String msg) {
                LogUtil.i("VivoAgent", "Video play fail. errorMsg=" + msg + ", paramId=" + adParam.getId());
                // Reports the failure and closes the param but leaves videoParam set.
                // videoCompleted stays false from openVideo, so onResume does not report it again.
                adParam.openFail("-5", msg);
                adParam.setStatusClosed();
            }


            @Override
            public void onVideoCloseAfterComplete() {
                LogUtil.i("VivoAgent", "Video closed after complete.paramId=" + adParam.getId());
                // Reports success directly, and clears videoParam so that onResume does not report
                // it again. The flag stays true until the next openVideo clears it.
                videoCompleted = true;
                adParam.openSuccess();
                adParam.setStatusClosed();
                videoParam = null;
            }

            @Override
            public void onFrequency() {
                LogUtil.i("VivoAgent", "Video load frequency  adParam.paramId=" + adParam.getId());
                adParam.setStatusLoadFail("-5", "Video load frequency");
            }

            @Override
            public void onRequestLimit() {
                LogUtil.i("VivoAgent", "Video request limit  adParam.paramId=" + adParam.getId());
                adParam.setStatusLoadFail("-5", "Video request limit");
            }

            @Override
            public void onVideoCompletion() {
                // Only records completion. The success is reported later by onVideoClose or by
                // onResume.
                videoCompleted = true;
                LogUtil.i("VivoAgent", "Video completed.paramId=" + adParam.getId());
            }

            @Override
            public void onNetError(String msg) {
                LogUtil.i("VivoAgent", "Video net error.errorMsg=" + msg + "  paramId=" + adParam.getId());
                adParam.setStatusLoadFail("-5", "Video net error.errorMsg=" + msg);
            }

        });
        videoAd.loadAd();
        // Stored after loadAd under the param id. openVideo looks it up with the same id.
        videoAds.put(adParam.getId(), videoAd);
    }

    public boolean onBackPressed() {
        // Short-circuits to false while no bridge is held.
        return activityBridge != null && activityBridge.onBackPressed();
    }

    public void onPause() {
        if (activityBridge != null) {
            activityBridge.onPause();
        }

    }

    public void onResume() {
        if (activityBridge != null) {
            activityBridge.onResume();
        }
        // When a video completed and its close has not reported yet, success and close are
        // reported here. The flag is then cleared, so this path fires once per completion.
        if (videoCompleted && videoParam != null) {
            videoParam.openSuccess();
            videoParam.setStatusClosed();
            videoCompleted = false;
        }
    }

    /**
     * The banner refreshes every 30 seconds. A view is registered and added under the "natBanner"
     * tag only when the SDK returns one, and every result reaches the param through the listener.
     */
    public void openBanner(ADParam adParam, ADContainer adContainer) {
        String posId = adParam.getCode();
        BannerAdParams.Builder builder = new BannerAdParams.Builder(posId);
        builder.setRefreshIntervalSeconds(30);
        VivoBannerAd bannerAd = new VivoBannerAd(SDKManager.getInstance().getCurrentActivity(), builder.build(), new IAdListener() {
            @Override
            public void onAdShow() {
                // Reports show and open success on each show the SDK signals.
                bannerShown = true;
                if (adParam != null) {
                    adParam.onADShow();
                    adParam.openSuccess();
                }

            }

            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdClick() {
                LogUtil.i("VivoAgent", "Banner clicked");
                if (adParam != null) {
                    adParam.onClicked();
                }
            }

            @Override
            public void onAdFailed(com.vivo.mobilead.model.VivoAdError vivoAdError) {
                LogUtil.i("VivoAgent", "banner load fail::" + vivoAdError);
                if (adParam != null) {
                    // Because loadBanner already reported success, a failure here is reported as
                    // an open failure using the SDK's own code and message.
                    adParam.openFail(vivoAdError.getErrorCode() + "", vivoAdError.getErrorMsg());
                }
            }

            @Override
            public void onAdClosed() {
                LogUtil.i("VivoAgent", "Banner closed");
                // Acts only while this id's view is still registered and some banner has shown. An
                // already-closed banner is not closed twice.
                if (bannerViews.get(adParam.getId()) != null && bannerShown) {
                    closeBanner(adParam);
                }

            }
        });
        View banner = bannerAd.getAdView();
        if (banner != null) {
            bannerViews.put(adParam.getId(), banner);
            if (adContainer != null) {
                adContainer.addADView(banner, "natBanner");
            }
        }

    }

    /**
     * Shows only an interstitial whose load left an entry. Otherwise the open fails with -10.
     */
    public void openIntersitial(ADParam adParam) {
        UnifiedVivoInterstitialAd interstitialAd = interstitialAds.get(adParam.getId());
        if (interstitialAd != null) {
            interstitialAd.showAd();
        } else {
            if (adParam != null) {
                adParam.openFail("-10", "interstitial ad show failed");
            }
        }

    }


    /**
     * The flag is reset and the media listener installed before showAd, so the completion of this
     * showing sets the flag before onAdClose reads it. Example: onVideoCompletion followed by
     * onAdClose gives openSuccess, while onAdClose alone gives openFail -17.
     */
    public void openNewVideo(ADParam adParam) {
        LogUtil.d("VivoAgent", "Open newVideo .paramId=" + adParam.getId());
        UnifiedVivoRewardVideoAd videoAd = newVideoAds.get(adParam.getId());
        if (videoAd != null) {
            newVideoCompleted = false;
            videoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    LogUtil.i("VivoAgent", "NewVideo onVideoStart");
                }

                @Override
                public void onVideoPlay() {
                    LogUtil.i("VivoAgent", "NewVideo onVideoPlay....");
                }

                @Override
                public void onVideoPause() {
                    LogUtil.i("VivoAgent", "NewVideo onVideoPause....");
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    LogUtil.i("VivoAgent", "NewVideo onVideoError:" + vivoAdError.toString());
                    // Fails the open and closes the param. The stored ad stays in newVideoAds
                    // until onAdClose removes it.
                    adParam.openFail(vivoAdError.getCode() + " ", vivoAdError.getMsg());
                    adParam.setStatusClosed();
                }

                @Override
                public void onVideoCompletion() {
                    LogUtil.i("VivoAgent", "NewVideo onVideoCompletion");
                    newVideoCompleted = true;
                    LogUtil.i("VivoAgent", "Video completed.paramId=" + adParam.getId());
                }
            });
            videoAd.showAd(SDKManager.getInstance().getCurrentActivity());
        } else {
            if (adParam != null) {
                adParam.openFail("-10", "UnifiedVivoRewardVideoAd is null");
                adParam.setStatusClosed();
            }
        }

    }


    public void openOfferWall(ADParam adParam) {

    }

    /**
     * Starts VivoSplashActivity with the app id, the position code and the param under "ad_appid",
     * "ad_code" and "ad_param". Below API 19 (KITKAT) the param fails with -10 instead.
     */
    public void openSplash(String appId, ADParam adParam) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(SDKManager.getInstance().getCurrentActivity(), VivoSplashActivity.class);

            intent.putExtra("ad_appid", appId);
            intent.putExtra("ad_code", adParam.getCode());
            intent.putExtra("ad_param", adParam);
            SDKManager.getInstance().getCurrentActivity().startActivity(intent);
            SDKManager.getInstance().getCurrentActivity().overridePendingTransition(0, 0);
        } else {
            adParam.openFail("-10", "Build.VERSION.SDK_INT < 19 , is too old for vivo sdk.");
            LogUtil.d("VivoAgent", "openSplash: Build.VERSION.SDK_INT < 19 , is too old for vivo sdk.");
        }

    }

    /**
     * videoParam is set and videoCompleted cleared before the lookup, so a completion left from an
     * earlier video cannot be reported for this one. When no ad is stored, the param fails with
     * -10 and is closed. videoCompleted stays false, so onResume reports nothing more for it.
     */
    public void openVideo(ADParam adParam) {
        this.videoParam = adParam;
        videoCompleted = false;
        LogUtil.d("VivoAgent", "Open video .paramId=" + adParam.getId());
        VivoVideoAd videoAd = videoAds.get(adParam.getId());
        if (videoAd != null) {
            videoAd.showAd(SDKManager.getInstance().getCurrentActivity());
        } else {
            activityBridge = null;
            adParam.openFail("-10", "VivoVideoAd is null");
            adParam.setStatusClosed();
        }

    }
}
