/*
 * Builds POST requests whose body is multipart form data when file parts are present, or
 * URL-encoded form fields otherwise. getRequestBody picks and builds the body, wrapBody wraps it
 * in a ProgressRequestBody tied to a ResponseCallback when a callback is supplied, and
 * buildRequest sets POST on the inherited builder with that result.
 */
package httpclient;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import com.zhy.http.okhttp.callback.Callback;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 处理表单形式以及文件分块形式的提交
 *
 */
public class MultipartRequest extends BaseRequest {

  public List<PostFormBuilder.FileInput> parts;

  public MultipartRequest(String url, Object tag, Map<String, String> headers,Map<String, String> params,
                          List<PostFormBuilder.FileInput> parts, int id) {
    super(url, tag, headers, params, id);
    this.parts = parts;
  }

  @Override public RequestBody wrapBody(RequestBody requestBody, Callback handler){
    // Without a callback the body is returned unwrapped, so no upload progress is reported.
    if (handler == null) {
      return requestBody;
    }
    return new ProgressRequestBody(requestBody, new ResponseCallback(handler,
        this));
  }

  /**以POST方式提交请求体
   * @param requestBody
   * @return
   */
  @Override
  public Request buildRequest(RequestBody requestBody) {
    builder.method("POST", requestBody);
    return builder.build();
  }

  @Override
  public RequestBody getRequestBody() {
    // An empty parts list is handled like null and falls through to the plain form body below.
    if (parts != null && !parts.isEmpty()) {
      // A random UUID is the multipart boundary, so each built body gets a different one.
      MultipartBody.Builder multipartBodyBuilder =
          new MultipartBody.Builder(UUID.randomUUID().toString()).setType(MultipartBody.FORM);
      //mParams会拼接到前面的Multipart组成一个新parts数组
      if (params != null && !params.isEmpty()) {
        // Plain params come before the file parts, each as a form-data part with no content type
        // of its own.
        for (String key : params.keySet()) {
          multipartBodyBuilder.addPart(
              Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
              RequestBody.create(null, params.get(key)));
        }
      }

      for (PostFormBuilder.FileInput part : parts) {

        String fileName = part.getFileName();

        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = null;
        try {
          // The file name is URL-encoded before the extension-based lookup; UTF-8 is always
          // supported in Java, so the catch is not expected to run.
          type = fileNameMap.getContentTypeFor(URLEncoder.encode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        // An unknown extension gives null, and the part is then sent as generic binary.
        if (type == null) {
          type = "application/octet-stream";
        }

        //文件分块添加到multiPart中
        multipartBodyBuilder.addFormDataPart(part.name, fileName,
        RequestBody.create(MediaType.parse(type), part.getFile())
        );
      }

      return multipartBodyBuilder.build();
    } 

    // multipart 优先级高于普通的formbody
    FormBody.Builder formEncodingBuilder = new FormBody.Builder();
    // With null params this returns an empty form body.
    if (params != null) {
      for (String key : params.keySet()) {
        formEncodingBuilder.add(key, params.get(key));
      }
    }
    return formEncodingBuilder.build();
  }

  /**
   * Pairs the caller's Callback with its request; ProgressRequestBody casts its listener to this
   * type on every write.
   */
  protected class ResponseCallback implements ProgressRequestBody.ProgressListener {
    public final Callback handler;
    final MultipartRequest outer;
    
    public ResponseCallback(final Callback handler, MultipartRequest outer) {
        this.outer = outer;
        this.handler = handler;
    }
  }
}
