// Stand-in for the ad SDK's native ad (not the real SDK): it loads; nothing here renders it.
package com.ampiri.sdk.nativead;

import android.app.Activity;
import android.graphics.Color;

import com.ampiri.sdk.StandInAd;
import com.ampiri.sdk.listeners.NativeAdCallback;

public class NativeAd extends StandInAd<NativeAd> {
    NativeAd(Activity activity, String placeId, NativeAdConfig.Builder config, NativeAdCallback callback) {
        super(activity, placeId, callback, Color.GRAY, "viewBuilder=" + config.viewBuilder);
    }
}
