/*
 * Closes MainActivity's loading screen as soon as an interstitial is shown or closed, and records
 * that it was dismissed.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEInterstitial;

class InterstitialCloseListener implements TMEInterstitial.ShowCloseListener {
    final MainActivity activity;

    InterstitialCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        dismissLoadingScreen();
    }

    @Override
    public void onClose() {
        dismissLoadingScreen();
    }

    private void dismissLoadingScreen() {
        // Both callbacks share this method, so a show followed by a close dismisses twice and sets
        // the flag to true again.
        activity.loadingScreenDialog.dismiss();
        activity.isLoaderDismissed = true;
    }
}
