/*
 * Receives events from MainActivity's interstitial system. Ready and failed reports decide whether
 * the loading screen can close, based first on the preferred provider for the "open" interstitial
 * and then on the load state of each interstitial in order. When an ad closes, it refreshes the
 * current fragment's UI on the main thread. It then performs the action tied to the placement that
 * triggered the ad, such as opening the store, broadcasting an apply dismissal or opening a
 * dynamic button's target.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEAdvertisingCallback;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEInterstitial;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ButtonResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.InterstitialToogleResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.BaseApplyThemePage;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.BaseMainFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants.fragmentType;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;

class InterstitialAdvertisingCallback implements TMEAdvertisingCallback {
    final MainActivity activity;

    InterstitialAdvertisingCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void oneReady(String provider) {
        Log.d("ELWIN", "oneReady " + provider);
        // Both ready and failed reports recheck the loading screen, since either can change
        // whether anything is still loading.
        maybeStopLoading();
    }

    @Override
    public void oneFailed(String provider) {
        Log.d("ELWIN", "oneFailed " + provider);
        maybeStopLoading();
    }

    @Override
    public void onShow(String provider, String placement) {

    }

    @Override
    public void oneClosed(String placement) {
        activity.handleOneClosed();
        // runOnUiThread runs at once when already on the main thread and otherwise posts, so the
        // placement action below may run before this block.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof BaseMainFragment) {
                    ((BaseMainFragment) fragment).initMovingHand();
                }
                Fragment childFragment = null;
                if (fragment instanceof BaseMainFragment) {
                    // pages is indexed by the pager's current position to find the visible child
                    // page.
                    childFragment = ((BaseMainFragment) fragment).pages.get(((BaseMainFragment) fragment).viewPager.getCurrentItem());
                }
                if (childFragment instanceof BaseApplyThemePage) {
                    activity.showAdsIdentifier();
                }
            }
        });
        if (placement == null) {
            return;
        }
        // Each placement name maps to a follow-up action. Both carousel placements open the stored
        // carousel package, and any other name does nothing more.
        switch (placement) {
            case "click_carousel_item":
                Utils.openStore(activity.carouselPackage, activity);
                break;
            case "btn_set":
                // The action and the extra share one key, and the true extra passes the check in
                // ApplyDismissAdReceiver, which switches to the top themes list.
                Intent intent = new Intent(BaseConstants.APPLY_BUTTON_DISMISS_AD);
                intent.putExtra(BaseConstants.APPLY_BUTTON_DISMISS_AD, true);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                break;
            case "btn_moreth":
                Utils.moreApps(activity);
                break;
            case "btn_dynamic":
                ButtonResponse buttonResponse = Global.getDynamicButton(activity);
                assert buttonResponse != null;
                // With at least one screenshot, the preview fragment opens with the button's id
                // and screenshots, and the static flag is set. Otherwise the button is opened
                // through Utils.
                if (buttonResponse.screenshots != null && buttonResponse.screenshots.size() > 0) {
                    activity.swapToFragment(fragmentType.TOP_THEMES_PREVIEW_FRAGMENT, buttonResponse.id, buttonResponse.screenshots, -1, -1);
                    MainActivity.isCarouselFragmentLauncher = true;
                } else {
                    Utils.openDynamicButton(activity, buttonResponse);
                }
                break;
            case "empty_carousel":
                Utils.openStore(activity.carouselPackage, activity);
                break;
        }
    }

    private void maybeStopLoading() {
        // If there is no dialog, or something is still loading, the loading screen is left as it
        // is.
        if (activity.loadingScreenDialog == null || !canCloseLoadingDialog()) {
            return;
        }
        activity.loadingScreenDialog.adLoaded();
    }

    // The loading screen may close once the preferred "open" provider is ready,
    // or when no interstitial is still loading ahead of a ready one
    private boolean canCloseLoadingDialog() {
        // If every provider failed, nothing can finish loading, so control drops to the final
        // return true and the screen closes.
        if (!activity.mTMEAdvertising.allFailed()) {
            InterstitialToogleResponse appOpenInterstitial = Global.getInterstitialOnObject("open");
            if (appOpenInterstitial != null && appOpenInterstitial.preferred != null &&
                    activity.mTMEAdvertising.hasProvider(appOpenInterstitial.preferred)) {
                // The preferred provider decides only while it is loading or ready; in any other
                // state the scan below takes over.
                if (activity.mTMEAdvertising.isProviderLoading(appOpenInterstitial.preferred)) {
                    return false;
                } else if (activity.mTMEAdvertising.isProviderReady(appOpenInterstitial.preferred)) {
                    return true;
                }
            }
            // Scans in index order and stops at the first interstitial that is ready (true) or
            // loading (false). Example: index 0 failed, 1 loading, 2 ready returns false at index
            // 1; if index 0 is ready, it returns true at once.
            for (int i = 0; i < activity.mTMEAdvertising.getInterstitalsCount(); i++) {
                TMEInterstitial interstitial = activity.mTMEAdvertising.getInterstitial(i);
                if (interstitial.isReady()) {
                    return true;
                } else if (interstitial.isLoading()) {
                    return false;
                }
            }
        }
        // Reached when all providers failed, or when the scan found none ready or loading.
        return true;
    }
}
