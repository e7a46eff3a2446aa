/*
 * Formats screen, event and timing reports into verbose log lines through one shared instance that
 * is built on first use.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.util;

import android.util.Log;

/**
 * Screen, event and timing reports. No analytics service is reached from here, so each report is
 * written to the log under the tag "analytics".
 */
public class AnalyticsUtil {

    private static AnalyticsUtil instance;

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized AnalyticsUtil getInstance() {
        if (instance == null) {
            instance = new AnalyticsUtil();
        }
        return instance;
    }

    public void sendScreen(String screen) {
        Log.v("analytics", "screen " + screen);
    }

    public void sendEvent(String category, String action, String label) {
        // Null parts print as the word null through string concatenation, so no argument is
        // checked.
        Log.v("analytics", "event " + category + " " + action + " " + label);
    }

    public void sendTimeEvent(String name, long millis) {
        Log.v("analytics", "time " + name + " " + millis);
    }
}
