// Stand-in for the Unity engine's player (not Unity itself): it holds the game's activity and
// writes each message to a game object as one log line, tag "Unity", such as "Ampiri.Top_OnBannerLoaded()".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Only logs; Unity invokes the named object's method.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + "(" + message + ")");
    }
}
