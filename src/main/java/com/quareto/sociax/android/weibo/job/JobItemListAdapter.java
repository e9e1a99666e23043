/*
 * The same list-over-ModelJobItem adapter as JobItemGridAdapter, showing titles, but its rows come
 * from the item_textview2 layout.
 */
package com.quareto.sociax.android.weibo.job;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.model.ModelJobItem;

import java.util.List;

public class JobItemListAdapter extends BaseAdapter {
    private List<ModelJobItem> items;
    /**
     * No notification is sent here; call notifyDataSetChanged after replacing the list, or the
     * attached view won't learn of the change.
     */
    public void setItems(List<ModelJobItem> items) {
        this.items = items;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items != null ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = null;
        // Only a recycled view tagged with tag_viewholder is cast and reused; any other view is
        // replaced with a new row.
        if (view == null || view.getTag(R.id.tag_viewholder) == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = textView = (TextView)inflater.inflate(R.layout.item_textview2, viewGroup, false);
        } else {
            textView = (TextView) view;
        }
        ModelJobItem item = (ModelJobItem) getItem(i);
        textView.setText(item != null ? item.getTitle() : null);
        return view;

    }
}
