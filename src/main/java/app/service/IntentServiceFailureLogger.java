/*
 * Predicate that casts its argument to Throwable and returns whether its message equals
 * "---ComIntentService", compared with CommonUtils.equalsNullSafe.
 */
package app.service;

import io.reactivex.functions.Predicate;

import com.ixvedex.awp.service.AweIntentService;

import helper.CommonUtils;

public final class IntentServiceFailureLogger implements Predicate<Object> {

    public final AweIntentService service;

    public IntentServiceFailureLogger(AweIntentService service) {
        this.service = service;
    }

    @Override
    public final boolean test(Object arg0) {
        // A non-Throwable argument throws ClassCastException.
        final Throwable t = (Throwable) arg0;
        return CommonUtils.equalsNullSafe("---ComIntentService", t.getMessage());
    }

}
