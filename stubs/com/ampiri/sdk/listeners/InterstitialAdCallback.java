// Stand-in for the ad SDK (not the real SDK): interstitial ad events.
package com.ampiri.sdk.listeners;

import com.ampiri.sdk.interstitial.InterstitialAd;

public interface InterstitialAdCallback extends AdCallback<InterstitialAd> {
}
