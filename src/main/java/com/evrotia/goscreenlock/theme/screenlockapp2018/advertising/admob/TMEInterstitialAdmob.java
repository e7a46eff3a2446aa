/*
 * Interstitial backed by an AdMob InterstitialAd. AdMob listener events go either to the base
 * adLoaded, adClosed and adFailed, or, while paused, into mStateInPause for restore(). The two
 * factories differ only in the name constant they pass. load sends a request only while retries is
 * below 1, and the base handleAdFailedErrorCode reload is turned off here, so failures never
 * reload automatically.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.AdvertisingConsts;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.AdvertisingError;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEInterstitial;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEInterstitialCallbacks;

public class TMEInterstitialAdmob extends TMEInterstitial {

    /**
     * Checks mPaused when each event arrives, not when the request was made.
     */
    private AdListener admobListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if (mPaused) {
                mStateInPause = StateInPause.ad_loaded;
            } else {
                adLoaded();
            }
        }

        @Override
        public void onAdClosed() {
            if (mPaused) {
                mStateInPause = StateInPause.ad_closed;
            } else {
                adClosed();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (mPaused) {
                mStateInPause = StateInPause.ad_failed;
            } else {
                // Wraps the AdMob error code in an AdvertisingError with a fixed message so the
                // base adFailed can handle it.
                adFailed(new AdvertisingError(errorCode, "some admob error"));
            }
        }

        @Override public void onAdOpened() {/* noop */}
        // Leaving the app counts as a click, which sets clickTimestamp so the later close is not
        // tracked as CLOSE.
        @Override public void onAdLeftApplication() {
            adClicked();
        }
    };

    private InterstitialAd admobInterstitial;

    public static TMEInterstitialAdmob newCpmInterstitial(String groupName, TMEInterstitialCallbacks irc,
                                                          Activity delegator, String unitId) {
        return new TMEInterstitialAdmob(AdvertisingConsts.ADS_ADMOB_CPM_NAME, groupName, irc, delegator, unitId);
    }

    public static TMEInterstitialAdmob newFillInterstitial(String groupName, TMEInterstitialCallbacks irc,
                                                           Activity delegator, String unitId) {
        return new TMEInterstitialAdmob(AdvertisingConsts.ADS_ADMOB_NAME, groupName, irc, delegator, unitId);
    }

    private TMEInterstitialAdmob(String name, String groupName, TMEInterstitialCallbacks irc,
                                 Activity d, String unitId) {
        super(name, groupName, irc, d);

        // The InterstitialAd is created only with a non-null activity, using its application
        // context; otherwise it stays null and load's catch marks the ad invalid.
        if (mDelegate != null) {
            admobInterstitial = new InterstitialAd(mDelegate.getApplicationContext());
            admobInterstitial.setAdUnitId(unitId);

            admobInterstitial.setAdListener(admobListener);
        }
    }

    @Override
    public void load() {
        // Example: the first load sends a request and retries becomes 1; further loads do nothing
        // until adLoaded's setReady sets it to 0, so the load called from adClosed after a shown
        // ad does run.
        if (retries < 1) {
            retries++;

            Log.d("[===]", getGroupName() + "." + getName());

            try {
                // The state is set to loading before the request; any exception sets it back to
                // invalid.
                mState = States.loading;
                admobInterstitial.loadAd(AdmobUtils.newReq());
            } catch (Exception e) {
                mState = States.invalid;
            }
        }
    }

    /**
     * Turns off the base reload on failure.
     */
    @Override
    public void handleAdFailedErrorCode(int errorCode) {
        /* noop */
    }

    @Override
    public void show(String action, ShowCloseListener listener) {
        // Runs the base first so callbacks, timestamps and the listener are handled before AdMob
        // shows the ad.
        super.show(action, listener);
        admobInterstitial.show();
    }

    @Override
    public void resume(TMEInterstitialCallbacks irc, Activity d) {
        super.resume(irc, d);

        try {
            // Reattaches the listener; exceptions are ignored, for example after destroy has
            // nulled the interstitial.
            admobInterstitial.setAdListener(admobListener);
        } catch (Exception e) {
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Releases the listener and the ad, so later load or show calls cannot reach AdMob.
        if (admobInterstitial != null) {
            admobInterstitial.setAdListener(null);
            admobListener = null;
            admobInterstitial = null;
        }
    }
}
