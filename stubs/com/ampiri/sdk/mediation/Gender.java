// Stand-in for the ad SDK (not the real SDK): the user's gender for targeting.
package com.ampiri.sdk.mediation;

public enum Gender { MALE, FEMALE, OTHER }
