/*
 * Starts AweIntentService work for a named action: it builds an explicit intent carrying that
 * action and passes it to AweIntentService.enqueueWork.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.ixvedex.awp.service.AweIntentService;

public class ServiceLauncher {

    public static final ServiceLauncher INSTANCE = new ServiceLauncher();

    public static void startAction(Context context, String action) {
        Intent intent = new Intent(context, AweIntentService.class);
        intent.setAction(action);
        AweIntentService.enqueueWork(intent);
    }

}
