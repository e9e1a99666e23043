// Stands in for RxPermissions' result value: whether the asked permission is granted.
package com.tbruyelle.rxpermissions;

public class Permission {
    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
