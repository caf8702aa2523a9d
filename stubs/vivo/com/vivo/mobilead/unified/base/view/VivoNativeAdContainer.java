/*
 * Stand-in for the vivo ad SDK (it can't be had): the layout that a native ad's views are
 * registered in.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
