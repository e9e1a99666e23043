/*
 * Lists job categories, each row a title over a grid of that category's child items. Each row's
 * grid gets a JobItemGridAdapter on first bind, which is then refilled on every bind, and the grid
 * is tagged with its category. The listener passed to setItemClickListener is attached only to
 * grids created after that call, so it must be set before rows are first built.
 */
package com.quareto.sociax.android.weibo.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.android.widget.MyGridView;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelJobCategory;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

public class JobCategoryAdapter extends BaseDataAdapter<ModelJobCategory> {
    public JobCategoryAdapter(Context context) {
        super(context);
    }

    private AdapterView.OnItemClickListener itemClickListener;
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // id of the last category, 0 when there is none
    @Override
    public int getMaxId() {
        return getLastItem() == null ? 0 : getLastItem().getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderSociax holder = null;
        if (view == null || view.getTag(R.id.tag_viewholder) == null) {
            holder = new HolderSociax();
            LayoutInflater inflater = getLayoutInflater(context);
            view = inflater.inflate(R.layout.listitem_supply_category, null);
            holder.title = (TextView)view.findViewById(com.dl7.player.R.id.title);
            holder.gridView = (MyGridView)view.findViewById(R.id.grid_view);
            holder.gridView.setOnItemClickListener(itemClickListener);
            view.setTag(R.id.tag_viewholder, holder);
        } else {
            holder = (HolderSociax)view.getTag(R.id.tag_viewholder);
        }
        // The grid adapter stays with the row view through recycling, so it is created once per
        // row view and afterwards only its items are swapped.
        JobItemGridAdapter adapter = (JobItemGridAdapter)holder.gridView.getAdapter();
        if (adapter == null) {
            adapter = new JobItemGridAdapter();
            holder.gridView.setAdapter(adapter);
        }
        ModelJobCategory category = getDataItem(i);
        // The category is stored on the grid's tag, so a grid click handler can read which
        // category was tapped from the AdapterView.
        holder.gridView.setTag(category);
        adapter.setItems(category.getChildren_list());
        adapter.notifyDataSetChanged();
        holder.title.setText(category.getTitle());
        return view;
    }
}
