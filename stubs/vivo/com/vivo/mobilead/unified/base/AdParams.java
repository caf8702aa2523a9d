/*
 * Stand-in for the vivo ad SDK (it can't be had): the position an ad is requested for. The
 * other kinds of ad params extend it.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;

    protected AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        protected final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }
}
