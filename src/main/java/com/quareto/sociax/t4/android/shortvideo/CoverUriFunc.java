/*
 * A raw Func1 used as a mapping step: each incoming value is cast to Uri and passed to
 * CoverActivity.extractFrames together with the captured activity, and the result is returned. The
 * same list object is handed over on every call.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.net.Uri;

import java.util.ArrayList;

import rx.functions.Func1;

final class CoverUriFunc implements Func1 {
  private final CoverActivity activity;

  private final ArrayList list;

  private CoverUriFunc(CoverActivity activity, ArrayList list) {
    this.activity = activity;
    this.list = list;
  }

  public static Func1 create(CoverActivity activity, ArrayList list) {
    return new CoverUriFunc(activity, list);
  }

  @Override
  public Object call(Object uri) {
    return CoverActivity.extractFrames(activity, list, (Uri) uri);
  }
}
