// Stand-in for the ad SDK (not the real SDK): loads video ads.
package com.ampiri.sdk.video;

import android.app.Activity;

import com.ampiri.sdk.listeners.VideoAdCallback;

public class VideoAdPool {
    public static VideoAd load(Activity activity, String placeId, boolean flag, VideoAdCallback callback) {
        return new VideoAd(activity, placeId, flag, callback);
    }
}
