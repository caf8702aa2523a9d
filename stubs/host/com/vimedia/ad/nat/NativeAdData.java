/*
 * Stand-in for the host ad framework (it can't be had): what an adapter loaded for a native ad,
 * for the host to render and then register with registerView.
 */
package com.vimedia.ad.nat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vimedia.ad.common.ADParam;

import java.util.List;

public class NativeAdData implements NativeData {
    /** The host's listener for the events of a video ad. */
    public interface MediaListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onVideoError(int code, String msg);
    }

    private Object data;
    private String renderType;
    private View mediaView;
    private List<String> imageList;
    private Bitmap adLogo;
    private String iconBitmapUrl;
    private String tittle;
    private String desc;
    private String buttonText;
    private MediaListener mediaListener;
    private RegisterListener registerListener;

    /** The host's signature; this plain stand-in needs neither argument. */
    public NativeAdData(Context context, ADParam adParam) {
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }

    public String getIconBitmapUrl() {
        return iconBitmapUrl;
    }

    public void setIconBitmapUrl(String iconBitmapUrl) {
        this.iconBitmapUrl = iconBitmapUrl;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public MediaListener getMediaListener() {
        return mediaListener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRegisterListener(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    /** The host hands over the group it rendered the ad in, and the views that take clicks. */
    public void registerView(ViewGroup group, List<View> clickViews, FrameLayout.LayoutParams params) {
        if (registerListener != null) {
            registerListener.registerAd(group, clickViews, params);
        }
    }
}
