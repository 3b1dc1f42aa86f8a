// Stand-in for the ad SDK (not the real SDK): video ad events.
package com.ampiri.sdk.listeners;

import com.ampiri.sdk.video.VideoAd;

public interface VideoAdCallback extends AdCallback<VideoAd> {
    void onAdCompleted(VideoAd ad);
}
