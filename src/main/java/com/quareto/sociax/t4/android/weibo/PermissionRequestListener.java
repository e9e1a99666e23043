/*
 * Adapts an RxPermissions result stream to ActivityCreateBase. Each emitted Permission is passed
 * to that activity's onCameraPermission, and the listener keeps a strong reference to the activity
 * it was created with.
 */
package com.quareto.sociax.t4.android.weibo;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

final class PermissionRequestListener implements Action1<Permission> {
    private final ActivityCreateBase activity;

    private PermissionRequestListener(ActivityCreateBase activity) {
        this.activity = activity;
    }

    public static Action1<Permission> create(ActivityCreateBase activity) {
        return new PermissionRequestListener(activity);
    }

    @Override
    public void call(Permission permission) {
        this.activity.onCameraPermission(permission);
    }
}
