// Stand-in for the ad SDK (not the real SDK): how a native ad is to be rendered.
package com.ampiri.sdk.nativead;

public class NativeAdConfig {
    public static class Builder {
        Object viewBuilder;

        public Builder setAdViewBuilder(Object viewBuilder) {
            this.viewBuilder = viewBuilder;
            return this;
        }
    }
}
