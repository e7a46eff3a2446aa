/*
 * Fills in the download screen's hooks. The subtitle names the required app. The activate action
 * opens ActivateActivity once that app is installed, and otherwise shows the install dialog. When
 * launched with REQUIRED_APP_INSTALLED set, it tries the activate action on resume.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import android.content.Intent;

import com.evrotia.goscreenlock.theme.screenlockapp2018.util.ApplyUtils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.DynamicPackageName;

public class DownloadActivity extends BaseDownloadActivity {

    @Override
    protected void goToActivateActivity() {
        // If the app is installed, hand over to ActivateActivity and finish, so back does not
        // return here; if not, offer the Play Store.
        if (ApplyUtils.isPackageInstalled(DownloadActivity.this, DynamicPackageName.getInstance().getPackageName())) {
            startActivity(new Intent(DownloadActivity.this, ActivateActivity.class));
            finish();
        } else {
            showDialog();
        }
    }

    @Override
    protected void changeRequiredAppTitle() {
        requiredApp.setText(getResources().getString(R.string.download_activate_app_subtitle_golocker) + " " + DynamicPackageName.getInstance().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // getIntent keeps the launching intent, so this check repeats on every resume until the
        // finish above ends the screen.
        if (intent != null && intent.getBooleanExtra(REQUIRED_APP_INSTALLED, false)) {
            goToActivateActivity();
        }
    }
}
