/*
 * Stand-in for the host ad framework (it can't be had): one ad request of the host. Every event
 * that it reports reaches each ADManager.ADParamCallback, so a copy that crossed an Intent still
 * reports to the host.
 */
package com.vimedia.ad.common;

import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.core.common.utils.LogUtil;

import java.io.Serializable;
import java.util.HashMap;

public class ADParam implements Serializable {
    public static final int ADItemStaus_Init = 0;
    public static final int ADItemStaus_LoadSuccess = 1;
    public static final int ADItemStaus_LoadFail = 2;
    public static final int ADItemStaus_Closed = 3;

    public enum EVENTStatus {LOADSUCC, LOADFAIL, SHOW, CLICKED, CLOSE}

    private final int id;
    private final String type;
    private final String code;
    private final String openType;
    private final HashMap<String, String> values = new HashMap<>();
    private int status = ADItemStaus_Init;
    private ADError loadError;
    private transient NativeAdData nativeData;

    public ADParam(int id, String type, String code, String openType) {
        this.id = id;
        this.type = type;
        this.code = code;
        this.openType = openType;
    }

    /** The host's tracking of a splash that has no ADParam: it goes to the log. */
    public static void splashTrack(String sdk, EVENTStatus status, String code) {
        LogUtil.i("ADParam", "splashTrack " + sdk + " " + status + " " + code);
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getOpenType() {
        return openType;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    public int getStatus() {
        return status;
    }

    public ADError getLoadError() {
        return loadError;
    }

    public NativeAdData getNativeData() {
        return nativeData;
    }

    public void onDataLoaded() {
        LogUtil.i("ADParam", id + " data loaded");
    }

    public void setStatusLoadSuccess() {
        setStatus(ADItemStaus_LoadSuccess);
    }

    public void setStatusLoadFail(String code, String msg) {
        loadError = new ADError(code, msg);
        setStatus(ADItemStaus_LoadFail);
    }

    public void setStatusClosed() {
        setStatus(ADItemStaus_Closed);
    }

    public void setNativeDataLoadSuccess(NativeAdData data) {
        nativeData = data;
        for (ADManager.ADParamCallback callback : ADManager.getInstance().callbacks) {
            callback.onNativeLoaded(this);
        }
        setStatus(ADItemStaus_LoadSuccess);
    }

    public void onClicked() {
        for (ADManager.ADParamCallback callback : ADManager.getInstance().callbacks) {
            callback.onClicked(this);
        }
    }

    public void onADShow() {
        openResult(ADDefine.ADResult.SHOW, null);
    }

    public void openSuccess() {
        openResult(ADDefine.ADResult.SUCCESS, null);
    }

    public void openFail(String code, String msg) {
        openResult(ADDefine.ADResult.FAIL, new ADError(code, msg));
    }

    private void openResult(ADDefine.ADResult result, ADError error) {
        for (ADManager.ADParamCallback callback : ADManager.getInstance().callbacks) {
            callback.onOpenResult(this, result, error);
        }
    }

    private void setStatus(int newStatus) {
        status = newStatus;
        for (ADManager.ADParamCallback callback : ADManager.getInstance().callbacks) {
            callback.onStatusChanged(this, newStatus);
        }
    }
}
