package request;

/**
 * Never instantiated; it only carries the nested callback type.
 */
public final class RequestManager {

    private RequestManager() {
    }

    /**
     * Told the outcome of a request.
     */
    public interface ResponseListener {
        void onResponse(Response response);
    }
}
