package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.bs;
import android.support.v7.e.d;
import android.support.v7.e.i;
import android.support.v7.e.j;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.fi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model.Product;
import com.squareup.a.al;
import com.squareup.a.m;

/**
 * Binds one product card; both the image and the button open the product URL.
 */
final class ProductHolder extends fi implements View.OnClickListener {

    private ImageView productImage;
    private TextView productDescription;
    AppCompatButton productButton;
    private CardView cardView;
    final ProductsAdapter adapter;
    private Product product;

    public ProductHolder(ProductsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        productImage        = (ImageView) view.findViewById(R.id.product_image);
        productDescription  = (TextView) view.findViewById(R.id.product_description);
        productButton       = (AppCompatButton) view.findViewById(R.id.button_product);
        cardView            = (CardView) view.findViewById(R.id.cardview_product);

        // Both views share this listener, so a tap on either opens the same link.
        productButton.setOnClickListener(this);
        productImage.setOnClickListener(this);
    }

    /**
     * Text is set straight away; the button colors change only after the image has loaded.
     */
    public void setProduct(Product product) {
        this.product = product;
        al.a(adapter.mContext).a(product.getImage())
                .a().c().a(productImage , new m() {
            @Override
            public void onSuccess() {
                // Only on success does the image view hold the loaded bitmap that
                // loadDominantColor reads.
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
        // Requires a non-null URL and an app that handles ACTION_VIEW; otherwise startActivity
        // throws.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(product.getUrl()));
        adapter.mContext.startActivity(intent);
    }

    final void loadDominantColor() {
        // Requires the image view to hold a BitmapDrawable, as it does after a successful load.
        Bitmap bitmap = ((BitmapDrawable) productImage.getDrawable()).getBitmap();
        d.a(bitmap).a(new i() {
            public void onGenerated(d palette) {
                j vibrantSwatch = palette.a();
                // Without a swatch the button keeps its layout colors.
                if (vibrantSwatch != null) {
                    // Rows are matched top to bottom and the first match wins, so their order
                    // decides which color applies.
                    int[][] states = new int[][] {
                            new int[] { android.R.attr.state_enabled}, // enabled
                            new int[] {-android.R.attr.state_enabled}, // disabled
                            new int[] {-android.R.attr.state_checked}, // unchecked
                            new int[] { android.R.attr.state_pressed}  // pressed
                    };
                    // Colors pair by index with the states above; the last one, for pressed, is
                    // also used for the text.
                    int[] colors = new int[] {
                            vibrantSwatch.a(),
                            vibrantSwatch.a(),
                            vibrantSwatch.a(),
                            vibrantSwatch.e()
                    };
                    ColorStateList colorStateList = new ColorStateList(states, colors);

                    bs.a(productButton, colorStateList);
                    productButton.setTextColor(vibrantSwatch.e());
                }
            }
        });
    }
}
