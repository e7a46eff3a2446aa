/*
 * Launches MainActivity against the stub server with at most one intent extra, then shows every
 * page of the main pager in turn. Before drawing each page it runs the main looper and real time
 * together, then draws the window's decor view into a bitmap and writes it out as a PNG.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The app's start, run by hand (see the README): the stub server, MainActivity pointed at it,
 * the loading screen to its end, and a PNG of each page of the main screen in target/. -Dstart.extra=NAME=VALUE
 * passes one intent extra (true and false as booleans).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException, InterruptedException {
        System.out.println("stub server at " + TestServer.start().baseUrl());
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String extra = System.getProperty("start.extra");
        // The value is split at the first equals sign, so foo=true gives the boolean extra foo and
        // a=b=c gives the string extra a with value b=c; text without an equals sign adds no
        // extra.
        if (extra != null && extra.contains("=")) {
            String name = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(name, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(name, value);
            }
        }
        MainActivity activity = MainActivityTest.launchToMainScreen(
                Robolectric.buildActivity(MainActivity.class, intent));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager_main);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // Passing false disables the smooth scroll, so the page is current at once rather than
            // partway through an animation.
            pager.setCurrentItem(page, false);
            // Each page gets ten rounds of 100 ms of looper time plus 50 ms of real sleep, 1 s and
            // 0.5 s in all, so that both posted work and background loads can finish.
            for (int i = 0; i < 10; i++) {
                // gives the images time to arrive from the stub server
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, 360 by 640 dp at xhdpi under the
            // configured qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            String file = "target/main-screen-" + page + ".png";
            // The path is relative to the working directory, so the target folder must already
            // exist there or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("page " + page + " of the main screen written to " + file);
        }
    }
}
