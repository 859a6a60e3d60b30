/** Stand-in for the vivo ad SDK's native ad request (not served): keeps the position id. */
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    private final String positionId;

    private NativeAdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        // The stand-in shows no privacy or permission pages.
        public Builder setUsePrivacyAndPermission(boolean use) {
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(positionId);
        }
    }
}
