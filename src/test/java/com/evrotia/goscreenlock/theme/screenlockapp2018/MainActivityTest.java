package com.evrotia.goscreenlock.theme.screenlockapp2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.MainFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    static MainActivity launchToMainScreen(ActivityController<MainActivity> controller) {
        final MainActivity activity = controller.setup().get();
        TestServer.waitFor(() -> !activity.loadingScreenDialog.isShowing());
        return activity;
    }

    @Test
    public void launchLoadsSettingsThenShowsMainScreen() {
        MainActivity activity = launchToMainScreen(Robolectric.buildActivity(MainActivity.class));
        assertFalse(activity.loadingScreenDialog.isShowing());
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentByTag(BaseConstants.MAIN_FRAGMENT_TAG) instanceof MainFragment);
        assertEquals("Neon Lock Theme",
                ((Button) activity.findViewById(R.id.button_rate_us)).getText().toString());
        assertTrue(activity.preferences.getString("settings_json", "").contains("Neon Lock Theme"));
    }
}
