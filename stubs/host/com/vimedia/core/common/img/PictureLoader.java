/*
 * Stand-in for the host framework's core library (it can't be had): downloads a picture on a
 * background thread, decodes it and answers on the main thread.
 */
package com.vimedia.core.common.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.net.URL;

public class PictureLoader {
    private static final PictureLoader instance = new PictureLoader();

    public interface PictureBitmapListener {
        void onLoadFail(String url, String reason);

        void onLoadSuccess(String url, Bitmap bitmap);
    }

    public static PictureLoader getInstance() {
        return instance;
    }

    public void getPictureBitmap(Context context, final String url, final PictureBitmapListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            String reason;
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() != 200) {
                    reason = "HTTP " + ((HttpURLConnection) connection).getResponseCode();
                } else {
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    reason = "not a picture";
                }
            } catch (Exception e) {
                reason = e.toString();
            }
            final Bitmap result = bitmap;
            final String failReason = reason;
            mainHandler.post(() -> {
                if (result != null) {
                    listener.onLoadSuccess(url, result);
                } else {
                    listener.onLoadFail(url, failReason);
                }
            });
        }).start();
    }
}
