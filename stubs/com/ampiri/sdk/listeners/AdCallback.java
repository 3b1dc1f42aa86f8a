// Stand-in for the ad SDK (not the real SDK): the events that every kind of ad reports.
package com.ampiri.sdk.listeners;

import com.ampiri.sdk.mediation.ResponseStatus;

public interface AdCallback<A> {
    void onAdLoaded(A ad);

    void onAdFailed(A ad, ResponseStatus status);

    void onAdOpened(A ad);

    void onAdClicked(A ad);

    void onAdClosed(A ad);
}
