/*
 * Static helpers shared by the screens: a network check, reading the settings JSON that a fetch
 * saved to default shared preferences, and opening store or web links. Every store-opening helper
 * except moreApps goes through openGooglePlay, which tries the market link first and rewrites it
 * to a web link when no app can take it. getUninstalledPromotedThemes uses isPromotedAppInstalled
 * to filter and reorder promoted themes. generateRandomPositionsAds draws sorted ad slots at
 * random.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ButtonResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.Experiment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.MoreThemesResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.PromotedThemesResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ServerResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.model.BatteryBoosterStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Utils {

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so the method
        // returns false instead of throwing.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * The settings saved after the last successful fetch, or null when none were saved.
     */
    public static ServerResponse readServerResponseFromSharedPref(Context context) {
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag guards the read. If it is set but nothing is stored under settings_json, Gson
        // returns null for the null input, so callers still get null.
        if (!preferences.getBoolean(BaseConstants.IS_SETTINGS_JSON_AVAILABLE, false)) {
            return null;
        }
        return new Gson().fromJson(preferences.getString("settings_json", null), ServerResponse.class);
    }

    /**
     * Opens a store link; a market link without a store app opens as a web link instead.
     */
    public static void openGooglePlay(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Only the scheme prefix is swapped, so the details?id=... part of the link is kept
            // and only the part before it changes.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url.replace("market://", "https://play.google.com/store/apps/"))));
        }
    }

    public static void openStore(String packageName, Activity activity) {
        // Builds the details link from a package name. rateUs passes this app's own package, so it
        // lands on the app's own store page.
        openGooglePlay(activity, "market://details?id=" + packageName);
    }

    public static void rateUs(Activity activity) {
        openStore(activity.getPackageName(), activity);
    }

    public static void openDynamicButton(Activity activity, ButtonResponse button) {
        // The button's url goes through the same fallback. A url without the market prefix is
        // unchanged by the replace, so the fallback retries the same link.
        openGooglePlay(activity, button.url);
    }

    /**
     * Opens the settings' more_themes link: the store one, else the web one.
     */
    public static void moreApps(Activity activity) {
        ServerResponse response = Global.getServerResponse();
        MoreThemesResponse moreThemes = response != null ? response.more_themes : null;
        // With no settings loaded, or no more_themes block in them, the call does nothing.
        if (moreThemes == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreThemes.play)));
        } catch (RuntimeException e) {
            // no store link, or nothing to open it
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreThemes.web)));
        }
    }

    public static boolean isPromotedAppInstalled(String packageName, Context context) {
        return ApplyUtils.isPackageInstalled(context, packageName);
    }

    /**
     * The promoted themes that are not installed yet; the one the experiment names comes first.
     */
    public static List<PromotedThemesResponse> getUninstalledPromotedThemes(MainActivity activity, List<PromotedThemesResponse> themes,
                                                      Experiment experiment) {
        List<PromotedThemesResponse> result = new ArrayList<>();
        // Without an experiment, or without its package_name attribute, first is null. No theme
        // matches null, so the order follows the input.
        String first = experiment != null ? experiment.getAttribute("package_name") : null;
        for (PromotedThemesResponse theme : themes) {
            // Installed themes are dropped entirely, including the one the experiment names.
            if (isPromotedAppInstalled(theme.package_name, activity)) {
                continue;
            }
            if (theme.package_name != null && theme.package_name.equals(first)) {
                // Each match goes to index 0, so if two themes share the package, the later one
                // ends up first.
                result.add(0, theme);
            } else {
                result.add(theme);
            }
        }
        return result;
    }

    /**
     * count distinct positions between min and max, both included, in ascending order.
     */
    public static List<Integer> generateRandomPositionsAds(int min, int max, int count) {
        List<Integer> positions = new ArrayList<>();
        // Example: min 3, max 7, count 2 gives the pool 3..7. A shuffle such as 6,3,7,4,5 keeps
        // the first two, 6 and 3, which are sorted to 3,6. A max below min leaves the pool empty,
        // so the result is empty.
        for (int i = min; i <= max; i++) {
            positions.add(i);
        }
        Collections.shuffle(positions, new Random());
        // Copying the subList detaches it from the pool. The min caps count at the pool size, so
        // an oversized count returns every position.
        positions = new ArrayList<>(positions.subList(0, Math.min(count, positions.size())));
        Collections.sort(positions);
        return positions;
    }

    public static void enableBatteryBooster(Context context) {
        BatteryBoosterStatus.getInstance(context).setEnabled(true);
    }
}
