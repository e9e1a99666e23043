package com.quareto.sociax.widgets.spinner;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/** The rows of a NiceSpinner's drop-down list. */
public class NiceSpinnerBaseAdapter extends ArrayAdapter<Object> {
    public NiceSpinnerBaseAdapter(Context context, List<?> items) {
        super(context, android.R.layout.simple_list_item_1, new ArrayList<Object>(items));
    }

    /** The data item shown at position. */
    public Object getItemInDataset(int position) {
        return getItem(position);
    }
}
