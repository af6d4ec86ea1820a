/*
 * Looks up a drawable by its lowercased name in the app's package and returns its resource id. It
 * falls back to R.mipmap.ic_common_smart when the name is null or getIdentifier finds nothing and
 * returns 0.
 */
package helper;

import android.content.Context;

import app.core.AppConfigManager;

import com.ixvedex.awp.R;

public class IconResolver {
    public static int getDrawableId(String name) {
        if (name == null) {
            return R.mipmap.ic_common_smart;
        }
        Context app = AppConfigManager.getInstance().getApplication();
        int id = app.getResources().getIdentifier(name.toLowerCase(), "drawable", app.getPackageName());
        return (id == 0) ? R.mipmap.ic_common_smart : id;
    }
}
