package com.quareto.sociax.widgets.spinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * A spinner drawn as text: it shows the selected item and a tap drops the list down. A choice in
 * the list selects it and goes to the OnItemSelectedListener with the list as parent.
 * android:entries gives the items in XML.
 */
public class NiceSpinner extends TextView {
    private final ListPopupWindow popup;
    private NiceSpinnerBaseAdapter adapter;
    private AdapterView.OnItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setSelectedIndex(position);
            popup.dismiss();
            if (listener != null) listener.onItemSelected(parent, view, position, id);
        });
        setOnClickListener(v -> popup.show());
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = array.getTextArray(0);
        array.recycle();
        if (entries != null) attachDataSource(Arrays.asList(entries));
    }

    public void attachDataSource(List<?> items) {
        adapter = new NiceSpinnerBaseAdapter(getContext(), items);
        popup.setAdapter(adapter);
        setSelectedIndex(0);
    }

    /** Shows the item at index; a negative index (none) leaves the text as it is. */
    public void setSelectedIndex(int index) {
        if (index >= 0) setText(String.valueOf(adapter.getItemInDataset(index)));
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
