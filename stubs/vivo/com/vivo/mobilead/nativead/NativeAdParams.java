/*
 * Stand-in for the vivo ad SDK (it can't be had): the params of a native ad.
 */
package com.vivo.mobilead.nativead;

import com.vivo.mobilead.unified.base.AdParams;

public class NativeAdParams extends AdParams {
    NativeAdParams(String positionId) {
        super(positionId);
    }

    public static class Builder extends AdParams.Builder {
        public Builder(String positionId) {
            super(positionId);
        }

        @Override
        public NativeAdParams build() {
            return new NativeAdParams(positionId);
        }
    }
}
