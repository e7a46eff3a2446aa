/*
 * Feeds a list of products to a RecyclerView: it inflates item_list rows into ProductHolders and
 * binds each position's product to its holder. The holders use mContext to load images and start
 * activities.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.adspush;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.screenlockapp2018.R;
import com.evrotia.goscreenlock.theme.screenlockapp2018.adspush.model.Product;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<ProductHolder> {
    /**
     * Package-visible so that ProductHolder can load images and start activities with it.
     */
    final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private final List<Product> mList;

    public ProductsAdapter(Context context, List<Product> list) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, the RecyclerView adds the row itself, while the parent
        // still supplies the layout parameters.
        return new ProductHolder(this, mLayoutInflater.inflate(R.layout.item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        holder.setProduct(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items.
        return null == mList ? 0 : mList.size();
    }
}
