/*
 * Builds OkHttp requests for PUT, DELETE, HEAD and PATCH from a method name and either a ready
 * RequestBody or plain-text content. getRequestBody turns the content into a text/plain UTF-8 body
 * when no body was given, and buildRequest then sets the method on the inherited builder and
 * builds the request.
 */
package httpclient;

import android.text.TextUtils;

import helper.ParcelUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okhttp3.internal.Util;

/**
 * 针对PUT、DELETE、HEAD、PATCH等请求的统一实现
 *
 */
public class BodyRequest extends BaseRequest {

  public String method;

  public RequestBody requestBody = null;

  public static MediaType MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");

  public String content;

  /**
   * @param requestBody 最终提交的requestBody
   */
  @Override public Request buildRequest(RequestBody requestBody) {
    // The method name must be non-null and matches case-sensitively, so "put" is not treated as
    // PUT.
    if (method.equals("PUT")) {
      builder.method("PUT", requestBody);
    } else if (method.equals("DELETE")){
      if (requestBody==null) {
          // DELETE without a body is given OkHttp's shared empty body instead of null.
          builder.method("DELETE", Util.EMPTY_REQUEST);
      } else {
        builder.method("DELETE", requestBody);
      }
    } else if (method.equals("HEAD")) {
      // HEAD is always sent without a body, whatever body was passed in.
      builder.method("HEAD", null);
    } else if (method.equals("PATCH")) {
      builder.method("PATCH", requestBody);
    }
    // Any other name, such as "GET", adds no method call and leaves the builder's method as it
    // was.
    return builder.build();
  }

  /**
   * 返回请求体，未设置时由content生成
   */
  @Override
  public RequestBody getRequestBody() {
    //全局的requestBody以及content都为null
    if (requestBody == null && TextUtils.isEmpty(content) && ParcelUtils.isBodyMethod(method)) {
      // Fails only when neither a body nor non-empty content exists and ParcelUtils.isBodyMethod
      // says this method needs a body.
      throw new IllegalArgumentException(
          String.format("requestBody and content can not be null in method:" + method));
    }

    if (requestBody == null && !TextUtils.isEmpty(content)) {
      // The created body is stored in the field, so later calls return that same instance.
      requestBody = RequestBody.create(MEDIA_TYPE, content);
    }

    return requestBody;
  }

  public BodyRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                     Map<String, String> headers, Map<String, String> params, int id) {
    super(url, tag, headers, params, id);
    this.method = method;
    this.content = content;
    this.requestBody = requestBody;
  }

}
