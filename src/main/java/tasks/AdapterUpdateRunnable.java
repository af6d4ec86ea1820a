/*
 * A posted task that makes the adapter rebind every row; it must be posted to the main thread,
 * because it touches views.
 */
package tasks;

import com.ixvedex.awp.adapter.VpsListAdapter;

/**
 * Redraws the server list after a group was picked (posted by VpsListAdapter.connectVps).
 */
public class AdapterUpdateRunnable implements Runnable {
    public final VpsListAdapter adapter;

    public AdapterUpdateRunnable(VpsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
