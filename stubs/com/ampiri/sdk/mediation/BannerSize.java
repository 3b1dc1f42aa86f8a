// Stand-in for the ad SDK (not the real SDK): banner sizes.
package com.ampiri.sdk.mediation;

public enum BannerSize { BANNER_SIZE_320x50, BANNER_SIZE_728x90 }
