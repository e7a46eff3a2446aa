// Stand-in for the Audience Network native ad: title, texts, icon and cover image, and click
// registration (no ad server here; loads end in no fill unless a test switches
// FacebookAdsFill.fill on, which fills the ad with placeholder content).
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class ao implements a_2 {

    private i listener;
    private boolean loaded;

    private String title;
    private String subtitle;
    private String body;
    private String callToAction;
    private aw icon;
    private aw cover;

    /** No ad server is reached here, so neither argument is needed. */
    public ao(Context context, String placementId) {
    }

    public void a(i listener) {
        this.listener = listener;
    }

    /** Starts a load. */
    public void b() {
        load();
    }

    /** Starts a load; the cache flag makes no difference here. */
    public void a(ax mediaCacheFlag) {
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
                        listener.onAdLoaded(ao.this);
                    }
                } else if (listener != null) {
                    listener.onError(ao.this, FacebookAdsFill.noFill());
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
        icon = new aw("", 64, 64);
        cover = new aw("", 120, 63);
        loaded = true;
    }

    /** Icon image, or null before a successful load. */
    public aw e() {
        return icon;
    }

    /** Cover image, or null before a successful load. */
    public aw f() {
        return cover;
    }

    /** Title. */
    public String g() {
        return title;
    }

    /** Subtitle. */
    public String h() {
        return subtitle;
    }

    /** Body text. */
    public String i() {
        return body;
    }

    /** Call-to-action text. */
    public String j() {
        return callToAction;
    }

    /** Shows an ad image in the view; nothing is downloaded here, so a plain grey fill stands in. */
    public static void a(aw image, ImageView view) {
        if (image != null && view != null) {
            view.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
    }

    /**
     * Registers the view for clicks on the loaded ad. Clicks report onAdClicked; the impression
     * is reported once the view is registered.
     */
    public void a(View view) {
        if (!loaded || view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(ao.this);
                }
            }
        });
        FacebookAdsFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(ao.this);
                }
            }
        });
    }
}
