/*
 * Shows the custom font page, whose explore button logs and reports the Fonts_Screen_Afk screen
 * before calling openFonts. openFonts is empty here, so a click opens nothing unless a subclass
 * overrides it.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.AnalyticsUtil;

public class BaseCustomFontPage extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_font, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button button = view.findViewById(R.id.button_explore);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging and the analytics report come before openFonts, so every click is
                // reported even when the hook does nothing.
                Log.v("screen_log", "Fonts_Screen_Afk");
                AnalyticsUtil.getInstance().sendScreen("Fonts_Screen_Afk");
                openFonts();
            }
        });

    }

    /**
     * Hook for subclasses; left empty, the button only reports the screen.
     */
    protected void openFonts() {
    }

}
