// Stand-in for the ad SDK's settings (not the real SDK): each setting is logged, tag "Ampiri".
package com.ampiri.sdk;

import android.util.Log;

import com.ampiri.sdk.mediation.Gender;

import java.util.List;

public class Ampiri {
    public static void setDebugMode(boolean debug) {
        Log.i("Ampiri", "setDebugMode " + debug);
    }

    public static void setUserGender(Gender gender) {
        Log.i("Ampiri", "setUserGender " + gender);
    }

    public static void setUserInterests(List<String> interests) {
        Log.i("Ampiri", "setUserInterests " + interests);
    }
}
