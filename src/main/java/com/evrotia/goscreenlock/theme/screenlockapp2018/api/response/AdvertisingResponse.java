/*
 * Groups the advertising section of a server reply: provider entries plus per-name lists for
 * natives, banners and interstitials. SerializedName maps the snake_case JSON keys onto the
 * camelCase fields.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdvertisingResponse {

    public List<ProviderResponse> providers;

    @SerializedName("native_enabled")
    public List<NativesEnabledResponse> nativeEnabled;

    @SerializedName("banners_enabled")
    public List<BannersEnabledResponse> bannersEnabled;

    @SerializedName("interstitials_on")
    public List<InterstitialToogleResponse> interstitialsOn;

    @SerializedName("banners_on")
    public List<BannersToggleResponse> bannersOn;

}
