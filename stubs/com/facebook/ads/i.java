// Stand-in for the Audience Network ad listener (native ads and banners).
package com.facebook.ads;

public interface i {
    void onError(a_2 ad, h error);

    void onAdLoaded(a_2 ad);

    void onAdClicked(a_2 ad);

    void onLoggingImpression(a_2 ad);
}
