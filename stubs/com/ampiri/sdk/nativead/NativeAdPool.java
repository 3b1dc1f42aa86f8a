// Stand-in for the ad SDK (not the real SDK): loads native ads.
package com.ampiri.sdk.nativead;

import android.app.Activity;

import com.ampiri.sdk.listeners.NativeAdCallback;

public class NativeAdPool {
    public static NativeAd load(Activity activity, String placeId, NativeAdConfig.Builder config, NativeAdCallback callback) {
        return new NativeAd(activity, placeId, config, callback);
    }
}
