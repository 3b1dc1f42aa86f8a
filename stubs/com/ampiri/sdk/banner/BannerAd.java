// Stand-in for the ad SDK's banner (not the real SDK): once loaded, a blue view fills its layout.
package com.ampiri.sdk.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.ampiri.sdk.StandInAd;
import com.ampiri.sdk.listeners.BannerAdCallback;
import com.ampiri.sdk.mediation.BannerSize;

public class BannerAd extends StandInAd<BannerAd> {
    private final ViewGroup layout;

    BannerAd(Activity activity, String placeId, ViewGroup layout, BannerSize size, BannerAdCallback callback) {
        super(activity, placeId, callback, Color.BLUE, "size=" + size);
        this.layout = layout;
    }

    @Override
    protected void loaded() {
        place(layout);
    }

    @Override
    protected void tapped() {
        callback.onAdClicked(this);
    }

    public void setAutoRefreshEnabled(boolean enabled) {
        log("setAutoRefreshEnabled " + enabled);
    }

    public void onActivityPaused() {
        log("onActivityPaused");
    }

    public void onActivityResumed() {
        log("onActivityResumed");
    }
}
