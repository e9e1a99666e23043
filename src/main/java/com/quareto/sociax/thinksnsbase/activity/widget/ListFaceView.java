/*
 * Fills a face panel with one tappable text button per face code whenever initSmileView is called;
 * each tap puts that code into the given EditText. Because every call adds a further row of
 * buttons, it should run once per panel.
 */
package com.quareto.sociax.thinksnsbase.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quareto.sociax.t4.unit.UnitSociax;

/** The face panel: a row of face codes as text buttons; a tap puts its code into the EditText at the cursor. */
public class ListFaceView extends LinearLayout {
    private static final String[] FACES = {"[微笑]", "[大笑]", "[流泪]", "[发怒]", "[赞]"};

    public ListFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initSmileView(final EditText editText) {
        int pad = UnitSociax.dip2px(getContext(), 8);
        for (final String face : FACES) {
            TextView button = new TextView(getContext());
            button.setText(face);
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getSelectionStart is -1 when the field has no cursor, so max(..., 0) then
                    // inserts at the front; insert adds the code before any selected text without
                    // replacing it.
                    editText.getText().insert(Math.max(editText.getSelectionStart(), 0), face);
                }
            });
            addView(button);
        }
    }
}
