package app.bytes.io;

import java.io.Closeable;

public interface Source extends Closeable {
  long read(Buffer sink, long byteCount);
  /**
   * The timeout that applies to reads from this source.
   */
  Timeout timeout();
  /**
   * Redeclared without IOException, so callers need not catch it.
   */
  @Override
  void close();
}
