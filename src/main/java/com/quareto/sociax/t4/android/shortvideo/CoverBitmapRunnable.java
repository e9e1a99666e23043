/*
 * Holds one CoverActivity and one Bitmap, both fixed at creation through create, and when run
 * hands the pair to CoverActivity.showCover, on whatever thread runs it.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.graphics.Bitmap;

final class CoverBitmapRunnable implements Runnable {
  private final CoverActivity activity;

  private final Bitmap bitmap;

  private CoverBitmapRunnable(CoverActivity activity, Bitmap bitmap) {
    this.activity = activity;
    this.bitmap = bitmap;
  }

  public static Runnable create(CoverActivity activity, Bitmap bitmap) {
    return new CoverBitmapRunnable(activity, bitmap);
  }

  @Override
  public void run() {
    CoverActivity.showCover(activity, bitmap);
  }
}
