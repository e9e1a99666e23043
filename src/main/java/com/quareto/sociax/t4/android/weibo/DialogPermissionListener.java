package com.quareto.sociax.t4.android.weibo;

import com.tbruyelle.rxpermissions.Permission;

import rx.functions.Action1;

/**
 * Passes each permission result to the ActivityCreateBase$13 owner it was created with, holding
 * that owner.
 */
final class DialogPermissionListener implements Action1<Permission> {
    private final ActivityCreateBase$13 owner;

    private DialogPermissionListener(ActivityCreateBase$13 owner) {
        this.owner = owner;
    }

    public static Action1<Permission> create(ActivityCreateBase$13 owner) {
        return new DialogPermissionListener(owner);
    }

    @Override
    public void call(Permission permission) {
        ActivityCreateBase$13.access$2800(this.owner, permission);
    }
}
