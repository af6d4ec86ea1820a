package app.service;

import helper.Logger2;

import com.ixvedex.awp.service.AweIntentService;

import app.core.IntObjectPair;

public class SecondaryLocationCallback extends i9.b_2 {

    public SecondaryLocationCallback(AweIntentService service) {
    }

    @Override
    public void b(Object data, int code) {

        String uploadStr = (String) data;
        Logger2.logInfo("getLocation info e:" + uploadStr);
        db.b_2.b().f(new IntObjectPair(20, uploadStr));

    }


    @Override
    public void a(sa.d_2 call, Exception e, int code) {
        Logger2.logInfo("getLocation info e:" + e.toString());
        q7.e_2.a(20, null, db.b_2.b());
    }
}
