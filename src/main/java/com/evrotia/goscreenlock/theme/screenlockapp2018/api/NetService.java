/*
 * Builds a Retrofit RestApi proxy whose endpoint is picked by server name, with replies parsed by
 * DynamicJsonConverter.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api;

import android.content.Context;

import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.DynamicJsonConverter;

import retrofit.RestAdapter;

/**
 * Builds the RestApi for a named server: "cdn" for the settings, "harvester" for the reports.
 * The system property "studio.server" points every server at one address instead.
 */
public class NetService {

    public static RestApi getRestApi(String server, Context context) {
        // Any name but "harvester", null included, gets the CDN URL; a set "studio.server"
        // property replaces either choice, because getProperty returns the default only when the
        // property is unset.
        String endpoint = "harvester".equals(server)
                ? BaseConstants.REAL_TIME_DOWNLOAD_ENDPOINT : BaseConstants.CDN_URL;
        return new RestAdapter.Builder()
                .setEndpoint(System.getProperty("studio.server", endpoint))
                .setConverter(new DynamicJsonConverter())
                .build()
                .create(RestApi.class);
    }
}
