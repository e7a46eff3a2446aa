/*
 * Describes the remote product-list request as a Retrofit interface: one GET call sends the device
 * model and theme id as query parameters and returns the parsed response asynchronously through a
 * callback.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush;

import com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model.ProductsResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AdsPushAPI {

    public static final String ENDPOINT = "https://cms-cdn.adspush.example";

    @GET("/api/product-list")
    void getProducts(
            @Query("device_model") String device_model,
            @Query("theme_id") int theme_id,
            Callback<ProductsResponse> response
    );
}
