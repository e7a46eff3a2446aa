/*
 * Gson fills the private field from the key "text"; the getter returns null when the key is
 * missing.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "list_title" list: the header text of the product list screen.
 */
public class ListTitle {

    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
