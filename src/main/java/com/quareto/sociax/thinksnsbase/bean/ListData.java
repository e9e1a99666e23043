/*
 * An ArrayList that adds no members beyond declaring itself Serializable.
 */
package com.quareto.sociax.thinksnsbase.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ListData<T> extends ArrayList<T> implements Serializable {
}
