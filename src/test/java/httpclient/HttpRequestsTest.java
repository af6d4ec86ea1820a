/*
 * Sends requests through AppNetWork's Retrofit calls and the okhttputils builders to
 * BackendStandIn and collects the parsed answers or errors from the Rx subscriptions. Where the
 * body sent is what matters, a call is run synchronously and the body is read back from the
 * response's own request.
 */
package httpclient;

import static com.ixvedex.awp.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ixvedex.awp.request.AppNetWork;
import com.ixvedex.awp.request.ResponseModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import server.BackendStandIn;

/**
 * The app's request layers (AppNetWork on Retrofit, the okhttputils requests on httpclient/*)
 * send what they are given and hand back what the server answers, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestsTest {
    /**
     * Requests to this host are answered by BackendStandIn in these tests, as the comment on the
     * 405 answer below shows.
     */
    private static final String HOST = "https://api.netservice.example";
    private final List<Object> answers = Collections.synchronizedList(new ArrayList<>());
    private final List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> params = new HashMap<>();
    private BackendStandIn backend;

    @Before
    public void setUp() {
        backend = BackendStandIn.start();
        // Every request carries lang=en, which the GET test looks for in the query.
        params.put("lang", "en");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void anAnswerIsParsedIntoTheGivenClass() {
        AppNetWork.getInstance().uploadPing(JsonObject.class, params).subscribe(answers::add, errors::add);
        // Waits for either outcome, so a failing call shows its error instead of running into a
        // timeout.
        waitFor(() -> !answers.isEmpty() || !errors.isEmpty());
        // Comparing with an empty list puts any error into the failure message.
        assertEquals(Collections.emptyList(), errors);
        assertEquals(200, ((JsonObject) answers.get(0)).get("code").getAsInt());
    }

    @Test
    public void getObjectSendsAGetWithItsParamsInTheQuery() {
        AppNetWork.getInstance().getObject(HOST + "/awe/config", ResponseModel.class, params)
                .subscribe(answers::add, errors::add);
        waitFor(() -> !errors.isEmpty());
        // The stand-in serves its endpoints by POST only and says so with 405.
        Request sent = ((HttpException) errors.get(0)).response().raw().request();
        assertEquals("GET", sent.method());
        assertEquals("en", sent.url().queryParameter("lang"));
    }

    @Test
    public void anAnswerThatCannotBeDecryptedArrivesAsAnIOException() {
        // The stand-in's IP lookup answers in plain JSON.
        AppNetWork.getInstance().getObject("https://ipapi.co/json", ResponseModel.class, params)
                .subscribe(answers::add, errors::add);
        waitFor(() -> !errors.isEmpty());
        assertTrue(errors.get(0) instanceof IOException);
        // The IOException wraps the IllegalArgumentException raised while decoding the plain
        // answer.
        assertTrue(errors.get(0).getCause() instanceof IllegalArgumentException);
    }

    @Test
    public void putAndPatchSendTheirContentOrBody() throws IOException {
        // First a content string with no body, then a body with no content string.
        assertEquals("hello", sentBody(new BodyRequest(null, "hello", "PUT", HOST + "/awe/note", null, null, null, 0).build()));
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "patched");
        assertEquals("patched", sentBody(new BodyRequest(body, null, "PATCH", HOST + "/awe/note", null, null, null, 0).build()));
    }

    @Test
    public void anUploadedFileIsNamedInItsPart() throws IOException {
        File file = File.createTempFile("upload", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "file text".getBytes());
        PostFormBuilder form = OkHttpUtils.post();
        form.addFile("photo", "a.txt", file).url(HOST + "/awe/upload");
        // The multipart part header must name both the form field and the given file name.
        assertTrue(sentBody(form.build()).contains("form-data; name=\"photo\"; filename=\"a.txt\""));
    }

    /** Sends the request to the stand-in and gives back the body that went out. */
    private static String sentBody(RequestCall call) throws IOException {
        Buffer buffer = new Buffer();
        // execute() runs the call on this thread; the try-with-resources block closes the response
        // once the body is copied.
        try (Response response = call.execute()) {
            // This is the body of the request as it was sent, not the server's answer.
            response.request().body().writeTo(buffer);
        }
        return buffer.readUtf8();
    }
}
