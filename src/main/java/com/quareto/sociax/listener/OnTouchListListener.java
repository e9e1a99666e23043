package com.quareto.sociax.listener;

import android.view.MotionEvent;
import android.view.View;

/** Takes the touch events of a screen whose list reacts to them. */
public interface OnTouchListListener {
    boolean onTouch(View v, MotionEvent event);
}
