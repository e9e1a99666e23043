package com.quareto.sociax.widgets.poplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tabs; a tap on a tab drops its list down below the row (another tap closes it).
 * A choice in the list becomes the tab's title and closes the list.
 */
public class ExpandPopTabView extends LinearLayout {
    private final List<PopupWindow> popups = new ArrayList<>();

    public ExpandPopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(String title, View content) {
        final PopupWindow popup = new PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popups.add(popup);
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(v -> {
            boolean show = !popup.isShowing();
            for (PopupWindow p : popups) p.dismiss();
            if (show) popup.showAsDropDown(this);
        });
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /** A choice was made in content: show it as its tab's title and close the list. */
    public void onSelected(View content, String title) {
        for (int i = 0; i < popups.size(); i++) {
            if (popups.get(i).getContentView() == content) {
                ((TextView) getChildAt(i)).setText(title);
                popups.get(i).dismiss();
            }
        }
    }
}
