/*
 * Robolectric tests for the main activity, from its launch through the loading dialog to the main
 * fragment. They cover settings read from the stub server, saved in preferences and replaced by
 * defaults offline, plus interstitial gating per action and provider reordering. They also cover
 * back navigation with the exit dialog, the gift cover, report and experiment calls, the loader's
 * native ad and the booster checkbox. launchToMainScreen and the small static helpers are shared
 * with the other test classes. The static fill flags of the ad stubs outlive a test, so each test
 * that sets one resets it in a finally block.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEAdvertising;
import com.evrotia.goscreenlock.theme.screenlockapp2018.advertising.TMEInterstitial;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ProviderResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.MainFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.TopThemesListFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.ShuffleCoverDialog;
import com.facebook.ads.FacebookAdsFill;
import com.google.android.gms.ads.GmsAdsFill;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    static MainActivity launchToMainScreen(ActivityController<MainActivity> controller) {
        // Global holds the server response statically beyond any one activity, so it is cleared
        // before each launch to make that launch load settings for itself.
        Global.setServerResponse(null);
        final MainActivity activity = controller.setup().get();
        // Polls until the loading dialog is hidden, which is the point where the main screen
        // replaces it.
        TestServer.waitFor(() -> !activity.loadingScreenDialog.isShowing());
        // the main screen's first frame makes its pages
        TestServer.idle();
        return activity;
    }

    static String dynamicButton(MainActivity activity) {
        // The dynamic button is the view with the button_rate_us id; tests compare its text with
        // the label from the settings answer, or from the defaults when there is none.
        return ((Button) activity.findViewById(R.id.button_rate_us)).getText().toString();
    }

    static TMEInterstitial.ShowCloseListener closeRecorder(final boolean[] closed) {
        // An anonymous listener can only capture final locals, so the caller's one-element array
        // carries the result out; only onClose records anything.
        return new TMEInterstitial.ShowCloseListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClose() {
                closed[0] = true;
            }
        };
    }

    /** A closed loader's dots stop once their hop ends. */
    static void assertDotsStop(Dialog loader) {
        View dot = loader.findViewById(R.id.dot1);
        // One second of looper time lets the dot finish any hop in progress before its position is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float y = dot.getTranslationY();
        // Nine more idles must leave the translation exactly equal, with a zero tolerance, so any
        // animation still running fails the check.
        for (int i = 0; i < 9; i++) {
            TestServer.idle();
            assertEquals(y, dot.getTranslationY(), 0f);
        }
    }

    @Test
    public void launchLoadsSettingsThenShowsMainScreen() {
        MainActivity activity = launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        assertFalse(activity.loadingScreenDialog.isShowing());
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentByTag(BaseConstants.MAIN_FRAGMENT_TAG) instanceof MainFragment);
        assertEquals(activity.getString(R.string.title_home), activity.getTitle().toString());
        assertEquals("Neon Lock Theme", dynamicButton(activity));
        // The settings answer is stored as JSON under the settings_json key, which is what later
        // launches fall back on when offline.
        assertTrue(activity.preferences.getString("settings_json", "").contains("Neon Lock Theme"));
        // ServerResponseProcessor switched the "open" interstitial off once the loader ended.
        assertFalse(Global.getInterstitialOnObject("open").enabled);
        assertDotsStop(activity.loadingScreenDialog);
    }

    @Test
    public void interstitialShowsOnlyForEnabledActionsThenItsFollowUpRuns() {
        // Turned on before the launch so an interstitial can load and oneReady can become true;
        // reset in finally for the tests that follow.
        GmsAdsFill.fill = true;
        try {
            final MainActivity activity = launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
            TestServer.waitFor(() -> activity.mTMEAdvertising.oneReady());
            boolean[] closed = new boolean[1];
            // "exit" is switched off in the settings: no interstitial, the listener is closed at once.
            activity.displayInterstitial("exit", closeRecorder(closed));
            assertTrue(closed[0]);
            // The switched-off action left the loaded interstitial unused, so one is still ready.
            assertTrue(activity.mTMEAdvertising.oneReady());

            activity.displayInterstitial("btn_set");
            // The btn_set follow-up swaps in the top themes list, possibly only after the
            // interstitial closes, hence the wait rather than a direct check.
            TestServer.waitFor(() -> activity.getSupportFragmentManager()
                    .findFragmentByTag(BaseConstants.TOP_THEMES_FRAGMENT_TAG) instanceof TopThemesListFragment);
        } finally {
            GmsAdsFill.fill = false;
        }
    }

    @Test
    public void aShowRaisesItsProvidersPriorityAndReordersTheInterstitials() {
        FacebookAdsFill.fill = true;
        try {
            final MainActivity activity = launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
            TestServer.waitFor(() -> activity.mTMEAdvertising.oneReady());
            // Before any show, the provider with the lower configured priority is first in the
            // list.
            assertEquals("facebook", activity.mTMEAdvertising.getInterstitial(0).getName());
            // facebook's priority 5 grows by 10 with its show, past admob's 10
            for (ProviderResponse provider : activity.serverResponse.advertising.providers) {
                if (provider.name.equals("facebook")) {
                    // Changes the live settings object the activity uses, so the show below
                    // applies the new step.
                    provider.priority.change = 10;
                }
            }
            activity.displayInterstitial("btn_set");
            assertEquals("admob", activity.mTMEAdvertising.getInterstitial(0).getName());
        } finally {
            FacebookAdsFill.fill = false;
        }
    }

    @Test
    public void nothingReadyStillClosesTheListener() {
        // No fill flag is set, so no interstitial is ready.
        MainActivity activity = launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        boolean[] closed = new boolean[1];
        activity.displayInterstitial("btn_set", closeRecorder(closed));
        // The close arrives after idling, so callers that chain work on onClose still run it when
        // nothing can be shown.
        TestServer.idle();
        assertTrue(closed[0]);
    }

    @Test
    public void backStepsToTheFirstPageThenAsksBeforeLeaving() {
        MainActivity activity = launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_main);
        pager.setCurrentItem(1);
        // Back on a later page only steps the pager to the first page; the activity stays open.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        activity.onBackPressed();
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_title), exit.getTitleView().getText().toString());
        assertFalse(activity.isFinishing());
        // The activity finishes only after the dialog's positive button and an idle, never on the
        // back press alone.
        exit.getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsDialogAndFallsBackToSavedThenDefaultSettings() {
        MainActivity activity = launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        // The first launch above ran online, so its settings are already saved in preferences.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The system property is JVM-wide, so its value is kept and put back in finally.
        String server = System.getProperty("studio.server");
        // Points the settings request at a port where it fails, so, together with the missing
        // network, neither source can answer.
        System.setProperty("studio.server", "http://127.0.0.1:1");
        try {
            activity = launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
            assertEquals(activity.getString(R.string.no_internet_title),
                    ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
            assertTrue(activity.getSupportFragmentManager()
                    .findFragmentByTag(BaseConstants.MAIN_FRAGMENT_TAG) instanceof MainFragment);
            // Offline, the main screen is still built, from the settings the first launch saved.
            assertEquals("Neon Lock Theme", dynamicButton(activity));

            // With preferences cleared there is nothing saved, so the next launch must use the
            // built-in defaults.
            activity.preferences.edit().clear().commit();
            activity = launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
            // the button of BaseConstants.DEFAULT_SETTINGS_JSON
            assertEquals("Our #1 Keyboard", dynamicButton(activity));
        } finally {
            System.setProperty("studio.server", server);
        }
    }

    @Test
    public void giftShowsTheCoverThenAsksForItsInterstitial() {
        MainActivity activity = launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        final List<String> asked = new ArrayList<>();
        // The anonymous subclass records each requested action instead of showing an ad, so the
        // test can see when and for what the gift asks.
        activity.mTMEAdvertising = new TMEAdvertising(null, activity) {
            @Override
            public void showInterstitial(String provider, String action, TMEInterstitial.ShowCloseListener listener) {
                asked.add(action);
            }
        };
        activity.findViewById(R.id.button_gift).performClick();
        Dialog cover = ShadowDialog.getLatestDialog();
        assertTrue(cover instanceof ShuffleCoverDialog && cover.isShowing());
        // At 2900 ms the cover is still up and nothing has been asked; 200 ms later, at 3100 ms in
        // all, it has closed and made exactly one request, so the cover's end falls between those
        // two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(asked.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(cover.isShowing());
        assertEquals(Collections.singletonList("click_button_gift"), asked);
    }

    @Test
    public void downloadReportIsSentOnceAndExperimentViewsAreTracked() {
        final StubServer server = TestServer.start();
        final MainActivity activity = launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        // Waits for the stored REAL_TIME_REQUEST flag, which turns true once the report call has
        // been made.
        TestServer.waitFor(() -> activity.preferences.getBoolean(BaseConstants.REAL_TIME_REQUEST, false));
        ((ViewPager) activity.findViewById(R.id.pager_main)).setCurrentItem(1);
        // Showing page 1 triggers the experiment view call, which is waited for in the stub
        // server's record of request paths.
        TestServer.waitFor(() -> server.recorded().contains("/experiments/track.php?action=view&variant_id=501"));
        long reports = reports(server);
        assertTrue(reports > 0);

        launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        // A second launch in the same application shares the stored flag and must send no further
        // report, so the count stays equal.
        assertEquals(reports, reports(server));
    }

    private static long reports(StubServer server) {
        // Counts recorded calls that have the realtime path and also carry that t parameter; other
        // calls to the same path are not counted, and an empty record gives zero.
        long count = 0;
        for (String call : server.recorded()) {
            if (call.startsWith("/devices/realtime.php?") && call.contains("t=11065")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void loaderShowsTheNativeAdThatTheSettingsAnswerAsksFor() {
        FacebookAdsFill.fill = true;
        try {
            // Built with setup directly instead of launchToMainScreen, which would wait for the
            // loader to close; the loader's own ad container is polled instead.
            final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestServer.waitFor(() -> activity.loadingScreenDialog.findViewById(R.id.native_ad_container)
                    .getVisibility() == View.VISIBLE);
        } finally {
            FacebookAdsFill.fill = false;
        }
    }

    @Test
    public void boosterIsTickedWhenTheSettingsAskUnlessTheUserChose() {
        final MainActivity activity = launchUntilSettings();
        // With no choice stored yet, the settings answer ticks the box and that tick is saved.
        assertTrue(activity.loadingScreenDialog.boosterCheckBox.isChecked());
        assertTrue(activity.preferences.getBoolean(BaseConstants.BATTERY_BOOSTER_STATUS, false));

        // the user's untick is kept
        activity.loadingScreenDialog.boosterCheckBox.performClick();
        final MainActivity again = launchUntilSettings();
        assertFalse(again.loadingScreenDialog.boosterCheckBox.isChecked());
        assertFalse(again.preferences.getBoolean(BaseConstants.BATTERY_BOOSTER_STATUS, true));

        // ticked again, the next launch shows the stored tick
        again.loadingScreenDialog.boosterCheckBox.performClick();
        final MainActivity third = launchUntilSettings();
        assertTrue(third.loadingScreenDialog.boosterCheckBox.isChecked());
        assertTrue(third.preferences.getBoolean(BaseConstants.BATTERY_BOOSTER_STATUS, false));
    }

    private static MainActivity launchUntilSettings() {
        // Returns as soon as serverResponse is set and does not wait for the loader to close, so
        // the box is read just after the settings have been applied.
        Global.setServerResponse(null);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> activity.serverResponse != null);
        return activity;
    }
}
