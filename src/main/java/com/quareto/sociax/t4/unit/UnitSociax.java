/*
 * Holds small static helpers for pixel sizes, the soft keyboard and window measures, plus one
 * instance method that wraps HTML for a WebView. The constructor keeps nothing, so an instance
 * serves only as a handle for appendWebViewContent.
 */
package com.quareto.sociax.t4.unit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * Screen, keyboard and web view helpers.
 */
public class UnitSociax {
    public UnitSociax(Context context) {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 15 dip gives
        // 22.5 + 0.5 = 23, where a plain cast would give 22.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows an HTML fragment (null shows an empty page) in the web view. */
    public void appendWebViewContent(WebView webView, String content, String baseUrl) {
        // The viewport meta tag sizes the page to the device width, so the fragment is not laid
        // out at desktop width and scaled down.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>"
                + (content == null ? "" : content) + "</body></html>";
        // The base URL is what relative links and images in the fragment resolve against; the null
        // history URL leaves no page address to go back to.
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
    }

    public static void hideSoftKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSoftKeyborad(Context context, EditText editText) {
        // Focus is requested first so that the keyboard is shown for this field; showSoftInput
        // acts on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static int getWindowHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the window's top decoration (the status bar) above the content. */
    public static int getDecorViewHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is where the content starts under the status bar, so this
        // returns that offset in pixels.
        return frame.top;
    }
}
