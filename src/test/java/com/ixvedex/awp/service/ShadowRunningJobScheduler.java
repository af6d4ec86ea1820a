/*
 * Makes work enqueued through JobIntentService run: each enqueue posts a job to the main looper
 * that builds a new instance of the named service and passes the work intent to its onHandleWork,
 * while the job is still recorded as before.
 */
package com.ixvedex.awp.service;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Robolectric's JobScheduler records enqueued work without running it. With this shadow
 * (@Config(shadows = ShadowRunningJobScheduler.class)) each work item enqueued through
 * JobIntentService.enqueueWork is handed to a fresh instance of its service on the main looper,
 * as the device would run it.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class ShadowRunningJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        // The service to run is the class named in the job's component.
        final String serviceName = job.getService().getClassName();
        final Intent intent = work.getIntent();
        // Posted rather than run inline, so enqueueWork returns first and the work runs when the
        // main looper is idled.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JobIntentService service = Robolectric.setupService(Class.forName(serviceName).asSubclass(JobIntentService.class));
                // onHandleWork is protected on JobIntentService, so it is reached by reflection;
                // invoke dispatches to the subclass's override.
                Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                handle.setAccessible(true);
                handle.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                // Wraps reflection failures; it is thrown on the main looper when the post runs.
                throw new IllegalStateException(e);
            }
        });
        // The job is still recorded, so anything reading the scheduler's jobs sees what it would
        // without this shadow.
        return super.enqueue(job, work);
    }
}
