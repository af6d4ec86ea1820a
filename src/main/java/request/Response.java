/*
 * Immutable result pair; the constructor accepts any combination, so either field may be null.
 */
package request;

import org.json.JSONObject;

/**
 * The outcome of a request: an error, or the JSON body.
 */
public final class Response {

    public final Exception error;
    public final JSONObject jsonObject;

    public Response(Exception error, JSONObject jsonObject) {
        this.error = error;
        this.jsonObject = jsonObject;
    }
}
