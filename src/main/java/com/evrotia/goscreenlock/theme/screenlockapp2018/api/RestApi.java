/*
 * Declares the studio's HTTP calls as asynchronous Retrofit methods: each one sends its arguments
 * as query parameters and passes the parsed result to the given Callback instead of returning it.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api;

import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ServerResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The studio's endpoints. getSettings is asked of "cdn"; the reports go to "harvester".
 */
public interface RestApi {

    /**
     * Asked of the "cdn" endpoint; the reply arrives as a ServerResponse decoded by the adapter's
     * converter.
     */
    @GET("/settings")
    void getSettings(@Query("tv") int tv, @Query("t") int t, @Query("l") String l,
                     @Query("c") String c, @Query("cr") String cr, @Query("e") int e,
                     @Query("ds") String ds, @Query("dst") float dst, @Query("s") String s,
                     @Query("p") String p, @Query("sv") int sv, Callback<ServerResponse> callback);

    /**
     * The reply is typed Object, so no fixed response class is bound to it.
     */
    @GET("/devices/realtime.php")
    void getRealTimeDownloads(@Query("c") String c, @Query("l") String l, @Query("t") int t,
                              @Query("bv") int bv, @Query("ds") String ds, @Query("adid") String adid,
                              Callback<Object> callback);

    @GET("/experiments/track.php")
    void trackEvent(@Query("action") String action, @Query("variant_id") int variantId,
                    Callback<Object> callback);
}
