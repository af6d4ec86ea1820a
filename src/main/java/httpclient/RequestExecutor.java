/*
 * Turns a BaseRequest into an OkHttp Call and hands it to OkHttpUtils. createCall asks the request
 * for its body, lets it wrap that body for the callback, builds the Request, and stores both the
 * request and the call in fields. executeAsync runs createCall first and then passes this executor
 * on.
 */
package httpclient;

import java.util.concurrent.TimeUnit;

import com.zhy.http.okhttp.callback.Callback;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestExecutor {

    public long readTimeout;

    public long writeTimeout;

    public long connectTimeout;

    public BaseRequest requestData;
    
    public Call call;

    public Request request;

    /**
     * 根据请求参数创建call
     */
    public Call createCall(Callback callback) {
        // The order matters: the body is built first, then wrapped for progress, then set on the
        // request.
        request = requestData.buildRequest(
                requestData.wrapBody(requestData.getRequestBody(), callback));
        //设置timeout
        if (readTimeout > 0 || writeTimeout > 0 || connectTimeout > 0) {
            // If any timeout is positive, each unset one becomes 10000 ms and is written back to
            // its field; e.g. read 5000 with the others 0 gives read 5000, write 10000, connect
            // 10000.
            readTimeout = readTimeout <=0 ? 10000 :readTimeout;
            writeTimeout = writeTimeout <=0 ? 10000 :writeTimeout;
            connectTimeout = connectTimeout <=0 ? 10000 :connectTimeout;
            OkHttpClient.Builder clientBuilder = OkHttpUtils.getInstance().getOkHttpClient().newBuilder();
            clientBuilder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            // The derived client is built from the shared client's settings, so only these
            // timeouts differ for this call.
            call = clientBuilder.build().newCall(request);
        } else {
            // With all three timeouts at zero or below, the shared client is used unchanged.
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }


    public RequestExecutor(BaseRequest requestData) {
        this.requestData = requestData;
    }

    /**
     * 创建并执行请求
     *
     * @param callback 回调给业务层的接口
     */
    public void executeAsync(Callback callback) {
        // The call must exist before OkHttpUtils receives this executor.
        createCall(callback);
        OkHttpUtils.getInstance().execute(this, callback);
    }

}
