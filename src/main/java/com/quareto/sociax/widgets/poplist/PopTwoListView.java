/*
 * Shows a group list beside the item list of the chosen group. A click on a group swaps in that
 * group's items. A click on an item sets the tab title, closes the list, and reports the group
 * position, the group key and the item key. The group field carries the shown position from
 * showGroup to the item click.
 */
package com.quareto.sociax.widgets.poplist;

import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level filter list for an ExpandPopTabView tab: groups on the left, the chosen group's
 * items on the right.
 */
public class PopTwoListView extends LinearLayout {
    private final ListView groupList;
    private final ListView itemList;
    /**
     * Holds a group position as text, which setData parses with Integer.parseInt; null means group
     * 0.
     */
    private String defaultIndex;
    private String defaultValue;
    /**
     * Position of the group whose items are shown; both items and groups are indexed by it.
     */
    private int group;

    /** index: the group's position; key: the group's key; value: the chosen item's key. */
    public interface OnTwoSelectListener {
        void onSelected(String index, String key, String value);
    }

    public PopTwoListView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        groupList = new ListView(context);
        itemList = new ListView(context);
        itemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        addView(groupList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(itemList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** The group (its position) and item (its value) shown at first. */
    public void setDefaultSelect(String index, String value) {
        defaultIndex = index;
        defaultValue = value;
    }

    public void setData(final ExpandPopTabView expandView, final List<PopListItem> groups, final List<ArrayList<PopListItem>> items, final OnTwoSelectListener listener) {
        groupList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, groups));
        groupList.setOnItemClickListener((parent, view, position, id) -> showGroup(items, position));
        itemList.setOnItemClickListener((parent, view, position, id) -> {
            PopListItem item = items.get(group).get(position);
            expandView.onSelected(this, item.getValue());
            // With group 1 shown and item 0 clicked, this reports "1", groups.get(1).getKey() and
            // items.get(1).get(0).getKey().
            listener.onSelected(String.valueOf(group), groups.get(group).getKey(), item.getKey());
        });
        showGroup(items, defaultIndex == null ? 0 : Integer.parseInt(defaultIndex));
    }

    private void showGroup(List<ArrayList<PopListItem>> items, int position) {
        group = position;
        List<PopListItem> shown = items.get(position);
        itemList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, shown));
        for (int i = 0; i < shown.size(); i++) {
            // defaultValue is matched in whichever group is shown, so an item with the same value
            // in another group is checked there too.
            if (shown.get(i).getValue().equals(defaultValue)) itemList.setItemChecked(i, true);
        }
    }
}
