/*
 * Callback for InstallReferrerClient.startConnection. It acts only on an OK response, reading the
 * referrer string and sending it as a callback parameter of a fixed Adjust event. It ends the
 * connection after every setup result.
 */
package helper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * Reports the install referrer to Adjust once, then sets REFERRER_REPORTED so later setups skip the
 * report.
 */
public class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;

    public InstallReferrerListener(InstallReferrerClient client) {
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    // With nothing stored, the flag defaults to false, so the first successful
                    // setup reports.
                    boolean reported = (boolean) PrefsStore.getPref("REFERRER_REPORTED", false);
                    if (!reported) {
                        ReferrerDetails response = client.getInstallReferrer();
                        String referrerUrl = response.getInstallReferrer();
                        AdjustEvent event = new AdjustEvent("ADJUST_TOKEN_REFERRER");
                        event.addCallbackParameter("AwesomeEncryptedData", referrerUrl);
                        Adjust.trackEvent(event);
                        // The flag is set only after the event is tracked, so a failure in
                        // getInstallReferrer leaves it unset and the report is tried again on a
                        // later setup.
                        PrefsStore.putPref("REFERRER_REPORTED", true);
                    }
                }catch (Exception e){e.printStackTrace();}
                break;
        }
        // The connection is closed for every response code, including errors.
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }
}
