/*
 * Fixed app names, package names and derived strings for two locker apps, including an apply-theme
 * action and a store link both built from the default package, plus a package prefix list.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.util;

public class Constants {
    public static final String DEFAULT_NAME = "Redraw Locker";
    public static final String DEFAULT_PACKAGE_NAME = "com.redraw.locker";
    public static final String REDRAW_LOCKER_NAME = DEFAULT_NAME;
    public static final String REDRAW_LOCKER = DEFAULT_PACKAGE_NAME;
    public static final String PLATFORM_TYPE = "timmy";
    public static final String GO_LOCKER_NAME = "GO Locker";
    public static final String GO_LOCKER_PACKAGE_NAME = "com.evrotia.goscreenlock";
    public static final String APPLY_REDRAW_LOCKER_INTENT = REDRAW_LOCKER + ".intent.action.APPLY_THEME";
    public static final String DEFAULT_URL = "market://details?id=" + DEFAULT_PACKAGE_NAME;

    /**
     * Single entry ending in a dot, so a prefix match accepts only names with a further segment
     * after it.
     */
    public static final String[] PACKAGE_PREFIX = new String[]{
            GO_LOCKER_PACKAGE_NAME + ".theme.",
    };
}
