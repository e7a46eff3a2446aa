/*
 * Feeds the wallpaper grid. At construction it copies the wallpapers from MainActivity's server
 * response, or from the copy in shared preferences when the activity has none. If the native-ads
 * manager is loaded, it then splices an ad marker entry into the list every nine slots.
 * getItemViewType tells marker entries from wallpapers, onCreateViewHolder inflates an ad holder
 * or an image holder to match, and onBindViewHolder either fills the next native ad or binds the
 * thumbnail and full-resolution URLs.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdsManager;
import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.ServerResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.api.response.WallpaperResponse;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sentinel thumbnail URL. Only the marker entry carries it, and getItemViewType compares
     * against it.
     */
    private final String AD = "ad";
    private List<WallpaperResponse> wallpaperResponseList = new ArrayList<WallpaperResponse>();
    private Context mContext;
    private Activity activity;
    private NativeAdsManager adsManager;
    private WallpaperResponse adWallpaperResponse;

    public RecyclerAdapter(Activity activity, NativeAdsManager adsManager) {
        mContext = activity.getApplicationContext();
        this.activity = activity;
        this.adsManager = adsManager;
        // One marker instance is reused for every ad slot; only its tmbUrl matters.
        adWallpaperResponse = new WallpaperResponse();
        adWallpaperResponse.tmbUrl = AD;
        populateWallpaperList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View mView;
        if (viewType == BaseConstants.AD_VIEW_TYPE) {
            mView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.fb_native_ad, parent, false);
            viewHolder = new NativeAdHolder(mView, mContext);
        } else {
            mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gridview_item_wallpaper_layout, parent,
                    false);
            viewHolder = new ImageHolder(mView, activity);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NativeAdHolder) {
            ((NativeAdHolder) holder).loadNativeAd(adsManager.nextNativeAd());
        }
        if (holder instanceof ImageHolder) {
            ImageHolder mImageHolder = (ImageHolder) holder;
            mImageHolder.loadImage(wallpaperResponseList.get(position).tmbUrl);
            mImageHolder.setFullResURL(wallpaperResponseList.get(position).imgUrl);
        }
    }

    @Override
    public int getItemCount() {
        return wallpaperResponseList == null ? 0 : wallpaperResponseList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (wallpaperResponseList.get(position).tmbUrl.equals(AD)) {
            return BaseConstants.AD_VIEW_TYPE;
        }
        // Any value other than BaseConstants.AD_VIEW_TYPE makes onCreateViewHolder build an
        // ImageHolder.
        return 0;
    }

    private void populateWallpaperList() {
        ServerResponse serverResponse;
        if (((MainActivity) activity).getServerResponse() != null) {
            serverResponse = ((MainActivity) activity).getServerResponse();
        } else {
            serverResponse = Utils.readServerResponseFromSharedPref(mContext);
        }
        if (serverResponse != null && serverResponse.wallpapers != null) {
            for (WallpaperResponse response : serverResponse.wallpapers) {
                wallpaperResponseList.add(response);
            }
            // Every 9th must be ad
            if (adsManager != null && adsManager.isLoaded()) {
                // The bound is the wallpaper count before insertion. With 20 wallpapers, i = 8
                // puts an ad at index 8 (21 items), i = 17 puts one at 17 (22 items), and i = 26
                // stops. This leaves 8 wallpapers before each ad.
                for (int i = 8; i < serverResponse.wallpapers.size(); i = i + 9) {
                    wallpaperResponseList.add(i, adWallpaperResponse);
                }
            }
        }
    }

}
