/*
 * Constructors over CustomTitle for image or text buttons on either side.
 */
package com.quareto.sociax.component;

import android.app.Activity;

public class LeftAndRightTitle extends CustomTitle {

    /**
     * Image on the left only; null leaves out the right button.
     */
    public LeftAndRightTitle(int leftImage, Activity activity) {
        super(activity, leftImage, null);
    }

    public LeftAndRightTitle(Activity activity, int leftImage, int rightImage) {
        super(activity, leftImage, rightImage);
    }

    public LeftAndRightTitle(Activity activity, String leftText, String rightText) {
        super(activity, leftText, rightText);
    }
}
