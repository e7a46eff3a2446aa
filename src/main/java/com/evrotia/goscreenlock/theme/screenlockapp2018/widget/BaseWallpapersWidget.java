/*
 * Template for the wallpaper widget providers: every broadcast and update runs the subclass hook
 * first, then the standard AppWidgetProvider handling.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public abstract class BaseWallpapersWidget extends AppWidgetProvider {


    protected abstract void customOnReceive(Context context, Intent intent);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before super, which routes update broadcasts to onUpdate. An update broadcast
        // therefore reaches customOnReceive first and then customOnUpdate.
        customOnReceive(context, intent);
        super.onReceive(context, intent);
    }

    protected abstract void customOnUpdate(Context context, AppWidgetManager appWidgetManager,
        int[] appWidgetIds);

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        customOnUpdate(context, appWidgetManager, appWidgetIds);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
