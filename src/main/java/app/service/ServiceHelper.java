/*
 * Gathers several unrelated helpers. It is an RxJava observer that only logs the result of an
 * ad-paid upload. It also holds static readers for fo1 ad error objects and for XmlPullParser tags
 * and attributes, a check of a package file's signing certificate digest against two stored
 * SHA-256 values, and a dispatcher for named object functions in the g6 interpreter. Apart from
 * getAdInfoString calling isNonNull, the methods do not call each other.
 */
package app.service;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import helper.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import b6.ao;
import b6.be1;
import b6.cs0;
import b6.fb0;
import b6.fo1;
import b6.jo1;
import b6.o3_2;
import b6.wi0;

import com.ixvedex.awp.request.AdUploadRespond;
import com.ixvedex.awp.service.AweIntentService;

import g6.b5_2;
import g6.d4_2;
import g6.o;
import g6.s_2;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import k6.i1_2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ServiceHelper implements Observer<Object>, cs0, i1_2 {
    /**
     * SHA-256 digest of the release signing certificate's encoding, compared by isSignatureTrusted
     * with the digest it computes.
     */
    public static final byte[] releaseSignature = {
            61, 122, 18, 35, 1, -102, -93, -99, -98, -96, -29, 67,
            106, -73, -64, -119, 107, -5, 79, -74, 121, -12, -34, 95,
            -25, -62, 63, 50, 108, -113, -103, 74,
    };

    /**
     * Also accepted by isSignatureTrusted, but only on builds whose Build.TYPE is not "user".
     */
    public static final byte[] debugSignature = {
            16, 57, 56, -18, 69, 55, -27, -98, -114, -25, -110, -10,
            84, 80, 79, -72, 52, 111, -58, -77, 70, -48, -69, -60,
            65, 95, -61, 57, -4, -4, -114, -63,
    };
    public static final wi0 jobFactory = new wi0(0);
    /**
     * ServiceHelper has no instance fields, so these three instances behave alike.
     */
    public static final ServiceHelper instance = new ServiceHelper();
    public static final ServiceHelper instanceB = new ServiceHelper();
    public static final ServiceHelper instanceC = new ServiceHelper();

    public ServiceHelper() {
    }

    public ServiceHelper(AweIntentService service) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onError(Throwable e) {
        Logger2.logInfo("Relay uploadAdPaid error is :" + e.toString());
    }

    @Override
    public void onNext(Object data) {
        AdUploadRespond model = (AdUploadRespond) data;
        // The item is cast to AdUploadRespond and only its message is logged; nothing is stored.
        Logger2.logInfo("Relay uploadAdPaid succeed :" + model.getMsg());
    }

    @Override
    public String d(String deviceId, String stringType) {
        // Always returns null, whatever the arguments.
        return null;
    }
    /**
     * Scans the current element's attributes in order and returns the value of the first whose
     * name matches exactly, or null if none does.
     */
    public static String getAttributeValue(XmlPullParser parser,
            String attrName) {
        int attrCount = parser.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            if (parser.getAttributeName(i).equals(attrName)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }
    @Override
    public void h(Object configCore) {
        // Any argument that is not a be1 throws ClassCastException before K is called.
        be1 config = (be1) configCore;
        config.K();
    }

    /**
     * Equivalent to loadAdError != null.
     */
    public static boolean isNonNull(fo1 loadAdError) {
        boolean nonNull = false;

            if (loadAdError==null){
                nonNull =false;
            }else {
                nonNull =true;
            }

        return nonNull;
    }
    /**
     * Returns "unspecified" when loadAdError is null, when the extras Bundle is null, or when
     * query_info_type is empty or absent. A value "requester_type_N" for N from 0 to 6 is
     * shortened to "N", and any other value is returned unchanged: "requester_type_3" gives "3"
     * and "custom" gives "custom".
     */
    public static String getQueryInfoType(fo1  loadAdError) {
        boolean nonNull = false;

        if (loadAdError==null){
            nonNull =false;
        }else {
            nonNull =true;
        }
        if (!nonNull) return "unspecified";
        jo1 responseInfo = ((jo1) loadAdError.a.q);
        Bundle extras = responseInfo.d.r;
        // When extras is null the value is already "unspecified", which is not empty and passes
        // through the switch default unchanged.
        String queryInfoType = extras == null ? "unspecified" : extras.getString("query_info_type");
        if (!TextUtils.isEmpty(queryInfoType)) {
            switch (queryInfoType) {
                case "requester_type_0":
                    queryInfoType = "0";
                    break;
                case "requester_type_1":
                    queryInfoType = "1";
                    break;
                case "requester_type_2":
                    queryInfoType = "2";
                    break;
                case "requester_type_3":
                    queryInfoType = "3";
                    break;
                case "requester_type_4":
                    queryInfoType = "4";
                    break;
                case "requester_type_5":
                    queryInfoType = "5";
                    break;
                case "requester_type_6":
                    queryInfoType = "6";
                    break;
                default:
                    break;
            }
        } else {
            queryInfoType = "unspecified";
        }
        return queryInfoType;
    }
    public static String getAdInfoString(fo1 loadAdError) {
        // Returns "" for a null loadAdError; otherwise it reads E from the same jo1 chain that
        // getQueryInfoType uses.
        if (!isNonNull(loadAdError)) return "";
        return ((jo1) loadAdError.a.q).d.E;
    }
    public static boolean isEndTagNamed(XmlPullParser parser, String tagName)
            throws XmlPullParserException {
        // The event type is checked first, so getName is compared only on an END_TAG event;
        // XmlPullParser can return null from getName on other events, and the short-circuit keeps
        // equals from being called on it.
        return parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(tagName);
    }

    public static boolean isStartTagNamed(XmlPullParser parser, String tagName)
            throws XmlPullParserException {
        // As with isEndTagNamed, the START_TAG check guards the getName call.
        return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(tagName);
    }
    public static boolean hasAdContent(fo1  loadAdError) {
        boolean nonNull = false;

        if (loadAdError==null){
            nonNull =false;
        }else {
            nonNull =true;
        }
        if (!nonNull) return false;
        ao adInfo = ((jo1) loadAdError.a.q).d;
        // True when either H or M is set; a null loadAdError gives false.
        return adInfo.H != null || adInfo.M != null;
    }
    public boolean isSignatureTrusted(File file)
            throws GeneralSecurityException {
        // fb0.g failing with o3_2 becomes "Package is not signed", and an IOException or
        // RuntimeException becomes "Failed to verify signatures"; both reach the caller as
        // GeneralSecurityException.
        String path = file.getAbsolutePath();
        X509Certificate[][] certs;
        try {
            certs = fb0.g(path);
        } catch (o3_2 e) {
            throw new GeneralSecurityException("Package is not signed", e);
        } catch (IOException | RuntimeException e) {
            throw new GeneralSecurityException("Failed to verify signatures", e);
        }

        // Any outer length other than one throws, including zero.
        if (certs.length != 1) {
            throw new GeneralSecurityException(
                    "APK has more than one signature."
            );
        }

        // Only the first certificate of the single entry is hashed, over its encoded form. A
        // release match returns true on any build; on "user" builds nothing else is accepted, and
        // on other builds the debug digest decides.
        X509Certificate cert = certs[0][0];
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] certDigest = md.digest(cert.getEncoded());
        if (Arrays.equals(releaseSignature, certDigest)) {
            return true;
        }

        if ("user".equals(Build.TYPE)) {
            return false;
        }

        return Arrays.equals(debugSignature, certDigest);
    }
    /**
     * Casts source to s_2 and resolves its name p. If interpreter.i(p) holds, the value from L(p)
     * must be a g6.i_2 and is invoked with the context and args. Otherwise "hasOwnProperty" is
     * handled inline, and any other name throws IllegalArgumentException.
     */
    public static o callObjectFunction(g6.k_2 interpreter, o source,
            d4_2 fnDefinitionContext, List args)  {
        s_2 sourceName = (s_2) source;


        // A function stored under this name takes precedence
        if (interpreter.i(sourceName.p)) {
            o fnOb = interpreter.L(sourceName.p);
            if (!(fnOb instanceof g6.i_2)) {
                throw new IllegalArgumentException(
                        String.format("%s is not a function", sourceName.p));
            }
            return ((g6.i_2) fnOb).a(fnDefinitionContext, args);
        } else if ("hasOwnProperty".equals(sourceName.p)) {
            // b5_2.h runs with the name, 1 and args before args.get(0) is read. The first argument
            // then goes through fnDefinitionContext.b, and its h() is tested with the same
            // interpreter.i check; the result is o.l when that check holds and o.m otherwise.
            b5_2.h("hasOwnProperty", 1, args);
            o prop = fnDefinitionContext.b((o) args.get(0));
            boolean hasProperty = interpreter.i(prop.h());
            return hasProperty ? o.l : o.m;
        } else {
            throw new IllegalArgumentException(String.format(
                    "Object has no function %s", sourceName.p));
        }
    }
}
