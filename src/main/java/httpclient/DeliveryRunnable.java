/*
 * Holds an upload-progress callback for dispatch; when run, it requires the callback's handler to
 * be non-null and throws NullPointerException otherwise.
 */
package httpclient;

import java.util.Objects;

/**
 * 上传进度的分发任务
 *
 */
public class DeliveryRunnable implements Runnable {
    public final MultipartRequest.ResponseCallback callback;

    public DeliveryRunnable(MultipartRequest.ResponseCallback callback, long writtenLength,
                            long totalLength) {
        this.callback = callback;
    }



    @Override
    public void run() {
        Objects.requireNonNull(callback.handler);
        
    }

}
