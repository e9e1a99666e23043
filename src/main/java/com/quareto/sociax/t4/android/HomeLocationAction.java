/*
 * Subscriber for ActivityHome's location permission request, holding the shared
 * HomePermissionResult.
 */
package com.quareto.sociax.t4.android;

import rx.functions.Action1;

/**
 * Passes each permission answer to HomePermissionResult.onLocationResult.
 */
final class HomeLocationAction implements Action1<Boolean> {
    private final HomePermissionResult result;

    private HomeLocationAction(HomePermissionResult result) {
        this.result = result;
    }

    /**
     * The constructor is private, so of is the only way to build one.
     */
    public static Action1<Boolean> of(HomePermissionResult result) {
        return new HomeLocationAction(result);
    }

    @Override
    public void call(Boolean granted) {
        this.result.onLocationResult(granted);
    }
}
