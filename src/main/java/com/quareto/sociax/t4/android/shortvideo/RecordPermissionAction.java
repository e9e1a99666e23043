/*
 * getInstance hands out the single instance made when the class loads; because onPermissionResult
 * is static, the action holds no reference to any activity.
 */
package com.quareto.sociax.t4.android.shortvideo;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Stateless and shared; passes each result to RecordActivity.onPermissionResult.
 */
final class RecordPermissionAction implements Action1<Permission> {
  private RecordPermissionAction() {
  }

  private static final RecordPermissionAction INSTANCE = new RecordPermissionAction();

  public static Action1<Permission> getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Permission permission) {
    RecordActivity.onPermissionResult(permission);
  }
}
