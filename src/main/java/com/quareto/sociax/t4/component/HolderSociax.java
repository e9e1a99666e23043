package com.quareto.sociax.t4.component;

import android.widget.TextView;

import com.quareto.sociax.t4.android.widget.MyGridView;

/** Row holder of a category list: the title above the grid of its items. */
public class HolderSociax {
    public TextView title;
    public MyGridView gridView;
}
