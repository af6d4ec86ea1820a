/*
 * Observer for the feedback request's reply: only onNext and onError act, both on the activity
 * passed in, and onComplete adds nothing after onNext has closed the form.
 */
package callback;

import android.widget.Toast;

import com.ixvedex.awp.activity.FeedBackActivity;
import com.ixvedex.awp.request.ResponseModel;

import helper.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Result of the feedback request: the loading is hidden either way; on success the user is
 * thanked and the form closes, on failure the user is told and the form stays.
 */
public class FeedbackResultHandler implements Observer<ResponseModel> {

    public final FeedBackActivity activity;

    public FeedbackResultHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseModel responseModel) {
        activity.hideLoading();
        Toast.makeText(activity, "Thanks for your feedback!", Toast.LENGTH_SHORT).show();
        // Finishing closes the feedback form; the toast stays visible because it is not tied to
        // the activity's window.
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logInfo("send feedback error is :" + e.toString());
        activity.hideLoading();
        // The activity stays open with what the user typed, so sending can be tried again.
        Toast.makeText(activity, "Sending failed, please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
