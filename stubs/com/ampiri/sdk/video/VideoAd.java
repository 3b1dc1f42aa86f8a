// Stand-in for the ad SDK's video ad (not the real SDK): shown, a black view fills the screen, and
// with nothing to play the video is complete at once.
package com.ampiri.sdk.video;

import android.app.Activity;
import android.graphics.Color;

import com.ampiri.sdk.StandInAd;
import com.ampiri.sdk.listeners.VideoAdCallback;

public class VideoAd extends StandInAd<VideoAd> {
    VideoAd(Activity activity, String placeId, boolean flag, VideoAdCallback callback) {
        super(activity, placeId, callback, Color.BLACK, "flag=" + flag);
    }

    @Override
    protected void opened() {
        ((VideoAdCallback) callback).onAdCompleted(this);
    }
}
