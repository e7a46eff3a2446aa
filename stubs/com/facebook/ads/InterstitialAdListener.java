// Stand-in for the Audience Network interstitial listener: the ad listener plus display and
// dismissal of the full-screen ad.
package com.facebook.ads;

public interface InterstitialAdListener extends i {
    void onInterstitialDisplayed(a_2 ad);

    void onInterstitialDismissed(a_2 ad);
}
