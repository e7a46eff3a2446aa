/*
 * Robolectric tests for applying the theme. Each test launches MainActivity to its main screen
 * through a MainActivityTest helper and fakes installed packages through the shadow package
 * manager. It then reads what the app did from recorded broadcasts, dialogs, notifications and
 * started activities. setUp starts TestServer before every test, and TestServer.idle lets pending
 * work finish after each step. The cases cover a supported launcher, the locker alone, neither, a
 * start flagged with the required app installed, and the return from the store.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.TopThemesListFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.ApplyUtils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ApplyThemeTest {

    private Application application;

    @Before
    public void setUp() {
        TestServer.start();
        application = RuntimeEnvironment.getApplication();
    }

    /**
     * Registers a package in the shadow package manager so package lookups see it as installed.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Opens the main screen, moves the main pager to page 1, where the apply button sits, and taps
     * it. It idles after each step so the page change and the click's work complete.
     */
    private MainActivity clickApply() {
        MainActivity activity = MainActivityTest.launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        ((ViewPager) activity.findViewById(R.id.pager_main)).setCurrentItem(1);
        TestServer.idle();
        activity.findViewById(R.id.button_apply_theme).performClick();
        TestServer.idle();
        return activity;
    }

    private Intent broadcast(String action) {
        // Returns the first recorded broadcast with the action, or null, which lets tests assert
        // that an action was never sent.
        for (Intent intent : shadowOf(application).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void applyGoesToASupportedLauncherFirst() {
        install("com.example.launcher");
        install("com.evrotia.goscreenlock");
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        // Registering the fake launcher as the HOME handler makes it the device's launcher.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        clickApply();
        // Launcher route: the launcher's apply action carries this app's package and a
        // remove-locker broadcast goes out. The locker's own apply action is never sent.
        assertEquals(application.getPackageName(),
                broadcast("com.redraw.launcher_locker.intent.action.APPLY_THEME").getStringExtra("package_name"));
        assertNotNull(broadcast("com.redraw.locker.intent.action.REMOVE_LOCKER"));
        assertEquals(null, broadcast("com.gau.go.locker.action.applyTheme"));
    }

    @Test
    public void applyWithTheLockerInstalledBroadcastsMarksAppliedAndMovesOn() {
        install("com.evrotia.goscreenlock");
        MainActivity activity = clickApply();
        Intent apply = broadcast("com.gau.go.locker.action.applyTheme");
        assertEquals(application.getPackageName(), apply.getStringExtra("theme_package_name"));
        assertTrue(ApplyUtils.isThemeActivated(activity));
        // The switch to the top themes list happens later, so the test polls until its fragment is
        // found under the tag.
        TestServer.waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(BaseConstants.TOP_THEMES_FRAGMENT_TAG) instanceof TopThemesListFragment);

        // the rate reminder comes once
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        notifications.cancelAll();
        // A second notifyIsApplied after cancelling posts nothing, which shows the reminder is
        // given only once.
        ApplyUtils.notifyIsApplied(activity);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void applyWithoutTheLockerOffersItsDownload() {
        MainActivity activity = clickApply();
        // With no locker package installed, nothing is broadcast and a dialog offers the download
        // instead.
        assertEquals(null, broadcast("com.gau.go.locker.action.applyTheme"));
        MaterialDialog popup = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) popup.getCustomView().findViewById(R.id.download_go_text)).getText().toString().contains("GO Locker"));
        popup.getCustomView().findViewById(R.id.download_go_panel).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Tapping the panel opens the locker's store page, aimed at the store app's package.
        assertEquals("market://details?id=com.evrotia.goscreenlock", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void aStartOnTheApplyPageIsTitledSoAndFillsItsCarousel() {
        install("com.evrotia.goscreenlock");
        MainActivity activity = MainActivityTest.launchToMainScreen(Robolectric.buildActivity(MainActivity.class,
                new Intent(application, MainActivity.class).putExtra(BaseDownloadActivity.REQUIRED_APP_INSTALLED, true)));
        TestServer.idle();
        assertEquals(activity.getString(R.string.title_apply_theme), activity.getTitle().toString());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.carousel)).getAdapter().getCount());
    }

    @Test
    public void backFromTheStoreWithTheLockerShowsTheTutorialWhichApplies() {
        install("com.evrotia.goscreenlock");
        MainActivity first = MainActivityTest.launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        // A broadcast whose action is this app's package name stands for the return from the
        // store. The activity reacts by starting itself again with REQUIRED_APP_INSTALLED set.
        first.sendBroadcast(new Intent(application.getPackageName()));
        TestServer.idle();
        Intent restart = shadowOf(first).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra(BaseDownloadActivity.REQUIRED_APP_INSTALLED, false));

        MainActivity activity = MainActivityTest.launchToMainScreen(Robolectric.buildActivity(MainActivity.class, restart));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager_main)).getCurrentItem());
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        // Showing the tutorial applies nothing. The apply broadcast appears only after its panel
        // is tapped, which also dismisses it.
        assertEquals(null, broadcast("com.gau.go.locker.action.applyTheme"));
        ((MaterialDialog) tutorial).getCustomView().findViewById(R.id.tuto_panel).performClick();
        TestServer.idle();
        assertFalse(tutorial.isShowing());
        assertNotNull(broadcast("com.gau.go.locker.action.applyTheme"));
    }
}
