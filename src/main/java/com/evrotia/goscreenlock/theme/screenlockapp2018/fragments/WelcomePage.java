/*
 * Inflates the static welcome layout, with no state or behaviour of its own; the container
 * attaches the view, not the inflater.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.screenlockapp2018.R;

/**
 * First page of the main pager: the theme's welcome.
 */
public class WelcomePage extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }
}
