/*
 * Shows the product list that the ad notification opens: a header with a cover image and title
 * above a vertical list of the cached products. Opening it sets the clicked flag, which stops
 * further notifications, and starts a network refresh that saves a newer response for the next
 * visit.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model.ProductsResponse;
import com.squareup.picasso.Picasso;

public class ProductsListActivity extends AppCompatActivity {

	private ImageView mHeaderImage;
	private TextView mHeaderTitle;
	private RecyclerView mRecyclerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products_list);
	
		mHeaderImage = this.findViewById(R.id.header_image);
		mHeaderTitle = this.findViewById(R.id.header_title);
		mRecyclerView = this.findViewById(R.id.product_recycler);
	
		Toolbar toolbar = this.findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);
	
		// Lays the list out as a vertical, scrolling column.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	
		makeTranslucentStatus();
	
		// Shows the cached response at once; the refresh below saves newer data without redrawing
		// this screen.
		showProducts(AdsPushUtils.getCachedRequest(this));
	
		// After this flag is set, AdsPushTask shows no more notifications and stops the service
		// without restarting it.
		AdsPushUtils.notifClicked(this, true);
	
		AdsPushUtils.updateCachedRequest(this);
	}

	private void showProducts(ProductsResponse productsResponse){
		// The header uses the first cover entry for its image and the first list-title entry for
		// its text.
		Picasso.with(ProductsListActivity.this).load(productsResponse.getCover().get(0).getImage())
				.fit().centerCrop().into(mHeaderImage);
		mRecyclerView.setAdapter(new ProductsAdapter(this, productsResponse.getProducts()));
		mHeaderTitle.setText(productsResponse.getListTitle().get(0).getText());
	}

	private void makeTranslucentStatus(){
		// On API 21 and later, the translucent status flag lets the layout draw behind the status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
