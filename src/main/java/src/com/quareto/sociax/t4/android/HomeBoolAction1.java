package com.quareto.sociax.t4.android;

import rx.functions.Action1;

/**
 * Passes each emitted value, cast to Boolean, to ActivityHome$4$1.access$2800. A non-Boolean value
 * throws ClassCastException.
 */
final class HomeBoolAction1 implements Action1 {
    private final ActivityHome$4$1 outer;

    private HomeBoolAction1(ActivityHome$4$1 lambdaForm) {
        this.outer = lambdaForm;
    }

    public static Action1 of(ActivityHome$4$1 lambdaForm) {
        return new HomeBoolAction1(lambdaForm);
    }

    @Override
    public void call(Object obj) {
        ActivityHome$4$1.access$2800(this.outer, (Boolean) obj);
    }
}
