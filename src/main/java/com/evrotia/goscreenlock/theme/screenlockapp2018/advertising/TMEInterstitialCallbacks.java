/*
 * Callbacks an interstitial uses to report readiness, showing, failure and closing, keyed by its
 * name.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising;

public interface TMEInterstitialCallbacks {
    void onReady(String network);
    void onShow(String network, String action);
    void onFailed(String network, String state);
    void onClosed(String network, String action);
}
