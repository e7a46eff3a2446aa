/*
 * Robolectric tests of the wallpaper screens and widgets against the stub server. They cover the
 * grid and its preview, the native ad slot, the widget tutorial dialog, the widget factory online
 * and offline, the flipper widget's arrows, and a tapped widget item opening the app. Each test
 * gets the server in setUp and reaches the grid through openWallpapers() where needed. After every
 * action it advances the main looper with TestServer.idle() or waitFor(), so posted work and
 * network answers arrive before the assertions.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.WallpaperPreviewFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.WallpapersFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.widget.FlipperWallpapersWidget;
import com.evrotia.goscreenlock.theme.screenlockapp2018.widget.StackWallpapersWidget;
import com.evrotia.goscreenlock.theme.screenlockapp2018.widget.WallpapersWidgetService;
import com.facebook.ads.FacebookAdsFill;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

    private Application application;
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The switch is static, so it is turned off after every test; otherwise ad loads in later
        // tests would keep filling.
        FacebookAdsFill.fill = false;
    }

    /**
     * Drives the app from launch to the wallpapers grid: the main screen, then page 1 of the main
     * pager, then the wallpapers button. It waits until the list exists and has an adapter rather
     * than idling once, because the grid is not ready right after the click.
     */
    private MainActivity openWallpapers() {
        MainActivity activity = MainActivityTest.launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        ((ViewPager) activity.findViewById(R.id.pager_main)).setCurrentItem(1);
        // Lets the page change settle before the button on that page is clicked.
        TestServer.idle();
        activity.findViewById(R.id.button_wallpapers).performClick();
        TestServer.waitFor(() -> activity.findViewById(R.id.list) != null
                && ((RecyclerView) activity.findViewById(R.id.list)).getAdapter() != null);
        return activity;
    }

    @Test
    public void gridShowsTheWallpapersAndATapOpensThePreview() {
        MainActivity activity = openWallpapers();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.list);
        // 10 items and no ad among them, since fill is off in this test.
        assertEquals(10, grid.getAdapter().getItemCount());
        TestServer.idle();
        // A click on the first item's image opens the preview fragment, which is then looked up by
        // its tag.
        grid.getChildAt(0).findViewById(R.id.wallpaper_img).performClick();
        TestServer.idle();
        WallpaperPreviewFragment preview = (WallpaperPreviewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BaseConstants.WALLPAPERS_PREVIEW_FRAGMENT_TAG);
        // The full-res URL is built on the stub server's base URL, so the expected value follows
        // whatever address the server got.
        assertEquals(server.baseUrl() + "/img/wall1.png",
                preview.getArguments().getString(BaseConstants.WALLPAPER_FULL_RES));

        // Back pops the preview, and the grid fragment must be visible again.
        activity.onBackPressed();
        TestServer.idle();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentByTag(BaseConstants.WALLPAPERS_FRAGMENT_TAG).isVisible());
    }

    @Test
    public void filledAdsPutANativeAdInTheNinthPlace() {
        FacebookAdsFill.fill = true;
        RecyclerView.Adapter grid = ((RecyclerView) openWallpapers().findViewById(R.id.list)).getAdapter();
        // One more than the 10 wallpapers: the filled native ad takes position 8, and the
        // wallpaper after it at position 9 has view type 0.
        assertEquals(11, grid.getItemCount());
        assertEquals(BaseConstants.AD_VIEW_TYPE, grid.getItemViewType(8));
        assertEquals(0, grid.getItemViewType(9));
    }

    @Test
    public void bulbOpensTheWidgetTutorialAfterItsBurst() {
        MainActivity activity = openWallpapers();
        // Cleared first so getLatestDialog can't return a dialog left by an earlier test.
        ShadowDialog.reset();
        activity.findViewById(R.id.widget_info).performClick();
        // A wait, not one idle: the dialog is not shown on the click itself.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        // The tutorial message must contain the app's name.
        assertTrue(message.getText().toString().contains(activity.getString(R.string.app_name)));
    }

    /**
     * Builds the widget service's RemoteViewsFactory for widget id 7 and the given sender. It then
     * calls onCreate, as a widget host does before asking for items.
     */
    private RemoteViewsService.RemoteViewsFactory factory(int sender) {
        Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
                .putExtra(BaseConstants.SENDER_INFORMATION, sender);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(WallpapersWidgetService.class)
                .create().get().onGetViewFactory(intent);
        factory.onCreate();
        return factory;
    }

    @Test
    public void widgetsListTheServedWallpapersThenTheSavedOnesOffline() throws InterruptedException {
        // Sender 2; the success broadcast checked below must be addressed to
        // StackWallpapersWidget.
        final RemoteViewsService.RemoteViewsFactory online = factory(2);
        TestServer.waitFor(() -> online.getCount() == 10);
        boolean notified = false;
        // Any ON_SUCCESS_ACTION broadcast to StackWallpapersWidget among all broadcasts sent so
        // far counts.
        for (Intent intent : shadowOf(application).getBroadcastIntents()) {
            notified |= BaseConstants.ON_SUCCESS_ACTION.equals(intent.getAction())
                    && intent.getComponent().getClassName().equals(StackWallpapersWidget.class.getName());
        }
        assertTrue(notified);
        // the factory's items load their thumbnails off the main thread, as the widget host asks
        final RemoteViews[] item = new RemoteViews[1];
        // The one-element array carries the result out of the lambda, and join() makes it visible
        // before the assertion.
        Thread host = new Thread(() -> item[0] = online.getViewAt(2));
        host.start();
        host.join();
        assertEquals(R.layout.stack_wallpapers_widget_item, item[0].getLayoutId());

        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline: there is no active network, and the server property points at port 1 on the
        // loopback. The factory built next must still report the 10 wallpapers from the online
        // load.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        System.setProperty("studio.server", "http://127.0.0.1:1");
        try {
            assertEquals(10, factory(1).getCount());
        } finally {
            // Restored even if the assertion fails, because the property is global and every later
            // test relies on it.
            System.setProperty("studio.server", server.baseUrl());
        }
    }

    /**
     * Reflects into private fields: the widget's rv, then RemoteViews' mActions. It returns mNext
     * of the first ViewContentNavigation action: true after showNext, false after showPrevious,
     * and null when no navigation is recorded. It depends on framework field names.
     */
    private static Boolean navigation(FlipperWallpapersWidget widget) {
        RemoteViews views = ReflectionHelpers.getField(widget, "rv");
        List<?> actions = ReflectionHelpers.getField(views, "mActions");
        for (Object action : actions) {
            if (action.getClass().getSimpleName().equals("ViewContentNavigation")) {
                return ReflectionHelpers.getField(action, "mNext");
            }
        }
        return null;
    }

    @Test
    public void flipperArrowsStepBackAndForth() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(application));
        int id = widgets.createWidget(FlipperWallpapersWidget.class, R.layout.flippper_wallpapers_widget_layout);
        FlipperWallpapersWidget widget = (FlipperWallpapersWidget) widgets.getAppWidgetProviderFor(id);
        // A newly created widget has not navigated yet.
        assertEquals(null, navigation(widget));
        // DOWN_VOTE_ACTION steps forward and UP_VOTE_ACTION steps back, each for the widget id
        // carried in EXTRA_ITEM.
        widget.onReceive(application, new Intent(BaseConstants.DOWN_VOTE_ACTION).putExtra(BaseConstants.EXTRA_ITEM, id));
        assertEquals(Boolean.TRUE, navigation(widget));
        widget.onReceive(application, new Intent(BaseConstants.UP_VOTE_ACTION).putExtra(BaseConstants.EXTRA_ITEM, id));
        assertEquals(Boolean.FALSE, navigation(widget));

        // with a second widget placed, each arrow still steps its own widget
        int second = widgets.createWidget(FlipperWallpapersWidget.class, R.layout.flippper_wallpapers_widget_layout);
        // The first widget's left arrow must broadcast UP_VOTE_ACTION with that widget's own id,
        // not the id of the widget created last.
        widgets.getViewFor(id).findViewById(R.id.flipper_widget_left_arrow_icon).performClick();
        List<Intent> sent = shadowOf(application).getBroadcastIntents();
        assertEquals(BaseConstants.UP_VOTE_ACTION, sent.get(sent.size() - 1).getAction());
        assertEquals(id, sent.get(sent.size() - 1).getIntExtra(BaseConstants.EXTRA_ITEM, -1));
        // The second widget's right arrow must carry the second id.
        widgets.getViewFor(second).findViewById(R.id.flipper_widget_right_arrow_icon).performClick();
        sent = shadowOf(application).getBroadcastIntents();
        assertEquals(second, sent.get(sent.size() - 1).getIntExtra(BaseConstants.EXTRA_ITEM, -1));
    }

    @Test
    public void aTappedWidgetItemOpensTheAppAtItsPreview() {
        // Sent as a touch on a stack widget item; the URL is never fetched, only compared after
        // its trip through the started intent.
        new StackWallpapersWidget().onReceive(application, new Intent(BaseConstants.TOUCH_ACTION)
                .putExtra(BaseConstants.EXTRA_ITEM, 4)
                .putExtra(BaseConstants.WALLPAPER_FULL_RES, "http://127.0.0.1/img/wall5.png"));
        Intent open = shadowOf(application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // The started intent is fed to a new MainActivity, which must open straight at the
        // preview.
        MainActivity activity = MainActivityTest.launchToMainScreen(Robolectric.buildActivity(MainActivity.class, open));
        TestServer.idle();
        WallpaperPreviewFragment preview = (WallpaperPreviewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BaseConstants.WALLPAPERS_PREVIEW_FRAGMENT_TAG);
        assertEquals("http://127.0.0.1/img/wall5.png", preview.getArguments().getString(BaseConstants.WALLPAPER_FULL_RES));

        // back on the apply page, made only now, its carousel starts
        activity.onBackPressed();
        TestServer.waitFor(() -> activity.findViewById(R.id.carousel) != null);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.carousel)).getAdapter().getCount());
    }
}
