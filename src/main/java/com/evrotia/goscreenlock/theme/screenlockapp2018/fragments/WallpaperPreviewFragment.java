/*
 * Shows the wallpaper whose URL newInstance stores in the arguments, loaded by Picasso into a
 * single image view.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.squareup.picasso.Picasso;

/**
 * One wallpaper in full resolution.
 */
public class WallpaperPreviewFragment extends Fragment {

    public static WallpaperPreviewFragment newInstance(String url) {
        WallpaperPreviewFragment fragment = new WallpaperPreviewFragment();
        Bundle arguments = new Bundle();
        // Stored under BaseConstants.WALLPAPER_FULL_RES, the same key onCreateView reads, so both
        // must keep using that constant.
        arguments.putString(BaseConstants.WALLPAPER_FULL_RES, url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_preview, container, false);
        // centerInside keeps the whole wallpaper visible, letterboxed if needed, where the list
        // screens crop with centerCrop; the placeholder and error drawables cover loading and
        // failure.
        Picasso.with(getActivity()).load(getArguments().getString(BaseConstants.WALLPAPER_FULL_RES))
                .placeholder(R.drawable.placeholder).error(R.drawable.error).fit().centerInside()
                .into((ImageView) view.findViewById(R.id.wallpaper_preview_img));
        return view;
    }
}
