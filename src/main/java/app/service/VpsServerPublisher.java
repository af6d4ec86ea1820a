package app.service;

import com.ixvedex.awp.model.VpsInfo;
import com.ixvedex.awp.service.AweIntentService;

import app.core.AppConfigManager;

public class VpsServerPublisher implements p9.f_2<VpsInfo.VpsData.VpsDetail> {

    public VpsServerPublisher(AweIntentService service) {
    }

    @Override
    public void subscribe(p9.e_2<VpsInfo.VpsData.VpsDetail> observableEmitter) {
        String str="s.relayhost.example";
        AppConfigManager.getInstance().serverHost = str;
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
        z9.b_2.a_2<VpsInfo.VpsData.VpsDetail> emitter = (z9.b_2.a_2) observableEmitter;
        emitter.e(vpsDetail);
        emitter.b();
    }
}
