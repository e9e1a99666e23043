// Stands in for the short-video library's effect list (a RecyclerView there; no RecyclerView in this build): a plain View.
package com.zycx.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AsyncRecyclerview extends View {
    public AsyncRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
