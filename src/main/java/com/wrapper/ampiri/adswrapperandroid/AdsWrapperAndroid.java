/*
 * Bridges a Unity game to the Ampiri ad SDK on Android. Unity calls the public methods to load and
 * show banner, video, interstitial and native ads, and SDK callbacks are sent back to Unity with
 * UnitySendMessage to the "Ampiri" object, using an event name and an empty payload. Most SDK work
 * is posted to the activity's UI thread with runOnUiThread, so the ad fields are written there,
 * while the ready checks read them on the calling thread. init must run before any banner is
 * shown, because it creates the container view that banners load into.
 */
package com.wrapper.ampiri.adswrapperandroid;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ampiri.sdk.Ampiri;
import com.ampiri.sdk.banner.BannerAd;
import com.ampiri.sdk.banner.BannerAdPool;
import com.ampiri.sdk.banner.EndpointMap;
import com.ampiri.sdk.interstitial.InterstitialAd;
import com.ampiri.sdk.interstitial.InterstitialAdPool;
import com.ampiri.sdk.listeners.BannerAdCallback;
import com.ampiri.sdk.listeners.InterstitialAdCallback;
import com.ampiri.sdk.listeners.NativeAdCallback;
import com.ampiri.sdk.listeners.VideoAdCallback;
import com.ampiri.sdk.mediation.BannerSize;
import com.ampiri.sdk.mediation.Gender;
import com.ampiri.sdk.mediation.ResponseStatus;
import com.ampiri.sdk.nativead.FeedNativeAdView;
import com.ampiri.sdk.nativead.NativeAd;
import com.ampiri.sdk.nativead.NativeAdConfig;
import com.ampiri.sdk.nativead.NativeAdPool;
import com.ampiri.sdk.video.VideoAd;
import com.ampiri.sdk.video.VideoAdPool;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

public class AdsWrapperAndroid {

    /**
     * Alignment parsed from Unity strings; an unrecognized string becomes null, which
     * calculateGravity treats as Center.
     */
    protected enum HorizontalGravity { Left, Center, Right };

    /**
     * The single current banner, shared by top and bottom placements; showBanner replaces it and
     * hideBanner clears it.
     */
    private BannerAd banner;
    /**
     * Container added once to the activity's content view; each showBanner call resizes and
     * repositions this same view rather than creating a new one.
     */
    private FrameLayout bannerLayout;
    /**
     * Keeps repeated init calls from adding a second container; it is read and written only inside
     * the UI-thread runnable.
     */
    private boolean isUiAlreadyBuilt;
    private VideoAd videoBanner = null;
    private InterstitialAd fullScreenBanner = null;
    private NativeAd nativeAd = null;

    /**
     * Every native callback is empty, so native ad events produce no message to Unity.
     */
    protected NativeAdCallback nativeCallBackListener = new NativeAdCallback() {
        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {

        }

        @Override
        public void onAdFailed(@NonNull NativeAd nativeAd, @NonNull ResponseStatus responseStatus) {

        }

        @Override
        public void onAdOpened(@NonNull NativeAd nativeAd) {

        }

        @Override
        public void onAdClicked(@NonNull NativeAd nativeAd) {

        }

        @Override
        public void onAdClosed(@NonNull NativeAd nativeAd) {

        }

        @Override
        public void onAdCompleted(@NonNull NativeAd nativeAd) {

        }
    };

    /**
     * Forwards video ad events to Unity under names with the "Video_" prefix; the Unity receiver
     * must use these exact names.
     */
    protected VideoAdCallback videoBannerViewListener = new VideoAdCallback() {

        @Override
        public void onAdLoaded(@NonNull VideoAd ad) {
            UnityPlayer.UnitySendMessage("Ampiri", "Video_OnBannerLoaded", "");
        }

        @Override
        public void onAdFailed(@NonNull VideoAd ad, ResponseStatus response) {
            // EMPTY means the request succeeded but no ad was available, which Unity gets as a
            // separate event from any other failure.
            if (response == ResponseStatus.EMPTY) {
                UnityPlayer.UnitySendMessage("Ampiri", "Video_OnBannerNoAd", "");
            } else {
                UnityPlayer.UnitySendMessage("Ampiri", "Video_OnBannerLoadError", "");
            }
        }

        @Override
        public void onAdClosed(@NonNull VideoAd ad) {
            UnityPlayer.UnitySendMessage("Ampiri", "Video_OnBannerClose", "");
        }

        @Override
        public void onAdOpened(@NonNull VideoAd ad) {
            UnityPlayer.UnitySendMessage("Ampiri", "Video_OnBannerOpen", "");
        }

        @Override
        public void onAdCompleted(@NonNull VideoAd ad) {
            UnityPlayer.UnitySendMessage("Ampiri", "Video_OnVideoCompleted", "");
        }

        @Override
        public void onAdClicked(@NonNull VideoAd ad) {
            UnityPlayer.UnitySendMessage("Ampiri", "Video_OnVideoStarteds", "");
        }
    };

    /**
     * Forwards interstitial events with the "Fullscreen_" prefix; the opened event sends nothing.
     */
    protected InterstitialAdCallback fullscreenBannerViewListener = new InterstitialAdCallback() {

        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            UnityPlayer.UnitySendMessage("Ampiri", "Fullscreen_OnBannerLoaded", "");
        }

        @Override
        public void onAdFailed(@NonNull InterstitialAd ad, ResponseStatus response) {
            if(ResponseStatus.EMPTY == response){
                UnityPlayer.UnitySendMessage("Ampiri", "Fullscreen_OnBannerNoAd", "");
            } else {
                UnityPlayer.UnitySendMessage("Ampiri", "Fullscreen_OnBannerLoadError", "");
            }

        }

        @Override
        public void onAdOpened(@NonNull InterstitialAd ad) {

        }

        @Override
        public void onAdClicked(@NonNull InterstitialAd ad) {
            UnityPlayer.UnitySendMessage("Ampiri", "Fullscreen_OnBannerClick", "");
        }

        @Override
        public void onAdClosed(@NonNull InterstitialAd ad) {
            UnityPlayer.UnitySendMessage("Ampiri", "Fullscreen_OnBannerClose", "");
        }
    };

    /**
     * Banner events are always sent with the "Top_" prefix, even for banners shown at the bottom,
     * because both placements use this one callback.
     */
    private final BannerAdCallback bannerLoadCallback = new BannerAdCallback() {

        @Override
        public void onAdLoaded(@NonNull BannerAd ad) {
            UnityPlayer.UnitySendMessage("Ampiri", "Top_OnBannerLoaded", "");
        }

        @Override
        public void onAdFailed(@NonNull BannerAd ad, ResponseStatus responseStatus) {
            if(ResponseStatus.EMPTY == responseStatus){
                UnityPlayer.UnitySendMessage("Ampiri", "Top_OnBannerNoAd", "");
            } else {
                UnityPlayer.UnitySendMessage("Ampiri", "Top_OnBannerLoadError", "");
            }
        }

        @Override
        public void onAdOpened(@NonNull BannerAd ad) {

        }

        @Override
        public void onAdClicked(@NonNull BannerAd ad) {
            UnityPlayer.UnitySendMessage("Ampiri", "Top_OnBannerClick", "");
        }

        @Override
        public void onAdClosed(@NonNull BannerAd ad) {

        }
    };

    /**
     * Read once when the wrapper is constructed, so every later call uses whichever activity Unity
     * held at that moment.
     */
    private final Activity activity = UnityPlayer.currentActivity;

    /**
     * Sets debug mode and the handshake URL, then builds the banner container on the UI thread.
     * Reflection errors from setting the URL are only printed, so init still goes on to build the
     * UI.
     */
    public void init(String server, boolean debug) {
        Ampiri.setDebugMode(debug);
        try {
            EndpointMap.setHandshakeUrl(server);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isUiAlreadyBuilt) {
                    initBannerView();
                    isUiAlreadyBuilt = true;
                }
            }
        });
    }

    /**
     * Changes the handshake URL without touching the UI, so it can be called at any time after
     * construction.
     */
    public void SetServer(String server) {
        try {
            EndpointMap.setHandshakeUrl(server);
            Log.d("AndroidWrapper", "SetServer, Url = " + server);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * android.R.id.content is the activity's root FrameLayout. bannerLayout is added with default
     * layout params until showBanner gives it a size and gravity.
     */
    protected void initBannerView() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        bannerLayout = new FrameLayout(activity);
        content.addView(bannerLayout);
    }

    /**
     * Loads a native ad with the feed view builder and keeps the result in nativeAd; nothing in
     * this class shows it.
     */
    public void loadNativeAd(final String placeId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeAdConfig.Builder adConfig = new NativeAdConfig.Builder()
                        .setAdViewBuilder(FeedNativeAdView.BUILDER);

                nativeAd = NativeAdPool.load(activity, placeId, adConfig, nativeCallBackListener);
            }
        });
    }

    public void loadVideoBanner(final String placeId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoBanner = VideoAdPool.load(activity, placeId, true, videoBannerViewListener);
            }
        });
    }

    /**
     * Does nothing if no video is loaded or it is not ready yet, so Unity should wait for
     * Video_OnBannerLoaded or check videoIsReady first.
     */
    public void showVideoBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoBanner != null && videoBanner.isReady()) {
                    videoBanner.showAd();
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread, so it returns false until the posted load has
     * assigned videoBanner and the SDK reports it ready.
     */
    public boolean videoIsReady() {
        return videoBanner != null && videoBanner.isReady();
    }

    /**
     * The SDK shows the interstitial as soon as it loads; the reference is kept so
     * showFullscreenBanner, fullscreenIsReady and quit can reach it.
     */
    public void loadAndShowFullscreen(final String placeId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fullScreenBanner = InterstitialAdPool.loadAndShow(activity, placeId, fullscreenBannerViewListener);
            }
        });
    }

    public void loadAndShowWithDelayFullscreen(final String placeId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fullScreenBanner = InterstitialAdPool.loadAndShowWithDelay(activity, placeId, fullscreenBannerViewListener);
            }
        });
    }

    /**
     * Only loads; showFullscreenBanner must be called later, once Fullscreen_OnBannerLoaded
     * arrives or fullscreenIsReady returns true.
     */
    public void loadFullscreenBanner(final String placeId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fullScreenBanner = InterstitialAdPool.load(activity, placeId, fullscreenBannerViewListener);
            }
        });
    }
    
    public void showFullscreenBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fullScreenBanner != null && fullScreenBanner.isReady()) {
                    fullScreenBanner.showAd();
                }
            }
        });
    }

    public boolean fullscreenIsReady() {
        return fullScreenBanner != null && fullScreenBanner.isReady();
    }

    /**
     * Only the exact strings "320" and "728" are accepted; anything else, for example "300", gives
     * null and makes showBanner return without showing a banner.
     */
    protected BannerSize bannerSizeFromString(String bannerSizeAsString) {
        return bannerSizeAsString.equals("320") ? BannerSize.BANNER_SIZE_320x50
                : bannerSizeAsString.equals("728") ? BannerSize.BANNER_SIZE_728x90
                : null;
    }

    /**
     * Size in dp for each supported banner; dpToPx later scales it for the screen, e.g.
     * BANNER_SIZE_728x90 gives (728, 90).
     */
    protected Point bannerSizeValues(BannerSize bannerSize) {
        Point point;

        switch (bannerSize) {
            case BANNER_SIZE_320x50: point = new Point(320, 50); break;
            case BANNER_SIZE_728x90: point = new Point(728, 90); break;
            default:
                point = null;
        }

        return point;
    }

    /**
     * Matching ignores case, so "RIGHT" gives Right. Because the constant is the receiver, a null
     * input gives null rather than throwing.
     */
    protected HorizontalGravity horizontalGravityFromString(String gravityAsString) {
        return "left".equalsIgnoreCase(gravityAsString) ? HorizontalGravity.Left
                : "right".equalsIgnoreCase(gravityAsString) ? HorizontalGravity.Right
                : "center".equalsIgnoreCase(gravityAsString) ? HorizontalGravity.Center
                : null;
    }

    /**
     * Any current banner is hidden first, even when the size string later turns out to be invalid.
     * The early return then leaves no banner showing. runOnUiThread keeps the two runnables in
     * order, so the old banner is destroyed before the new one loads.
     */
    public void showBanner(final String placeId, String sizeAsString, String horizontalGravityAsString, final boolean update, final int bannerVerticalGravity) {
        if (banner != null) {
            hideBanner();
        }

        Log.d("AndroidWrapper", "bannerSize = " + sizeAsString);
        final BannerSize bannerSize = bannerSizeFromString(sizeAsString);
        Log.d("AndroidWrapper", "bannerSize = " + bannerSize);
        final HorizontalGravity horizontalGravity = horizontalGravityFromString(horizontalGravityAsString);

        if (bannerSize == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the banner's dp size, e.g. 320x50 dp on a screen with density 2.0 gives a
                // 640x100 px container.
                Point dpSize = bannerSizeValues(bannerSize);

                bannerLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        dpToPx(dpSize.x),
                        dpToPx(dpSize.y),
                        calculateGravity(horizontalGravity, bannerVerticalGravity)));

                // The SDK loads the ad into the resized container; loadNewBanner then resumes it
                // and applies the auto-refresh choice.
                banner = BannerAdPool.load(activity, placeId, bannerLayout, bannerSize, bannerLoadCallback);
                loadNewBanner(banner, update);
            }
        });
    }

    /**
     * Destroys and forgets the banner on the UI thread. The empty container stays in the layout
     * with its last size.
     */
    public void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner != null) {
                    banner.onActivityDestroyed();
                    banner = null;
                }
            }
        });
    }

    /**
     * Top and bottom banners share the banner field, so showing one replaces any banner already
     * shown in the other position.
     */
    public void showTopBannerWithSize(final String placeId, String sizeAsString, String horizontalGravityAsString, boolean update) {
        showBanner(placeId, sizeAsString, horizontalGravityAsString, update, Gravity.TOP);
    }

    public void hideTopBanner() {
        hideBanner();
    }

    public void showBottomBannerWithSize(final String placeId, String sizeAsString, String horizontalGravityAsString, boolean update) {
        showBanner(placeId, sizeAsString, horizontalGravityAsString, update, Gravity.BOTTOM);
    }

    public void hideBottomBanner() {
        hideBanner();
    }

    /**
     * Combines the horizontal flag with the vertical one passed in, e.g. Right with Gravity.BOTTOM
     * gives Gravity.RIGHT | Gravity.BOTTOM, and null with Gravity.TOP gives CENTER_HORIZONTAL |
     * TOP.
     */
    private int calculateGravity(HorizontalGravity horizontalGravity, int extraGravity) {
        int gravity = 0;

        if (horizontalGravity == null) {
            horizontalGravity = HorizontalGravity.Center;
        }

        switch (horizontalGravity) {
            case Left: gravity = Gravity.LEFT; break;
            case Right: gravity = Gravity.RIGHT; break;
            case Center: gravity = Gravity.CENTER_HORIZONTAL; break;
        }

        return gravity | extraGravity;
    }

    private BannerAd createBannerView(BannerSize bannerSize, int gravity, FrameLayout layout, String adPlace, BannerAdCallback eventCallback) {
        return BannerAdPool.load(activity, adPlace, layout, BannerSize.BANNER_SIZE_320x50, eventCallback);
    }

    /**
     * Scales dp by the screen density and drops the fraction with the int cast, e.g. 90 dp at
     * density 1.33 gives 119.7, returned as 119.
     */
    public int dpToPx(int dp) {
        Resources r = activity.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return (int)px;
    }

    /**
     * Resumes the banner so that it starts, then turns auto refresh on or off according to the
     * update flag passed by Unity.
     */
    private void loadNewBanner(BannerAd ad, boolean update) {
        ad.onActivityResumed();
        ad.setAutoRefreshEnabled(update);
    }

    private void hideBanner(BannerAd ad, ViewGroup layout) {
        if (ad != null && layout != null) {
            ad.onActivityDestroyed();
        }
    }

    /**
     * Maps 0 to MALE and 1 to FEMALE; any other value, including negatives, becomes OTHER. Both
     * values are printed to standard output before being sent to the SDK.
     */
    public void setUserGender(int gender){
        Gender userGender;
        switch(gender){
            case 0:
                userGender = Gender.MALE;
                break;
            case 1:
                userGender= Gender.FEMALE;
                break;
            default:
                userGender = Gender.OTHER;
        }
        System.out.println("Gender is (as int):" + gender);
        System.out.println("Gender is:" + userGender);
        Ampiri.setUserGender(userGender);
    }

    /**
     * Splits on commas without trimming, so "music, games" gives "music" and " games".
     * String.split drops trailing empty parts, so ",," gives an empty array, which the length
     * check skips.
     */
    public void setUserInterests(String interests){
        if(interests != null && !interests.isEmpty()) {
            String[] userInterests = interests.split(",");
            if(userInterests.length > 0) {
                Ampiri.setUserInterests(Arrays.asList(userInterests));
            }
        }
    }

    /**
     * Focus changes are received from Unity but ignored.
     */
    public void onUnityApplicationFocus(boolean focus) {
    }

    /**
     * Only the current banner is paused or resumed; video and interstitial ads get no lifecycle
     * calls here.
     */
    public void onUnityApplicationPause(final boolean onPause) {
        Log.d("AndroidWrapper", "onUnityApplicationPause, pause = " + onPause);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onPause) {
                    Log.d("AndroidWrapper", "onActivityPaused");
                    if (banner != null) {
                        banner.onActivityPaused();
                    }
                } else {
                    Log.d("AndroidWrapper", "onActivityResumed");
                    if (banner != null) {
                        banner.onActivityResumed();
                    }
                }
        }});
    }

    /**
     * Destroys the banner and interstitial but leaves both fields set. Video and native ads get no
     * destroy call.
     */
    public void onUnityApplicationQuit() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banner != null) {
                    banner.onActivityDestroyed();
                }
                if (fullScreenBanner != null) {
                    fullScreenBanner.onActivityDestroyed();
                }
        }});
    }
}
