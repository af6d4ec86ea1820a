package server;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Part of the backend stand-in: the setting that points the app's hosts at it. When the system
 * property "awe.server" holds a base url (BackendStandIn.start() sets it to
 * http://127.0.0.1:PORT), every request of the client this interceptor sits in goes to that
 * server instead, keeping its path and query, with the host the code named in the header
 * X-Awe-Host. Without the property requests go where the code says.
 */
public class HostRedirect implements Interceptor {
    public static final String PROPERTY = "awe.server";
    public static final String HOST_HEADER = "X-Awe-Host";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String target = System.getProperty(PROPERTY);
        if (target == null || target.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl base = HttpUrl.get(target);
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).header(HOST_HEADER, request.url().host()).build());
    }
}
