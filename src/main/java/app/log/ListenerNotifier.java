/*
 * Deletes the files of all held entries after an upload response. This happens only when the
 * response carries no error and its JSON reports success as true.
 */
package app.log;

import files.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import request.RequestManager;
import request.Response;

public final class ListenerNotifier implements RequestManager.ResponseListener {

    public final ArrayList<ListenerEntry> entries;

    @Override
    public final void onResponse(Response response) {
        try {
            // If the success key is missing, getBoolean throws a JSONException, which is swallowed
            // and leaves every file in place. A null JSON body also deletes nothing.
            if (response.error != null) {
                return;
            }
            JSONObject object = response.jsonObject;
            if (object != null && object.getBoolean("success")) {
                Iterator<ListenerEntry> it = this.entries.iterator();

                while (it.hasNext()) {
                    FileUtils.delete(it.next().file);
                }
            }
        } catch (JSONException unused) {
        }
    }

    public ListenerNotifier(ArrayList<ListenerEntry> entries) {
        this.entries = entries;
    }
}
