/*
 * Switches the main screen to the top themes list when an apply-button broadcast arrives, unless
 * the broadcast explicitly says not to.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants.fragmentType;

class ApplyDismissAdReceiver extends BroadcastReceiver {
    final MainActivity activity;

    ApplyDismissAdReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to true. Only a null intent, or one carrying false for this
        // key, is ignored.
        if (intent == null || !intent.getBooleanExtra(BaseConstants.APPLY_BUTTON_DISMISS_AD, true)) {
            return;
        }
        activity.swapToFragment(fragmentType.TOP_THEMES_LIST_FRAGMENT);
    }
}
