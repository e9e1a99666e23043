/*
 * Click listener for ProtocolPopup's confirm button: made through create, it forwards each click
 * to the protocol listener's onConfirm and does nothing when that listener is null.
 */
package com.quareto.sociax.widgets;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    private final ProtocolPopup.ProtocolListener listener;

    private ConfirmClickListener(ProtocolPopup.ProtocolListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(ProtocolPopup.ProtocolListener listener) {
        return new ConfirmClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
