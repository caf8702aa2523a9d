/*
 * Stand-in for the host ad framework (it can't be had): hands every ADParam event to the
 * callbacks that the host and the adapter register.
 */
package com.vimedia.ad.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ADManager {
    private static final ADManager instance = new ADManager();

    final List<ADParamCallback> callbacks = new CopyOnWriteArrayList<>();

    public static ADManager getInstance() {
        return instance;
    }

    public void addADParamCallback(ADParamCallback callback) {
        callbacks.add(callback);
    }

    public interface ADParamCallback {
        void onOpenResult(ADParam param, ADDefine.ADResult result, ADError error);

        void onNativeLoaded(ADParam param);

        void onStatusChanged(ADParam param, int status);

        void onClicked(ADParam param);
    }
}
