// Stand-in for the ad SDK's ads (not the real SDK, no network): a load answers on the main thread
// after LOAD_DELAY_MS, and the ad's art is a plain view of one colour. Calls are logged, tag "Ampiri".
package com.ampiri.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ampiri.sdk.banner.EndpointMap;
import com.ampiri.sdk.listeners.AdCallback;
import com.ampiri.sdk.mediation.ResponseStatus;

public abstract class StandInAd<A extends StandInAd<A>> {
    public static final long LOAD_DELAY_MS = 300;
    protected final Handler main = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final String placeId;
    protected final AdCallback<A> callback;
    private final int color;
    private boolean ready;
    private View view;

    protected StandInAd(Activity activity, String placeId, AdCallback<A> callback, int color, String request) {
        this.activity = activity;
        this.placeId = placeId;
        this.callback = callback;
        this.color = color;
        log("load " + request);
        main.postDelayed(this::answer, LOAD_DELAY_MS);
    }

    @SuppressWarnings("unchecked")
    private A self() {
        return (A) this;
    }

    protected void log(String call) {
        Log.i("Ampiri", getClass().getSimpleName() + " " + placeId + " " + call);
    }

    private void answer() {
        String url = EndpointMap.getHandshakeUrl();
        if (url == null || url.isEmpty()) {
            callback.onAdFailed(self(), ResponseStatus.ERROR);
        } else if (placeId == null || placeId.isEmpty()) {
            callback.onAdFailed(self(), ResponseStatus.EMPTY);
        } else {
            ready = true;
            callback.onAdLoaded(self());
            loaded();
        }
    }

    /** Called once the ad has loaded and its listener has heard it. */
    protected void loaded() {
    }

    /** Called once the ad is shown and its listener has heard it opened. */
    protected void opened() {
    }

    public boolean isReady() {
        return ready;
    }

    /** Puts the placeholder over the whole parent; a tap on it calls tapped(). */
    protected void place(ViewGroup parent) {
        view = new View(activity);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> tapped());
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** A full-screen ad is clicked, then closes. */
    protected void tapped() {
        callback.onAdClicked(self());
        remove();
        callback.onAdClosed(self());
    }

    public void showAd() {
        log("showAd ready=" + ready);
        if (ready) {
            ready = false;
            place(activity.findViewById(android.R.id.content));
            callback.onAdOpened(self());
            opened();
        }
    }

    public void onActivityDestroyed() {
        log("onActivityDestroyed");
        remove();
    }
}
