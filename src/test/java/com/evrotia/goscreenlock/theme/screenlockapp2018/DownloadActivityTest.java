/*
 * Robolectric tests for the screen that asks for the locker app before a theme can be used. They
 * cover its store and activate buttons, the offline dialog, the reminder service started when the
 * screen is left early, and the activate screen's tutorial. Each test starts the stub server
 * first, builds activities with Robolectric, and checks what they start, show, post or broadcast.
 * Helpers from MainActivityTest and ApplyThemeTest reach the main screen or mark a package as
 * installed. Installing must come before the click or launch that reads it, or the screen takes
 * the not-installed path.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrotia.goscreenlock.theme.screenlockapp2018.services.ActivateNotificationService;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.ApplyUtils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each activity's network calls are answered by the stub server
        // rather than failing.
        TestServer.start();
    }

    private static String latestDialogTitle() {
        // Casts the latest shown dialog to MaterialDialog, so a ClassCastException follows if some
        // other dialog type was shown last.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString();
    }

    @Test
    public void showsTitleAndRequiredApp() {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.base_download_toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        // The second line is the subtitle resource with the locker's name appended after one
        // space.
        assertEquals(activity.getString(R.string.download_activate_app_subtitle_golocker) + " GO Locker",
                ((TextView) activity.findViewById(R.id.text_golocker)).getText().toString());
    }

    @Test
    public void storeButtonsOpenTheStoreAndActivateNeedsTheLocker() {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        activity.findViewById(R.id.buttondownloadlauncher).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.evrotia.goscreenlock", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // With the locker not installed, activate only shows a wait dialog and starts nothing.
        activity.findViewById(R.id.layout_activate_app).performClick();
        assertEquals(activity.getString(R.string.please_wait), latestDialogTitle());
        // getNextStartedActivity removes what it returns, and the store intent was already taken
        // above, so null here proves the activate click itself started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the package counts as installed, the same click moves on to ActivateActivity and
        // finishes this screen.
        ApplyThemeTest.install("com.evrotia.goscreenlock");
        activity.findViewById(R.id.layout_activate_app).performClick();
        assertEquals(ActivateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineEveryButtonShowsTheOfflineDialog() {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees being offline, so every button below must take
        // the offline branch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int id : new int[] {R.id.layout_play_store, R.id.layout_activate_app, R.id.buttondownloadlauncher}) {
            // Cleared each round so the title read below belongs to this click's dialog, not to
            // one left from the previous button.
            ShadowDialog.reset();
            activity.findViewById(id).performClick();
            assertEquals(activity.getString(R.string.import_offline_screen_dialog_title), latestDialogTitle());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeActivatingRemindsOnce() {
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class).setup();
        // Pausing before activation starts the reminder service through the application, so the
        // started service is read from the application's shadow, not the activity's.
        controller.pause();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ActivateNotificationService.class.getName(), service.getComponent().getClassName());

        // Runs the captured intent as a real service start (flags 0, start id 1).
        Robolectric.buildService(ActivateNotificationService.class, service).create().startCommand(0, 1);
        // Advancing the main looper by exactly DELAY is enough for the reminder to be posted when
        // the service starts with no saved start time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActivateNotificationService.DELAY));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        // The reminder's pending intent opens MainActivity, checked through the intent saved
        // inside it.
        assertEquals(MainActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second pause in the same screen must start no new service, which is what makes the
        // reminder a one-time event.
        controller.resume().pause();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void theReminderCountsFromTheSavedStartAndOpensTheApplyPageOnceTheLockerIsIn() {
        // The saved start lies DELAY minus 60000 ms in the past, so only 60000 ms of the delay
        // remain; idling 61 s passes that mark, whereas a service that restarted the full DELAY
        // would post nothing yet.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong(BaseConstants.START_ACTIVATE_SERVICE_ELAPSED_TIME,
                        System.currentTimeMillis() - ActivateNotificationService.DELAY + 60000)
                .putBoolean(BaseConstants.IS_GO_KEYBOARD_INSTALLED, true).commit();
        Robolectric.buildService(ActivateNotificationService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(shadowOf(reminder.contentIntent).getSavedIntent()
                .getBooleanExtra(BaseDownloadActivity.REQUIRED_APP_INSTALLED, false));
    }

    /** The main screen, back from the store visit that the download popup opens. */
    private static Intent backFromTheStore(MainActivity main) {
        // Opens the store for startActivityForResult-style handling, so that a result can be fed
        // back to the main screen.
        ApplyUtils.openStoreURL(main, ApplyUtils.getMarketULR4Pkg());
        // Hands the store intent back as cancelled; this also consumes it, so the next read
        // returns what the main screen started in reply.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void backFromTheStoreTheDownloadScreenOpensAndGoesOnOnceTheLockerIsIn() {
        MainActivity main = MainActivityTest.launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        // The package is installed before returning from the store, so the download screen created
        // from the reply goes straight on to ActivateActivity.
        ApplyThemeTest.install("com.evrotia.goscreenlock");
        Intent download = backFromTheStore(main);
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, download).setup().get();
        assertEquals(ActivateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLockersBroadcastWithTheDownloadScreenOpenRestartsOnlyThatScreen() {
        MainActivity main = MainActivityTest.launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        Robolectric.buildActivity(DownloadActivity.class, backFromTheStore(main)).setup();
        // A broadcast whose action is the app's own package name stands for the locker's
        // broadcast.
        main.sendBroadcast(new Intent(main.getPackageName()));
        TestServer.idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), started.getComponent().getClassName());
        // Exactly one activity was started: the download screen is restarted and nothing else is
        // opened from the main screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void activateScreenAppliesWhenTheTutorialCloses() {
        ActivateActivity activity = Robolectric.buildActivity(ActivateActivity.class).setup().get();
        activity.findViewById(R.id.button_activate).performClick();
        MaterialDialog tutorial = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Clicking activate only shows the tutorial; the theme stays inactive until the tutorial
        // panel is tapped.
        assertFalse(ApplyUtils.isThemeActivated(activity));
        tutorial.getCustomView().findViewById(R.id.tuto_panel).performClick();
        TestServer.idle();
        assertTrue(ApplyUtils.isThemeActivated(activity));
        assertTrue(activity.isFinishing());
        // Every broadcast sent so far is scanned because others may precede it; the or-assignment
        // keeps the flag true once any intent has the apply action.
        boolean sent = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent |= "com.gau.go.locker.action.applyTheme".equals(intent.getAction());
        }
        assertTrue(sent);
    }
}
