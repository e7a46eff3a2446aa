package com.evrotia.goscreenlock.theme.screenlockapp2018.wallpapers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.AdChoicesView;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;

/**
 * Row holder for a native ad placed inside the wallpaper grid.
 */
public class NativeAdHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private RelativeLayout adView;
    private AdChoicesView adChoicesView;

    public NativeAdHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        adView = itemView.findViewById(R.id.ad_holder);
    }

    public void loadNativeAd(final NativeAd nativeAd) {
        // Made for each ad and inserted at index 0; a recycled holder drops the one of its old ad.
        if (adChoicesView != null) {
            adView.removeView(adChoicesView);
        }
        adChoicesView = new AdChoicesView(mContext, nativeAd, true);
        adView.addView(adChoicesView, 0);
        inflateAd(nativeAd, adView, mContext);
    }

    public void inflateAd(NativeAd nativeAd, View adView, Context context) {

        ImageView adIcon = adView.findViewById(R.id.icon);
        TextView adTitle = adView.findViewById(R.id.title);
        TextView adBody = adView.findViewById(R.id.body);
        MediaView adMedia = adView.findViewById(R.id.ad_media);
        Button adCallToAction = adView.findViewById(R.id.btn_cta);
        adCallToAction.setText(nativeAd.getAdCallToAction());
        adTitle.setText(nativeAd.getAdTitle());
        adBody.setText(nativeAd.getAdBody());

        // Download and display the ad icon.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);

        // Size the media view from the cover image, capped at a third of the screen height.
        NativeAd.Image adMediaCoverImage = nativeAd.getAdCoverImage();
        int intrinsicWidth = adMediaCoverImage.getWidth();
        int intrinsicHeight = adMediaCoverImage.getHeight();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Before layout the view width is 0, so the screen width stands in.
        int width = adView.getWidth() > 0 ? adView.getWidth() : dm.widthPixels;
        // Keeps the cover's aspect ratio, capped at a third of the screen. Example: width 1080 and
        // cover 1200x628 give 565, under a cap of 640 on a 1920-pixel screen. A zero intrinsic
        // width gives Infinity, which casts to Integer.MAX_VALUE, so the cap applies.
        int height = Math.min((int) ((double) width / intrinsicWidth * intrinsicHeight), dm.heightPixels / 3);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        adMedia.setLayoutParams(params);

        // Wire up the view with the native ad, the whole ad view will be clickable
        adMedia.setNativeAd(nativeAd);
        nativeAd.registerViewForInteraction(adView);

    }

    public void hideNativeAd() {
        adView.setVisibility(View.GONE);
    }

}
