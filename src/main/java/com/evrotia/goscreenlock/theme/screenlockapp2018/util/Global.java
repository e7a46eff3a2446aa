/*
 * Holds one ServerResponse in a static field and answers ad and UI questions from it by name.
 * Callers either set the response or call initCoreConfig to fall back to the bundled default;
 * until then every lookup returns its off value, false or null. buildSettingsRequest gathers the
 * device facts sent with a settings request.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.evrotia.goscreenlock.theme.screenlockapp2018.BuildConfig;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.request.SettingsRequest;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.BannersEnabledResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.BannersToggleResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ButtonResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.InterstitialToogleResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.NativesEnabledResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ServerResponse;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide settings: the server response in use and the lookups made on it.
 */
public class Global {

    /**
     * Static and unsynchronized, shared by every caller in the process, and replaced whole by
     * setServerResponse.
     */
    private static ServerResponse serverResponse;

    public static ServerResponse getServerResponse() {
        return serverResponse;
    }

    public static void setServerResponse(ServerResponse response) {
        serverResponse = response;
    }

    /**
     * Falls back to BaseConstants.DEFAULT_SETTINGS_JSON while no response is set.
     */
    public static void initCoreConfig() {
        // Only fills the gap, so a response set earlier is never overwritten by the default.
        if (serverResponse == null) {
            serverResponse = new Gson().fromJson(new BaseConstants().DEFAULT_SETTINGS_JSON, ServerResponse.class);
        }
    }

    public static SettingsRequest buildSettingsRequest(Context context) {
        Locale locale = Locale.getDefault();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device without telephony reports an empty carrier instead of failing.
        String carrier = telephony != null ? telephony.getNetworkOperatorName() : "";
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The diagonal in inches comes from pixels over dots per inch on each axis: 1080/420 and
        // 1920/420 give about 2.57 and 4.57, so about 5.24.
        float inches = (float) Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
        // Stays 0 when the package lookup fails, so the date sent is the start of the epoch in the
        // device's time zone.
        long installTime = 0;
        try {
            installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // keeps 0
        }
        return new SettingsRequest(BaseConstants.EXPORT_ID, BaseConstants.THEME_ID, locale.getLanguage(),
                locale.getCountry(), carrier, android.os.Build.VERSION.SDK_INT,
                metrics.widthPixels + "x" + metrics.heightPixels, inches,
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(installTime)),
                context.getPackageName(), BuildConfig.VERSION_CODE, 0);
    }

    /**
     * The first button of the response in use, else of the saved one; null when there is none.
     */
    public static ButtonResponse getDynamicButton(Context context) {
        // The saved response is only read, not stored in the field, so it is read again on each
        // call while the field is unset.
        ServerResponse response = serverResponse != null ? serverResponse
                : Utils.readServerResponseFromSharedPref(context);
        if (response == null || response.buttons == null || response.buttons.isEmpty()) {
            return null;
        }
        return response.buttons.get(0);
    }

    public static InterstitialToogleResponse getInterstitialOnObject(String action) {
        if (serverResponse != null && serverResponse.advertising != null
                && serverResponse.advertising.interstitialsOn != null) {
            for (InterstitialToogleResponse item : serverResponse.advertising.interstitialsOn) {
                // Returns the first entry whose name matches; later duplicates are never reached.
                if (item.name.equals(action)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static BannersEnabledResponse getBanner(String name) {
        if (serverResponse != null && serverResponse.advertising != null
                && serverResponse.advertising.bannersEnabled != null) {
            for (BannersEnabledResponse item : serverResponse.advertising.bannersEnabled) {
                if (item.name.equals(name)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static boolean isBannerEnabled(String name) {
        BannersEnabledResponse banner = getBanner(name);
        // An unknown name counts as disabled.
        return banner != null && banner.enabled;
    }

    public static String getPreferredBanner(String name) {
        BannersEnabledResponse banner = getBanner(name);
        // Null both for an unknown name and for an entry that has no preference.
        return banner != null ? banner.preferred : null;
    }

    public static boolean isSmallBannerEnabled(String name) {
        if (serverResponse != null && serverResponse.advertising != null
                && serverResponse.advertising.bannersOn != null) {
            for (BannersToggleResponse item : serverResponse.advertising.bannersOn) {
                if (item.name.equals(name)) {
                    // bannersOn is a separate list from bannersEnabled, so a name can be on in one
                    // list and off in the other.
                    return item.enabled;
                }
            }
        }
        // False when the response, its advertising block or the list is missing.
        return false;
    }

    public static boolean isNativeEnabled(String name) {
        if (serverResponse != null && serverResponse.advertising != null
                && serverResponse.advertising.nativeEnabled != null) {
            for (NativesEnabledResponse item : serverResponse.advertising.nativeEnabled) {
                if (item.name.equals(name)) {
                    return item.enabled;
                }
            }
        }
        return false;
    }

    public static boolean isMovingHandEnabled() {
        // Off until a response with the flag set is stored.
        return serverResponse != null && serverResponse.entrySwypeHand;
    }
}
