// Stands in for the short-video library's loading dialog: a Dialog showing one message.
package com.zycx.shortvideo.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        message = new TextView(context);
        setContentView(message);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
