package com.quareto.sociax.thinksnsbase.exception;

/**
 * A failed API call: the server could not be reached, answered no JSON, or refused with status 0 (its msg).
 */
public class ApiException extends Exception {
    public ApiException(String msg) {
        super(msg);
    }
}
