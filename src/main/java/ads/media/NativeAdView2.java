package ads.media;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RecentlyNonNull;

import content.MediaContent;

@Deprecated
public class NativeAdView2 extends FrameLayout {

    /**
     * Only the context constructor exists, so the view cannot be inflated through the two-argument
     * XML constructor.
     */
    public NativeAdView2(@RecentlyNonNull Context context) {
        super(context);
    }

    public void setImageScaleType(@RecentlyNonNull ImageView.ScaleType imageScaleType) {
    }

    public void setMediaContent(@RecentlyNonNull MediaContent mediaContent) {
    }
}
