package stacktrace;

/**
 * Represents a wrapped Throwable that holds a trimmed stack trace and a cause.
 */
public class ThrowableInfo {

  public final String message;
  public final String className;
  public final StackTraceElement[] stackTrace;
  /** Exceptions can have a cause. Represent it as a simple nested structure. */
  public final ThrowableInfo cause;

  /**
   * Builds a new instance
   * 
   * @param t The throwable
   * @param stackTraceFilter The filter used for trimming stack traces
   */
  public ThrowableInfo(Throwable t, StackTraceFilter stackTraceFilter) {
    // The message may be null.
    message = t.getLocalizedMessage();
    className = t.getClass().getName();
    // Every level of the cause chain is trimmed with the same filter.
    stackTrace = stackTraceFilter.trim(t.getStackTrace());
    Throwable cause = t.getCause();
    // The recursion depth equals the length of the cause chain.
    this.cause = (cause != null ? new ThrowableInfo(cause, stackTraceFilter) : null);
  }
}
