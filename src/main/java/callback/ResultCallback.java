/*
 * onProgress is not reached through any Observer method and must be called directly; onComplete
 * does nothing, so a stream that ends without items reports only onStart.
 */
package callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import progress.ProgressInfo;

/**
 * An Observer of a request's result that hands each step on: subscription to onStart, the
 * result to onSuccess, an error to onFailure.
 */
public interface ResultCallback extends Observer<Object> {

    void onStart();

    void onProgress(ProgressInfo progressInfo);

    void onSuccess(Object o);

    void onFailure(Throwable throwable);

    @Override
    default void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    default void onNext(Object o) {
        // Called once per item, so a stream of several items calls onSuccess several times.
        onSuccess(o);
    }

    @Override
    default void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    default void onComplete() {
    }
}
