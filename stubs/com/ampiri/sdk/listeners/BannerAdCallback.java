// Stand-in for the ad SDK (not the real SDK): banner ad events.
package com.ampiri.sdk.listeners;

import com.ampiri.sdk.banner.BannerAd;

public interface BannerAdCallback extends AdCallback<BannerAd> {
}
