/*
 * data stays a JsonElement, so each caller converts it to its own type; the fields have getters
 * only.
 */
package com.ixvedex.awp.request;

import com.google.gson.JsonElement;

/**
 * The common reply of the backend: code (200 is success), message and any data.
 */
public class ResponseModel {
    private int code;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
