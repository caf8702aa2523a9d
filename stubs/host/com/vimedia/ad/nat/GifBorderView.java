/*
 * Stand-in for the host ad framework (it can't be had): the animated border that a host may put
 * around a native ad.
 */
package com.vimedia.ad.nat;

import android.content.Context;
import android.view.View;

public class GifBorderView extends View {
    public GifBorderView(Context context) {
        super(context);
    }
}
