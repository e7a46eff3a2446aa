// Stand-in for the Audience Network media view: the area showing a native ad's cover image or
// video. Nothing is downloaded or played here; a plain grey fill stands in for the media.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    private NativeAd nativeAd;
    private boolean autoplay;
    private boolean autoplayOnMobile;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setBackgroundColor(nativeAd != null && nativeAd.getAdCoverImage() != null ? Color.LTGRAY : Color.TRANSPARENT);
    }

    public void setAutoplay(boolean autoplay) {
        // Only stored in this stub; the SDK's view uses it to decide video playback.
        this.autoplay = autoplay;
    }

    public void setAutoplayOnMobile(boolean autoplayOnMobile) {
        this.autoplayOnMobile = autoplayOnMobile;
    }
}
