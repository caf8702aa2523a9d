/*
 * Stand-in for the host framework's core library (it can't be had): dp to pixels.
 */
package com.vimedia.core.common.ui;

import android.content.Context;

public class DipUtils {
    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
