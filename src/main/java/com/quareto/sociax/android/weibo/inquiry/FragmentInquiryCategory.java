/*
 * Lists the supply categories of one inquiry tab. Each category row contains child items, and
 * tapping a child opens the post list for that item. The tab id comes from the arguments on first
 * creation and from saved state after recreation, and onSaveInstanceState writes it back.
 * InquiryCategoryLoader fetches the categories for that tab id. The adapter built in createAdapter
 * receives the item click listener.
 */
package com.quareto.sociax.android.weibo.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quareto.sociax.android.weibo.supply.SupplyCategoryAdapter;
import com.quareto.sociax.android.weibo.supply.SupplyChildItemAdapter;
import com.quareto.sociax.t4.model.ModelSupplyCategory;
import com.quareto.sociax.t4.model.ModelSupplyItem;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;
import com.quareto.sociax.thinksnsbase.base.BaseListFragment;

public class FragmentInquiryCategory extends BaseListFragment<ModelSupplyCategory> {
    /**
     * The default of 4 in onCreate matches the tid that InquiryActivity sends for its first
     * category button.
     */
    int tabId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the tab id is read from the saved state, where onSaveInstanceState
        // keeps it, instead of the arguments. If the chosen bundle has no "tid", the value is 4.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        tabId = args.getInt("tid", 4);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tid", tabId);
    }

    @Override
    protected BaseDataAdapter<ModelSupplyCategory> createAdapter() {
        SupplyCategoryAdapter categoryAdapter = new SupplyCategoryAdapter(getContext());
        // itemClickListener is a field initializer, so it already exists when the base class calls
        // createAdapter.
        categoryAdapter.setItemClickListener(itemClickListener);
        return categoryAdapter;
    }

    @Override
    protected void initLoader() {
        // The loader is built after onCreate has set tabId, so the request and the loader's own
        // per-tab cache key use the right tab.
        loader = new InquiryCategoryLoader(getContext(), this, tabId);
        loader.setCacheKey("inquiry_Category");
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only clicks from a SupplyChildItemAdapter are handled, meaning taps on child items.
            // Clicks from any other adapter do nothing.
            if (parent.getAdapter() instanceof SupplyChildItemAdapter) {
                ModelSupplyItem item = (ModelSupplyItem) ((SupplyChildItemAdapter)parent.getAdapter()).getItem(position);
                Intent intent = new Intent(view.getContext(), InquiryCategoryWeiboActivity.class)
                        .putExtra("title", item.getGroup_title())
                        .putExtra("gid", item.getGid())
                        .putExtra("tid", tabId)
                        .putExtra("refresh", true);
                startActivity(intent);
            }
        }
    };

}
