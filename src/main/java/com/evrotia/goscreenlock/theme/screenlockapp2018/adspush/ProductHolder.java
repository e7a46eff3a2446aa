/*
 * Binds one product to a list row. It loads the product image with Picasso, center-cropped, sets
 * the description and button text, and opens the product URL when the image or button is tapped.
 * After the image loads, Palette picks a vibrant swatch from the bitmap and tints the button and
 * its text with it. The holder reaches the context through its adapter's mContext.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model.Product;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

final class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView productImage;
    private TextView productDescription;
    AppCompatButton productButton;
    private CardView cardView;
    final ProductsAdapter adapter;
    private Product product;

    public ProductHolder(ProductsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        productImage        = view.findViewById(R.id.product_image);
        productDescription  = view.findViewById(R.id.product_description);
        productButton       = view.findViewById(R.id.button_product);
        cardView            = view.findViewById(R.id.cardview_product);

        // Only the button and the image respond to taps; the rest of the card does not.
        productButton.setOnClickListener(this);
        productImage.setOnClickListener(this);
    }

    public void setProduct(Product product) {
        // Stored so onClick uses the product bound last, since RecyclerView reuses the holder for
        // other positions.
        this.product = product;
        Picasso.with(adapter.mContext).load(product.getImage())
                .fit().centerCrop().into(productImage , new Callback() {
            @Override
            public void onSuccess() {
                // Runs only after a successful load, when the view's drawable holds the loaded
                // bitmap that loadDominantColor reads.
                loadDominantColor();
            }

            @Override
            public void onError() {
            }
        });
        productDescription.setText(product.getText());
        productButton.setText(product.getButtonText());
    }

    @Override
    public void onClick(View view) {
        // ACTION_VIEW with the parsed URL lets the system choose the app; an http link, for
        // example, opens in a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getUrl()));
        adapter.mContext.startActivity(intent);
    }

    final void loadDominantColor() {
        Bitmap bitmap = ((BitmapDrawable) productImage.getDrawable()).getBitmap();
        // generate with a listener analyses the bitmap in the background and then calls
        // onGenerated on the main thread.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            public void onGenerated(Palette palette) {
                Palette.Swatch vibrantSwatch = palette.getVibrantSwatch();
                // Without a vibrant swatch, the button keeps the colors from its layout.
                if (vibrantSwatch != null) {
                    // ColorStateList uses the first row whose states match. Every view is either
                    // enabled or not, so one of the first two rows always matches and the tint is
                    // the swatch's RGB.
                    int[][] states = new int[][] {
                            new int[] { android.R.attr.state_enabled}, // enabled
                            new int[] {-android.R.attr.state_enabled}, // disabled
                            new int[] {-android.R.attr.state_checked}, // unchecked
                            new int[] { android.R.attr.state_pressed}  // pressed
                    };
                    int[] colors = new int[] {
                            vibrantSwatch.getRgb(),
                            vibrantSwatch.getRgb(),
                            vibrantSwatch.getRgb(),
                            vibrantSwatch.getBodyTextColor()
                    };
                    ColorStateList colorStateList = new ColorStateList(states, colors);

                    ViewCompat.setBackgroundTintList(productButton, colorStateList);
                    // Palette's body text color is chosen to be readable on that swatch.
                    productButton.setTextColor(vibrantSwatch.getBodyTextColor());
                }
            }
        });
    }
}
