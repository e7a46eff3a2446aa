/*
 * Keeps the ad push state in one private preferences file: the last product response as Gson JSON,
 * whether the user has opened the product list, and whether a notification has been shown. The
 * service, task and activity read these entries to decide whether to schedule or show a
 * notification and which delay applies. The network refresh saves each successful response and
 * starts the notification service when it fills an empty cache.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model.ProductsResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AdsPushUtils {

    /**
     * Names the preferences file and its three entries. Changing a key leaves values already saved
     * under the old key unread.
     */
    public static String ADS_PUSH_PREFS = "AdsPushRequest";
    public static String PREFS_PRODUCTS_CACHE = "products_cache";
    public static String PREFS_NOTIF_CLICKED = "notif_clicked";
    public static String PREFS_FIRST_NOTIF = "first_notif";

    public static boolean isFirstNotif(Context context) {
        // Defaults to true, so a fresh install uses the "first" delay until firstNotifShowed runs.
        return context.getSharedPreferences(ADS_PUSH_PREFS, Context.MODE_PRIVATE)
                .getBoolean(PREFS_FIRST_NOTIF, true);
    }

    public static void firstNotifShowed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                ADS_PUSH_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();    // 获取编辑器
        editor.putBoolean(PREFS_FIRST_NOTIF, false);
        // apply writes to disk asynchronously, but later reads in this process already see the new
        // value.
        editor.apply();
    }

    public static boolean hasClickedNotif(Context context) {
        // Defaults to false, so notifications are allowed until the product list has been opened.
        return context.getSharedPreferences(ADS_PUSH_PREFS, Context.MODE_PRIVATE)
                .getBoolean(PREFS_NOTIF_CLICKED, false);
    }

    public static void notifClicked(Context context, boolean clicked) {
        SharedPreferences prefs = context.getSharedPreferences(
                ADS_PUSH_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();    // 获取编辑器
        editor.putBoolean(PREFS_NOTIF_CLICKED, clicked);
        editor.apply();
    }

    public static ProductsResponse getCachedRequest(Context context) {
        // Returns null when nothing has been saved; otherwise each call parses the stored JSON
        // into a new object.
        String json = context.getSharedPreferences(ADS_PUSH_PREFS, Context.MODE_PRIVATE)
                .getString(PREFS_PRODUCTS_CACHE, null);
        if (json != null) {
            return new Gson().fromJson(json, ProductsResponse.class);
        } else {
            return null;
        }
    }

    public static void updateCachedRequest(final Context context) {
        // The theme id is the t value of the settings request built by Global.
        int theme_id = Global.buildSettingsRequest(context).t;

        // The model is sent in upper case, so "pixel 3" is sent as "PIXEL 3".
        AdsPushService.getInstance(context).getProducts(Build.MODEL.toUpperCase(),
                theme_id, new Callback<ProductsResponse>() {
            @Override
            public void success(ProductsResponse productsResponse, Response response) {
                // The check runs before saving, so only a download that fills an empty cache
                // starts the service; onCreate schedules nothing without a cache. Later refreshes
                // just replace the cache.
                if (AdsPushUtils.getCachedRequest(context) == null) {
                    AdsPushUtils.updateCachedRequest(context, productsResponse);
                    context.startService(new Intent(context,
                            AdsPushNotificationService.class));
                } else {
                    AdsPushUtils.updateCachedRequest(context, productsResponse);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures are only logged; any existing cache stays in use.
                Log.e(this.getClass().getName(), "failure: ", error);
            }
        });
    }

    /**
     * Serializes the whole response and replaces the previous cache entry.
     */
    public static void updateCachedRequest(Context context, ProductsResponse productsResponse) {
        SharedPreferences prefs = context.getSharedPreferences(
                ADS_PUSH_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();    // 获取编辑器
        editor.putString(PREFS_PRODUCTS_CACHE, new Gson()
                .toJson(productsResponse, ProductsResponse.class));
        editor.apply();
    }

    /**
     * Returns -1 when there is no cache, which the service treats as "don't schedule". Otherwise
     * the first settings entry supplies "first" until a notification has been shown and "timer"
     * after. Timer.schedule treats the value as milliseconds.
     */
    public static long getNextNotificationDelay(Context context) {
        ProductsResponse productsResponse = AdsPushUtils.getCachedRequest(context);
        if (productsResponse == null) {
            return -1;
        } else {
            if (isFirstNotif(context)) {
                return productsResponse.getSettings().get(0).getFirst();
            } else {
                return productsResponse.getSettings().get(0).getTimer();
            }
        }
    }

}
