/*
 * Gson fills the private field from the key "image"; the getter returns null when the key is
 * missing.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "cover" list: the header image of the product list screen.
 */
public class Cover {

    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
