package com.quareto.sociax.t4.android.shortvideo;

import rx.functions.Action1;

/**
 * Passes each emitted object unchanged to CoverActivity.onCoverResult.
 */
final class CoverResultAction implements Action1 {
  private final CoverActivity activity;

  private CoverResultAction(CoverActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CoverActivity activity) {
    return new CoverResultAction(activity);
  }

  @Override
  public void call(Object object) {
    CoverActivity.onCoverResult(activity, object);
  }
}
