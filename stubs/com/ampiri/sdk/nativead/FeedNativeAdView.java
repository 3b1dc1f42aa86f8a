// Stand-in for the ad SDK (not the real SDK): the feed-style native ad view, named by its builder.
package com.ampiri.sdk.nativead;

public class FeedNativeAdView {
    public static final Object BUILDER = "FeedNativeAdView.BUILDER";
}
