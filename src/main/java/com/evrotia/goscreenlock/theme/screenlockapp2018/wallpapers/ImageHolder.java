/*
 * Binds one wallpaper grid cell. loadImage shows the thumbnail through Picasso, and setFullResURL
 * stores the full-resolution URL that a tap on the image passes to MainActivity to open the
 * preview fragment. The adapter calls both on each bind.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrotia.goscreenlock.theme.screenlockapp2018.MainActivity;
import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.util.BaseConstants.fragmentType;
import com.evrotia.goscreenlock.theme.screenlockapp2018.views.SquareImageView;
import com.squareup.picasso.Picasso;

public class ImageHolder extends RecyclerView.ViewHolder {
    /**
     * Read only when the image is tapped. A recycled holder therefore opens whichever URL was set
     * last, or null if none was set yet.
     */
    String fullResURL;
    private SquareImageView mImageView;
    private Context mContext;
    private String previewURL;

    public ImageHolder(View itemView, final Activity activity) {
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
        // Clears the recycled cell's old bitmap before the new request starts.
        mImageView.setImageBitmap(null);
        this.previewURL = previewURL;
        Picasso.with(mContext).load(this.previewURL).config(Bitmap.Config.RGB_565)
            .placeholder(R.drawable.placeholder).error(R.drawable.error).fit().centerInside().into(mImageView);
    }

    public void setFullResURL(String fullResURL) {
        this.fullResURL = fullResURL;
    }
}
