package com.quareto.sociax.thinksnsbase.bean;

import java.io.Serializable;

/** Base of the list models. */
public abstract class SociaxItem implements Serializable {

    public abstract boolean checkValid();

    public abstract String getUserface();
}
