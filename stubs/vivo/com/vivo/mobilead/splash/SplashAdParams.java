/*
 * Stand-in for the vivo ad SDK (it can't be had): the params of a splash.
 */
package com.vivo.mobilead.splash;

import com.vivo.mobilead.unified.base.AdParams;

public class SplashAdParams extends AdParams {
    final String appTitle;
    final String appDesc;

    SplashAdParams(String positionId, String appTitle, String appDesc) {
        super(positionId);
        this.appTitle = appTitle;
        this.appDesc = appDesc;
    }

    public static class Builder extends AdParams.Builder {
        private String appTitle;
        private String appDesc;

        public Builder(String positionId) {
            super(positionId);
        }

        /** The inventory answers at once, so no fetch runs out of time. */
        public Builder setFetchTimeout(int millis) {
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        /** The stand-in's splash fills the activity in either orientation. */
        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        @Override
        public SplashAdParams build() {
            return new SplashAdParams(positionId, appTitle, appDesc);
        }
    }
}
