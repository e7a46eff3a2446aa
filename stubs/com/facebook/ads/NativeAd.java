// Stand-in for the Audience Network native ad: title, texts, icon and cover image, and click
// registration (no ad server here; loads end in no fill unless a test switches
// FacebookAdsFill.fill on, which fills the ad with placeholder content).
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    private AdListener listener;
    private boolean loaded;

    private String title;
    private String subtitle;
    private String body;
    private String callToAction;
    private Image icon;
    private Image cover;

    /** No ad server is reached here, so neither argument is needed. */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load();
    }

    /** The cache flag makes no difference here. */
    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        load();
    }

    private void load() {
        final boolean fill = FacebookAdsFill.fill;
        FacebookAdsFill.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    fillWithPlaceholders();
                    if (listener != null) {
                        listener.onAdLoaded(NativeAd.this);
                    }
                } else if (listener != null) {
                    listener.onError(NativeAd.this, FacebookAdsFill.noFill());
                }
            }
        });
    }

    /** Makes this ad loaded, with plain placeholder content. */
    void fillWithPlaceholders() {
        title = "Sponsored";
        subtitle = "Sponsored content";
        body = "Sponsored content";
        callToAction = "Learn More";
        icon = new Image(64, 64);
        cover = new Image(120, 63);
        loaded = true;
    }

    /** Icon image, or null before a successful load. */
    public Image getAdIcon() {
        return icon;
    }

    /** Cover image, or null before a successful load. */
    public Image getAdCoverImage() {
        return cover;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdSubtitle() {
        return subtitle;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    /** Shows an ad image in the view; nothing is downloaded here, so a plain grey fill stands in. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image != null && view != null) {
            view.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
    }

    /**
     * Registers the view for clicks on the loaded ad. Clicks report onAdClicked; the impression
     * is reported once the view is registered.
     */
    public void registerViewForInteraction(View view) {
        if (!loaded || view == null) {
            return;
        }
        // Only this view gets the click listener, replacing any it had; the SDK also registers the
        // view's children for clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
        // The impression is reported right away, with no check that the view is on screen, unlike
        // the SDK, which waits until the ad is visible.
        FacebookAdsFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(NativeAd.this);
                }
            }
        });
    }

    /** An image of a native ad (icon or cover): its pixel size. */
    public static class Image {

        private final int width;
        private final int height;

        public Image(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** Which media a load caches; ALL caches all. No media is fetched here. */
    public enum MediaCacheFlag {
        /**
         * Only ALL exists here; the SDK's enum has further flags.
         */
        ALL
    }
}
