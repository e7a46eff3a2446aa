/*
 * Shows the ad notification when its timer fires. Unless the user has already opened the product
 * list, it loads the first cached notification image with Picasso on the main thread and builds a
 * big-picture notification from it. The task always stops the service; when a notification is due,
 * the posted runnable starts the service again so the next delay is scheduled from the cache.
 * Showing a notification records that the first one has appeared, so later delays come from the
 * "timer" setting instead of "first".
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model.Notification;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.TimerTask;

class AdsPushTask extends TimerTask {

    final AdsPushNotificationService service;

    AdsPushTask(AdsPushNotificationService service) {
        this.service = service;
    }

    /**
     * Only a loaded bitmap leads to a notification; when the image fails to load, nothing is shown
     * for this run.
     */
    Target loadTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            showNotification(bitmap);
        }
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    @Override
    public void run() {
        // Once the product list has set the clicked flag, no runnable is posted, so the service is
        // stopped below and not restarted.
        if (!AdsPushUtils.hasClickedNotif(AdsPushNotificationService.context)) {
            // run executes on the Timer's own thread, so the Picasso load and the restart are
            // posted to the main looper.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                public void run() {
                    // Only the first notification entry of the cached response is used.
                    String image = AdsPushUtils.getCachedRequest(AdsPushNotificationService.context).
                            getNotification().get(0).getImage();
                    Picasso.with(AdsPushNotificationService.context).load(image).into(loadTarget);
                    AdsPushNotificationService.context.startService(new Intent(AdsPushNotificationService.context,
                            AdsPushNotificationService.class));
                }
            });
        }
        AdsPushNotificationService.stopService();

    }

    /**
     * The notification text serves as both the content text and the expanded summary. Tapping the
     * body or the action button fires the same pending intent, which opens ProductsListActivity.
     */
    final void showNotification(Bitmap bigPicture) {
        Notification notification = AdsPushUtils.getCachedRequest(AdsPushNotificationService.context)
                .getNotification().get(0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AdsPushNotificationService.context)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(notification.getText())
                .setSmallIcon(service.getNotificationIcon());

        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle().bigPicture(bigPicture)
                .setSummaryText(notification.getText());
        builder.setStyle(style);

        Intent intent = new Intent(AdsPushNotificationService.context, ProductsListActivity.class);
        // The drawable id serves only as the request code. FLAG_UPDATE_CURRENT reuses a matching
        // pending intent and replaces its extras.
        PendingIntent pi = PendingIntent.getActivity(AdsPushNotificationService.context,
                R.drawable.ic_stat_send, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true)
                .setContentIntent(pi)
                .addAction(R.drawable.noti_message_white, notification.getButtonText(), pi);

        NotificationManager manager = (NotificationManager)
                service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the id is fixed, each new notification replaces the previous one instead of
        // stacking.
        manager.notify(33424, builder.build());
        // From now on, getNextNotificationDelay returns the "timer" setting instead of "first".
        AdsPushUtils.firstNotifShowed(AdsPushNotificationService.context);
    }
}
