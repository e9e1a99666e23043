/*
 * Provides a PopupWindow configured from a builder: the constructor copies the builder's fields
 * and at once inflates and configures the window in setup, so a subclass's own fields are not yet
 * set while setup runs. toggle shows the popup centred after setting the host activity's window
 * alpha to the builder's value, and dismiss restores full opacity before closing. The base builder
 * has no setter for layoutId or wrapContent, so a subclass builder fills them in.
 */
package com.quareto.sociax.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {
    protected Activity activity;
    protected int layoutId;
    protected View contentView, anchorView;
    protected int width, height;

    protected boolean outsideTouchable, focusable, wrapContent;

    protected Drawable background;
    protected PopupListener listener;
    protected int animationStyle;
    protected float alpha;

    /**
     * Every field that setup reads must be copied before the setup call at the end.
     */
    protected BasePopupWindow(BasePopupBuilder builder) {
        this.alpha = builder.alpha;

        this.width = builder.width;
        this.height = builder.height;
        this.activity = builder.activity;
        this.layoutId = builder.layoutId;
        this.anchorView = builder.anchorView;
        this.listener = builder.listener;
        this.outsideTouchable = builder.outsideTouchable;
        this.focusable = builder.focusable;
        this.background = builder.background;
        this.animationStyle = builder.animationStyle;
        this.wrapContent = builder.wrapContent;
        setup();
    }

    @Override
    public void dismiss() {
        // Undoes the alpha change made in toggle, whichever path calls dismiss.
        setWindowAlpha(1.0f);
        super.dismiss();
    }

    protected void setup() {
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        // wrapContent picks WRAP_CONTENT or MATCH_PARENT for both sides; a positive width or
        // height then overrides that side, while 0 or less keeps the choice.
        setWidth(wrapContent ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT);
        setHeight(wrapContent ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT);
        if (width > 0) {
            setWidth(width);
        }
        if (height > 0) {
            setHeight(height);
        }
        setFocusable(focusable);
        setOutsideTouchable(outsideTouchable);
        setBackgroundDrawable(background);
        // -1 is the builder's default and means keep the PopupWindow's own animation.
        if (animationStyle != -1) {
            setAnimationStyle(animationStyle);
        }
        setContentView(contentView);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public interface PopupListener {
    }

    public static class BasePopupBuilder {
        protected Drawable background;
        protected PopupListener listener;

        protected float alpha;
        protected Activity activity;
        private int width, height;
        protected int layoutId, animationStyle;
        protected View anchorView;
        protected boolean focusable = true, outsideTouchable = true, wrapContent;

        /**
         * Defaults: transparent background and no custom animation (-1); focusable and
         * outsideTouchable start true.
         */
        protected BasePopupBuilder() {
            background = new ColorDrawable(Color.TRANSPARENT);
            animationStyle = -1;
        }

        public BasePopupBuilder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public BasePopupBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public BasePopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public BasePopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }
    }

    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            setWindowAlpha(alpha);
            // Only the parent view passed to showAtLocation differs; either way the popup is
            // centred with no offset.
            if (anchorView == null) {
                showAtLocation(contentView, Gravity.CENTER, 0, 0);
            } else {
                showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            }
        }
    }

    private void setWindowAlpha(float alpha) {
        // Changes the whole activity window's attributes, so an alpha below 1 fades the activity
        // behind the popup until dismiss resets it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        lp.verticalMargin=100;
        activity.getWindow().setAttributes(lp);
    }
}
