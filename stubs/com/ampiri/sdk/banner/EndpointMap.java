// Stand-in for the ad SDK's endpoints (not the real SDK): loads fail while no handshake URL is set.
package com.ampiri.sdk.banner;

import android.util.Log;

public class EndpointMap {
    private static String handshakeUrl;

    public static void setHandshakeUrl(String url) throws NoSuchFieldException, IllegalAccessException {
        Log.i("Ampiri", "setHandshakeUrl " + url);
        handshakeUrl = url;
    }

    public static String getHandshakeUrl() {
        return handshakeUrl;
    }
}
