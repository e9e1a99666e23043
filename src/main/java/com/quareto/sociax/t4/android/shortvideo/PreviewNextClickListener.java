/*
 * PreviewActivity attaches this to its cover image; each tap opens CoverActivity for the
 * activity's clip paths, with the flags false, false and true and a null last argument.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.view.View;

final class PreviewNextClickListener implements View.OnClickListener {
    private final PreviewActivity activity;

    private PreviewNextClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PreviewActivity activity) {
        return new PreviewNextClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        CoverActivity.launch(activity, activity.mediaPaths, false, false, true, null);
    }
}
