/*
 * An Action1 that takes each emitted list of frames and passes it, unchanged, to
 * CoverActivity.showFrames together with the activity given to create.
 */
package com.quareto.sociax.t4.android.shortvideo;

import java.util.ArrayList;

import rx.functions.Action1;

final class CoverListAction implements Action1<ArrayList> {
  private final CoverActivity activity;

  private CoverListAction(CoverActivity activity) {
    this.activity = activity;
  }

  public static Action1<ArrayList> create(CoverActivity activity) {
    return new CoverListAction(activity);
  }

  @Override
  public void call(ArrayList frames) {
    CoverActivity.showFrames(activity, frames);
  }
}
