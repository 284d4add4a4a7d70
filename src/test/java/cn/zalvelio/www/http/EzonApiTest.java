/*
 * Tests EzonApi's request coders against a MockWebServer that answers with protobuf BaseResponse
 * bodies. Each test starts a new server, points ApiEndpoints at its /v3 path, and resets the
 * cached auth code and token. With nothing cached, a request first fetches a code, then trades it
 * for a token, then sends the signed call. With a code and token already cached, only the call is
 * sent, and an invalid-token answer clears the cached token. Callbacks are posted to the main
 * looper, so the await helper idles the looper until an answer arrives.
 */
package cn.zalvelio.www.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyrorio.lib.base.app.LibApplication;
import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Auth;
import com.zalvelio.protocbuf.entity.Base;
import com.zalvelio.protocbuf.entity.SleepOuterClass;
import com.zalvelio.protocbuf.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.config.ApiEndpoints;
import cn.zalvelio.www.http.request.sleep.UploadSleepListCoder;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Requests of EzonApi's coders against a local server: the auth code and token come first, then
 * the signed request; the server's error codes reach the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class EzonApiTest {
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Both the override host and the URL point at the mock server, so every request path
        // starts with /v3.
        ApiEndpoints.overrideHost = server.url("/v3").toString();
        ApiEndpoints.URL = ApiEndpoints.overrideHost;
        app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        // Resetting the code and token keeps one test's cache from leaking into the next. The
        // first test relies on both being fetched fresh.
        UserCacheManager.getInstance().saveCode("");
        UserCacheManager.getInstance().saveToken("");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The payload goes in the data field alongside an error code and an info message, and the body
     * is the raw protobuf bytes.
     */
    private static MockResponse reply(Base.ErrorCode code, String info, ByteString data) {
        Base.BaseResponse response = Base.BaseResponse.newBuilder()
                .setErrCode(code).setErrInfo(info).setData(data).build();
        return new MockResponse().setBody(new Buffer().write(response.toByteArray()));
    }

    /** Runs the main looper until the callback has stored its answer. */
    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        // The wait is capped at 10 seconds, after which the helper returns null. The 20 ms sleep
        // gives the network threads time between looper runs.
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer.get();
    }

    @Test
    public void getUserInfoFetchesCodeAndTokenThenSendsTheSignedRequest() throws Exception {
        // Responses are served in the order they are queued, which must match the request order:
        // code, token, user info.
        server.enqueue(reply(Base.ErrorCode.err_none, "",
                Auth.GetCodeResponse.newBuilder().setCode("code-1").build().toByteString()));
        server.enqueue(reply(Base.ErrorCode.err_none, "",
                Auth.GetTokenResponse.newBuilder().setAccessToken("token-1").build().toByteString()));
        server.enqueue(reply(Base.ErrorCode.err_none, "",
                User.GetUserInfoResponse.newBuilder().setNickName("Ann").build().toByteString()));

        AtomicReference<Object[]> answer = new AtomicReference<>();
        EzonApi.getUserInfo(app, (code, msg, info) -> answer.set(new Object[]{code, info}));

        // takeRequest waits up to 10 seconds and returns null if nothing arrives.
        RecordedRequest codeRequest = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(codeRequest.getPath(), codeRequest.getPath().startsWith("/v3/auth/code?"));
        RecordedRequest tokenRequest = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(tokenRequest.getPath(), tokenRequest.getPath().startsWith("/v3/auth/token?"));
        // The token request's body is a protobuf carrying the code from the first reply.
        assertEquals("code-1", Auth.GetTokenRequest.parseFrom(tokenRequest.getBody().readByteArray()).getCode());
        RecordedRequest userRequest = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(userRequest.getPath(), userRequest.getPath().startsWith("/v3/user/get?"));
        // The signed call carries the token from the second reply as its access_token parameter,
        // with a sig parameter after it.
        assertEquals("token-1", userRequest.getRequestUrl().queryParameter("access_token"));
        assertTrue(userRequest.getPath().contains("&sig="));

        Object[] result = await(answer);
        // The callback receives err_none as the number 0.
        assertEquals(0, result[0]);
        assertEquals("Ann", ((User.GetUserInfoResponse) result[1]).getNickName());
        // After a successful exchange, the fetched token stays in the cache.
        assertEquals("token-1", UserCacheManager.getInstance().getToken());
    }

    @Test
    public void invalidTokenFailsWithTheServersMessageAndDropsTheToken() throws Exception {
        // A code and token are both cached, so no auth request should be made before the call.
        UserCacheManager.getInstance().saveCode("code-1");
        UserCacheManager.getInstance().saveToken("token-1");
        server.enqueue(reply(Base.ErrorCode.err_access_token_invalid, "token expired", ByteString.EMPTY));

        AtomicReference<Object[]> answer = new AtomicReference<>();
        EzonApi.getUserInfo(app, (code, msg, info) -> answer.set(new Object[]{code, msg, info}));

        Object[] result = await(answer);
        // The error reaches the callback as the enum's number, together with the server's info
        // text.
        assertEquals(Base.ErrorCode.err_access_token_invalid.getNumber(), result[0]);
        assertEquals("token expired", result[1]);
        assertEquals(null, result[2]);
        // Either a null or an empty token counts as dropped.
        assertTrue(UserCacheManager.getInstance().getToken() == null
                || UserCacheManager.getInstance().getToken().isEmpty());
        // Only one request reached the server, so the invalid token led to no retry and no new
        // auth exchange.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void uploadSleepListReturnsWhenTheRequestEndsBeforeTheWait() throws Exception {
        UserCacheManager.getInstance().saveCode("code-1");
        UserCacheManager.getInstance().saveToken("token-1");
        server.enqueue(reply(Base.ErrorCode.err_none, "",
                SleepOuterClass.SleepUploadResponse.getDefaultInstance().toByteString()));
        // create is reached through the Kotlin companion object.
        UploadSleepListCoder coder = UploadSleepListCoder.Companion.create(app,
                SleepOuterClass.SleepUploadRequest.getDefaultInstance());
        coder.run();

        // The wait runs on its own thread, so a wait that blocks cannot hang the test. The join
        // gives up after 5 seconds.
        Thread waiter = new Thread(coder::waitForResult);
        waiter.start();
        waiter.join(5000);
        // A thread that is still alive means waitForResult kept blocking even though the request
        // had already ended.
        assertFalse("waitForResult blocks after the request has ended", waiter.isAlive());
    }
}
