/*
 * Leaves preview for recording: each click starts a new RecordActivity and finishes the preview.
 * PreviewActivity uses it for the left toolbar button and, while not processing, for Back.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.content.Intent;
import android.view.View;

final class PreviewRecordClickListener implements View.OnClickListener {
    private final PreviewActivity activity;

    private PreviewRecordClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PreviewActivity activity) {
        return new PreviewRecordClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, RecordActivity.class));
        activity.finish();
    }
}
