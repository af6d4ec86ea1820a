/*
 * Emits exactly one hard-coded VpsDetail, the type that VpsListSubscriber.onNext casts to, and
 * then completes. Before emitting, it writes the same host string used in that detail to
 * AppConfigManager.englishVpsUrl, so the field is set again on every subscription.
 */
package app.service;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.ixvedex.awp.model.VpsInfo;
import com.ixvedex.awp.service.AweIntentService;

import app.core.AppConfigManager;

public class VpsServerPublisher implements ObservableOnSubscribe<VpsInfo.VpsData.VpsDetail> {

    public VpsServerPublisher(AweIntentService service) {
    }

    @Override
    public void subscribe(ObservableEmitter<VpsInfo.VpsData.VpsDetail> observableEmitter) {
        AppConfigManager.getInstance().englishVpsUrl = "s.relayhost.example";
        VpsInfo.VpsData.VpsDetail vpsDetail=new VpsInfo.VpsData.VpsDetail(
            "US New York",
            "US",
            23,
            "US New York",
            "New York",
            "s.relayhost.example",
            "US New York",
            5,
            "udp:118,udp:126,udp:383,tcp:443",
            "udp:118,udp:126,udp:383,tcp:443",
            "",
            "",
            "",
            "",
            150
        );
        // onNext must come before onComplete; RxJava does not deliver items emitted after
        // completion.
        observableEmitter.onNext(vpsDetail);
        observableEmitter.onComplete();
    }
}
