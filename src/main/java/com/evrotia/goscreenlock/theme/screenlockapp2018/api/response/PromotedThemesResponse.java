/*
 * Describes one promoted theme: id, experiment variant, name, preview image, screenshots, package
 * name and store url. Each field is bound to a JSON key of the same name.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PromotedThemesResponse {

    @SerializedName("theme_id") public String theme_id;

    @SerializedName("experiment_variant_id") public int experiment_variant_id;

    @SerializedName("name") public String name;

    @SerializedName("preview_image") public String preview_image;

    @SerializedName("screenshots") public ArrayList<String> screenshots;

    @SerializedName("package_name") public String package_name;

    @SerializedName("googleplay_url") public String googleplay_url;

}
