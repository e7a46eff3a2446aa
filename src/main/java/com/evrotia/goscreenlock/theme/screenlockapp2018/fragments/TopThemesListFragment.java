/*
 * Shows the promoted themes from MainActivity's settings as a vertical RecyclerView list.
 * onCreateView reads the response once and hands its promoted list to ThemesAdapter. Each
 * ThemeHolder binds a name and a Picasso-loaded preview. On a tap it shows the
 * "click_item_theme_store" interstitial and switches MainActivity to the preview fragment with the
 * theme's package and screenshots. The list is read only when the view is created, so a response
 * that arrives later appears only after the view is rebuilt.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.PromotedThemesResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ServerResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The promoted themes of the settings; a tap opens the theme's preview.
 */
public class TopThemesListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_themes, container, false);
        // The cast requires MainActivity as the host; any other activity throws ClassCastException
        // here.
        ServerResponse response = ((MainActivity) getActivity()).getServerResponse();
        RecyclerView list = view.findViewById(R.id.top_themes_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A missing response or promoted list gives an empty adapter, so the screen shows no rows
        // rather than failing.
        list.setAdapter(new ThemesAdapter(response != null && response.promoted != null
                ? response.promoted : new ArrayList<PromotedThemesResponse>()));
        getActivity().setTitle(R.string.title_top_themes);
        return view;
    }

    class ThemesAdapter extends RecyclerView.Adapter<ThemeHolder> {
        /**
         * Held by reference, so the adapter reads the response's own list rather than a copy.
         */
        private final List<PromotedThemesResponse> themes;

        ThemesAdapter(List<PromotedThemesResponse> themes) {
            this.themes = themes;
        }

        @Override
        public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThemeHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_top_theme, parent, false));
        }

        @Override
        public void onBindViewHolder(ThemeHolder holder, int position) {
            holder.bind(themes.get(position));
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }
    }

    class ThemeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView image;
        private final TextView name;
        /**
         * Set by bind before the row can be tapped; onClick uses whichever theme this recycled
         * holder was last bound to.
         */
        private PromotedThemesResponse theme;

        ThemeHolder(View view) {
            super(view);
            image = view.findViewById(R.id.top_theme_img);
            name = view.findViewById(R.id.top_theme_name);
            view.setOnClickListener(this);
        }

        void bind(PromotedThemesResponse theme) {
            this.theme = theme;
            name.setText(theme.name);
            // fit() makes Picasso wait until the ImageView is measured and then scales the image
            // to it; loading into the same view again cancels that view's earlier request, so a
            // recycled row never shows a stale image.
            Picasso.with(getActivity()).load(theme.preview_image).placeholder(R.drawable.placeholder)
                    .error(R.drawable.error).fit().centerCrop().into(image);
        }

        @Override
        public void onClick(View view) {
            MainActivity activity = (MainActivity) getActivity();
            activity.displayInterstitial("click_item_theme_store");
            activity.swapToFragment(BaseConstants.fragmentType.TOP_THEMES_PREVIEW_FRAGMENT,
                    theme.package_name, theme.screenshots, -1, -1);
        }
    }
}
