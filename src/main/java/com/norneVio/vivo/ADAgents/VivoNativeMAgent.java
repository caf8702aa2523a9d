/*
 * Keeps at most one vivo interstitial video ad at a time, in a SparseArray keyed by ADParam id,
 * and passes its SDK callbacks to that ADParam as load, show, click, open and close status.
 * loadVideoIntersitial either builds and loads a new ad or, when one is already held, parks the
 * request in pendingParam. onAdClose or onAdFailed frees the slot and loads the parked request.
 * openVideoIntersitial shows the held ad for an id, or reports failure and frees the slot.
 */
package com.norneVio.vivo.ADAgents;

import android.util.SparseArray;

import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.utils.LogUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * VIVO 插屏视频
 *
 */
public class VivoNativeMAgent {


    /**
     * Holds loaded or loading ads by ADParam id. Its size, not the id, decides whether a new load
     * may start.
     */
    private SparseArray<UnifiedVivoInterstitialAd> adMap = new SparseArray<>();
    private boolean adShown;
    private boolean videoError;
    /**
     * Holds one request waiting for the slot. A second call while busy replaces it, so only the
     * latest request waits.
     */
    private ADParam pendingParam;

    /*** 加载全屏视频 */
    public void loadVideoIntersitial(ADParam param) {
        AdParams.Builder builder = new AdParams.Builder(param.getCode());
        // Example: a load for id 3 while id 1 is held parks id 3. When id 1 closes or fails, id 3
        // loads.
        if(adMap.size() > 0){
            pendingParam = param;
            return;
        } else {
            UnifiedVivoInterstitialAd vivoInterstitialAd = new UnifiedVivoInterstitialAd(SDKManager.getInstance().getCurrentActivity(), new UnifiedVivoInterstitialAdListener() {

                @Override
                public void onAdReady() {
                    LogUtil.i("VivoNativeMAgent", "video load success");
                    param.onDataLoaded();
                    param.setStatusLoadSuccess();
                }

                @Override
                public void onAdClose() {
                    LogUtil.i("VivoNativeMAgent", "video closed");
                    // A close is reported as an open success followed by a closed status.
                    param.openSuccess();
                    param.setStatusClosed();
                    adMap.remove(param.getId());

                    if(pendingParam != null){
                        // The parked request is loaded before the field is cleared, with the entry
                        // for this id already removed from adMap.
                        loadVideoIntersitial(pendingParam);
                        pendingParam = null;
                    }
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    LogUtil.i("VivoNativeMAgent", "video load fail" + vivoAdError.toString());
                    param.setStatusLoadFail("" + vivoAdError.getCode(), vivoAdError.getMsg());
                    // A failed load frees the slot and, like onAdClose, starts the parked request.
                    adMap.remove(param.getId());
                    if(pendingParam != null){
                        loadVideoIntersitial(pendingParam);
                        pendingParam = null;
                    }
                }

                @Override
                public void onAdShow() {
                    LogUtil.i("VivoNativeMAgent", "video show");
                    adShown = true;
                    param.onADShow();
                }

                @Override
                public void onAdClick() {
                    LogUtil.i("VivoNativeMAgent", "video clicked");
                    param.onClicked();
                }

            }, builder.build());

            vivoInterstitialAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    LogUtil.i("VivoNativeMAgent", "video Start");
                }

                @Override
                public void onVideoPlay() {
                    LogUtil.i("VivoNativeMAgent", "video Play");
                }

                @Override
                public void onVideoPause() {
                    LogUtil.i("VivoNativeMAgent", "video Pause");
                }

                @Override
                public void onVideoCompletion() {
                    LogUtil.i("VivoNativeMAgent", "video Completion");
                }

                // 视频播放出错
                @Override
                public void onVideoError(VivoAdError error) {
                    LogUtil.i("VivoNativeMAgent", "video error" + error.toString());
                    videoError = true;
                    // Playback errors reach the caller as an open failure carrying the SDK's code
                    // and message.
                    param.openFail("" + error.getCode(), error.getMsg());
                }

            });
            vivoInterstitialAd.loadVideoAd();
            // The ad is stored under its id right after the load request, so a second load before
            // any callback is parked.
            adMap.put(param.getId(), vivoInterstitialAd);
        }
    }

    /**
     * @param param 广告参数
     * @param adContainer 位置参数
     */
    public void openVideoIntersitial(ADParam param, ADContainer adContainer) {
        LogUtil.d("VivoNativeMAgent", "Open video .paramId=" + param.getId());
        // The lookup uses the id the ad was stored under in loadVideoIntersitial, so an ADParam
        // with another id finds nothing.
        UnifiedVivoInterstitialAd vivoInterstitialAd = adMap.get(param.getId());
        // Both a loaded ad and a host activity are required. Otherwise the caller gets an open
        // failure followed by a closed status, and the slot is freed for later loads.
        if (vivoInterstitialAd != null && adContainer.getActivity() != null) {
            vivoInterstitialAd.showVideoAd(adContainer.getActivity());
        } else {
            param.openFail("-10", "VivoVideoAd is null");
            param.setStatusClosed();
            adMap.remove(param.getId());
        }
    }
}
