/*
 * Reads and writes one boolean under BaseConstants.BATTERY_BOOSTER_STATUS in the default
 * preferences.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;

/**
 * The user's battery booster choice, kept in the default preferences.
 */
public class BatteryBoosterStatus {

    private final SharedPreferences preferences;

    private BatteryBoosterStatus(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static BatteryBoosterStatus getInstance(Context context) {
        // Each call builds a new object over the same preferences, so instances share all their
        // state through storage.
        return new BatteryBoosterStatus(context);
    }

    /**
     * True once a choice was stored.
     */
    public boolean hasPrefKey() {
        return preferences.contains(BaseConstants.BATTERY_BOOSTER_STATUS);
    }

    public void setEnabled(boolean enabled) {
        // apply() writes to disk in the background but updates memory at once, so hasPrefKey is
        // true right after this call.
        preferences.edit().putBoolean(BaseConstants.BATTERY_BOOSTER_STATUS, enabled).apply();
    }
}
