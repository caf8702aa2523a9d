/*
 * Stand-in for the host ad framework (it can't be had): the ad source's settings.
 */
package com.vimedia.ad.common;

public class ADSourceParam {
    private final String appId;

    public ADSourceParam(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
