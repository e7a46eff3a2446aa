/*
 * Picks the required locker's name and package once, by build flavour, and serves them together
 * with a store link.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.util;

import com.evrotia.goscreenlock.theme.screenlockapp2018.BuildConfig;

/**
 * The app this theme needs: GO Locker for the golocker flavour, the default locker otherwise.
 */
public class DynamicPackageName {

    private static DynamicPackageName instance;

    private final String name;
    private final String packageName;

    private DynamicPackageName(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public static synchronized DynamicPackageName getInstance() {
        if (instance == null) {
            // The flavour is fixed at build time, so the first choice holds for the whole process.
            instance = "golocker".equals(BuildConfig.FLAVOR)
                    ? new DynamicPackageName(Constants.GO_LOCKER_NAME, Constants.GO_LOCKER_PACKAGE_NAME)
                    : new DynamicPackageName(Constants.DEFAULT_NAME, Constants.DEFAULT_PACKAGE_NAME);
        }
        return instance;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageUrl() {
        // The market scheme opens the store app's details page for this package rather than a web
        // page.
        return "market://details?id=" + packageName;
    }
}
