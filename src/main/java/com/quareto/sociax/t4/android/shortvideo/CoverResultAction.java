/*
 * Built through create so that the subscriber holds the activity; call adds no check of its own,
 * so a null or empty path reaches onCoverResult unchanged.
 */
package com.quareto.sociax.t4.android.shortvideo;

import rx.functions.Action1;

/**
 * Passes each saved cover path to CoverActivity.onCoverResult.
 */
final class CoverResultAction implements Action1<String> {
  private final CoverActivity activity;

  private CoverResultAction(CoverActivity activity) {
    this.activity = activity;
  }

  public static Action1<String> create(CoverActivity activity) {
    return new CoverResultAction(activity);
  }

  @Override
  public void call(String path) {
    CoverActivity.onCoverResult(activity, path);
  }
}
