// Stands in for the short-video library's result callback (captureFrame hands back the frame and its time in ms).
package com.zycx.shortvideo.callback;

public interface ResultCallback {
    void onResult(Object result, Object extra);
}
