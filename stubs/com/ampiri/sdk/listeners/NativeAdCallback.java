// Stand-in for the ad SDK (not the real SDK): native ad events.
package com.ampiri.sdk.listeners;

import com.ampiri.sdk.nativead.NativeAd;

public interface NativeAdCallback extends AdCallback<NativeAd> {
    void onAdCompleted(NativeAd ad);
}
