/*
 * Saves each frame captured from the preview through BitmapFileUtils, under a name made of the
 * current time in milliseconds followed by video_cover.jpg, and stores the returned path as
 * videoInfo's cover path. For example, at 12345 ms the name is 12345video_cover.jpg; the time
 * argument is not used.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.graphics.Bitmap;

import com.zycx.shortvideo.callback.ResultCallback;
import com.zycx.shortvideo.utils.BitmapFileUtils;

final class PreviewCoverCallback implements ResultCallback {
    private final PreviewActivity activity;

    private PreviewCoverCallback(PreviewActivity activity) {
        this.activity = activity;
    }

    public static ResultCallback create(PreviewActivity activity) {
        return new PreviewCoverCallback(activity);
    }

    @Override
    public void onResult(Object bitmap, Object time) {
            activity.videoInfo.setCoverPath(BitmapFileUtils.saveBitmap(activity, (Bitmap) bitmap,
                    System.currentTimeMillis() + "video_cover.jpg"));
    }
}
