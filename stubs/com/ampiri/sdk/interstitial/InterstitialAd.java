// Stand-in for the ad SDK's interstitial (not the real SDK): shown, a dark grey view fills the
// screen. With a show delay of 0 or more it shows itself that long after it has loaded.
package com.ampiri.sdk.interstitial;

import android.app.Activity;
import android.graphics.Color;

import com.ampiri.sdk.StandInAd;
import com.ampiri.sdk.listeners.InterstitialAdCallback;

public class InterstitialAd extends StandInAd<InterstitialAd> {
    private final long showDelayMs;

    InterstitialAd(Activity activity, String placeId, InterstitialAdCallback callback, long showDelayMs) {
        super(activity, placeId, callback, Color.DKGRAY, "showDelayMs=" + showDelayMs);
        this.showDelayMs = showDelayMs;
    }

    @Override
    protected void loaded() {
        if (showDelayMs >= 0) {
            main.postDelayed(this::showAd, showDelayMs);
        }
    }
}
