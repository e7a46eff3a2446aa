/*
 * Schedules one delayed reminder notification on a main-thread Handler and stops itself once the
 * reminder has run. onStartCommand works out the remaining delay from a saved start time, remind
 * decides whether to post, and onDestroy drops any pending run.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.evrotia.goscreenlock.theme.screenlockapp2018.BaseDownloadActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.ApplyUtils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;

/**
 * Started when the user leaves the download screen with the theme not activated. After a delay,
 * unless the user came back or activated it meanwhile, it posts one reminder that opens the app.
 */
public class ActivateNotificationService extends Service {

    public static final long DELAY = 10 * 60 * 1000L;
    private static final int NOTIFICATION_ID = 33426;

    /**
     * Created on the thread that builds the service, the main thread, so the reminder also runs
     * there.
     */
    private final Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The delay counts from the start time that the download screen saved.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long start = PreferenceManager.getDefaultSharedPreferences(this)
                .getLong(BaseConstants.START_ACTIVATE_SERVICE_ELAPSED_TIME, System.currentTimeMillis());
        // Clearing first keeps a single pending reminder when the service is started again.
        handler.removeCallbacksAndMessages(null);
        // With the start saved 4 minutes ago the delay is 6 minutes. With no saved start the
        // default is now, so the full 10 minutes apply. A start older than DELAY gives a negative
        // delay, which the Handler runs at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remind();
                stopSelf();
            }
        }, start + DELAY - System.currentTimeMillis());
        // If the process is killed before the reminder fires, the service is not restarted and no
        // reminder is posted.
        return START_NOT_STICKY;
    }

    final void remind() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Skips when the theme is active, the user has come back, or a reminder was already shown,
        // so at most one is ever posted.
        if (ApplyUtils.isThemeActivated(this) || preferences.getBoolean(BaseConstants.IS_BACK_IN_APP, false)
                || preferences.getBoolean(BaseConstants.IS_FIRST_NOTIFICATION_SHOW, false)) {
            return;
        }
        // With the locker installed by then, the app opens on the apply page and its tutorial.
        Intent open = new Intent(this, MainActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra(BaseDownloadActivity.REQUIRED_APP_INSTALLED,
                preferences.getBoolean(BaseConstants.IS_GO_KEYBOARD_INSTALLED, false));
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this request
        // code, so the installed flag it carries is current.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.noti_message_white)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.activate_notification_text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
        // Set after notify, so later runs take the early return above.
        preferences.edit().putBoolean(BaseConstants.IS_FIRST_NOTIFICATION_SHOW, true).apply();
    }

    @Override
    public void onDestroy() {
        // Without this, a pending run could fire after the service has stopped.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
