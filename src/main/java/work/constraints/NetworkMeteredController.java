/*
 * WorkManager constraint controller for work that needs a metered network. It listens to the
 * shared network state tracker and reports such work as constrained until the network is both
 * connected and metered.
 */
package work.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class NetworkMeteredController extends ConstraintController<NetworkState> {

    public static final String TAG = Logger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    // Returns true while the network does not satisfy the metered constraint.
    @Override
    public boolean isConstrained(NetworkState network) {
        // Before API 26 the metered flag is not checked, so any connected network releases the
        // work.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get().warning(TAG, "Metered network constraint is not supported before API 26, "
                    + "only checking for connected state.");
            return !network.isConnected();
        }
        return !network.isConnected() || !network.isMetered();
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        // Only specs that require the METERED network type are tracked by this controller.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.METERED;
    }
}
