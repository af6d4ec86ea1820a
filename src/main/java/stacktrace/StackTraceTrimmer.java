package stacktrace;

/**
 * Trims stack traces to a maximum length, keeping entries from the start and the end.
 *
 */
public class StackTraceTrimmer implements StackTraceFilter {

  public final int maxLength;

  public StackTraceTrimmer(int maxLength) {
    this.maxLength = maxLength;
  }

  @Override
  public StackTraceElement[] trim(StackTraceElement[] stack) {
    // Keep half of the original trace lines at the start and half at the end.
    if (stack.length <= maxLength) {
      // When nothing is cut, the same array instance is returned, not a copy.
      return stack;
    }
    // An odd remainder goes to the start. With maxLength 5 and 12 frames, the result is frames 0
    // to 2 and 10 to 11.
    int end = maxLength / 2;
    int start = maxLength - end;
    StackTraceElement[] newStack = new StackTraceElement[maxLength];

    System.arraycopy(stack, 0, newStack, 0, start);
    System.arraycopy(stack, stack.length - end, newStack, start, end);
    return newStack;
  }
}
