/*
 * Stand-in for the host ad framework (it can't be had): the plain rendering that its native
 * banner and plaque share: the first image, the title and the description, with a close control.
 */
package com.vimedia.ad.nat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vimedia.core.common.img.PictureLoader;

public abstract class NativeAdView extends FrameLayout {
    public interface CloseClickListener {
        void closeClicked();
    }

    private CloseClickListener closeListener;

    NativeAdView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.WHITE);
    }

    public void setClickCloseListener(CloseClickListener listener) {
        closeListener = listener;
    }

    void render(NativeAdData data) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (data.getImageList() != null && !data.getImageList().isEmpty()) {
            final ImageView image = new ImageView(getContext());
            content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            PictureLoader.getInstance().getPictureBitmap(getContext(), data.getImageList().get(0), new PictureLoader.PictureBitmapListener() {
                @Override
                public void onLoadFail(String url, String reason) {
                }

                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    image.setImageBitmap(bitmap);
                }
            });
        }
        TextView title = new TextView(getContext());
        title.setText(data.getTittle());
        title.setTextColor(Color.BLACK);
        content.addView(title);
        TextView desc = new TextView(getContext());
        desc.setText(data.getDesc());
        desc.setTextColor(Color.DKGRAY);
        content.addView(desc);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView close = new TextView(getContext());
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.GRAY);
        close.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.closeClicked();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
