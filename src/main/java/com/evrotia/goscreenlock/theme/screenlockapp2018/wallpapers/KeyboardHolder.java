/*
 * Binds a grid cell the same way as the image holder. It loads a thumbnail with Picasso into a
 * square image view and, on tap, asks MainActivity to swap to the wallpaper preview fragment with
 * the stored full-resolution URL. Each thumbnail URL is also logged under the tag ImageHolder.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants.fragmentType;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.SquareImageView;
import com.squareup.picasso.Picasso;

public class KeyboardHolder extends RecyclerView.ViewHolder {
    /**
     * Read at tap time, so setFullResURL must run on every bind.
     */
    String fullResURL;
    private SquareImageView mImageView;
    private Context mContext;
    private String previewURL;

    public KeyboardHolder(View itemView, final Activity activity) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.wallpaper_img);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity)
                    .swapToFragment(fragmentType.WALLPAPER_PREVIEW_FRAGMENT, fullResURL, null, -1, -1);
            }

        });
        mContext = activity.getApplicationContext();
    }

    public void loadImage(String previewURL) {
        mImageView.setImageBitmap(null);
        this.previewURL = previewURL;
        Log.d("ImageHolder", this.previewURL);
        // RGB_565 uses two bytes per pixel with no alpha, half of ARGB_8888. fit() waits for the
        // view's measured size, and centerInside() scales the image to lie within it.
        Picasso.with(mContext).load(this.previewURL).config(Bitmap.Config.RGB_565)
            .placeholder(R.drawable.placeholder).error(R.drawable.error).fit().centerInside().into(mImageView);
    }

    public void setFullResURL(String fullResURL) {
        this.fullResURL = fullResURL;
    }
}
