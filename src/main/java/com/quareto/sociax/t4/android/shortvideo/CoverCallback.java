/*
 * Adapts the untyped ResultCallback to CoverActivity.onCoverCaptured by casting the result to
 * Bitmap and the time to Integer, so a value of any other type makes onResult throw
 * ClassCastException.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.graphics.Bitmap;

import com.zycx.shortvideo.callback.ResultCallback;

final class CoverCallback implements ResultCallback {
  private final CoverActivity activity;

  private CoverCallback(CoverActivity activity) {
    this.activity = activity;
  }

  public static ResultCallback create(CoverActivity activity) {
    return new CoverCallback(activity);
  }

  @Override
  public void onResult(Object bitmap, Object time) {
    CoverActivity.onCoverCaptured(activity, (Bitmap) bitmap, (Integer) time);
  }
}
