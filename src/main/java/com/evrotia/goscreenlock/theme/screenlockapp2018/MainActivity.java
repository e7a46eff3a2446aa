/*
 * Puts up a loading dialog and sends the settings request in onCreate. The reply, or on failure
 * the saved or default settings from Global, becomes serverResponse and sets up experiments and
 * interstitials. When the loader fills up, the "open" interstitial is requested, and
 * handleOneClosed dismisses the loader if it is still up. The loader's dismiss listener then
 * builds the main fragment and posts ServerResponseProcessor. Other screens are added over the
 * main fragment with their titles saved on the back stack, which back pops. Lifecycle calls are
 * passed to mTMEAdvertising and to the main and wallpaper fragments, and both receivers are
 * unregistered in onDestroy.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.AdsPushUtils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.AdvertisingConsts;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.InterstitialsSetup;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEAdvertising;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEInterstitial;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.NetService;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.request.SettingsRequest;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.InterstitialToogleResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ServerResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.ApplyThemePage;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.BaseMainFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.MainFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.TopThemesListFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.TopThemesPreviewFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.WallpaperPreviewFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.WallpapersFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.model.BatteryBoosterStatus;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.ApplyUtils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants.fragmentType;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Experiments;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.LoadingScreenDialog;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.LoadingScreenDialogStore;
import com.google.gson.Gson;

import java.util.List;

/**
 * The app's start: the loading screen while the settings load, then the main screen and the
 * screens swapped in over it.
 */
public class MainActivity extends AppCompatActivity implements LoadingScreenDialog.DismissDelegate {

    /**
     * These flags are static, so every instance shares them for the life of the process, and
     * creating a new MainActivity does not reset them.
     */
    public static boolean isCarouselFragmentLauncher = false;
    public static boolean withFacebook = true;
    public static boolean isGoPreparedFromTheBeginning = false;
    public static long nativeAdInitTime;

    /**
     * Serves as both the PendingIntent request code and the notification id. A second post
     * therefore replaces the first notification, and FLAG_UPDATE_CURRENT refreshes the same
     * PendingIntent.
     */
    private static final int RATE_NOTIFICATION_ID = 33425;

    /**
     * Null until onCreate has run.
     */
    public SharedPreferences preferences;
    public String carouselPackage;
    public LoadingScreenDialog loadingScreenDialog;
    public TMEAdvertising mTMEAdvertising;
    /**
     * Guards dismissLoadingDialog, so the "open" interstitial is requested at most once per
     * activity instance.
     */
    public boolean isLoaderDismissed;
    /**
     * Set when onActivityResult starts the download screen, and cleared in onRestart when this
     * activity comes back from being stopped.
     */
    boolean isDownloadScreenOpen;
    /**
     * Null until handleSuccess or handleError runs. If the loader goes first, showMainScreen falls
     * back to Global's copy.
     */
    public ServerResponse serverResponse;
    public View topToast;

    /**
     * These are kept in fields so that onResume can hand the same callback back to
     * mTMEAdvertising, and onDestroy can unregister the same receiver objects.
     */
    private InterstitialAdvertisingCallback advertisingCallback;
    private ApplyDismissAdReceiver applyDismissAdReceiver;
    private RestartMainReceiver restartMainReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Given the application context, which stays valid after this activity is destroyed.
        Experiments.getInstance().setContext(getApplicationContext());

        topToast = findViewById(R.id.top_toast);
        findViewById(R.id.button_gift).setOnClickListener(new GiftClickListener(this));

        // Created before TMEAdvertising because the same callback instance is passed here, to
        // InterstitialsSetup and again in onResume.
        advertisingCallback = new InterstitialAdvertisingCallback(this);
        mTMEAdvertising = new TMEAdvertising(advertisingCallback, this);

        // Registered with LocalBroadcastManager, so only APPLY_BUTTON_DISMISS_AD intents sent
        // through it inside this process arrive.
        applyDismissAdReceiver = new ApplyDismissAdReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(applyDismissAdReceiver,
                new IntentFilter(BaseConstants.APPLY_BUTTON_DISMISS_AD));
        // Same action as the install receiver of the download screen, which acts alone while open.
        restartMainReceiver = new RestartMainReceiver(this);
        // A global receiver whose action is the package name. It exists only from here until
        // onDestroy.
        registerReceiver(restartMainReceiver, new IntentFilter(getPackageName()));

        loadingScreenDialog = new LoadingScreenDialog(this, R.style.LoadingDialogTheme, this, this);
        // This listener is the only path to showMainScreen, so the main fragment is built only
        // after the loader is gone, whichever code dismissed it.
        loadingScreenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showMainScreen();
            }
        });
        loadingScreenDialog.show();
        // Read after show(). The saved BATTERY_BOOSTER_STATUS wins, and the box's current state is
        // the default when nothing is saved.
        loadingScreenDialog.boosterCheckBox.setChecked(preferences.getBoolean(
                BaseConstants.BATTERY_BOOSTER_STATUS, loadingScreenDialog.boosterCheckBox.isChecked()));
        // The listener is attached after the restore, so restoring the saved state does not call
        // setEnabled again.
        loadingScreenDialog.boosterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                BatteryBoosterStatus.getInstance(MainActivity.this).setEnabled(checked);
            }
        });

        // The result arrives through ServerResponseCallback, so serverResponse can still be null
        // while the loader is up.
        SettingsRequest request = Global.buildSettingsRequest(this);
        NetService.getRestApi("cdn", this).getSettings(request.tv, request.t, request.l, request.c,
                request.cr, request.e, request.ds, request.dst, request.s, request.p, request.sv,
                new ServerResponseCallback(this));

        // Runs on every create until REAL_TIME_REQUEST is stored as true.
        if (!preferences.getBoolean(BaseConstants.REAL_TIME_REQUEST, false)) {
            new AdvertisingIdTask(this, getApplicationContext()).execute();
        }
        // Runs whatever the settings outcome turns out to be.
        AdsPushUtils.updateCachedRequest(this);
    }

    /**
     * Stores the reply as JSON under "settings_json" and sets IS_SETTINGS_JSON_AVAILABLE, then
     * applies it. apply() writes in the background. Global is not updated here;
     * overrideInterstitialBehaviour hands serverResponse to Global later.
     */
    void handleSuccess(ServerResponse response) {
        serverResponse = response;
        preferences.edit()
                .putString("settings_json", new Gson().toJson(response))
                .putBoolean(BaseConstants.IS_SETTINGS_JSON_AVAILABLE, true)
                .apply();
        applySettings();
    }

    /**
     * Without an answer the saved settings are used, else the defaults.
     */
    void handleError() {
        // A saved response replaces Global's. With none saved, Global keeps whatever it already
        // held. initCoreConfig runs in both cases before serverResponse is taken from Global.
        ServerResponse saved = Utils.readServerResponseFromSharedPref(this);
        if (saved != null) {
            Global.setServerResponse(saved);
        }
        Global.initCoreConfig();
        serverResponse = Global.getServerResponse();
        applySettings();
    }

    /**
     * Needs serverResponse to be set. Experiments and ads are set up on every call. The loader's
     * ads and the booster box are touched only while the loader shows, so a reply that arrives
     * after the loader is gone changes only the ad setup.
     */
    private void applySettings() {
        Experiments.getInstance().setExperiments(serverResponse.experiments);
        InterstitialsSetup.initAdvertising(this, mTMEAdvertising, advertisingCallback, serverResponse);
        if (loadingScreenDialog.isShowing()) {
            loadingScreenDialog.initLoaderAds();
            // The settings can only switch the booster box on, never off.
            if (serverResponse.batteryBooster) {
                loadingScreenDialog.setBoosterCheckBox(true, this);
            }
        }
    }

    /**
     * The loader has filled up: the "open" interstitial, if any, ends it.
     */
    @Override
    public void dismissLoadingDialog() {
        // If the settings turn the "open" action off, displayInterstitial calls the listener's
        // onClose at once, so the loader still ends.
        if (!isLoaderDismissed) {
            isLoaderDismissed = true;
            displayInterstitial("open", new InterstitialCloseListener(this));
        }
    }

    private void showMainScreen() {
        // The loader can be dismissed before the settings reply arrives; Global's response is used
        // then.
        if (serverResponse == null) {
            serverResponse = Global.getServerResponse();
        }
        setTitle(R.string.title_home);
        swapToFragment(fragmentType.MAIN_FRAGMENT);
        // Runs the replace commit now, so that getMainFragment finds the fragment by tag on the
        // next line; without this the lookup returns null.
        getSupportFragmentManager().executePendingTransactions();
        BaseMainFragment mainFragment = getMainFragment();
        mainFragment.initMovingHand();
        mainFragment.customInitNativeAd();
        mainFragment.customInitBanner();
        // Posted so that it runs after the pager's first layout has made its pages.
        mainFragment.viewPager.post(new ServerResponseProcessor(this));
    }

    /**
     * Null until showMainScreen has committed the main fragment.
     */
    private BaseMainFragment getMainFragment() {
        return (BaseMainFragment) getSupportFragmentManager().findFragmentByTag(BaseConstants.MAIN_FRAGMENT_TAG);
    }

    public ServerResponse getServerResponse() {
        return serverResponse;
    }

    /**
     * No listener is given, so no caller is told when the ad closes.
     */
    public void displayInterstitial(String action) {
        displayInterstitial(action, null);
    }

    /**
     * Shows an interstitial only where the settings enable the action; otherwise the listener is
     * told of a close at once.
     */
    public void displayInterstitial(String action, TMEInterstitial.ShowCloseListener listener) {
        // Example: "open" with toggle enabled and preferred null shows through
        // AdvertisingConsts.ADS_ANY_NAME; with enabled false, only the listener's onClose runs. A
        // null toggle is treated like a disabled one.
        InterstitialToogleResponse toggle = Global.getInterstitialOnObject(action);
        if (toggle != null && toggle.enabled) {
            mTMEAdvertising.showInterstitial(toggle.preferred != null ? toggle.preferred
                    : AdvertisingConsts.ADS_ANY_NAME, action, listener);
        } else if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * An interstitial that closes while the loader is still up ends the loader.
     */
    void handleOneClosed() {
        if (loadingScreenDialog != null && loadingScreenDialog.isShowing()) {
            loadingScreenDialog.dismiss();
        }
    }

    /**
     * Tells the user once that the screen before was an ad, when the settings ask for it.
     */
    void showAdsIdentifier() {
        // The flag defaults to true, so the toast shows on the first qualifying call. The flag is
        // stored as false before the toast appears, so the toast never shows again.
        if (serverResponse != null && serverResponse.showAdvertisingInfo
                && preferences.getBoolean(BaseConstants.IS_ADS_IDENTIFIER_FIRST_SHOW, true)) {
            preferences.edit().putBoolean(BaseConstants.IS_ADS_IDENTIFIER_FIRST_SHOW, false).apply();
            Toast.makeText(this, R.string.ads_identifier, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The toggles edited by ServerResponseProcessor are the ones later requests read.
     */
    void overrideInterstitialBehaviour() {
        Global.setServerResponse(serverResponse);
    }

    /**
     * The dynamic button and the carousel take the data of the response in use.
     */
    void overrideWithHyperpushData() {
        ApplyThemePage.updateDynamicButton(this);
        BaseMainFragment mainFragment = getMainFragment();
        // Relies on serverResponse having been set already; a null promoted list leaves the
        // carousel as it is.
        if (mainFragment != null && serverResponse.promoted != null) {
            mainFragment.handleCarouselStore(serverResponse.promoted, null);
        }
    }

    /**
     * The main fragment has acted on the store's return by now, so later native ads no longer
     * count the screen as just back from the store. The wallpaper source stays: the apply page,
     * made only once the user comes back from the wallpapers, starts its carousel on it.
     */
    void resolveIncomingIntent() {
        // Once the extra is removed, comingFromPlayStore returns false for as long as this intent
        // stays in place.
        getIntent().removeExtra(BaseDownloadActivity.REQUIRED_APP_INSTALLED);
    }

    void checkForVip() {
        // instanceof also rejects null, so nothing happens before the main fragment exists or when
        // another BaseMainFragment type is in place.
        BaseMainFragment mainFragment = getMainFragment();
        if (mainFragment instanceof MainFragment) {
            ((MainFragment) mainFragment).customCheckForVip();
        }
    }

    /**
     * Reads the launch intent; the default is false when the extra is absent.
     */
    public boolean comingFromPlayStore() {
        return getIntent().getBooleanExtra(BaseDownloadActivity.REQUIRED_APP_INSTALLED, false);
    }

    /**
     * The comparison is made on the constant's side, so an intent with a null action gives false.
     */
    public boolean comingFromWallpaperSource() {
        return BaseConstants.TOUCH_ACTION.equals(getIntent().getAction());
    }

    /**
     * Passes a null item and null screenshots, so preview screens opened through this form receive
     * no data.
     */
    public void swapToFragment(fragmentType type) {
        swapToFragment(type, null, null, -1, -1);
    }

    public void swapToFragment(fragmentType type, String item, List<String> screenshots, int position,
                               int staticPosition) {
        Fragment fragment;
        String tag;
        switch (type) {
            case WALLPAPER_LIST_FRAGMENT:
                fragment = new WallpapersFragment();
                tag = BaseConstants.WALLPAPERS_FRAGMENT_TAG;
                break;
            case WALLPAPER_PREVIEW_FRAGMENT:
                fragment = WallpaperPreviewFragment.newInstance(item);
                tag = BaseConstants.WALLPAPERS_PREVIEW_FRAGMENT_TAG;
                break;
            case TOP_THEMES_LIST_FRAGMENT:
                // The top-themes list also puts up its own store loading dialog, a new one on
                // every swap.
                new LoadingScreenDialogStore(this, R.style.LoadingDialogTheme, this).show();
                fragment = new TopThemesListFragment();
                tag = BaseConstants.TOP_THEMES_FRAGMENT_TAG;
                break;
            case TOP_THEMES_PREVIEW_FRAGMENT:
                fragment = TopThemesPreviewFragment.newInstance(item, screenshots);
                tag = BaseConstants.TOP_THEMES_PREVIEW_FRAGMENT_TAG;
                break;
            // Every other type, MAIN_FRAGMENT included, builds a new MainFragment.
            default:
                fragment = new MainFragment();
                tag = BaseConstants.MAIN_FRAGMENT_TAG;
                break;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Only the main screen replaces the container and stays off the back stack, so pressing
        // back on it is left to the fragment and the activity.
        if (type == fragmentType.MAIN_FRAGMENT) {
            transaction.replace(R.id.fragment_container, fragment, tag);
        } else {
            // The screen below is hidden, not replaced, so that it keeps its view and pages, and
            // its title comes back with it.
            transaction.hide(manager.findFragmentById(R.id.fragment_container))
                    .add(R.id.fragment_container, fragment, tag)
                    .addToBackStack(tag).setBreadCrumbTitle(getTitle());
        }
        // commitAllowingStateLoss lets a swap run after onSaveInstanceState without throwing; the
        // change can then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Back from the store visit of ApplyUtils.openStoreURL, the download screen opens; it goes on
     * to the activate screen when the locker is installed by then.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result code opens the download screen, carrying
        // whether the required app is installed at this moment.
        if (requestCode == ApplyUtils.DOWNLOAD_GO_REQUEST) {
            isDownloadScreenOpen = true;
            startActivity(new Intent(this, DownloadActivity.class).putExtra(
                    BaseDownloadActivity.REQUIRED_APP_INSTALLED, ApplyUtils.isRequiredAppInstalled(this)));
        }
        // Every result, whatever its request code, is also passed to a MainFragment if one is
        // present.
        BaseMainFragment mainFragment = getMainFragment();
        if (mainFragment instanceof MainFragment) {
            ((MainFragment) mainFragment).customOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isDownloadScreenOpen = false;
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        // Example: with main, then wallpapers, then preview, the top entry holds the wallpapers
        // title saved when the preview was added. That title comes back as the preview is popped.
        if (manager.getBackStackEntryCount() > 0) {
            setTitle(manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getBreadCrumbTitle());
            manager.popBackStack();
            return;
        }
        BaseMainFragment mainFragment = getMainFragment();
        // With an empty back stack the main fragment decides: true from customOnBackPressed lets
        // the activity handle back, and false keeps it open. With no main fragment, back behaves
        // as usual.
        if (mainFragment == null || mainFragment.customOnBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set to true on every resume; nothing in this class sets it back to false.
        preferences.edit().putBoolean(BaseConstants.IS_BACK_IN_APP, true).apply();
        mTMEAdvertising.onResume(advertisingCallback, this);
        // getFragments includes hidden fragments, so screens under the top one also receive
        // customOnResume.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseMainFragment) {
                ((BaseMainFragment) fragment).customOnResume();
            } else if (fragment instanceof WallpapersFragment) {
                ((WallpapersFragment) fragment).customOnResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTMEAdvertising.onPause();
        // Walks the same fragments as onResume, so each resume is matched by a pause.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseMainFragment) {
                ((BaseMainFragment) fragment).customOnPause();
            } else if (fragment instanceof WallpapersFragment) {
                ((WallpapersFragment) fragment).customOnPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same instances registered in onCreate. Unregistering a receiver that is
        // not registered throws, so this must run once per onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(applyDismissAdReceiver);
        unregisterReceiver(restartMainReceiver);
        mTMEAdvertising.onDestroy();
        BaseMainFragment mainFragment = getMainFragment();
        if (mainFragment != null) {
            mainFragment.customOnDestroy();
        }
        // A dialog still showing is dismissed so that it does not outlive the activity's window.
        if (loadingScreenDialog.isShowing()) {
            loadingScreenDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Posts the reminder to rate the theme, once.
     */
    public static void rateNotification(Activity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The flag defaults to false, so the first call goes ahead. It is stored as true only
        // after notify, so the reminder is posted once for as long as the preferences last.
        if (preferences.getBoolean(BaseConstants.IS_FIRST_RATE_NOTIFICATION_SHOW, false)) {
            return;
        }
        // The market: scheme opens the store page of this app's own package.
        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, RATE_NOTIFICATION_ID, rate,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity)
                .setSmallIcon(R.drawable.noti_message_white)
                .setContentTitle(activity.getString(R.string.rate_notification_title))
                .setContentText(activity.getString(R.string.rate_notification_text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(RATE_NOTIFICATION_ID, builder.build());
        preferences.edit().putBoolean(BaseConstants.IS_FIRST_RATE_NOTIFICATION_SHOW, true).apply();
    }
}
