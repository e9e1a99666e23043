/*
 * Turns the matching substrings of a TextView's text into clickable, coloured spans, taking one
 * link entry at a time. It then installs the movement method that lets taps reach those spans.
 */
package com.quareto.sociax.thinksnsbase.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.klinker.android.link_builder.LinkMetadata;
import com.klinker.android.link_builder.a;

import java.util.List;

public class ConvertUtils {

    /** Makes every occurrence of each link's text (only the first one when onlyFirst) a clickable span. */
    public static void stringLinkConvert(TextView textView, List<a> links, boolean onlyFirst) {
        String text = textView.getText().toString();
        SpannableString spannable = new SpannableString(text);
        for (final a link : links) {
            // Searching again from at + 1 finds overlapping matches: in the text "aaa", a link
            // text of "aa" gets spans at 0 and at 1.
            for (int at = text.indexOf(link.getText()); at >= 0; at = onlyFirst ? -1 : text.indexOf(link.getText(), at + 1)) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A click calls that entry's own listener with its text and a new
                        // LinkMetadata.
                        link.getClickListener().onClick(link.getText(), new LinkMetadata());
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(link.getTextColor());
                        paint.setUnderlineText(link.isUnderlined());
                    }
                }, at, at + link.getText().length(), 0);
            }
            // A pressed link shows its own colour as background, at the link's alpha.
            int color = link.getTextColor();
            // Each pass overwrites the highlight colour, so the last entry in the list sets it. An
            // alpha of 0.5 gives (int) 127.5 = 127.
            textView.setHighlightColor(Color.argb((int) (link.getHighlightAlpha() * 255), Color.red(color), Color.green(color), Color.blue(color)));
        }
        textView.setText(spannable);
        // Without LinkMovementMethod the ClickableSpans would still draw but would never receive
        // clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
