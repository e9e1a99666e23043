/*
 * Reads a write reply's status and message once, in the constructor, and keeps them unchanged; a
 * missing key gives status 0 or an empty message.
 */
package com.quareto.sociax.t4.model;

import org.json.JSONObject;

/** A write's reply: {"status":1 or 0,"msg":…}. */
public class ModelBackMessage {
    private final int status;
    private final String msg;

    public ModelBackMessage(JSONObject reply) {
        status = reply.optInt("status");
        msg = reply.optString("msg");
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
