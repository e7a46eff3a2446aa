/*
 * Gson fills the three private fields from the keys "image", "text" and "button_text". Any key
 * missing from an entry leaves its getter returning null. The fields have getters only.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "notification" list: big-picture image URL, body text and action label.
 */
public class Notification {

    @SerializedName("image")
    private String image;

    @SerializedName("text")
    private String text;

    @SerializedName("button_text")
    private String buttonText;

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getButtonText() {
        return buttonText;
    }
}
