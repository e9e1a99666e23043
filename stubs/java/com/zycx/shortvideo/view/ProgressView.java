// Stands in for the short-video library's recording progress bar: a plain View.
package com.zycx.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
