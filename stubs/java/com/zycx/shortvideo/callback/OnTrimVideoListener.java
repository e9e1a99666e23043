// Stands in for the short-video library's trim callback.
package com.zycx.shortvideo.callback;

public interface OnTrimVideoListener {
    void onStartTrim();

    void onFinishTrim(String uri);

    void onCancel();
}
