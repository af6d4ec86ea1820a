/*
 * Wraps another RequestBody so that writing it reports progress. Content type and length come from
 * the wrapped body, and writeTo streams it through a CountingSink. After each write, CountingSink
 * adds the byte count to its running total and posts a DeliveryRunnable with the callback and
 * totals to OkHttpUtils' delivery executor.
 */
package httpclient;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 进度回调类
 *
 */
public class ProgressRequestBody extends RequestBody {

  //实际的待包装请求体
  public RequestBody delegate;

  // 进度回调接口
  public ProgressListener listener;

  public interface ProgressListener {
  }

  public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
    this.delegate = delegate;
    this.listener = listener;
  }

  @Override public MediaType contentType() {
    return delegate.contentType();
  }

  @Override public long contentLength() {
    try {
      return delegate.contentLength();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // A length that cannot be read is reported as -1, OkHttp's value for unknown length.
    return -1;
  }

  @Override public void writeTo(BufferedSink sink) throws IOException {
    // A new counter is made for each writeTo, so a repeated write starts again at zero bytes.
    final CountingSink countingSink = new CountingSink(sink);
    BufferedSink bufferedSink = Okio.buffer(countingSink);
    delegate.writeTo(bufferedSink);
    // Flushing pushes the buffered bytes through the counting sink before writeTo returns; without
    // it, trailing bytes could be neither sent nor counted.
    bufferedSink.flush();

  }

  public final class CountingSink extends ForwardingSink {
    public long bytesWritten = 0;

    public CountingSink(Sink sink) {
      super(sink);
    }

    @Override public void write(Buffer source, long byteCount) throws IOException {
      super.write(source, byteCount);
      bytesWritten += byteCount;
      // The total is read from the delegate again on every write.
      long totalLength = contentLength();
      // The listener must be a MultipartRequest.ResponseCallback, or this cast throws
      // ClassCastException.
      MultipartRequest.ResponseCallback callback= (MultipartRequest.ResponseCallback) listener;
      OkHttpUtils.getInstance().getDelivery().execute(new DeliveryRunnable(callback,
          bytesWritten, totalLength));
    }
  }
}
