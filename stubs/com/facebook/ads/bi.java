// Stand-in for the Audience Network native ads manager listener.
package com.facebook.ads;

public interface bi {
    void onAdsLoaded();

    void onAdError(h error);
}
