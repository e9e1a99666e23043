/*
 * Builds a horizontal title bar for a QuaretoAbscractActivity. The constructor adds the left
 * button, then a title that fills the remaining width, then the right button, in that order.
 * addButton turns each argument into an image or text view, or skips it. The base activity creates
 * the title during its onCreate, so getTitleText and the listener getters are called before the
 * subclass's own onCreate body runs.
 */
package com.quareto.sociax.component;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.shenyi.swwbo.R;

/**
 * The title bar: a left button, the activity's title text and a right button, wired to the
 * activity's listeners. A button given as 0 or null is left out.
 */
public class CustomTitle {
    protected final QuaretoAbscractActivity activity;
    protected final LinearLayout titleView;

    protected CustomTitle(Activity activity, Object left, Object right) {
        // The cast fails for any other Activity, since the bar needs that class's title text,
        // listeners and refreshContent.
        this.activity = (QuaretoAbscractActivity) activity;
        titleView = new LinearLayout(activity);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setBackgroundResource(R.color.title_background);
        addButton(R.id.title_left, left, this.activity.getLeftClickListener());
        TextView center = new TextView(activity);
        center.setId(R.id.title_center);
        center.setText(this.activity.getTitleText());
        center.setGravity(Gravity.CENTER);
        center.setTextColor(activity.getResources().getColor(R.color.title_text));
        center.setTextSize(18);
        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomTitle.this.activity.refreshContent();
            }
        });
        // Width 0 with weight 1 gives the text all the width the buttons leave, or the whole bar
        // when there are no buttons.
        titleView.addView(center, new LinearLayout.LayoutParams(0, activity.getResources().getDimensionPixelSize(R.dimen.title_height), 1));
        addButton(R.id.title_right, right, this.activity.getRightClickListener());
    }

    private void addButton(int id, Object content, View.OnClickListener listener) {
        View button;
        // An Integer is taken as a drawable resource id. Zero, null and any other type add no
        // view, so that side of the bar has no button.
        if (content instanceof Integer && (Integer) content != 0) {
            ImageView image = new ImageView(activity);
            image.setImageResource((Integer) content);
            button = image;
        } else if (content instanceof String) {
            TextView text = new TextView(activity);
            text.setText((String) content);
            text.setTextColor(activity.getResources().getColor(R.color.title_text));
            button = text;
        } else {
            return;
        }
        int pad = activity.getResources().getDimensionPixelSize(R.dimen.title_padding);
        button.setPadding(pad, pad, pad, pad);
        button.setId(id);
        button.setOnClickListener(listener);
        titleView.addView(button);
    }

    public View getTitleView() {
        return titleView;
    }
}
