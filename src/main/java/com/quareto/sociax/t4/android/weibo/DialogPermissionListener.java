package com.quareto.sociax.t4.android.weibo;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Passes each permission result to the RecordVideoClickListener owner it was created with, holding
 * that owner.
 */
final class DialogPermissionListener implements Action1<Permission> {
    private final RecordVideoClickListener owner;

    private DialogPermissionListener(RecordVideoClickListener owner) {
        this.owner = owner;
    }

    public static Action1<Permission> create(RecordVideoClickListener owner) {
        return new DialogPermissionListener(owner);
    }

    @Override
    public void call(Permission permission) {
        this.owner.onPermission(permission);
    }
}
