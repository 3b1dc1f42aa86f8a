// Stand-in for the ad SDK (not the real SDK): loads interstitials, and shows them when asked.
package com.ampiri.sdk.interstitial;

import android.app.Activity;

import com.ampiri.sdk.listeners.InterstitialAdCallback;

public class InterstitialAdPool {
    public static final long SHOW_DELAY_MS = 2000;

    public static InterstitialAd load(Activity activity, String placeId, InterstitialAdCallback callback) {
        return new InterstitialAd(activity, placeId, callback, -1);
    }

    public static InterstitialAd loadAndShow(Activity activity, String placeId, InterstitialAdCallback callback) {
        return new InterstitialAd(activity, placeId, callback, 0);
    }

    public static InterstitialAd loadAndShowWithDelay(Activity activity, String placeId, InterstitialAdCallback callback) {
        return new InterstitialAd(activity, placeId, callback, SHOW_DELAY_MS);
    }
}
