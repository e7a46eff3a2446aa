/*
 * Maps integer codes to request kinds and back: 100 is settings, 200 is update, and -1 is none.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.api;

public enum TypeOfSettings
{

    none(-1), settings(100), update(200);

    private final int value;

    private TypeOfSettings(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    static public boolean isValidType(int val) {
        return val == settings.getValue() || val == update.getValue();
    }

    static public TypeOfSettings int2type(int val) {
        // Starts as none, so any code other than 100 or 200, -1 included, returns none.
        TypeOfSettings t = none;

        if (val == settings.getValue()) {
            t = settings;
        } else if (val == update.getValue()) {
            t = update;
        }

        return t;
    }
}
