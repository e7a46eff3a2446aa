/*
 * Supplies the items for the collection views that the flipper and stack providers bind through
 * WallpapersWidgetService. onCreate fills the list from the cached server response when there is
 * no network and the cache flag is set. Otherwise it sends an asynchronous settings request. Its
 * callback appends the wallpapers, stores the response as JSON in the default preferences, and
 * calls updateOnSuccess. That method broadcasts on_success_action to the provider named by the
 * sender information, so the host re-reads the items. Each item shows a blocking-loaded thumbnail
 * and carries a fill-in intent with its position and full-resolution URL.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.google.gson.GsonBuilder;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.NetService;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.request.SettingsRequest;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ServerResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.WallpaperResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.AnalyticsUtil;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StackRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context mContext;
    private int apWidgetId;
    private int senderInfo;
    SharedPreferences sharedPreferences;

    /**
     * The Retrofit callback adds to this list while the host reads it through getCount and
     * getViewAt. onDestroy sets it to null, and both callbacks check for that before adding.
     */
    List<WallpaperResponse> wallpaperResponses = Collections.synchronizedList(new ArrayList<WallpaperResponse>());

    public StackRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        apWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID);
        // 1 is the flipper widget and 2 the stack widget. The default 101 matches neither case in
        // updateOnSuccess, so no refresh broadcast is sent.
        senderInfo = intent.getIntExtra("sender_information", 101);
    }

    @Override
    public void onCreate() {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean isSettingsJsonAvailable = sharedPreferences
            .getBoolean(BaseConstants.IS_SETTINGS_JSON_AVAILABLE, false);

        Log.v("widget_log", "Wallpapers_Widget_Create");
        AnalyticsUtil.getInstance().sendEvent("Wallpapers_Widget_Create", "Show", "Widgets_Screen");
        // Fetches when online or when no cache exists yet. Offline with a cache, it fills the list
        // synchronously and sends no broadcast, since the host calls getCount only after onCreate.
        if (!Utils.haveNetworkConnection(mContext) && isSettingsJsonAvailable) {
            loadFromJson();
        } else {
            loadSettingsConfig(mContext);
        }
    }

    @Override
    public void onDataSetChanged() {

    }

    @Override
    public void onDestroy() {
        wallpaperResponses = null;
        Log.v("widget_log", "Wallpapers_Widget_Delete");
        AnalyticsUtil.getInstance()
            .sendEvent("Wallpapers_Widget_Delete", "Show", "Widgets_Screen");
    }

    @Override
    public int getCount() {
        return wallpaperResponses.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews rv;
        if (wallpaperResponses != null) {
            rv = new RemoteViews(mContext.getPackageName(), R.layout.stack_wallpapers_widget_item);
            // Blocking load of the thumbnail
            Bitmap bitmap = null;
            try {
                // get() loads synchronously, which is allowed here because getViewAt is called off
                // the main thread. On IOException the bitmap stays null and the image view is
                // cleared.
                bitmap = Picasso.with(mContext).load(wallpaperResponses.get(position).tmbUrl).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            rv.setImageViewBitmap(R.id.stack_widget_item_img, bitmap);
            // Next, we set a fill-intent which will be used to fill-in the pending intent template
            // which is set on the collection view in the widget.
            Bundle extras = new Bundle();
            // Position and URL are the two extras the providers' customOnReceive requires before
            // launching MainActivity.
            extras.putInt("wallpapers.widget.EXTRA_ITEM", position);
            extras.putString("wallpaper_full_res", wallpaperResponses.get(position).imgUrl);
            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            rv.setOnClickFillInIntent(R.id.stack_widget_item_img, fillInIntent);
        } else {
            // After onDestroy the list is null, and an unfilled item layout is returned.
            rv = new RemoteViews(mContext.getPackageName(), R.layout.stack_wallpapers_widget_item);
        }

        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id that hasStableIds promises.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private void loadSettingsConfig(Context context) {
        Global.initCoreConfig();
        SettingsRequest mRequestData = Global.buildSettingsRequest(context);
        // Asynchronous: the result arrives later in mCallback's success or failure.
        NetService.getRestApi("cdn", context)
            .getSettings(mRequestData.tv, mRequestData.t, mRequestData.l, mRequestData.c,
                mRequestData.cr, mRequestData.e, mRequestData.ds, mRequestData.dst, mRequestData.s,
                mRequestData.p, mRequestData.sv, mCallback);
    }

    private void loadFromJson() {
        ServerResponse serverResponse = Utils.readServerResponseFromSharedPref(mContext);
        // ===ADDING WALLPAPER RESPONSE DATA FROM CACHE ===
        if (serverResponse != null && serverResponse.wallpapers != null) {
            for (WallpaperResponse response : serverResponse.wallpapers) {
                wallpaperResponses.add(response);
            }
        }
    }

    /**
     * Last step of both callback paths. It only notifies the provider, which calls
     * notifyAppWidgetViewDataChanged for this widget id.
     */
    final void updateOnSuccess() {

        switch (senderInfo) {
            case 1:
                Intent flipperWallpapersWidgetIntent = new Intent(mContext,
                    FlipperWallpapersWidget.class);
                flipperWallpapersWidgetIntent.setAction("on_success_action");
                flipperWallpapersWidgetIntent.putExtra("wallpapers.widget.EXTRA_ITEM", apWidgetId);
                mContext.sendBroadcast(flipperWallpapersWidgetIntent);
                break;

            case 2:
                Intent stackWallpapersWidgetIntent = new Intent(mContext,
                    StackWallpapersWidget.class);
                stackWallpapersWidgetIntent.setAction("on_success_action");
                stackWallpapersWidgetIntent.putExtra("wallpapers.widget.EXTRA_ITEM", apWidgetId);
                mContext.sendBroadcast(stackWallpapersWidgetIntent);
                break;
        }
    }

    Callback<ServerResponse> mCallback = new Callback<ServerResponse>() {

        @Override
        public void success(ServerResponse serverResponse, Response response) {

            //===ADDING WALLPAPER RESPONSE DATA FROM REST API===
            if (wallpaperResponses != null && serverResponse.wallpapers != null) {
                for (WallpaperResponse wallpaperResponse : serverResponse.wallpapers) {
                    wallpaperResponses.add(wallpaperResponse);
                }
            }
            String settingsJson = new GsonBuilder().create().toJson(serverResponse);
            // Caches the response and marks the cache as present for later offline starts;
            // commit() writes synchronously.
            sharedPreferences.edit().putString("settings_json", settingsJson).commit();
            sharedPreferences.edit().putBoolean("is_settings_json_available", true).commit();
            updateOnSuccess();
        }

        @Override
        public void failure(RetrofitError error) {
            // Falls back to the cached data, if any, as an offline start does.
            if (wallpaperResponses != null) {
                // Appends cached wallpapers, if any; with no cache the list stays empty, but the
                // provider is still notified.
                loadFromJson();
                updateOnSuccess();
            }
        }
    };

}
