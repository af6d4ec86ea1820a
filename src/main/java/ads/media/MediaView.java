/*
 * A FrameLayout for an ad's media, deprecated and built only in code; its two setters take a scale
 * type and MediaContent, both marked non-null.
 */
package ads.media;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.MediaContent;

@Deprecated
public class MediaView extends FrameLayout {

    /**
     * Only the context constructor exists, so the view cannot be inflated through the two-argument
     * XML constructor.
     */
    public MediaView(@RecentlyNonNull Context context) {
        super(context);
    }

    public void setImageScaleType(@RecentlyNonNull ImageView.ScaleType imageScaleType) {
    }

    public void setMediaContent(@RecentlyNonNull MediaContent mediaContent) {
    }
}
