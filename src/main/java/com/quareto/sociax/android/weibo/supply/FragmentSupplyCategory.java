/*
 * Lists the supply categories of one type id, each with a grid of child items, and opens
 * SupplyCategoryWeiboActivity when a child is tapped. The type id arrives as the tid argument from
 * SupplyCategoryActivity and is kept in saved state. It is handed both to the loader and to every
 * activity opened from here.
 */
package com.quareto.sociax.android.weibo.supply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quareto.sociax.t4.model.ModelSupplyCategory;
import com.quareto.sociax.t4.model.ModelSupplyItem;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;
import com.quareto.sociax.thinksnsbase.base.BaseListFragment;

public class FragmentSupplyCategory extends BaseListFragment<ModelSupplyCategory> {
    int typeId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state, where onSaveInstanceState keeps tid, takes priority over arguments, and tid
        // defaults to 1. With neither bundle present, bundle is null.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        typeId = bundle.getInt("tid", 1);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value is restored in onCreate, so a recreated fragment loads the same type.
        outState.putInt("tid", typeId);
    }
    /**
     * Built at construction, so it already exists when createAdapter passes it to the adapter.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Clicks from any adapter view whose adapter is not a SupplyChildItemAdapter are
            // ignored.
            if (adapterView.getAdapter() instanceof SupplyChildItemAdapter) {
                SupplyChildItemAdapter adapter = (SupplyChildItemAdapter)adapterView.getAdapter();
                ModelSupplyItem item = (ModelSupplyItem) adapter.getItem(i);
                // The opened screen gets the item's group title and gid, this fragment's tid, and
                // refresh set to true.
                startActivity(new Intent(view.getContext(), SupplyCategoryWeiboActivity.class)
                    .putExtra("title", item.getGroup_title())
                    .putExtra("gid", item.getGid())
                    .putExtra("tid", typeId)
                    .putExtra("refresh", true)
                );
            }
        }
    };

    @Override
    protected BaseDataAdapter<ModelSupplyCategory> createAdapter() {
        SupplyCategoryAdapter adapter = new SupplyCategoryAdapter(getContext());
        adapter.setItemClickListener(itemClickListener);
        return adapter;
    }

    @Override
    protected void initLoader() {
        loader = new SupplyCategoryLoader(getContext(), this, typeId);
        // The same key is used for every typeId.
        loader.setCacheKey("Supply_Category");
    }
}
