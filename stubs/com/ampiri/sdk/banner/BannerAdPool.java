// Stand-in for the ad SDK (not the real SDK): loads banners.
package com.ampiri.sdk.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ampiri.sdk.listeners.BannerAdCallback;
import com.ampiri.sdk.mediation.BannerSize;

public class BannerAdPool {
    public static BannerAd load(Activity activity, String placeId, FrameLayout layout, BannerSize size, BannerAdCallback callback) {
        return new BannerAd(activity, placeId, layout, size, callback);
    }
}
