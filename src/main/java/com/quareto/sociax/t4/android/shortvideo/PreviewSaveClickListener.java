/*
 * Starts saving from the right toolbar button: it pauses playback, shows the progress message,
 * marks the activity as processing and makes sure videoInfo exists. When no cover path is set yet,
 * it captures a frame from the video view, and PreviewCoverCallback saves that frame as the cover.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.text.TextUtils;
import android.view.View;

import com.zycx.shortvideo.media.VideoInfo;

final class PreviewSaveClickListener implements View.OnClickListener {
    private final PreviewActivity activity;

    private PreviewSaveClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PreviewActivity activity) {
        return new PreviewSaveClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.mVideoView.pause();
        activity.showProgress("视频处理中");
        activity.processing = true;
        if (activity.videoInfo == null) {
            activity.videoInfo = new VideoInfo();
        }
        // Only a null or empty cover path triggers a capture; a path already chosen in
        // CoverActivity is kept.
        if (TextUtils.isEmpty(activity.videoInfo.getCoverPath()))
            activity.mVideoView.captureFrame(PreviewCoverCallback.create(activity));
    }
}
