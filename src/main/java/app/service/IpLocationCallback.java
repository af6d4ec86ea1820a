package app.service;

import helper.JsonUtils;
import helper.Logger2;

import com.ixvedex.awp.model.IpLocationInfo;
import com.ixvedex.awp.service.AweIntentService;

import app.core.AppConfigManager;
import app.core.IntObjectPair;

public class IpLocationCallback extends i9.b_2 {

    public IpLocationCallback(AweIntentService service) {
    }

    @Override
    public void b(Object data, int id) {

        String uploadStr = (String) data;
        Logger2.logInfo("getLocation info e:" + uploadStr);
        IpLocationInfo ipLocationInfo = JsonUtils.fromJson(uploadStr, IpLocationInfo.class);
        AppConfigManager.getInstance().ipLocationInfo = ipLocationInfo;
        db.b_2.b().f(new IntObjectPair(19, uploadStr));

    }


    @Override
    public void a(sa.d_2 request, Exception e, int id) {
        Logger2.logInfo("getLocation info e:" + e.toString());
        q7.e_2.a(19, null, db.b_2.b());
    }
}
