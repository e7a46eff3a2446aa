/*
 * Holds a wallpaper's image and thumbnail URLs and treats two wallpapers as equal when both URLs
 * match.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api.response;

import com.google.gson.annotations.SerializedName;

public class WallpaperResponse {

    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("tmb_url")
    public String tmbUrl;

    @Override
    public boolean equals(Object o) {
        if (o instanceof WallpaperResponse) {
            WallpaperResponse other = (WallpaperResponse) o;
            return imgUrl.equals(other.imgUrl) && tmbUrl.equals(other.tmbUrl);
        } else {
            // Objects that are not wallpapers fall back to identity comparison from Object.
            return super.equals(o);
        }
    }
}
