/*
 * Runs one whole session with no assertions, only for its printed log: loads of each kind, one run
 * of the looper so they answer, then showing, a tap, targeting and the lifecycle calls.
 */
package com.wrapper.ampiri.adswrapperandroid;

import android.app.Activity;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does Unity's part under Robolectric, as a game's script would call the plug-in, and
 * prints the log: "Unity" lines are the messages to the game's "Ampiri" object, "Ampiri" lines the
 * calls that reached the ad SDK's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        // Prints each Log line to standard output as it is written.
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsWrapperAndroid ads = new AdsWrapperAndroid();

        ads.init("https://localhost/handshake", true);
        ads.showBottomBannerWithSize("banner", "320", "center", true);
        ads.loadFullscreenBanner("interstitial");
        ads.loadVideoBanner("video");
        // Lets the three loads answer; without it, the show calls below would find nothing ready.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        ads.showFullscreenBanner();
        ViewGroup content = UnityPlayer.currentActivity.findViewById(android.R.id.content);
        // The interstitial's view is the last child of content; tapping it reports a click and
        // closes it.
        content.getChildAt(content.getChildCount() - 1).performClick();
        ads.showVideoBanner();
        ads.setUserGender(1);
        ads.setUserInterests("games,music");
        ads.onUnityApplicationPause(true);
        ads.onUnityApplicationPause(false);
        ads.onUnityApplicationQuit();
        // Runs any tasks still queued at the end, so their lines print too.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }
}
