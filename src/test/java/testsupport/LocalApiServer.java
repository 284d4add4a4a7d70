package testsupport;

import com.cyrorio.lib.base.app.LibApplication;
import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Base;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.config.ApiEndpoints;
import cn.zalvelio.www.http.UserCacheManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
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
        return server;
    }

    /** A successful reply: the API's envelope around the message's bytes. */
    public static MockResponse ok(ByteString data) {
        return new MockResponse().setBody(new Buffer().write(Base.BaseResponse.newBuilder()
                .setErrCode(Base.ErrorCode.err_none).setData(data).build().toByteArray()));
    }
}
