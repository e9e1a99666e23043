/*
 * Binds one CoverActivity at creation and, on each click, passes that activity and the clicked
 * view to the static CoverActivity.onDoneClick.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.view.View;

final class CoverDoneClickListener implements View.OnClickListener {
  private final CoverActivity activity;

  private CoverDoneClickListener(CoverActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CoverActivity activity) {
    return new CoverDoneClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    CoverActivity.onDoneClick(activity, view);
  }
}
