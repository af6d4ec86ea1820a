/*
 * Observer that fills AppConfigManager.vpsDetails when a VpsDetail arrives. A server list saved as
 * JSON under "APP_VPS_LIST" takes precedence when present. The received detail is used, as a
 * one-element list, only when vpsDetails is still empty after that. Errors are only printed.
 */
package app.service;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import helper.CommonUtils;
import helper.JsonUtils;
import helper.Logger2;
import helper.PrefsStore;

import com.ixvedex.awp.model.VpsInfo;
import com.ixvedex.awp.service.AweIntentService;

import app.core.AppConfigManager;

import java.util.ArrayList;
import java.util.List;

public class VpsListSubscriber implements Observer<Object> {

    public VpsListSubscriber(AweIntentService service) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public void onNext(Object object) {
        VpsInfo.VpsData.VpsDetail vpsDetail = (VpsInfo.VpsData.VpsDetail) object;
        String vpsListStr = (String) PrefsStore.getPref("APP_VPS_LIST", "");
        Logger2.logInfo("Relay : APP_VPS_LIST :" + vpsListStr);
        // A stored non-empty list replaces vpsDetails even if the field already held servers. With
        // nothing stored and vpsDetails already non-empty, the received detail is ignored.
        if (!CommonUtils.isEmpty(vpsListStr)) {
            VpsInfo.VpsData vpsData = JsonUtils.fromJson(vpsListStr, VpsInfo.VpsData.class);
            if (!CommonUtils.isEmpty(vpsData)) {
                List<VpsInfo.VpsData.VpsDetail> oldVpsServers = vpsData.getAweFreeServers();
                AppConfigManager.getInstance().vpsDetails = oldVpsServers;
            }
        }
        if (CommonUtils.isEmpty(AppConfigManager.getInstance().vpsDetails)) {
            ArrayList<VpsInfo.VpsData.VpsDetail> vpsList = new ArrayList<>();
            vpsList.add(vpsDetail);
            AppConfigManager.getInstance().vpsDetails = vpsList;
        }
    }
}
