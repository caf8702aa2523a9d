/*
 * Extends ImageView with setImageURL, which downloads an image over HTTP GET on a new thread,
 * decodes it and hands the Bitmap to a Handler that sets it on the view. The Handler is created
 * with the view, so it runs on the thread that built the view, normally the UI thread. The
 * SetImgCallBack is called from the download thread, not the UI thread.
 */
package com.norneVio.vivo.VivoUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NativeImageView extends ImageView {

    /**
     * The only message code imageHandler acts on. Other codes are ignored.
     */
    public static final int GET_DATA_SUCCESS = 1;
    @SuppressLint("HandlerLeak")
    private Handler imageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_DATA_SUCCESS) {
                Bitmap data = (Bitmap) msg.obj;
                NativeImageView.this.setImageBitmap(data);
            }
        }
    };

    /**
     * success is called on a 200 response, and failed on any other code or an IOException.
     */
    public interface SetImgCallBack {

        void success();

        void failed();
    }

    public NativeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeImageView(Context context) {
        super(context);
    }

    public void setImageURL(final String urlPath, SetImgCallBack setImgCallBack) {

        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlPath);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Connecting and each read are limited to 5000 ms.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    int code = connection.getResponseCode();

                    // Any status other than 200 counts as failure, including other 2xx codes.
                    if (code == 200) {
                        InputStream inputStream = connection.getInputStream();
                        // decodeStream returns null for data it cannot decode. That null is still
                        // sent, which clears the image, and success is still called.
                        Bitmap data = BitmapFactory.decodeStream(inputStream);
                        Message message = Message.obtain();
                        message.obj = data;
                        message.what = GET_DATA_SUCCESS;
                        inputStream.close();
                        imageHandler.sendMessage(message);
                        // Called right after the message is queued, so the bitmap may not be on
                        // screen yet.
                        setImgCallBack.success();
                    } else {
                        setImgCallBack.failed();
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    setImgCallBack.failed();
                }
            }
        }.start();

    }
}
