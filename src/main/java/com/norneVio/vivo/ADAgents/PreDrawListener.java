/*
 * Defers ad view registration to the group's next pre-draw pass. It calls the agent's
 * registerNativeViews only when the group has a parent; a detached group is skipped and nothing is
 * registered. Returning false cancels that draw pass.
 */
package com.norneVio.vivo.ADAgents;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.List;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final NativeRegisterListener nativeRegisterListener;
    final ViewGroup group;
    final List<View> views;
    final FrameLayout.LayoutParams params;

    PreDrawListener(NativeRegisterListener nativeRegisterListener, ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {
        this.nativeRegisterListener = nativeRegisterListener;
        this.group = viewGroup;
        this.views = list;
        this.params = layoutParams;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself before doing the work makes it run once, so later redraws cannot
        // register the views again.
        group.getViewTreeObserver().removeOnPreDrawListener(this);
        if (group.getParent() != null) {
            nativeRegisterListener.nativeLoadListener.agent.registerNativeViews(group, views, nativeRegisterListener.nativeLoadListener.adParam, params, nativeRegisterListener.adData);
        } else {
            try {
                throw new Exception("ViewGroup 必须添加到展示窗口中");
            } catch (Exception e) {
            }
        }
        return false;
    }
}
