// Stand-in for the ad SDK (not the real SDK): why a load failed. EMPTY: no ad for the placement;
// ERROR: any other failure.
package com.ampiri.sdk.mediation;

public enum ResponseStatus { EMPTY, ERROR }
