/*
 * Fills in the activate message with the name from DynamicPackageName and wires the button to the
 * tutorial popup of ApplyUtils. Applying happens only when applyTheme is called, which runs
 * MainFragment.apply with this activity and then closes the screen.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.screenlockapp2018.fragments.MainFragment;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.ApplyUtils;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.DynamicPackageName;

/**
 * Applies the theme to the installed required app: the button shows the tutorial, and closing
 * the tutorial applies.
 */
public class ActivateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.activate_text)).setText(
                getString(R.string.activate_message, DynamicPackageName.getInstance().getName()));
        // A tap only opens the tutorial, so a tap alone never applies anything.
        findViewById(R.id.button_activate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyUtils.showTutorialPopup(ActivateActivity.this);
            }
        });
    }

    /**
     * The status argument is never read. Every call applies through MainFragment.apply, with this
     * activity as context, and then finishes, so the user returns to the screen below.
     */
    public void applyTheme(String status) {
        MainFragment.apply(this);
        finish();
    }
}
