/*
 * Runs a background service that schedules one delayed AdsPushTask on a Timer whenever a cached
 * product response exists, reading the delay from the cached settings. The static context and
 * timer are shared with AdsPushTask, which reads the context for preferences and calls the static
 * stopService after it fires. START_STICKY asks the system to recreate the service after it is
 * killed, and every creation schedules again from the cache.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model.ProductsResponse;

import java.util.Timer;

public class AdsPushNotificationService extends Service {

    /**
     * Set in onCreate to the newest instance and read directly by AdsPushTask for preferences,
     * images and restarts.
     */
    static Context context;
    private static Timer timer;
    private ProductsResponse productsResponse = null;

    public AdsPushNotificationService() {
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        productsResponse = AdsPushUtils.getCachedRequest(context);
        if (productsResponse != null) {
            // With no cache nothing is scheduled; AdsPushUtils starts the service again after the
            // first successful download fills the cache.
            startService();
        }
    }

    private void startService() {
        // The cached settings give the delay: "first" before the first notification, "timer" after.
        long delay = AdsPushUtils.getNextNotificationDelay(this);
        // The -1 returned for a missing cache, and a delay of zero, both leave the timer
        // unscheduled.
        if (delay > 0) {
            timer = new Timer();
            timer.schedule(new AdsPushTask(this), delay);
        }
    }

    @Override
    public void onDestroy() {
        // A later onCreate schedules again from the cache.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    public static void stopService() {
        // AdsPushTask calls this from the timer thread after each run; it cancels the shared timer
        // and stops the instance held in context.
        timer.purge();
        timer.cancel();
        ((Service)context).stopSelf();
    }

    final int getNotificationIcon() {
        // API 21 and later use the white icon resource; earlier releases use the fixed resource
        // id.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.noti_message_white : 2130903040;
    }
}
