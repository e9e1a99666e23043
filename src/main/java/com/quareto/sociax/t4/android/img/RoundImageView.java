/*
 * Gives the view an oval outline and clips drawing to it, so the image shows as an ellipse, or as
 * a circle when the view is square.
 */
package com.quareto.sociax.t4.android.img;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An ImageView clipped to an oval. */
public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this, the outline would shape only the shadow and not the drawn image.
        setClipToOutline(true);
    }
}
