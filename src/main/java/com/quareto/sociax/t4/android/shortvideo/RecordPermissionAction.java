package com.quareto.sociax.t4.android.shortvideo;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Stateless and shared; casts each result to Permission for RecordActivity.onPermissionResult.
 */
final class RecordPermissionAction implements Action1 {
  private RecordPermissionAction() {
  }

  private static final RecordPermissionAction INSTANCE = new RecordPermissionAction();

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object permission) {
    RecordActivity.onPermissionResult((Permission) permission);
  }
}
