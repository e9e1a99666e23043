/*
 * Stacks a cover image, at most 160 dp tall, over a 60 dp row of equal-width thumbnails. The
 * thumbnails are read from the videos with MediaMetadataRetriever on the calling thread.
 */
package com.quareto.sociax.t4.android.shortvideo.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quareto.sociax.t4.unit.UnitSociax;

import java.io.IOException;
import java.util.List;

/**
 * A strip with one thumbnail per frame (each tagged with its VideoFrame), and the picked cover
 * above it.
 */
public class VideoCoverView extends LinearLayout {
    private final ImageView cover;
    private final LinearLayout frames;

    public VideoCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cover = new ImageView(context);
        cover.setAdjustViewBounds(true);
        cover.setMaxHeight(UnitSociax.dip2px(context, 160));
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        frames = new LinearLayout(context);
        addView(frames, new LayoutParams(LayoutParams.MATCH_PARENT, UnitSociax.dip2px(context, 60)));
    }

    /**
     * Appends to any thumbnails already shown.
     */
    public void addFrames(List<VideoTrimmerView.VideoFrame> list, OnClickListener listener) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Uri source = null;
        for (VideoTrimmerView.VideoFrame frame : list) {
            // The source is reset only when the uri differs from the previous frame's, so frames
            // grouped by video cost one setDataSource per video. The first frame always sets it,
            // because source starts as null.
            if (!frame.uri.equals(source)) {
                retriever.setDataSource(getContext(), source = frame.uri);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // frame.time is in microseconds, the unit getFrameAtTime takes.
            image.setImageBitmap(retriever.getFrameAtTime(frame.time));
            // The tag lets the click listener find the frame's time.
            image.setTag(frame);
            if (listener != null) {
                image.setOnClickListener(listener);
            }
            // Width 0 with weight 1 gives every thumbnail the same share of the row.
            frames.addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setCover(Bitmap bitmap) {
        cover.setImageBitmap(bitmap);
    }
}
