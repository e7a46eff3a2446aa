/*
 * Asks the user to install and activate a required app. The screen offers Play Store links and an
 * activate action, and subclasses supply that action and the subtitle through the
 * goToActivateActivity and changeRequiredAppTitle hooks. Every click first checks for a network
 * connection. A receiver registered in onCreate and removed in onDestroy listens for a broadcast
 * whose action is this app's package name, and relaunches DownloadActivity in a fresh task flagged
 * as having the required app installed. Each time the screen pauses, it may start
 * ActivateNotificationService.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrotia.goscreenlock.theme.screenlockapp2018.services.ActivateNotificationService;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.ApplyUtils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.DynamicPackageName;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;

public class BaseDownloadActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key set to true when relaunching after an install broadcast, here and in
     * RestartMainReceiver, and read by DownloadActivity.onResume.
     */
    public static final String REQUIRED_APP_INSTALLED = "requiredAppIsInstalled";

    Toolbar toolbar;
    protected TextView requiredApp;
    /**
     * Held so onDestroy can unregister the same instance; stays null until registerReceivers runs.
     */
    private BroadcastReceiver installAppReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ((ImageView) findViewById(R.id.imageView)).setImageResource(R.drawable.background_appicon_download);

        LinearLayout playStore = findViewById(R.id.layout_play_store);
        LinearLayout activateApp = findViewById(R.id.layout_activate_app);
        Button downloadLauncher = findViewById(R.id.buttondownloadlauncher);

        requiredApp = findViewById(R.id.text_golocker);
        // Must come after requiredApp is assigned, because the DownloadActivity override writes
        // into that view.
        changeRequiredAppTitle();

        playStore.setOnClickListener(this);
        activateApp.setOnClickListener(this);
        downloadLauncher.setOnClickListener(this);

        initToolbar();

        registerReceivers();
    }

    private void registerReceivers() {
        // The filter's action is the app's own package name, so only broadcasts sent with that
        // exact action string reach this receiver.
        IntentFilter installAppFilter = new IntentFilter(getPackageName());
        installAppReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent startDownloadActivity = new Intent(context, DownloadActivity.class);
                // CLEAR_TASK together with NEW_TASK discards the current task, including this
                // screen, and starts DownloadActivity as the root of a new one. CLEAR_TASK has no
                // effect without NEW_TASK.
                startDownloadActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startDownloadActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startDownloadActivity.putExtra(REQUIRED_APP_INSTALLED, true);

                startActivity(startDownloadActivity);
            }
        };
        registerReceiver(installAppReceiver, installAppFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, not only on exit. While the first-notification key stays unset, the
        // preference writes and the possible service start can repeat.
        activateNotification();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this screen adds no items to the action bar
        // menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Selecting the settings item is consumed here with no further action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hook for subclasses that does nothing here; DownloadActivity overrides it.
     */
    protected void goToActivateActivity() {

    }

    /**
     * The Play Store app is tried first. If no activity handles that intent, the package's web
     * listing is opened instead.
     */
    final void goToPlayStore() {
        String packageUrl = DynamicPackageName.getInstance().getPackageUrl();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageUrl));
            // Restricting the intent to the Play Store package makes startActivity throw
            // ActivityNotFoundException when that app is absent, which leads to the web fallback.
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + DynamicPackageName.getInstance().getPackageName())));
        }
    }

    /**
     * Hook called from onCreate after requiredApp is set; empty here and filled in by
     * DownloadActivity.
     */
    protected void changeRequiredAppTitle() {

    }

    private void initToolbar() {
        toolbar = findViewById(R.id.base_download_toolbar);
        toolbar.setTitle(R.string.app_name);
        // Makes the toolbar act as the activity's action bar, so the options menu callbacks above
        // apply to it.
        setSupportActionBar(toolbar);
    }

    /**
     * Only the positive button has a callback, which opens the Play Store. The negative button
     * carries no action of its own.
     */
    protected void showDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.please_wait)
                .content(R.string.download_message)
                .positiveText(R.string.ok)
                .positiveColorRes(R.color.colorPrimary)
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.dark_gray)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        goToPlayStore();
                    }
                })
                .build();

        dialog.show();
    }

    /**
     * One-button notice shown by onClick when no network connection is found.
     */
    private void noInternetDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.import_offline_screen_dialog_title)
                .content(R.string.import_offline_apply_no_internet_message)
                .positiveText(R.string.ok)
                .positiveColorRes(R.color.colorPrimary)
                .build();

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The connectivity check comes first, so without a connection every click, whatever the
        // view, only shows the offline dialog.
        if (!Utils.haveNetworkConnection(BaseDownloadActivity.this)) {
            noInternetDialog();
        } else if (v != null) {
            switch (v.getId()) {
                // The Play Store layout and the download button fall through to the same action.
                case R.id.layout_play_store:
                case R.id.buttondownloadlauncher:
                    goToPlayStore();
                    break;
                case R.id.layout_activate_app:
                    goToActivateActivity();
                    break;
            }
        }
    }

    private void activateNotification() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseDownloadActivity.this);
        // commit writes synchronously, so the value is stored before pausing continues.
        preferences.edit().putBoolean(BaseConstants.IS_BACK_IN_APP, false).commit();

        // This stays true until IS_FIRST_NOTIFICATION_SHOW is stored; nothing in this class sets
        // that key.
        boolean isFirstTme = !PreferenceManager
                .getDefaultSharedPreferences(BaseDownloadActivity.this)
                .getBoolean(BaseConstants.IS_FIRST_NOTIFICATION_SHOW, false);

        // Example: with the theme not yet activated and IS_FIRST_NOTIFICATION_SHOW never stored,
        // the test is true && true, so the service starts. Once the theme is activated, none of
        // the block runs.
        if (!ApplyUtils.isThemeActivated(BaseDownloadActivity.this) && isFirstTme) {
            // Before starting the service, records whether the required app is present and the
            // current wall-clock time in milliseconds.
            preferences.edit().putBoolean(BaseConstants.IS_GO_KEYBOARD_INSTALLED, ApplyUtils.isRequiredAppInstalled(BaseDownloadActivity.this)).commit();
            preferences.edit().putLong(BaseConstants.START_ACTIVATE_SERVICE_ELAPSED_TIME, System.currentTimeMillis()).commit();
            startService(new Intent(BaseDownloadActivity.this, ActivateNotificationService.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy reached before registerReceivers has set the field.
        if (installAppReceiver != null) {
            unregisterReceiver(installAppReceiver);
        }
    }
}
