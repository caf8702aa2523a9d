/*
 * Stand-in for the host ad framework (it can't be had): the host's Activity and the view group
 * that ad views are added to.
 */
package com.vimedia.ad.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ADContainer {
    private final Activity activity;
    private final ViewGroup group;

    public ADContainer(Activity activity, ViewGroup group) {
        this.activity = activity;
        this.group = group;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addADView(View view, String type) {
        group.addView(view);
    }
}
