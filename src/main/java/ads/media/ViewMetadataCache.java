/*
 * Holds one process-wide map from views to instances, with weakly held view keys.
 */
package ads.media;

import android.view.View;

import java.util.WeakHashMap;

@Deprecated
public final class ViewMetadataCache {

    public static final WeakHashMap<View, ViewMetadataCache> instances = new WeakHashMap<>();
}
