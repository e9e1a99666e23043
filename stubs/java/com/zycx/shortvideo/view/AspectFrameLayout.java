// Stands in for the short-video library's camera preview frame: a plain FrameLayout.
package com.zycx.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectFrameLayout extends FrameLayout {
    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
