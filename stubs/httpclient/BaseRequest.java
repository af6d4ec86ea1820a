package httpclient;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Part of the okhttputils stand-in (the library can't be had here): the base of the request
 * internals in httpclient/* (GetRequest, MultipartRequest, BodyRequest). It holds the url, tag,
 * headers, params and id and an OkHttp Request.Builder set up with them.
 */
public abstract class BaseRequest {
    public String url;
    public Object tag;
    public Map<String, String> headers;
    public Map<String, String> params;
    public int id;
    public Request.Builder builder = new Request.Builder();

    protected BaseRequest(String url, Object tag, Map<String, String> headers, Map<String, String> params, int id) {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.params = params;
        this.id = id;
        builder.url(url).tag(tag);
        if (headers != null) {
            builder.headers(Headers.of(headers));
        }
    }

    public abstract RequestBody getRequestBody();

    public abstract Request buildRequest(RequestBody requestBody);

    public RequestBody wrapBody(RequestBody requestBody, Callback handler) {
        return requestBody;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }
}
