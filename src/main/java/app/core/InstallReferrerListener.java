/*
 * Handles the Play install referrer result by classifying the install as organic or non-organic.
 * It logs that status to Firebase Analytics as an InstallReferrer event and stores it in
 * preferences. Every response code ends in that log and store, so failed or unsupported
 * connections are recorded as non-organic.
 */
package app.core;

import android.os.Bundle;
import android.os.RemoteException;

import helper.PrefsStore;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.ixvedex.awp.AweApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Records the install referrer outcome under "IS_ORGANIC", the key that AppConfigManager.isNonOrganic
 * reads.
 */
public class InstallReferrerListener implements InstallReferrerStateListener {

    public final InstallReferrerClient referrerClient;

    /**
     * The application argument is not kept; analytics uses AppConfigManager's application instead.
     */
    public InstallReferrerListener(AweApplication application, InstallReferrerClient referrerClient) {
        this.referrerClient = referrerClient;
    }


    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Remains the result for every non-OK response and when reading the referrer throws
        // RemoteException.
        String organic = "non-organic";
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    String installReferrer = referrerClient.getInstallReferrer().getInstallReferrer();
                    // indexOf(...) > 0 requires the marker to appear after the first character, so
                    // a referrer that starts with it stays non-organic.
                    if (installReferrer != null && installReferrer.length() > 0 && installReferrer.indexOf("utm_medium=organic") > 0) {
                        organic = "organic";
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // The connection is closed only on the OK path.
                referrerClient.endConnection();
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                break;
            default:
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("status", organic);
        // AppConfigManager's application must be set before this callback runs.
        FirebaseAnalytics.getInstance(AppConfigManager.getInstance().getApplication()).logEvent("InstallReferrer", bundle);
        PrefsStore.putPref("IS_ORGANIC", organic);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }
}
