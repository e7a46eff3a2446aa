/*
 * Gson fills the two long fields from the keys "first" and "timer", and the getters return them as
 * stored, so a zero delay reaches the caller unchanged.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "settings" list: delays in milliseconds before the first notification and
 * between later ones. Both read 0 when absent.
 */
public class Setting {

    @SerializedName("first")
    private long first;

    @SerializedName("timer")
    private long timer;

    public long getFirst() {
        return first;
    }

    public long getTimer() {
        return timer;
    }
}
