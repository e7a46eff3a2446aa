package com.evrotia.goscreenlock.theme.screenlockapp2018;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Test
    public void showsTitleAndRequiredApp() {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.base_download_toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(activity.getString(R.string.download_activate_app_subtitle_golocker) + " GO Locker",
                ((TextView) activity.findViewById(R.id.text_golocker)).getText().toString());
    }
}
