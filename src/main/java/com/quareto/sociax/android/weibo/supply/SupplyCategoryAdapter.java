/*
 * Binds each supply category group to a list row that holds a title and a grid of the group's
 * child items. Rows are reused through a HolderSociax stored under the view-holder tag. Each row's
 * grid gets its own SupplyChildItemAdapter on first bind, and that adapter is refilled from the
 * group's children list on every bind. The listener given to setItemClickListener is attached to a
 * grid only when its row is first inflated, so it has to be set before any rows are built.
 */
package com.quareto.sociax.android.weibo.supply;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.android.widget.MyGridView;
import com.quareto.sociax.t4.component.HolderSociax;
import com.quareto.sociax.t4.model.ModelSupplyCategory;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

public class SupplyCategoryAdapter extends BaseDataAdapter<ModelSupplyCategory> {

    public SupplyCategoryAdapter(Context context) {
        super(context);
    }

    private AdapterView.OnItemClickListener itemClickListener;

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getMaxId() {
        // The last group's gid serves as the max id, and an empty list yields 0.
        return getLastItem()==null?0:getLastItem().getGid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderSociax holderSociax ;
        if(convertView==null||convertView.getTag(R.id.tag_viewholder)==null){
            holderSociax = new HolderSociax();
            convertView = getLayoutInflater(context).inflate(R.layout.listitem_supply_category, null);
            holderSociax.title= (TextView) convertView.findViewById(com.dl7.player.R.id.title);
            holderSociax.gridView= (MyGridView) convertView.findViewById(R.id.grid_view);
            holderSociax.gridView.setOnItemClickListener(itemClickListener);
            convertView.setTag(R.id.tag_viewholder,holderSociax);
        }else{
            holderSociax= (HolderSociax) convertView.getTag(R.id.tag_viewholder);
        }

        // A recycled row keeps the adapter already set on its grid, so only a freshly inflated row
        // creates a new one.
        SupplyChildItemAdapter adapter= (SupplyChildItemAdapter) holderSociax.gridView.getAdapter();
        if(adapter==null) {
            adapter = new SupplyChildItemAdapter();
            holderSociax.gridView.setAdapter(adapter);
        }

        ModelSupplyCategory category=getDataItem(position);
        adapter.setItems(category.getChildren_list());
        adapter.notifyDataSetChanged();

        holderSociax.title.setText(category.getGroup_title());
        return convertView;
    }
}
