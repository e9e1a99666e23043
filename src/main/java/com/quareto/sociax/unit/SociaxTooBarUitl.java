/*
 * Restyles a row of bottom-bar text views after one is tapped: the tapped view gets the pressed
 * background, pressed icon and white text, and every other view goes back to the normal
 * background, normal icon and bar text colour.
 */
package com.quareto.sociax.unit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.shenyi.swwbo.R;

public class SociaxTooBarUitl {
    /**
     * 点击底部按钮后频道文字的更改
     *
     * @param textViews 待处理文本
     * @param icon_n    按钮默认状态
     * @param icon_p    按钮按下状态
     */

    public static void setTextPressed(Context context, View v,
                                      View[] textViews, int[] icon_n, int[] icon_p) {
        int len = textViews.length;
        for (int i = 0; i < len; i++) {
            TextView textView = (TextView) textViews[i];
            // Each view's tag must be a non-null Integer index into both icon arrays, and every
            // element must be a TextView; e.g. tag 2 selects icon_p[2] when pressed or icon_n[2]
            // otherwise.
            int num = (Integer) textView.getTag();

            if (textView.equals(v)) {
                textView.setBackgroundResource(R.drawable.weibo_app_bar_p);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, icon_p[num], 0, 0);
                textView.setTextColor(Color.WHITE);
                textView.invalidate();
            } else {
                textView.setBackgroundResource(R.drawable.weibo_app_bar_n);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, icon_n[num], 0, 0);
                textView.setTextColor(context.getResources().getColor(R.color.weibo_app_bar_text));
                textView.invalidate();
            }
        }
    }
}
