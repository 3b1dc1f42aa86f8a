/*
 * Drives AdsWrapperAndroid on a Robolectric activity and checks two logs: lines under tag Ampiri
 * record each call that reached the ad SDK classes, and lines under tag Unity record the messages
 * sent to the game. setUp builds a fresh activity, publishes it as UnityPlayer.currentActivity,
 * creates the wrapper and calls init, so every test starts with a handshake URL set. Loads answer
 * only when the main looper runs, so tests call idle() or idle the looper for a set time before
 * checking anything a load decides. Robolectric clears ShadowLog between tests, so each test sees
 * only its own lines.
 */
package com.wrapper.ampiri.adswrapperandroid;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ampiri.sdk.StandInAd;
import com.ampiri.sdk.interstitial.InterstitialAdPool;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * xhdpi gives density 2, so the container is expected in pixels at twice the banner's dp size:
 * 320x50 becomes 640x100 and 728x90 becomes 1456x180.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AdsWrapperAndroidTest {
    /**
     * The activity's content view: the wrapper's container is expected as child 0, and a shown
     * full-screen ad adds its view after it, at index 1.
     */
    private FrameLayout content;
    private AdsWrapperAndroid ads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the wrapper is created and initialised; the init test then finds the
        // container under this activity's content.
        UnityPlayer.currentActivity = activity;
        content = activity.findViewById(android.R.id.content);
        ads = new AdsWrapperAndroid();
        // Logs setDebugMode false and this handshake URL first, which is why later tests expect
        // them as the first entries; with the URL set, loads can succeed.
        ads.init("https://localhost/handshake", false);
    }

    /** The messages under the tag that begin with the prefix, without it. */
    private static List<String> log(String tag, String prefix) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                // The prefix ends in a space, so "BannerAd b " does not match a b1 line; "BannerAd
                // b1 load size=BANNER_SIZE_320x50" with prefix "BannerAd b1 " yields "load
                // size=BANNER_SIZE_320x50".
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }

    /** A 320 banner's calls when shown with update on, then the given ones. */
    private static List<String> shownThen(String... calls) {
        List<String> all = new ArrayList<>(asList("load size=BANNER_SIZE_320x50", "onActivityResumed", "setAutoRefreshEnabled true"));
        all.addAll(asList(calls));
        return all;
    }

    private static List<String> unity() {
        // UnityPlayer logs "object.method(message)", so stripping "Ampiri." leaves lines such as
        // "Top_OnBannerLoaded()", whose message is empty.
        return log("Unity", "Ampiri.");
    }

    private static void idle() {
        // Runs everything posted to the main looper, delays included, so each pending load answers
        // and any load-and-show interstitial also shows.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    private FrameLayout container() {
        return (FrameLayout) content.getChildAt(0);
    }

    private void assertContainer(int width, int height, int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container().getLayoutParams();
        // Comparing one list reports all three values on a failure instead of stopping at the
        // first.
        assertEquals(asList(width, height, gravity), asList(params.width, params.height, params.gravity));
    }

    @Test
    public void initSetsTheSdkUpAndAddsTheContainerOnce() {
        // Both settings are logged again, but the child count stays 1, so a repeated init must not
        // add a second container.
        ads.init("https://localhost/other", true);
        assertEquals(asList("false", "true"), log("Ampiri", "setDebugMode "));
        assertEquals(asList("https://localhost/handshake", "https://localhost/other"), log("Ampiri", "setHandshakeUrl "));
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void setServerChangesTheHandshakeUrl() {
        ads.SetServer("https://localhost/new");
        assertEquals(asList("https://localhost/handshake", "https://localhost/new"), log("Ampiri", "setHandshakeUrl "));
    }

    @Test
    public void showBannerSizesAndPlacesTheContainerAndLoadsIntoIt() {
        // Alignment is matched regardless of case ("LEFT", "right"); "center" and the unknown "up"
        // both centre horizontally.
        ads.showTopBannerWithSize("b1", "320", "LEFT", true);
        assertContainer(640, 100, Gravity.LEFT | Gravity.TOP);
        idle();
        // Once the load answers, the banner places its view inside the container.
        assertEquals(1, container().getChildCount());
        ads.showBottomBannerWithSize("b2", "728", "right", false);
        assertContainer(1456, 180, Gravity.RIGHT | Gravity.BOTTOM);
        ads.showBottomBannerWithSize("b3", "320", "center", true);
        assertContainer(640, 100, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        ads.showTopBannerWithSize("b4", "320", "up", true);
        assertContainer(640, 100, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // Size 300 is neither known size: b5 logs nothing, yet b4's log still ends in
        // onActivityDestroyed, so the old banner is destroyed even when no new one loads.
        ads.showTopBannerWithSize("b5", "300", "left", true);

        assertEquals(shownThen("onActivityDestroyed"), log("Ampiri", "BannerAd b1 "));
        // b2 was shown with update false, so auto refresh is turned off.
        assertEquals(asList("load size=BANNER_SIZE_728x90", "onActivityResumed", "setAutoRefreshEnabled false", "onActivityDestroyed"), log("Ampiri", "BannerAd b2 "));
        assertEquals(shownThen("onActivityDestroyed"), log("Ampiri", "BannerAd b4 "));
        assertEquals(asList(), log("Ampiri", "BannerAd b5 "));
    }

    @Test
    public void hideDestroysTheBannerAndLaterCallsLeaveItAlone() {
        ads.showTopBannerWithSize("t", "320", "left", true);
        idle();
        ads.hideTopBanner();
        // Hiding removes the banner's view from the container as well as destroying the banner.
        assertEquals(0, container().getChildCount());
        ads.showBottomBannerWithSize("b", "320", "left", true);
        ads.hideBottomBanner();
        ads.onUnityApplicationPause(true);
        ads.onUnityApplicationQuit();

        // Both logs end at onActivityDestroyed, so pause and quit after a hide reach neither
        // banner; b is destroyed even though its load never answered.
        assertEquals(shownThen("onActivityDestroyed"), log("Ampiri", "BannerAd t "));
        assertEquals(shownThen("onActivityDestroyed"), log("Ampiri", "BannerAd b "));
    }

    @Test
    public void bannerEventsReachUnity() {
        ads.showTopBannerWithSize("b", "320", "left", true);
        idle();
        // A tap on a banner only reports a click; the banner stays in place.
        container().getChildAt(0).performClick();
        // A load with an empty place id fails as ResponseStatus.EMPTY, reported as
        // Top_OnBannerNoAd.
        ads.showTopBannerWithSize("", "320", "left", true);
        idle();
        // With the handshake URL emptied, the load fails as ERROR, reported as
        // Top_OnBannerLoadError; the URL is checked before the place id.
        ads.SetServer("");
        ads.showTopBannerWithSize("b", "320", "left", true);
        idle();
        assertEquals(asList("Top_OnBannerLoaded()", "Top_OnBannerClick()", "Top_OnBannerNoAd()", "Top_OnBannerLoadError()"), unity());
    }

    @Test
    public void fullscreenLoadsThenShowsAndReportsToUnity() {
        assertFalse(ads.fullscreenIsReady());
        ads.loadFullscreenBanner("i");
        idle();
        assertTrue(ads.fullscreenIsReady());
        ads.showFullscreenBanner();
        // Showing adds the interstitial's view after the container.
        assertEquals(2, content.getChildCount());
        // The tap reports a click and then a close, and removes the view, leaving only the
        // container.
        content.getChildAt(1).performClick();
        assertEquals(1, content.getChildCount());
        ads.loadFullscreenBanner("");
        idle();
        ads.SetServer("");
        ads.loadFullscreenBanner("i");
        idle();
        assertEquals(asList("Fullscreen_OnBannerLoaded()", "Fullscreen_OnBannerClick()", "Fullscreen_OnBannerClose()",
                "Fullscreen_OnBannerNoAd()", "Fullscreen_OnBannerLoadError()"), unity());
    }

    @Test
    public void loadAndShowFullscreenShowsWithoutAShowCall() {
        // loadAndShow uses a show delay of 0, so idle both loads and shows it.
        ads.loadAndShowFullscreen("now");
        idle();
        assertEquals(2, content.getChildCount());
        ads.loadAndShowWithDelayFullscreen("later");
        ShadowLooper looper = shadowOf(getMainLooper());
        // After 300 ms the later ad is loaded and ready but not yet shown, because its show waits
        // another SHOW_DELAY_MS.
        looper.idleFor(Duration.ofMillis(StandInAd.LOAD_DELAY_MS));
        assertTrue(ads.fullscreenIsReady());
        // 2000 ms later it shows itself, which clears ready; the first ad's view is still present,
        // giving the container plus two views.
        looper.idleFor(Duration.ofMillis(InterstitialAdPool.SHOW_DELAY_MS));
        assertFalse(ads.fullscreenIsReady());
        assertEquals(3, content.getChildCount());
    }

    @Test
    public void videoLoadsThenShowsAndReportsToUnity() {
        ads.loadVideoBanner("v");
        // The load has not answered yet: showAd finds ready false and does nothing, so no event
        // reaches Unity.
        ads.showVideoBanner();
        assertFalse(ads.videoIsReady());
        idle();
        assertTrue(ads.videoIsReady());
        // Opening sends Video_OnBannerOpen and then, at once, Video_OnVideoCompleted; the tap that
        // follows yields the next two messages.
        ads.showVideoBanner();
        content.getChildAt(1).performClick();
        ads.loadVideoBanner("");
        idle();
        ads.SetServer("");
        ads.loadVideoBanner("v");
        idle();
        assertEquals(asList("Video_OnBannerLoaded()", "Video_OnBannerOpen()", "Video_OnVideoCompleted()", "Video_OnVideoStarteds()",
                "Video_OnBannerClose()", "Video_OnBannerNoAd()", "Video_OnBannerLoadError()"), unity());
    }

    @Test
    public void nativeAdLoadsWithTheFeedViewAndTellsUnityNothing() {
        ads.loadNativeAd("n");
        idle();
        // Only the load is logged; the wrapper is expected to send Unity nothing for native ads,
        // even after the load answers.
        assertEquals(asList("load viewBuilder=FeedNativeAdView.BUILDER"), log("Ampiri", "NativeAd n "));
        assertEquals(asList(), unity());
    }

    @Test
    public void genderMapsZeroOneAndOthers() {
        ads.setUserGender(0);
        ads.setUserGender(1);
        ads.setUserGender(-1);
        // 0 maps to MALE, 1 to FEMALE, and any other value, here -1, to OTHER.
        assertEquals(asList("MALE", "FEMALE", "OTHER"), log("Ampiri", "setUserGender "));
    }

    @Test
    public void interestsSplitOnCommasAndEmptyOnesAreSkipped() {
        ads.setUserInterests("a,b");
        ads.setUserInterests(null);
        ads.setUserInterests("");
        ads.setUserInterests(",,,");
        // Only one line is logged, so null, empty and all-comma input never reach
        // setUserInterests.
        assertEquals(asList("[a, b]"), log("Ampiri", "setUserInterests "));
    }

    @Test
    public void pausePausesAndResumesTheBanner() {
        ads.showTopBannerWithSize("b", "320", "left", true);
        ads.onUnityApplicationPause(true);
        ads.onUnityApplicationPause(false);
        // Pause true and pause false reach the banner as onActivityPaused and onActivityResumed,
        // after the three calls made when it was shown.
        assertEquals(shownThen("onActivityPaused", "onActivityResumed"), log("Ampiri", "BannerAd b "));
    }

    @Test
    public void quitDestroysTheBannerAndTheInterstitialButNotTheVideo() {
        ads.showTopBannerWithSize("b", "320", "left", true);
        ads.loadFullscreenBanner("i");
        ads.loadVideoBanner("v");
        ads.onUnityApplicationQuit();
        assertEquals(shownThen("onActivityDestroyed"), log("Ampiri", "BannerAd b "));
        // The -1 show delay marks a plain load with no automatic show; quit destroys the
        // interstitial as it does the banner.
        assertEquals(asList("load showDelayMs=-1", "onActivityDestroyed"), log("Ampiri", "InterstitialAd i "));
        // The video gets no lifecycle call on quit; flag=true is the value the wrapper passes when
        // loading.
        assertEquals(asList("load flag=true"), log("Ampiri", "VideoAd v "));
    }
}
