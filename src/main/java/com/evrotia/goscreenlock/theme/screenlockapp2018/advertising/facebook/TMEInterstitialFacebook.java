/*
 * Wraps a Facebook InterstitialAd created once in the constructor for a placement id; the two
 * factories differ only in the source name they pass up. The SDK listener forwards load, dismiss,
 * error and click events to TMEInterstitial, parking them while paused. load() is limited by the
 * base class's retries counter, and show() displays the SDK ad after the base class's show.
 * destroy() detaches and destroys the SDK ad and drops both references.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.facebook;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.AdvertisingConsts;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.AdvertisingError;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEInterstitial;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEInterstitialCallbacks;

/**
 * Interstitial source backed by a Facebook interstitial ad, in a fill ("facebook") and a CPM
 * ("facebook-cpm") flavour.
 */
public class TMEInterstitialFacebook extends TMEInterstitial {

    /**
     * While paused, each event only records itself in mStateInPause for restore(), and a later
     * event overwrites an earlier one. A failure also keeps its error in lastError, which
     * restore() needs to replay it.
     */
    private InterstitialAdListener facebookListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            if (mPaused) {
                mStateInPause = StateInPause.ad_loaded;
            } else {
                adLoaded();
            }
        }

        // The SDK's dismiss is the close event and maps to adClosed.
        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (mPaused) {
                mStateInPause = StateInPause.ad_closed;
            } else {
                adClosed();
            }
        }

        @Override
        public void onError(Ad ad, AdError error) {
            AdvertisingError advertisingError =
                    new AdvertisingError(error.getErrorCode(), error.getErrorMessage());
            if (mPaused) {
                lastError = advertisingError;
                mStateInPause = StateInPause.ad_failed;
            } else {
                adFailed(advertisingError);
            }
        }

        // Display and impression events are not passed on.
        @Override public void onInterstitialDisplayed(Ad ad) {/* noop */}
        @Override public void onLoggingImpression(Ad ad) {/* noop */}
        // Clicks are passed on even while paused.
        @Override public void onAdClicked(Ad ad) {
            adClicked();
        }
    };

    /**
     * Null when no activity was given, and after destroy.
     */
    private InterstitialAd facebookInterstitial;

    /**
     * The name "facebook-cpm" tells these callbacks apart from the "facebook" fill instance.
     */
    public static TMEInterstitialFacebook newCpmInterstitial(String groupName, TMEInterstitialCallbacks irc,
                                                             Activity delegator, String id) {
        return new TMEInterstitialFacebook(AdvertisingConsts.ADS_FACEBOOK_CPM_NAME, groupName, irc, delegator, id);
    }

    public static TMEInterstitialFacebook newFillInterstitial(String groupName, TMEInterstitialCallbacks irc,
                                                              Activity delegator, String id) {
        // Same as the CPM factory except that the name is ADS_FACEBOOK_NAME.
        return new TMEInterstitialFacebook(AdvertisingConsts.ADS_FACEBOOK_NAME, groupName, irc, delegator, id);
    }

    private TMEInterstitialFacebook(String name, String groupName, TMEInterstitialCallbacks irc,
                                    Activity d, String id) {
        super(name, groupName, irc, d);

        // Without an activity no InterstitialAd is created; load() then lands in its catch and the
        // ad stays invalid.
        if (mDelegate != null) {
            facebookInterstitial = new InterstitialAd(mDelegate.getApplicationContext(), id);
            facebookInterstitial.setAdListener(facebookListener);
        }
    }

    @Override
    public void load() {
        // Loads only while retries is below one, like the AdMob source; setReady resets retries.
        if (retries < 1) {
            // Counted before loadAd, so even a load that throws blocks the next call.
            retries++;

            Log.d("[===]", getGroupName() + "." + getName());

            try {
                mState = States.loading;
                facebookInterstitial.loadAd();
            } catch (Exception e) {
                // Any exception, including a missing InterstitialAd when no activity was given,
                // leaves the state invalid without calling adFailed.
                mState = States.invalid;
            }
        }
    }

    /**
     * Turns off the base class's retry after a failed load.
     */
    @Override
    public void handleAdFailedErrorCode(int errorCode) {
        /* noop */
    }

    @Override
    public void show(String action, ShowCloseListener listener) {
        // The base class's show runs before the SDK ad is displayed, so it comes before any
        // dismiss event.
        super.show(action, listener);
        facebookInterstitial.show();
    }

    @Override
    public void resume(TMEInterstitialCallbacks irc, Activity d) {
        super.resume(irc, d);

        // The listener is attached again on every resume. With no InterstitialAd the exception is
        // caught, so resume still completes.
        try {
            facebookInterstitial.setAdListener(facebookListener);
        } catch (Exception e) {
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        if (facebookInterstitial != null) {
            // The listener is removed before destroy so no late event reaches this instance; the
            // listener field is dropped as well.
            facebookInterstitial.setAdListener(null);
            facebookInterstitial.destroy();
            facebookListener = null;
            facebookInterstitial = null;
        }
    }
}
