package com.quareto.sociax.t4.component;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.quareto.sociax.t4.unit.UnitSociax;

/** A small dialog showing one line of text while something is under way. */
public class SmallDialog extends Dialog {

    public SmallDialog(Context context, String message) {
        super(context);
        TextView text = new TextView(context);
        int pad = UnitSociax.dip2px(context, 16);
        text.setPadding(pad, pad, pad, pad);
        text.setText(message);
        setContentView(text);
        setCancelable(false);
    }
}
