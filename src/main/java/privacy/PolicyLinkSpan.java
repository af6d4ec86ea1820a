/*
 * A span for the consent text that opens BaseWebViewActivity with POLICY_PATH in the web_path
 * extra; the page is an asset bundled with the app.
 */
package privacy;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixvedex.awp.base.BaseWebViewActivity;

/**
 * The "Privacy Policy" words of the consent text: a tap opens the local policy page.
 */
public class PolicyLinkSpan extends ClickableSpan {

    public static final String POLICY_PATH = "file:///android_asset/web/privacy_policy.html";

    public final Activity activity;

    public PolicyLinkSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, BaseWebViewActivity.class);
        intent.putExtra("web_path", POLICY_PATH);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Does not call super, so the base class's link color is not applied; the only change is
        // that the underline is switched off.
        ds.setUnderlineText(false);
    }
}
