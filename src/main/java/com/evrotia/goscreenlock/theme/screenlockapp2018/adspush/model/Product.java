/*
 * Read-only Gson model: the four private fields come from the keys "image", "text", "button_text"
 * and "url". Each is null when its key is missing, and each getter returns the stored string as
 * is.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "products" list: image URL, description, button label and the URL opened
 * on click.
 */
public class Product {

    @SerializedName("image")
    private String image;

    @SerializedName("text")
    private String text;

    @SerializedName("button_text")
    private String buttonText;

    @SerializedName("url")
    private String url;

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getUrl() {
        return url;
    }
}
