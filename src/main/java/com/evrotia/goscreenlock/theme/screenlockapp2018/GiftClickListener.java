/*
 * Handles a click on the gift button. It shows a shuffle dialog for three seconds, then, if the
 * dialog is still up, closes it and asks MainActivity for an interstitial under the
 * "click_button_gift" placement.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import android.os.Handler;
import android.view.View;

import com.evrotia.goscreenlock.theme.screenlockapp2018.util.AnalyticsUtil;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.ShuffleCoverDialog;

class GiftClickListener implements View.OnClickListener {
    final MainActivity activity;

    GiftClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ShuffleCoverDialog shuffleCoverDialog = new ShuffleCoverDialog(activity);
        shuffleCoverDialog.show();
        // The Handler binds to the looper of the clicking thread, here the main thread, so the
        // delayed check runs there as well.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // If the user closed the dialog within the 3000 ms, no interstitial is shown.
                if (shuffleCoverDialog.isShowing()) {
                    shuffleCoverDialog.dismiss();

                    activity.displayInterstitial("click_button_gift",
                            null);
                }
            }
        }, 3000);
        // Logged right away on click, whether or not the interstitial appears later.
        AnalyticsUtil.getInstance().sendEvent("Click_Gift", "Click", "Home_Screen");
    }
}
