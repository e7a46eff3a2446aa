/*
 * Drives the flipper home-screen widget. customOnUpdate builds its RemoteViews, binds the flipper
 * to WallpapersWidgetService, and attaches broadcasts back to this provider for item taps and the
 * two arrow icons. customOnReceive turns a tap into a MainActivity launch with the wallpaper's
 * full-resolution URL. An arrow press sets a flag and calls onUpdate, which steps the flipper. The
 * factory's on_success_action makes the manager reload the flipper's data. The rv field is rebuilt
 * per widget id and filled by the helper methods, so they must run after it is created and before
 * updateAppWidget.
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

public class FlipperWallpapersWidget extends BaseWallpapersWidget {

    private RemoteViews rv;
    /**
     * One-shot step flags: set in customOnReceive just before the direct onUpdate call, and
     * cleared by customOnUpdate during that same call.
     */
    private boolean isUpVote, isDownVote;

    @Override
    protected void customOnReceive(Context context, Intent intent) {
        if (intent.getAction().equals("wallpapers.widget.TOUCH_ACTION")) {
            // Position and URL come from the fill-in intent the factory attaches to each item,
            // merged into the template from sendTouchIntent. Without both, the tap is ignored.
            int itemPosition = intent.getIntExtra("wallpapers.widget.EXTRA_ITEM", -1);
            String tappedWallpaperFullRes = intent.getStringExtra("wallpaper_full_res");
            if (itemPosition != -1 && tappedWallpaperFullRes != null) {
                Intent mainIntent = new Intent(context, MainActivity.class);
                mainIntent.setAction("wallpapers.widget.TOUCH_ACTION");
                mainIntent.putExtra("wallpaper_full_res", tappedWallpaperFullRes);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
                // closes activities above an existing MainActivity.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
            }
        }
        final AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        if (intent.getAction().equals("wallpapers.widget.UP_VOTE_ACTION")) {
            // The arrow intents carry the widget id under the EXTRA_ITEM key, not under
            // EXTRA_APPWIDGET_ID.
            int appWidgetId = intent.getIntExtra("wallpapers.widget.EXTRA_ITEM",
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            isUpVote = true;
            onUpdate(context, mgr, new int[]{appWidgetId});
        }
        if (intent.getAction().equals("wallpapers.widget.DOWN_VOTE_ACTION")) {
            int appWidgetId = intent.getIntExtra("wallpapers.widget.EXTRA_ITEM",
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            isDownVote = true;
            onUpdate(context, mgr, new int[]{appWidgetId});
        }

        if (intent.getAction().equals("on_success_action")) {
            int appWidgetId = intent.getIntExtra("wallpapers.widget.EXTRA_ITEM",
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            // Sent by the factory once its list is loaded. The host then calls the factory's
            // onDataSetChanged and re-reads the items.
            mgr.notifyAppWidgetViewDataChanged(appWidgetId, R.id.flipper_widget_item);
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
            // Tells the factory to answer this class with on_success_action; the stack widget
            // sends 2.
            intent.putExtra("sender_information", 1);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            rv = new RemoteViews(context.getPackageName(),
                R.layout.flippper_wallpapers_widget_layout);
            rv.setRemoteAdapter(R.id.flipper_widget_item, intent);
            // Down vote (right arrow) shows the next item and up vote (left arrow) the previous
            // one. When neither flag is set, no step is applied.
            if (isDownVote) {
                rv.showNext(R.id.flipper_widget_item);
                isDownVote = false;
            } else if (isUpVote) {
                rv.showPrevious(R.id.flipper_widget_item);
                isUpVote = false;
            }

            sendTouchIntent(context, appWidgetId);
            sendUpVoteIntent(context, appWidgetId);
            sendDownVoteIntent(context, appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        }
    }

    private void sendTouchIntent(Context context, int appWidgetId) {
        Intent touchIntent = new Intent(context, FlipperWallpapersWidget.class);
        touchIntent.setAction("wallpapers.widget.TOUCH_ACTION");
        touchIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // customOnReceive reads only the fill-in extras from this broadcast, not the widget id put
        // here.
        PendingIntent touchPendingIntent = PendingIntent.getBroadcast(context, 0,
            touchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setPendingIntentTemplate(R.id.flipper_widget_item, touchPendingIntent);
    }

    private void sendUpVoteIntent(Context context, int appWidgetId) {
        // Set up up vote intent.
        Intent upvoteIntent = new Intent(context, FlipperWallpapersWidget.class);
        upvoteIntent.setAction("wallpapers.widget.UP_VOTE_ACTION");
        upvoteIntent.putExtra("wallpapers.widget.EXTRA_ITEM", appWidgetId);
        // Using the widget id as request code keeps one PendingIntent per widget. With a shared
        // code, FLAG_UPDATE_CURRENT would replace the extra, and each widget's arrow would step
        // the last widget updated.
        PendingIntent upvotePendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
            upvoteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.flipper_widget_left_arrow_icon, upvotePendingIntent);
    }

    private void sendDownVoteIntent(Context context, int appWidgetId) {
        // Set up down vote intent.
        Intent downvoteIntent = new Intent(context, FlipperWallpapersWidget.class);
        downvoteIntent.setAction("wallpapers.widget.DOWN_VOTE_ACTION");
        downvoteIntent.putExtra("wallpapers.widget.EXTRA_ITEM", appWidgetId);
        PendingIntent downvotePendingIntent = PendingIntent.getBroadcast(context, appWidgetId,
            downvoteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.flipper_widget_right_arrow_icon, downvotePendingIntent);
    }


}
