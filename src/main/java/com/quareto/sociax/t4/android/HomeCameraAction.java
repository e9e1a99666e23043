/*
 * Subscriber for ActivityHome's camera permission request, holding the shared
 * HomePermissionResult.
 */
package com.quareto.sociax.t4.android;

import rx.functions.Action1;

/**
 * Passes each permission answer to HomePermissionResult.onCameraResult.
 */
final class HomeCameraAction implements Action1<Boolean> {
    private final HomePermissionResult result;

    private HomeCameraAction(HomePermissionResult result) {
        this.result = result;
    }

    /**
     * The constructor is private, so of is the only way to build one.
     */
    public static Action1<Boolean> of(HomePermissionResult result) {
        return new HomeCameraAction(result);
    }

    @Override
    public void call(Boolean granted) {
        this.result.onCameraResult(granted);
    }
}
