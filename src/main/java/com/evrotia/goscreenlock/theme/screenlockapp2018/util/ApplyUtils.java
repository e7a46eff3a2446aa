/*
 * Helps a theme app depend on a companion app whose package, name and store link come from
 * DynamicPackageName. The install checks feed checkIfRequiredApp, which can open a dialog that
 * sends the user to the Play Store. A flag in default SharedPreferences records that the theme was
 * applied, and a tutorial dialog starts the apply step on the hosting screen once it is dismissed.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrotia.goscreenlock.theme.screenlockapp2018.ActivateActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.MainFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.RippleBackground;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyUtils {

    /**
     * Request code that openStoreURL passes to startActivityForResult, so the calling activity's
     * onActivityResult can tell when the user returns from the store.
     */
    public static int DOWNLOAD_GO_REQUEST = 235;

    /**
     * Placeholder-to-replacement pairs used by decodeResource, filled once by the static block
     * when the class loads.
     */
    private static final HashMap<String, String> codes = new HashMap<>();

    static {
        codes.put("_10101_", "%s");
    }

    /**
     * Yields -1 when the package is not installed; the lookup failure is only printed, never
     * thrown to the caller.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = -1;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager
                    .GET_SIGNATURES);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns its argument unchanged.
     */
    public static String getNameForPackage(String pkg) {
        return pkg;
    }

    /**
     * Looks up the installed app's label through PackageManager; an unknown package leaves appInfo
     * null, so the result is null rather than an exception.
     */
    public static String getNameForPackage(Context context, String pkg) {
        PackageManager pkgMgr = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pkgMgr.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo != null ? (String) pkgMgr.getApplicationLabel(appInfo) : null;
    }

    /**
     * Replaces every placeholder key in the string resource, e.g. a resource "Get _10101_" becomes
     * "Get %s", ready for String.format in showLauncherDownloadPopup; a null context gives null.
     */
    public static String decodeResource(Context context, int resId) {
        if (context == null) return null;
        String text = context.getString(resId);
        for (String key : codes.keySet()) {
            text = text.replace(key, codes.get(key));
        }
        return text;
    }

    public static void launcherRequired(Activity activity) {
        showLauncherDownloadPopup(activity);
    }

    /**
     * Limits the view intent to the Play Store package, so no other handler receives the URL.
     */
    public static void openStoreURL(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.vending");
        intent.setData(Uri.parse(url));
        activity.startActivityForResult(intent, DOWNLOAD_GO_REQUEST);
    }

    /**
     * The link comes from DynamicPackageName through getPkgWithTracking, not from getStoreULR4Pkg.
     */
    public static String getMarketULR4Pkg() {
        return getPkgWithTracking();
    }

    public static String getStoreULR4Pkg(String pkg) {
        return "https://play.google.com/store/apps/details?id=" + pkg;
    }

    /**
     * Builds the download prompt: the resource text has its placeholder filled with the
     * companion's name, and the ripple runs until the panel is tapped.
     */
    public static void showLauncherDownloadPopup(final Activity activity) {
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .customView(R.layout.dialog_download_launcher, false)
                .build();
        View view = dialog.getCustomView();
        assert view != null;
        String text = String.format(decodeResource(activity, R.string.help_download_pcthemes),
                DynamicPackageName.getInstance().getName());
        TextView textView = view.findViewById(R.id.download_go_text);
        textView.setText(text);
        final RippleBackground background = view.findViewById(R.id.ripple_content);
        background.startRippleAnimation();
        RelativeLayout container = view.findViewById(R.id.download_go_panel);
        container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The dialog is dismissed before the store opens.
                dialog.dismiss();
                openStoreURL(activity, getMarketULR4Pkg());
                background.stopRippleAnimation();
            }
        });
        dialog.show();
    }

    /**
     * Linear search over installedApps, so a preinstalled system app that was never updated is
     * reported as missing; the Context-first overload has no such filter.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        for (String packageName : installedApps(context)) {
            if (packageName.equals(packagename)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps updated system apps and all non-system apps; a system app with FLAG_SYSTEM set and no
     * update flag is skipped.
     */
    public static List<String> installedApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        List<String> installedList = new ArrayList<>();
        for (ApplicationInfo packageInfo : packages) {
            //filter system package
            if ((packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                installedList.add(packageInfo.packageName);
            } else if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                installedList.add(packageInfo.packageName);
            }
        }
        return installedList;
    }

    /**
     * Returns false when the companion package is absent, and shows the download popup only if
     * showPopup is true.
     */
    public static boolean checkIfRequiredApp(Activity activity, InputMethodManager manager, boolean
            showPopup, Object caller) {
        boolean ok = true;
        if (!isPackageInstalled(activity, DynamicPackageName.getInstance().getPackageName())) {
            ok = false;
            if (showPopup) launcherRequired(activity);
        }
        return ok;
    }

    public static boolean checkIfRequiredApp(Context context) {
        return isPackageInstalled(context, DynamicPackageName.getInstance().getPackageName());
    }

    /**
     * createPackageContext succeeds only when the package exists on the device, so success means
     * installed; a null context gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null) return false;
        try {
            context.createPackageContext(packageName,
                    Context.CONTEXT_IGNORE_SECURITY);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // we'll fall through, is all good
        }
        return false;
    }

    /**
     * Same test as checkIfRequiredApp(Context), but a null context is not guarded here.
     */
    public static boolean isRequiredAppInstalled(Context context) {
        boolean installed = false;
        try {
            context.createPackageContext(DynamicPackageName.getInstance().getPackageName(),
                    Context.CONTEXT_IGNORE_SECURITY);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // return false, ok
        }
        return installed;
    }

    /**
     * Reads the flag that notifyIsApplied writes; false until that has run once.
     */
    public static boolean isThemeActivated(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("isThemeApplied", false);
    }

    public static String getPkgWithTracking() {
        return DynamicPackageName.getInstance().getPackageUrl();
    }

    public static String getPackageName() {
        return DynamicPackageName.getInstance().getPackageName();
    }

    public static boolean checkCorrectApp(Context context) {
        return false;
    }

    /**
     * commit writes the flag synchronously, so isThemeActivated sees true before the rate
     * notification is raised.
     */
    public static void notifyIsApplied(Activity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("isThemeApplied", true).commit();
        MainActivity.rateNotification(activity);
    }

    /**
     * Before KitKat the platform has no default SMS app, so any package counts as correct; from
     * KitKat on, a null default gives false.
     */
    public static boolean isCorrectSms(String smsPackage, Context context) {
        boolean correct;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String defaultSms = Telephony.Sms.getDefaultSmsPackage(context);
            correct = defaultSms != null && defaultSms.equals(smsPackage);
        } else {
            correct = true;
        }
        return correct;
    }

    /**
     * Shows the tutorial; any dismissal, including a tap on the panel, triggers applyTheme with an
     * empty string on the current screen.
     */
    public static void showTutorialPopup(final Activity activity) {
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .customView(R.layout.activity_tutorial_apply_gl, false)
                .build();
        View view = dialog.getCustomView();
        assert view != null;
        RippleBackground background = view.findViewById(R.id.ripple_content_t);
        background.startRippleAnimation();
        RelativeLayout container = view.findViewById(R.id.tuto_panel);
        container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialogInterface) {
                        // The main fragment is found by its tag; if it is not attached, nothing is
                        // applied.
                        if (activity instanceof MainActivity) {
                            MainFragment fragment = (MainFragment) ((MainActivity) activity)
                                    .getSupportFragmentManager()
                                    .findFragmentByTag(BaseConstants.MAIN_FRAGMENT_TAG);
                            if (fragment != null) {
                                fragment.applyTheme("");
                            }
                        } else if (activity instanceof ActivateActivity) {
                            ((ActivateActivity) activity).applyTheme("");
                        }
                    }
                }
        );
    }

}
