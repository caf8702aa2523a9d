/*
 * Stand-in for the vivo ad SDK (it can't be had): the events of a reward video.
 */
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String msg);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoCloseAfterComplete();

    void onVideoClose(int position);

    void onVideoError(String msg);

    void onFrequency();

    void onRequestLimit();

    void onNetError(String msg);
}
