/*
 * One shared FuncN instance; its call passes the array of combined values straight to
 * CoverActivity.mergeFrames and returns that method's result.
 */
package com.quareto.sociax.t4.android.shortvideo;

import rx.functions.FuncN;

final class CoverArrayFunc implements FuncN {
  private CoverArrayFunc() {
  }

  private static final CoverArrayFunc INSTANCE = new CoverArrayFunc();

  public static FuncN getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object[] array) {
    return CoverActivity.mergeFrames(array);
  }
}
