/*
 * Binds one CoverActivity at creation and, on each click, passes that activity and the clicked
 * view to the static CoverActivity.onBackClick.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.view.View;

final class CoverBackClickListener implements View.OnClickListener {
  private final CoverActivity activity;

  private CoverBackClickListener(CoverActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(CoverActivity activity) {
    return new CoverBackClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    CoverActivity.onBackClick(activity, view);
  }
}
