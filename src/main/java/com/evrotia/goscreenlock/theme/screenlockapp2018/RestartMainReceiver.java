/*
 * Relaunches MainActivity in a fresh task, flagged with REQUIRED_APP_INSTALLED, whenever its
 * broadcast arrives while the download screen is not open.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RestartMainReceiver extends BroadcastReceiver {
    final MainActivity activity;

    RestartMainReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The download screen's own install receiver acts while that screen is open.
        if (activity.isDownloadScreenOpen) {
            return;
        }
        Intent restartMain = new Intent(context, MainActivity.class);
        // CLEAR_TASK with NEW_TASK wipes the existing task, including the current MainActivity, so
        // the app restarts from a single new MainActivity.
        restartMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        restartMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        restartMain.putExtra(BaseDownloadActivity.REQUIRED_APP_INSTALLED, true);
        activity.startActivity(restartMain);
    }
}
