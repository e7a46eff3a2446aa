/*
 * Robolectric tests of the ads push feature against the stub server. AdsPushUtils fetches and
 * caches the product list. AdsPushNotificationService and AdsPushTask post a notification from
 * that cache, and ProductsListActivity shows it. Most tests call fetchProducts() first so the
 * cache holds the served response. They then change the cache, the server property or the click
 * flag and check what the app does.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.TestServer;
import com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model.ProductsResponse;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdsPushTest {

    private Application application;
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        application = RuntimeEnvironment.getApplication();
    }

    /**
     * Waits rather than idling once, because the cached response is not there when
     * updateCachedRequest returns.
     */
    private void fetchProducts() {
        AdsPushUtils.updateCachedRequest(application);
        TestServer.waitFor(() -> AdsPushUtils.getCachedRequest(application) != null);
    }

    @Test
    public void theStartFetchesTheProductsOnceThenStartsTheNotifications() {
        // setup() runs the activity through create, start and resume; the fetch and the service
        // start come from that launch alone.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor(() -> AdsPushUtils.getCachedRequest(application) != null);
        ProductsResponse products = AdsPushUtils.getCachedRequest(application);
        // The first product's text as served by the stub server.
        assertEquals("Sunset Glow Lock", products.getProducts().get(0).getText());
        // Started services are taken in order until AdsPushNotificationService appears. If it
        // never started, getNextStartedService returns null and the loop ends in a
        // NullPointerException.
        Intent service;
        do {
            service = shadowOf(application).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(AdsPushNotificationService.class.getName()));
    }

    @Test
    public void aFailedFetchLeavesTheCacheAlone() {
        fetchProducts();
        // Serialized with Gson so the cache can be compared by content after the failed fetch.
        String cached = new Gson().toJson(AdsPushUtils.getCachedRequest(application));
        // Cleared so the next fetch doesn't reuse the instance built with the stub server's
        // address; it is cleared again in finally for later tests.
        ReflectionHelpers.setStaticField(AdsPushService.class, "instance", null);
        // Port 1 on the loopback, where the fetch fails.
        System.setProperty("studio.server", "http://127.0.0.1:1");
        try {
            AdsPushUtils.updateCachedRequest(application);
            TestServer.idle();
            assertEquals(cached, new Gson().toJson(AdsPushUtils.getCachedRequest(application)));
        } finally {
            System.setProperty("studio.server", server.baseUrl());
            ReflectionHelpers.setStaticField(AdsPushService.class, "instance", null);
        }
    }

    @Test
    public void theTaskPostsTheFirstNotificationUnlessTheListWasOpened() {
        fetchProducts();
        // Created but not started; the task's run() is called directly on the test thread.
        AdsPushNotificationService service = Robolectric.buildService(AdsPushNotificationService.class).create().get();
        AdsPushTask task = new AdsPushTask(service);
        task.run();
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // A wait: the notification is posted after run() returns.
        TestServer.waitFor(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New lock screen themes picked for you", shadowOf(notification).getContentText().toString());
        assertEquals("See them", notification.actions[0].title.toString());
        assertEquals(ProductsListActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        notifications.cancelAll();
        // With the click flag set, a new service and task must post nothing.
        AdsPushUtils.notifClicked(application, true);
        service = Robolectric.buildService(AdsPushNotificationService.class).create().get();
        new AdsPushTask(service).run();
        TestServer.idle();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void theNotificationWaitsFirstThenTimerFromTheCachedSettings() throws InterruptedException {
        fetchProducts();
        ProductsResponse products = AdsPushUtils.getCachedRequest(application);
        // 86400000 ms is one day, the timer of the first settings entry.
        assertEquals(86400000L, products.getSettings().get(0).getTimer());
        AdsPushUtils.updateCachedRequest(application, new Gson().fromJson(
                new Gson().toJson(products).replace("180000", "300"), ProductsResponse.class));
        NotificationManager notifications = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // a service destroyed before its delay posts nothing
        Robolectric.buildService(AdsPushNotificationService.class).create().destroy();
        // About 1 s of real time passes, with the looper run after each 100 ms sleep.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            TestServer.idle();
        }
        assertEquals(0, shadowOf(notifications).size());
        // A service that outlives the shortened delay must post the first notification.
        Robolectric.buildService(AdsPushNotificationService.class).create();
        TestServer.waitFor(() -> shadowOf(notifications).size() == 1);

        // after the first one, the day-long timer
        notifications.cancelAll();
        // A fresh service after the first notification waits the day-long timer, so nothing is
        // posted 1 s later.
        Robolectric.buildService(AdsPushNotificationService.class).create();
        Thread.sleep(1000);
        TestServer.idle();
        assertEquals(0, shadowOf(notifications).size());
        // Stops the service left running by this test.
        AdsPushNotificationService.stopService();
    }

    @Test
    public void theListShowsTheProductsOpensTheirLinksAndRefreshesTheCache() {
        fetchProducts();
        // The cached title is renamed so the header shows the activity reads the cache first,
        // while the refresh that follows brings back the served title.
        String stale = new Gson().toJson(AdsPushUtils.getCachedRequest(application))
                .replace("Themes you may like", "Old title");
        AdsPushUtils.updateCachedRequest(application, new Gson().fromJson(stale, ProductsResponse.class));

        ProductsListActivity activity = Robolectric.buildActivity(ProductsListActivity.class).setup().get();
        assertEquals("Old title", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        // Opening the list counts as having clicked the notification.
        assertTrue(AdsPushUtils.hasClickedNotif(activity));
        TestServer.waitFor(() -> AdsPushUtils.getCachedRequest(application).getListTitle().get(0).getText()
                .equals("Themes you may like"));

        // Lets the list lay out its rows before the first card is read.
        TestServer.idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.product_recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        View card = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Sunset Glow Lock", ((TextView) card.findViewById(R.id.product_description)).getText().toString());
        assertEquals("Get it", ((TextView) card.findViewById(R.id.button_product)).getText().toString());
        card.findViewById(R.id.button_product).performClick();
        // The product button opens its market link, and it is the only activity started.
        assertEquals("market://details?id=com.example.theme.p1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
