// Stands in for the link library's Link class (under the name this build uses): the text to link and how it looks and acts.
package com.klinker.android.link_builder;

public class a {
    private final String text;
    private int textColor;
    private float highlightAlpha;
    private a_2 clickListener;
    private boolean underlined = true;

    public a(String text) {
        this.text = text;
    }

    public a a(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public a a(float highlightAlpha) {
        this.highlightAlpha = highlightAlpha;
        return this;
    }

    public a a(a_2 clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public a a(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getHighlightAlpha() {
        return highlightAlpha;
    }

    public a_2 getClickListener() {
        return clickListener;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public interface a_2 {
        void onClick(String clickedText, LinkMetadata metadata);
    }
}
