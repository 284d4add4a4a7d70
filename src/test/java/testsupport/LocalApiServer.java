package testsupport;

import android.os.Looper;

import com.cyrorio.lib.base.app.LibApplication;
import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Base;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.config.ApiEndpoints;
import cn.zalvelio.www.http.UserCacheManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** A local API server for the screen tests: the API client points at it, and a signed-in user's code and token are stored. */
public final class LocalApiServer {
    private LocalApiServer() {
    }

    public static MockWebServer startSignedIn() throws IOException {
        MockWebServer server = new MockWebServer();
        server.start();
        ApiEndpoints.overrideHost = server.url("/v3").toString();
        ApiEndpoints.URL = ApiEndpoints.overrideHost;
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        UserCacheManager.getInstance().saveCode("code-1");
        UserCacheManager.getInstance().saveToken("token-1");
        // a profile or device load that an earlier test left unanswered (its reply went with that test's main looper) would hold this test's off
        ReflectionHelpers.setField(UserCacheManager.getInstance(), "userInfoLoading", false);
        ReflectionHelpers.setField(UserCacheManager.getInstance(), "deviceLoading", false);
        return server;
    }

    /** As startSignedIn; each request's body is kept in sent under its path (less /v3 and the query), and answer(path) is its reply's message. */
    public static MockWebServer startRecording(Map<String, byte[]> sent, Function<String, ByteString> answer) throws IOException {
        MockWebServer server = startSignedIn();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath().replaceFirst("^/v3", "");
                sent.put(path, request.getBody().readByteArray());
                return ok(answer.apply(path));
            }
        });
        return server;
    }

    /** A successful reply: the API's envelope around the message's bytes. */
    public static MockResponse ok(ByteString data) {
        return new MockResponse().setBody(new Buffer().write(Base.BaseResponse.newBuilder()
                .setErrCode(Base.ErrorCode.err_none).setData(data).build().toByteArray()));
    }

    /**
     * Stops the server once no request has come for 300 ms, the main looper run after each wait: the replies to a test's
     * last requests arrive and show before it ends (a late error toast ran in the next test's start, which has no
     * application yet).
     */
    public static void shutdownAfterLastReplies(MockWebServer server) throws InterruptedException, IOException {
        for (int done = -1; done != server.getRequestCount(); ) {
            done = server.getRequestCount();
            Thread.sleep(300);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
        // a request still in flight fails now: its toast is posted here, not into the next case's start
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run, where the server's answers arrive, until done holds (10 seconds at the most). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
