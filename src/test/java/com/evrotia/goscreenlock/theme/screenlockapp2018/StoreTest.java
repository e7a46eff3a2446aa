/*
 * Robolectric tests for the store parts of the main screen. They cover the top themes list shown
 * behind its own loader, the preview with screenshots and its store button, and the apply page's
 * carousel scrolling on its own and opening themes. They also cover leaving out installed themes,
 * and the dynamic and more-themes buttons. Every test first calls openApplyPage, which fills the
 * shared activity field. disable switches an action's interstitial off in the settings held by
 * Global, which decides whether a click waits for an ad or acts at once.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.BaseMainFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.TopThemesPreviewFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Global;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.LoadingScreenDialogStore;
import com.google.android.gms.ads.GmsAdsFill;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Set by openApplyPage; every test calls that before using this field.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        // Runs even after a failed test, so a fill flag set by openApplyPage never reaches the
        // next test.
        GmsAdsFill.fill = false;
    }

    /** The main screen on its apply page; with fill, once an interstitial is ready. */
    private void openApplyPage(boolean fill) {
        GmsAdsFill.fill = fill;
        activity = MainActivityTest.launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        // the apply page asks for its own interstitial (ut_swype_to_menu)
        ((ViewPager) activity.findViewById(R.id.pager_main)).setCurrentItem(1);
        TestServer.idle();
        // Without fill nothing can become ready, so the wait applies only when fill was asked for.
        if (fill) {
            TestServer.waitFor(() -> activity.mTMEAdvertising.oneReady());
        }
    }

    private Intent nextStarted() {
        // The start may come only after an interstitial closes, so the check polls with peek,
        // which leaves the intent in place, and then takes it.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void disable(String action) {
        // Changes the settings object Global keeps for the rest of the test, so every later use of
        // that action skips its interstitial.
        Global.getInterstitialOnObject(action).enabled = false;
    }

    @Test
    public void topThemesListComesAfterTheStoreLoaderAndOpensAPreview() {
        openApplyPage(false);
        activity.swapToFragment(BaseConstants.fragmentType.TOP_THEMES_LIST_FRAGMENT);
        final Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader instanceof LoadingScreenDialogStore && loader.isShowing());
        TestServer.waitFor(() -> !loader.isShowing());
        // The store loader must stop its dots once closed, just like the main loader.
        MainActivityTest.assertDotsStop(loader);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.top_themes_list);
        // The stub server's list answer has three themes.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Aurora Lock", ((TextView) first.findViewById(R.id.top_theme_name)).getText().toString());
        first.performClick();
        TestServer.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(
                BaseConstants.TOP_THEMES_PREVIEW_FRAGMENT_TAG) instanceof TopThemesPreviewFragment);

        // Back from the preview shows the list again rather than the main screen.
        activity.onBackPressed();
        TestServer.idle();
        assertTrue(activity.findViewById(R.id.top_themes_list) != null);
    }

    @Test
    public void previewShowsScreenshotsAndOpensTheStorePage() {
        openApplyPage(false);
        ArrayList<String> shots = new ArrayList<>();
        shots.add("http://127.0.0.1/img/shot1.png");
        shots.add("http://127.0.0.1/img/shot2.png");
        activity.swapToFragment(BaseConstants.fragmentType.TOP_THEMES_PREVIEW_FRAGMENT, "com.example.theme.neon", shots, -1, -1);
        TestServer.idle();
        // One child is added per screenshot URL, so two URLs give two views.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.preview_screenshots)).getChildCount());
        activity.findViewById(R.id.button_get_theme).performClick();
        assertEquals("market://details?id=com.example.theme.neon", nextStarted().getDataString());

        activity.onBackPressed();
        TestServer.idle();
        // Here back returns to the main fragment, because the preview was swapped in straight from
        // the apply page.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(BaseConstants.MAIN_FRAGMENT_TAG).isVisible());
    }

    @Test
    public void carouselScrollsByItselfAndATapOpensTheThemeAfterItsInterstitial() {
        openApplyPage(true);
        ViewPager carousel = (ViewPager) activity.findViewById(R.id.carousel);
        assertEquals(3, carousel.getAdapter().getCount());
        int page = carousel.getCurrentItem();
        // Six seconds of looper time moves the carousel on by exactly one page with no tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(page + 1, carousel.getCurrentItem());

        carousel.setCurrentItem(0, false);
        TestServer.idle();
        carousel.getChildAt(0).performClick();
        // The tapped theme's package is recorded at once, while the store opens only after the
        // interstitial, so nextStarted polls for it.
        assertEquals("com.example.theme.aurora", activity.carouselPackage);
        assertEquals("market://details?id=com.example.theme.aurora", nextStarted().getDataString());
    }

    @Test
    public void carouselTapOpensTheThemeAtOnceWhenNoInterstitialWillShow() {
        openApplyPage(false);
        ViewPager carousel = (ViewPager) activity.findViewById(R.id.carousel);
        carousel.setCurrentItem(0, false);
        TestServer.idle();
        carousel.getChildAt(0).performClick();
        // Without fill no interstitial will show, so the store intent is already there with no
        // wait.
        assertEquals("market://details?id=com.example.theme.aurora", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backFromASwappedInScreenShowsTheApplyPageWithItsCarouselScrolling() {
        openApplyPage(false);
        activity.swapToFragment(BaseConstants.fragmentType.TOP_THEMES_LIST_FRAGMENT);
        TestServer.waitFor(() -> activity.findViewById(R.id.top_themes_list) != null);
        activity.onBackPressed();
        TestServer.idle();

        assertEquals(activity.getString(R.string.title_apply_theme), activity.getTitle().toString());
        BaseMainFragment main = (BaseMainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BaseConstants.MAIN_FRAGMENT_TAG);
        // The carousel is looked up inside the apply page's own view to check the instance
        // restored after back.
        ViewPager carousel = (ViewPager) main.applyThemePage.getView().findViewById(R.id.carousel);
        assertTrue(carousel.isShown());
        assertEquals(3, carousel.getAdapter().getCount());
        int page = carousel.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(page + 1, carousel.getCurrentItem());
    }

    @Test
    public void carouselLeavesOutInstalledThemesAndStaysEmptyWithoutThemes() {
        // Installed before the launch, so one of the three themes is dropped and two remain.
        ApplyThemeTest.install("com.example.theme.crystal");
        openApplyPage(false);
        ViewPager carousel = (ViewPager) activity.findViewById(R.id.carousel);
        assertEquals(2, carousel.getAdapter().getCount());

        BaseMainFragment main = (BaseMainFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BaseConstants.MAIN_FRAGMENT_TAG);
        // An empty list empties the adapter rather than keeping the previous themes.
        main.handleCarouselStore(new ArrayList<>(), null);
        TestServer.idle();
        assertEquals(0, carousel.getAdapter().getCount());
    }

    @Test
    public void dynamicButtonOpensItsPreviewAfterItsInterstitialOrAtOnceWhenSwitchedOff() {
        openApplyPage(true);
        activity.findViewById(R.id.button_rate_us).performClick();
        TestServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(
                BaseConstants.TOP_THEMES_PREVIEW_FRAGMENT_TAG) instanceof TopThemesPreviewFragment);

        activity.onBackPressed();
        TestServer.idle();
        disable("btn_dynamic");
        // With the action off and no screenshots, the button goes straight to the store instead of
        // the preview.
        Global.getDynamicButton(activity).screenshots = null;
        activity.findViewById(R.id.button_rate_us).performClick();
        assertEquals("market://details?id=com.example.theme.neon", nextStarted().getDataString());
    }

    @Test
    public void withoutADynamicButtonItRatesThisApp() {
        openApplyPage(false);
        // Without buttons in the settings, the button falls back to this app's own store page.
        Global.getServerResponse().buttons = null;
        activity.findViewById(R.id.button_rate_us).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void moreThemesOpensTheStoreLinkElseTheWebLink() {
        openApplyPage(true);
        activity.findViewById(R.id.button_more_themes).performClick();
        assertEquals("market://search?q=pub:Example%20Studio", nextStarted().getDataString());

        disable("btn_moreth");
        // With the action off and no store link, the same button uses the web search link instead.
        Global.getServerResponse().more_themes.play = null;
        activity.findViewById(R.id.button_more_themes).performClick();
        assertEquals("https://play.google.com/store/search?q=pub:Example%20Studio", nextStarted().getDataString());
    }
}
