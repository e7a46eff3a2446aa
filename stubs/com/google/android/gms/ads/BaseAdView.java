// Shared part of the mobile ads view stand-ins (banner and native express): unit id, size,
// listener and a load that ends in no fill unless a test switches GmsAdsFill.fill on.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

abstract class BaseAdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The unit id and size are never checked here, while the SDK throws IllegalStateException when
     * either is unset before loading.
     */
    public void loadAd(AdRequest request) {
        final boolean fill = GmsAdsFill.fill;
        GmsAdsFill.post(new Runnable() {
            @Override
            public void run() {
                AdListener l = adListener;
                if (l == null) {
                    return;
                }
                if (fill) {
                    l.onAdLoaded();
                } else {
                    l.onAdFailedToLoad(GmsAdsFill.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
