/*
 * Drives the stack home-screen widget. customOnUpdate binds each widget's stack view to
 * WallpapersWidgetService and sets a tap template that broadcasts back to this provider.
 * customOnReceive launches MainActivity with the tapped wallpaper's full-resolution URL. On the
 * factory's on_success_action, it tells the manager the stack's data changed so the items reload.
 * Unlike the flipper widget, it has no arrow controls.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;

public class StackWallpapersWidget extends BaseWallpapersWidget {


    /**
     * Rebuilt for each widget id in customOnUpdate. sendTouchIntent attaches to it, so it must run
     * after rv is created and before updateAppWidget.
     */
    private RemoteViews rv;

    @Override
    protected void customOnReceive(Context context, Intent intent) {

        if (intent.getAction().equals("wallpapers.widget.TOUCH_ACTION")) {
            int itemPosition = intent.getIntExtra("wallpapers.widget.EXTRA_ITEM", -1);
            String tappedWallpaperFullRes = intent.getStringExtra("wallpaper_full_res");
            // Both extras come from the factory's fill-in intent; an item without them is ignored.
            if (itemPosition != -1 && tappedWallpaperFullRes != null) {
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.setAction("wallpapers.widget.TOUCH_ACTION");
                mainIntent.putExtra("wallpaper_full_res", tappedWallpaperFullRes);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
        }

        if (intent.getAction().equals("on_success_action")) {
            int appWidgetId = intent.getIntExtra("wallpapers.widget.EXTRA_ITEM",
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            // Makes the host call the factory's onDataSetChanged and re-read the stack items.
            mgr.notifyAppWidgetViewDataChanged(appWidgetId, R.id.stack_widget_item_view);
        }
    }

    @Override
    protected void customOnUpdate(Context context, AppWidgetManager appWidgetManager,
        int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {
            // Specify the service to provide data for the collection widget.  Note that we need to
            // embed the appWidgetId via the data otherwise it will be ignored.
            final Intent intent = new Intent(context, WallpapersWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // 2 makes the factory answer with on_success_action to this class.
            intent.putExtra("sender_information", 2);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            rv = new RemoteViews(context.getPackageName(),
                R.layout.stack_wallpapers_widget_layout);
            rv.setRemoteAdapter(R.id.stack_widget_item_view, intent);
            sendTouchIntent(context, appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }

    private void sendTouchIntent(Context context, int id) {
        Intent clickIntent = new Intent(context, StackWallpapersWidget.class);
        clickIntent.setAction("wallpapers.widget.TOUCH_ACTION");
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Request code 0 is used for every widget id; the receiver reads only the fill-in extras,
        // not the id put here.
        PendingIntent clickPI = PendingIntent.getBroadcast(context, 0, clickIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setPendingIntentTemplate(R.id.stack_widget_item_view, clickPI);
    }


}
