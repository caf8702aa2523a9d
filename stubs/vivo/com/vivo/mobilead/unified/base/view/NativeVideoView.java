/*
 * Stand-in for the vivo ad SDK (it can't be had): the player of a native video ad. It plays no
 * picture: it keeps the position of a video PLAY_MILLIS long on the main looper and reports
 * start, pause, play again, completion, and an error when started after release.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {
    public static final long PLAY_MILLIS = 15000;
    public static final int ERROR_RELEASED = 4001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private MediaListener mediaListener;
    private boolean started;
    private boolean playing;
    private boolean released;
    private long remaining = PLAY_MILLIS;
    private long playedSince;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void start() {
        if (released) {
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(ERROR_RELEASED, "the player is released"));
            }
            return;
        }
        if (playing) {
            return;
        }
        playing = true;
        playedSince = SystemClock.uptimeMillis();
        handler.postDelayed(completion, remaining);
        if (mediaListener != null) {
            if (started) {
                mediaListener.onVideoPlay();
            } else {
                mediaListener.onVideoStart();
            }
        }
        started = true;
    }

    public void pause() {
        if (!stop()) {
            return;
        }
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void release() {
        stop();
        released = true;
    }

    /** Stops the clock; false when it was not running. */
    private boolean stop() {
        if (!playing) {
            return false;
        }
        playing = false;
        handler.removeCallbacks(completion);
        remaining -= SystemClock.uptimeMillis() - playedSince;
        return true;
    }

    private void complete() {
        playing = false;
        remaining = PLAY_MILLIS;
        if (mediaListener != null) {
            mediaListener.onVideoCompletion();
        }
    }
}
