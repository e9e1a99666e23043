/*
 * Shows each ModelPosition as a single text row with its title, using the item_textview layout on
 * top of BaseDataAdapter's data list.
 */
package com.quareto.sociax.android.weibo.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.model.ModelPosition;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

public class PositionAdapter extends BaseDataAdapter<ModelPosition> {
    public PositionAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = null;
        // Reuse depends on the tag_viewholder tag; untagged views are inflated again.
        if (view == null || view.getTag(R.id.tag_viewholder) == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = textView = (TextView)inflater.inflate(R.layout.item_textview, viewGroup, false);
        } else {
            textView = (TextView) view;
        }
        ModelPosition item = getDataItem(i);
        // A null item at that position leaves the row blank.
        textView.setText(item != null ? item.getTitle() : null);
        return view;
    }
    @Override
    protected boolean hasFooterView() {
        return false;
    }
}
