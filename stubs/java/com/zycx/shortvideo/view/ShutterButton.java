// Stands in for the short-video library's record button: a plain View.
package com.zycx.shortvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ShutterButton extends View {
    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
