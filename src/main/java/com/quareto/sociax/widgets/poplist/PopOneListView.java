/*
 * Shows PopListItems in a single-choice list. A click on an item first sets the owning tab's title
 * and closes that tab's list, then reports the item's key and value to the caller's listener.
 */
package com.quareto.sociax.widgets.poplist;

import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/** A one-level filter list for an ExpandPopTabView tab. */
public class PopOneListView extends ListView {
    private String defaultValue;

    public interface OnOneSelectListener {
        void onSelected(String key, String value);
    }

    public PopOneListView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    /** The item shown as chosen at first (by its value). */
    public void setDefaultSelectByValue(String value) {
        // The value is read only inside setData, so this must be called before setData to take
        // effect.
        defaultValue = value;
    }

    public void setData(final List<PopListItem> items, final ExpandPopTabView expandView, final OnOneSelectListener listener) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, items));
        for (int i = 0; i < items.size(); i++) {
            // Items are matched by value with equals; if several items share that value, single
            // choice mode leaves the last one checked.
            if (items.get(i).getValue().equals(defaultValue)) setItemChecked(i, true);
        }
        setOnItemClickListener((parent, view, position, id) -> {
            PopListItem item = items.get(position);
            expandView.onSelected(this, item.getValue());
            listener.onSelected(item.getKey(), item.getValue());
        });
    }
}
