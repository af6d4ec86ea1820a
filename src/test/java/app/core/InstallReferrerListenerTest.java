/*
 * Feeds InstallReferrerListener a client that is always ready and returns an organic referrer. It
 * then checks that the listener stores organic under IS_ORGANIC and that
 * AppConfigManager.isNonOrganic reads it back as false.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import helper.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReferrerListenerTest {

    @Test
    public void organicPlayReferrerIsStoredAsOrganic() {
        AppConfigManager.getInstance().application = RuntimeEnvironment.getApplication();
        InstallReferrerClient client = new InstallReferrerClient() {
            @Override
            public boolean isReady() {
                return true;
            }

            // Left empty because the test calls onInstallReferrerSetupFinished itself, so no
            // connection is ever made.
            @Override
            public void startConnection(InstallReferrerStateListener listener) {
            }

            @Override
            public void endConnection() {
            }

            @Override
            public ReferrerDetails getInstallReferrer() {
                Bundle details = new Bundle();
                details.putString("install_referrer", "utm_source=google-play&utm_medium=organic");
                return new ReferrerDetails(details);
            }
        };
        // The listener is called directly with OK, and the asserts follow without idling any
        // looper, so its work must finish within this call.
        new InstallReferrerListener(null, client).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);

        assertEquals("organic", PrefsStore.getPref("IS_ORGANIC", ""));
        assertFalse(AppConfigManager.getInstance().isNonOrganic());
    }
}
