/*
 * One-method contract that takes stack frames and returns a shorter array.
 */
package stacktrace;

/**
 * Shortens a stack trace.
 */
public interface StackTraceFilter {

    StackTraceElement[] trim(StackTraceElement[] stack);
}
