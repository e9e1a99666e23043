/*
 * Adapter for the activity's sub-category grid: each ModelSupplyItem shows as its group title in a
 * TextView inflated from item_textview2. setItems stores the given list by reference, and a null
 * list counts as zero rows. The activity's click handler reads items back by position through
 * getItem.
 */
package com.quareto.sociax.android.weibo.supply;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.model.ModelSupplyItem;

import java.util.List;

public class SupplyItemAdapter extends BaseAdapter {

    private List<ModelSupplyItem> items;

    public SupplyItemAdapter() {
    }

    public void setItems(List<ModelSupplyItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list set this returns null, and getView then shows a null title. With a list
        // set, a position out of range throws from the list.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null || convertView.getTag(R.id.tag_viewholder) == null) {
            textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview2, parent, false);
            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }
        ModelSupplyItem item = (ModelSupplyItem) getItem(position);
        textView.setText(item != null ? item.getGroup_title() : null);
        return convertView;
    }
}
