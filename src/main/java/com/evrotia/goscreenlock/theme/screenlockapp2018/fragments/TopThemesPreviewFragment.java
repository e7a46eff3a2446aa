/*
 * Shows a promoted theme's screenshots side by side, with a button that opens its store page.
 * newInstance packs the package name and screenshot URLs into the arguments, so the fragment can
 * be recreated from them, and onCreateView reads them back.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * A promoted theme's screenshots, with a button to its store page.
 */
public class TopThemesPreviewFragment extends Fragment {

    private static final String THEME_PACKAGE = "theme_package";
    private static final String SCREENSHOTS = "screenshots";

    /**
     * A null screenshot list is stored as an empty one, so the loop in onCreateView always gets a
     * list; the copy is needed because Bundle takes only an ArrayList.
     */
    public static TopThemesPreviewFragment newInstance(String packageName, List<String> screenshots) {
        TopThemesPreviewFragment fragment = new TopThemesPreviewFragment();
        Bundle arguments = new Bundle();
        arguments.putString(THEME_PACKAGE, packageName);
        arguments.putStringArrayList(SCREENSHOTS, screenshots != null
                ? new ArrayList<>(screenshots) : new ArrayList<String>());
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_theme_preview, container, false);
        LinearLayout screenshots = view.findViewById(R.id.preview_screenshots);
        // Each screenshot is half the screen tall and half that wide: on a screen 1920 px tall it
        // is 960 by 480.
        int height = getResources().getDisplayMetrics().heightPixels / 2;
        for (String url : getArguments().getStringArrayList(SCREENSHOTS)) {
            ImageView image = new ImageView(getActivity());
            screenshots.addView(image, new LinearLayout.LayoutParams(height / 2, height));
            Picasso.with(getActivity()).load(url).placeholder(R.drawable.placeholder)
                    .error(R.drawable.error).fit().centerCrop().into(image);
        }
        view.findViewById(R.id.button_get_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package is read from the arguments at tap time, so the button still works
                // after the fragment is recreated.
                Utils.openStore(getArguments().getString(THEME_PACKAGE), getActivity());
            }
        });
        return view;
    }
}
