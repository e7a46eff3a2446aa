/*
 * Builds a new NativeAd for the placement on each load and counts loads against maxTries. On show
 * it puts the ad's title, optional media, body and buttons in a full-screen dialog. Events from
 * the native listener and the dialog's dismiss go to adLoaded, adFailed, adClicked and adClosed of
 * TMEInterstitial, or are parked in mStateInPause while paused. destroy drops the ad and closes
 * any open dialog without reporting a close.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.AdvertisingConsts;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.AdvertisingError;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEInterstitial;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEInterstitialCallbacks;

/**
 * "t-me" interstitial: a Facebook native ad shown in a full-screen dialog built in code. It is
 * ready once the native ad loads, and closing the dialog closes the interstitial.
 */
public class TMECustomInterstitialFacebook extends TMEInterstitial {

    /**
     * While paused, each event only records itself in mStateInPause for restore(), and a later
     * event overwrites an earlier one. A failure also keeps its error in lastError, which
     * restore() needs to replay it. Events of a native ad that was replaced are ignored.
     */
    private AdListener nativeListener = new AdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            // nativeAd is replaced by every load and cleared by destroy, so after destroy, when it
            // is null, every load or error event is ignored too.
            if (ad != nativeAd) {
                return;
            }
            if (mPaused) {
                mStateInPause = StateInPause.ad_loaded;
            } else {
                adLoaded();
            }
        }

        @Override
        public void onError(Ad ad, AdError error) {
            if (ad != nativeAd) {
                return;
            }
            AdvertisingError advertisingError =
                    new AdvertisingError(error.getErrorCode(), error.getErrorMessage());
            if (mPaused) {
                lastError = advertisingError;
                mStateInPause = StateInPause.ad_failed;
            } else {
                adFailed(advertisingError);
            }
        }

        // Clicks are passed on even while paused and from any ad instance, unlike load and error
        // events.
        @Override public void onAdClicked(Ad ad) {
            adClicked();
        }
        @Override public void onLoggingImpression(Ad ad) {/* noop */}
    };

    /**
     * Null when the constructor gets no activity.
     */
    private final Context appContext;
    private final String placementId;
    /** With preload, all media of the native ad is fetched with the ad. */
    private final boolean preload;
    /** Whether the dialog shows the ad's media. */
    private final boolean mediaView;
    /** Native ad loads allowed over this instance's life. */
    private final int maxTries;
    /**
     * Counts every load started, whatever its outcome, and nothing in this class resets it. Once
     * maxTries loads have run, load() does nothing for the rest of this instance's life.
     */
    private int tries = 0;

    private NativeAd nativeAd;
    private Dialog dialog;

    /**
     * With maxTries of 0 or less, load() never starts a load.
     */
    public TMECustomInterstitialFacebook(String groupName, TMEInterstitialCallbacks irc, Activity d,
                                         String id, boolean preload, boolean mediaView, int maxTries) {
        super(AdvertisingConsts.ADS_TME_NAME, groupName, irc, d);

        appContext = d != null ? d.getApplicationContext() : null;
        placementId = id;
        this.preload = preload;
        this.mediaView = mediaView;
        this.maxTries = maxTries;
    }

    @Override
    public void load() {
        // A load already running or a ready ad is kept; at most maxTries loads are made.
        if (isLoading() || isReady() || tries >= maxTries) {
            return;
        }
        // Counted before the load starts, so a load that throws still uses up a try. For example,
        // with maxTries 2, a failed load and one retry are allowed, and a third call returns at
        // once.
        tries++;

        Log.d("[===]", getGroupName() + "." + getName());

        try {
            mState = States.loading;
            nativeAd = new NativeAd(appContext, placementId);
            nativeAd.setAdListener(nativeListener);
            // preload passes MediaCacheFlag.ALL; otherwise the SDK's default caching applies.
            if (preload) {
                nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
            } else {
                nativeAd.loadAd();
            }
        } catch (Exception e) {
            // Any exception while building or loading leaves the state invalid, and no adFailed
            // call follows.
            mState = States.invalid;
        }
    }

    @Override
    public void show(String action, ShowCloseListener listener) {
        // super.show runs even when nothing can be shown, so the base class sees the show before
        // adClosed ends it.
        super.show(action, listener);

        if (mDelegate == null || nativeAd == null) {
            // Nothing can be shown, so the show ends at once.
            adClosed();
            return;
        }

        // The dialog belongs to mDelegate and uses the platform's full-screen black theme without
        // a title bar.
        dialog = new Dialog(mDelegate, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(buildAdView(mDelegate, nativeAd, dialog));
        // This listener is the only place a shown ad reports its close; destroy detaches it first.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Cleared before the close is reported, so a later destroy finds no dialog.
                dialog = null;
                if (mPaused) {
                    mStateInPause = StateInPause.ad_closed;
                } else {
                    adClosed();
                }
            }
        });
        dialog.show();
    }

    /**
     * Title, optional media, body, the call to action (registered for the ad's clicks) and a close
     * button, stacked in the middle of the screen.
     */
    private View buildAdView(Context c, NativeAd ad, final Dialog d) {
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        // 16dp in pixels. For example, at density 2.0, pad is 32 px and the media view is 12 × 32
        // = 384 px tall.
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(c);
        title.setText(ad.getAdTitle());
        title.setTextColor(Color.WHITE);
        // 22 is in sp, the unit setTextSize uses by default.
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        if (mediaView) {
            MediaView media = new MediaView(c);
            media.setNativeAd(ad);
            root.addView(media, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 12 * pad));
        }

        TextView body = new TextView(c);
        body.setText(ad.getAdBody());
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setPadding(0, pad, 0, pad);
        root.addView(body);

        Button callToAction = new Button(c);
        callToAction.setText(ad.getAdCallToAction());
        root.addView(callToAction);
        // Only the call-to-action button is registered, so taps on the title, media or body are
        // not ad clicks.
        ad.registerViewForInteraction(callToAction);

        Button close = new Button(c);
        // Uses the platform's cancel string and closes through dismiss, so the close is reported
        // like any other dismiss.
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        root.addView(close);

        return root;
    }

    @Override
    public void destroy() {
        super.destroy();

        // Clearing nativeAd makes the listener ignore any event still to come from the old ad.
        nativeAd = null;
        if (dialog != null) {
            // Dropped first, so dismissing it reports no close.
            Dialog shown = dialog;
            shown.setOnDismissListener(null);
            dialog = null;
            shown.dismiss();
        }
    }
}
