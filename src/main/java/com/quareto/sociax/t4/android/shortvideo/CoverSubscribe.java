/*
 * The OnSubscribe behind an Observable of Uri: each subscription calls CoverActivity.loadCover
 * with the captured activity, the path given to create and the new subscriber, so what is emitted
 * is decided there.
 */
package com.quareto.sociax.t4.android.shortvideo;

import android.net.Uri;

import rx.Observable;
import rx.Subscriber;

final class CoverSubscribe implements Observable.OnSubscribe<Uri> {
  private final CoverActivity activity;

  private final String path;

  private CoverSubscribe(CoverActivity activity, String path) {
    this.activity = activity;
    this.path = path;
  }

  public static Observable.OnSubscribe<Uri> create(CoverActivity activity, String path) {
    return new CoverSubscribe(activity, path);
  }

  @Override
  public void call(Subscriber<? super Uri> subscriber) {
    CoverActivity.loadCover(activity, path, subscriber);
  }
}
