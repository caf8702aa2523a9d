/*
 * Turns the vivo SDK's native load result into a NativeAdData for the framework. On success, the
 * first response is copied into the data (logo, icon, texts, button label, images or video view)
 * and the ADParam is marked loaded or failed. The data is then cached in the agent's nativeAds
 * under the ADParam id, with a NativeRegisterListener for later view binding. No-ad and click
 * callbacks are forwarded to the ADParam, and each instance serves one load request for one
 * ADParam.
 */
package com.norneVio.vivo.ADAgents;

import android.text.TextUtils;

import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.core.common.img.PictureLoader;
import com.vimedia.core.common.utils.LogUtil;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

class NativeLoadListener implements NativeAdListener {
    final VivoNativeAgent agent;
    final ADParam adParam;

    NativeLoadListener(VivoNativeAgent agent, ADParam adParam) {
        this.agent = agent;
        this.adParam = adParam;
    }

    @Override
    public void onADLoaded(List<NativeResponse> ads) {

        // Only the first response is used; a null or empty list reports a load failure with code
        // -12.
        if (ads != null && ads.size() > 0) {
            final NativeResponse ad = ads.get(0);
            final NativeAdData adData = new NativeAdData(SDKManager.getInstance().getApplication(), adParam);
            // The logo source is chosen in priority order: mark image URL, then mark text, then ad
            // tag, with the two text cases drawn as size-12 text bitmaps. The image is downloaded
            // asynchronously, so that logo can arrive after success has been reported.
            if (!TextUtils.isEmpty(ad.getAdMarkUrl())) {
                PictureLoader.getInstance().getPictureBitmap(SDKManager.getInstance().getApplication(), ad.getAdMarkUrl(), new AdMarkPictureListener(this, adData, ad));
            } else if (!TextUtils.isEmpty(ad.getAdMarkText())) {
                adData.setAdLogo(agent.createTextBitmap(12, ad.getAdMarkText()));
            } else if (!TextUtils.isEmpty(ad.getAdTag())) {
                adData.setAdLogo(agent.createTextBitmap(12, ad.getAdTag()));
            }

            if (ad.getIconUrl() != null) {
                adData.setIconBitmapUrl(ad.getIconUrl());
            }
            adData.setData(ad);
            adData.setTittle(ad.getTitle());
            adData.setDesc(ad.getDesc());
            // Button label by app status: 0 gives the install-app label, 1 the open-app label, and
            // any other value the view-details label.
            switch (ad.getAPPStatus()) {
                case 0:
                    adData.setButtonText("安装应用");
                    break;
                case 1:
                    adData.setButtonText("打开应用");
                    break;
                default:
                    adData.setButtonText("查看详情");
                    break;
            }
            // Mode 1 sets an image-list render type, mode 4 builds a video view, and other modes
            // attach the image list. Each successful branch reports success before the register
            // listener and cache entry below are set.
            switch (ad.getMaterialMode()) {
                case 1:
                    // A failure here returns early, so neither the register listener nor the
                    // nativeAds entry is set, and a later open for this id finds no data.
                    if (ad.getImgUrl() == null || ad.getImgUrl().size() <= 2) {
                        adParam.setStatusLoadFail("-12", "ad url is null");
                        return;
                    }
                    if (ad.getImgUrl().size() > 1) {
                        adData.setRenderType("GroupImgs");
                    } else if (ad.getImgUrl().size() == 1) {
                        adData.setRenderType("SignleImg");
                    }
                    adData.setImageList(ad.getImgUrl());
                    adParam.setNativeDataLoadSuccess(adData);
                    break;
                // Images are optional for video: the list is attached only when its first URL is
                // non-null, and success is reported either way.
                case 4:
                    if (ad.getImgUrl() != null && ad.getImgUrl().size() > 0 && ad.getImgUrl().get(0) != null) {
                        adData.setImageList(ad.getImgUrl());
                    }
                    adData.setRenderType("video");
                    // The view is built on the current Activity and stored as the media view; the
                    // agent later passes it to registerView and tracks it for pause, resume and
                    // release.
                    final NativeVideoView nativeVideoView = new NativeVideoView(SDKManager.getInstance().getCurrentActivity());
                    adData.setMediaView(nativeVideoView);
                    // Each SDK video event is logged and relayed only if a media listener has been
                    // attached to adData by the time it fires.
                    nativeVideoView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoStart() {
                            LogUtil.i("VivoNativeAgent", "native video start");
                            if (adData.getMediaListener() != null) {
                                adData.getMediaListener().onVideoLoad();
                                adData.getMediaListener().onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtil.i("VivoNativeAgent", "native video pause");
                            if (adData.getMediaListener() != null) {
                                adData.getMediaListener().onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoPlay() {
                            LogUtil.i("VivoNativeAgent", "native video play");
                            if (adData.getMediaListener() != null) {
                                adData.getMediaListener().onVideoAdContinuePlay();
                            }

                        }

                        @Override
                        public void onVideoCompletion() {
                            LogUtil.e("VivoNativeAgent", "native video complete");
                            if (adData.getMediaListener() != null) {
                                adData.getMediaListener().onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoError(VivoAdError vivoAdError) {
                            LogUtil.e("VivoNativeAgent", "native video error,errorCode=" + vivoAdError.getCode() + ",errorMsg=" + vivoAdError.getMsg());
                            if (adData.getMediaListener() != null) {
                                adData.getMediaListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                            }

                        }
                    });

                    adParam.setNativeDataLoadSuccess(adData);
                    break;
                // For the yuans type the render type becomes model. An image list with a non-null
                // first URL is required, except for the natBanner type, which may load with no
                // image.
                default:
                    if (TextUtils.equals(adParam.getType(), "yuans")) {
                        adData.setRenderType("model");
                    }
                    if (ad.getImgUrl() == null || ad.getImgUrl().size() <= 0 || ad.getImgUrl().get(0) == null) {
                        if (!TextUtils.equals(adParam.getType(), "natBanner")) {
                            LogUtil.i("VivoNativeAgent", "imgurl is null, setStatusLoadFail");
                            adParam.setStatusLoadFail("-12", "ad url is null");
                            return;
                        }
                    }
                    adData.setImageList(ad.getImgUrl());
                    adParam.setNativeDataLoadSuccess(adData);

            }
            // The cache entry is what openBanner and openIntersitial look up by id; a second load
            // for the same id replaces the earlier entry.
            adData.setRegisterListener(new NativeRegisterListener(this, adData));
            agent.nativeAds.put(adParam.getId(), adData);

        } else {
            LogUtil.i("VivoNativeAgent", "loadAD - native ad NativeResponse is null, setStatusLoadFail");
            adParam.setStatusLoadFail("-12", "ad url is null");
        }
    }

    /**
     * The numeric SDK error code is turned into a string for the ADParam failure status.
     */
    @Override
    public void onNoAD(AdError adError) {
        LogUtil.d("VivoNativeAgent", "native ad load onNoAD: " + adError.getErrorMsg());
        adParam.setStatusLoadFail(adError.getErrorCode() + "", adError.getErrorMsg());
    }

    /**
     * Clicks are reported through the ADParam only; the response argument is not consulted.
     */
    @Override
    public void onClick(NativeResponse nativeResponse) {
        LogUtil.d("VivoNativeAgent", "native ad onClick");
        adParam.onClicked();
    }
}
