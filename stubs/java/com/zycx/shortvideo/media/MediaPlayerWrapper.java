// Stands in for the short-video library's player wrapper; only its callback is used.
package com.zycx.shortvideo.media;

import android.media.MediaPlayer;

public class MediaPlayerWrapper {
    public interface MediaCallback {
        void onVideoPrepared();

        void onVideoStarted();

        void onVideoPaused();

        void onCompletion(MediaPlayer mp);

        void onVideoChanged(VideoInfo info);
    }
}
