package ads.media;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public abstract class NativeImage {

    /**
     * Used to fetch the drawable object for this image.
     */
    @RecentlyNonNull
    public abstract Drawable getDrawable();

    /**
     * The uri that can be used to load this image.
     */
    @RecentlyNonNull
    public abstract Uri getUri();

    public abstract double getScale();

    /**
     * The base returns -1 for width and height. Subclasses that know the size override these.
     */
    public int getWidth() {
        return -1;
    }

    public int getHeight() {
        return -1;
    }
}
