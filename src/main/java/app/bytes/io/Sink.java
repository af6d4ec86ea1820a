package app.bytes.io;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
  /**
   * Takes byteCount bytes from source.
   */
  void write(Buffer source, long byteCount);
  @Override
  void flush();
  Timeout timeout();
  @Override
  void close();
}
