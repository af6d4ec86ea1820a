/*
 * Retry predicate: true only for IOException and its subclasses, such as a socket timeout, so
 * every other failure goes straight to the observer's error path.
 */
package callback;

import com.ixvedex.awp.activity.FeedBackActivity;

import java.io.IOException;

import io.reactivex.functions.Predicate;

/**
 * Retry rule of the feedback request: a network failure is tried again, an answer of the server
 * is not.
 */
public class FeedbackRetryHandler implements Predicate<Throwable> {

    public final FeedBackActivity activity;

    public FeedbackRetryHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(Throwable throwable) {
        return throwable instanceof IOException;
    }
}
