/*
 * Builds the Retrofit client for AdsPushAPI once per process, using Gson with a fixed date pattern
 * and OkHttp as the transport, with logging switched off. getInstance creates the holder lazily
 * under the class lock and hands out only its API proxy.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class AdsPushService {

    private static final String TAG = "NetworkRequest";

    /**
     * These products come to 41,943,040, 86,400 and 604,800; the L on the last factor makes each
     * expression a long.
     */
    private static final long CACHE_SIZE = 40 * 1024 * 1024L;
    private static final long CACHE_MAX_AGE = 24 * 60 * 60L;
    private static final long CACHE_OFFLINE_MAX_STALE = 7 * 24 * 60 * 60L;
    public static final int PER_PAGE = 30;
    private static final String ORDER_BY = "latest";

    private static AdsPushService instance = null;

    private AdsPushAPI api = null;
    private Context context = null;

    private AdsPushService(Context context) {
        // Stores the application context, which lives as long as the process, rather than the
        // caller's activity or service.
        this.context = context.getApplicationContext();

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // The system property "studio.server" points it at another server.
        api = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("studio.server", AdsPushAPI.ENDPOINT))
                .setConverter(new GsonConverter(gson))
                .setClient(new OkClient(new OkHttpClient()))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build().create(AdsPushAPI.class);
    }

    public static synchronized AdsPushAPI getInstance(Context context) {
        // Synchronized so two threads cannot both build an adapter. Once the instance exists,
        // later context arguments are ignored.
        if (instance == null) {
            instance = new AdsPushService(context);
        }
        return instance.api;
    }

}
