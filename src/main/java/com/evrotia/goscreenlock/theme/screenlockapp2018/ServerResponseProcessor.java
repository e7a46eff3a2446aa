/*
 * Applies a fresh server response to MainActivity in a fixed order. It turns off the "open"
 * interstitial, reapplies interstitial settings and merges hyperpush data, then handles the
 * incoming intent and runs the VIP check.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.InterstitialToogleResponse;

class ServerResponseProcessor implements Runnable {
    final MainActivity activity;

    ServerResponseProcessor(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Entries are changed on the activity's own response objects, so
        // overrideInterstitialBehaviour below already sees the "open" entry disabled.
        for (InterstitialToogleResponse response : activity.serverResponse.advertising.interstitialsOn) {
            if (response.name.equals("open")) {
                // disable the "open" interstitial
                response.enabled = false;
            }
        }
        activity.overrideInterstitialBehaviour();

        /**
         * Override the app data with the dynamic advertising data from server response
         */
        activity.overrideWithHyperpushData();

        activity.resolveIncomingIntent();

        activity.checkForVip();
    }
}
