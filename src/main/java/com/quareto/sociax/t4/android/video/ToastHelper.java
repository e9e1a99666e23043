/*
 * Shows short toasts using the Context from Quareto.getInstance(), so callers need none; the
 * resource overload resolves the string first.
 */
package com.quareto.sociax.t4.android.video;

import android.widget.Toast;

import com.quareto.sociax.t4.android.Quareto;

public class ToastHelper {

    public static void showToast(String text) {
        Toast.makeText(Quareto.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(Quareto.getInstance().getString(resId));
    }
}
