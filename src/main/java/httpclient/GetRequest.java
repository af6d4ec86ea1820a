/*
 * Builds GET requests from the inherited builder; it never produces a request body.
 */
package httpclient;

import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.Map;

/**
 *Get请求
 *
 */
public class GetRequest extends BaseRequest {

  public GetRequest(String url, Object tag, Map<String, String> headers,Map<String, String> params, int id) {
    super(url, tag,headers, params,id);
  }

  @Override public Request buildRequest(RequestBody requestBody) {
    // Whatever body is passed in is ignored, because GET is always set with a null body.
    return builder.method("GET", null).build();
  }

  /**
   * Get请求不构建requestBody
   */
  @Override
  public RequestBody getRequestBody() {
    return null;
  }
}
