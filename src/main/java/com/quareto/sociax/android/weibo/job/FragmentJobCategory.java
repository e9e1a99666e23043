/*
 * Lists the job categories from JobCategoryLoader through JobCategoryAdapter. The adapter is
 * handed a listener that reacts to taps on JobItemGridAdapter grids. Each tap opens
 * JobCategoryWeiboActivity for the tapped job item.
 */
package com.quareto.sociax.android.weibo.job;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quareto.sociax.t4.model.ModelJobCategory;
import com.quareto.sociax.t4.model.ModelJobItem;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;
import com.quareto.sociax.thinksnsbase.base.BaseListFragment;

public class FragmentJobCategory extends BaseListFragment<ModelJobCategory> {
    @Override
    protected BaseDataAdapter<ModelJobCategory> createAdapter() {
        JobCategoryAdapter categoryAdapter = new JobCategoryAdapter(getContext());
        // The adapter gets this listener instead of relying on the fragment's own onItemClick.
        categoryAdapter.setItemClickListener(itemClickListener);
        return categoryAdapter;
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only clicks coming from a JobItemGridAdapter are handled; clicks from any other
            // adapter do nothing.
            if (parent.getAdapter() instanceof JobItemGridAdapter) {
                ModelJobItem data = (ModelJobItem) ((JobItemGridAdapter) parent.getAdapter()).getItem(position);
                final Intent intent = new Intent(view.getContext(), JobCategoryWeiboActivity.class);
                intent.putExtra("title", data.getTitle());
                // The item id travels as "gid", which FragmentWeiboListViewJob and
                // JobCategoryWeiboActivity read as the group id. "refresh" true makes the list
                // fragment's needRefresh return true.
                intent.putExtra("gid", data.getId());
                intent.putExtra("refresh", true);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void initLoader() {
        loader = new JobCategoryLoader(getContext(), this);
        loader.setCacheKey("job_Category");
    }
}
