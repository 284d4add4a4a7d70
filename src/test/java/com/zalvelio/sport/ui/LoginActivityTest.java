/*
 * Each case drives a login screen against a MockWebServer whose dispatcher answers by request
 * path, then inspects the recorded sign-in requests together with what the app cached, showed or
 * opened. The mobile and platform sign-in lists fill from the server's thread while the test
 * polls.
 */
package com.zalvelio.sport.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Auth;
import com.zalvelio.protocbuf.entity.Base;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.utils.PasswordEncryptor;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.config.ApiEndpoints;
import cn.zalvelio.www.http.UserCacheManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import testsupport.LocalApiServer;

/**
 * The login screen against a local API server: a phone login goes through CommonViewModel and
 * UserRepository to the sign-in request, and the user the server answers with opens the main
 * screen; a login without a password sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Started fresh in each setUp and shut down in tearDown, and its URL replaces the API host.
     */
    private MockWebServer server;
    /**
     * Copy-on-write lists, because the dispatcher thread adds to them while the test thread reads
     * them.
     */
    private final List<RecordedRequest> signIns = new CopyOnWriteArrayList<>();
    private final List<RecordedRequest> platformSignIns = new CopyOnWriteArrayList<>();

    /**
     * Wraps already-serialized payload bytes in a BaseResponse with err_none and empty error text,
     * the envelope every successful reply here uses.
     */
    private static MockResponse reply(ByteString data) {
        Base.BaseResponse response = Base.BaseResponse.newBuilder()
                .setErrCode(Base.ErrorCode.err_none).setErrInfo("").setData(data).build();
        return new MockResponse().setBody(new Buffer().write(response.toByteArray()));
    }

    /**
     * Parses a clone of the body, so the recorded request keeps its bytes for the test to read
     * later; a body that fails to parse counts as not wrong and gets the ordinary reply.
     */
    private static boolean isWrongPassword(RecordedRequest request) {
        try {
            return Sign.SignInMobileRequest.parseFrom(request.getBody().clone().readByteArray()).getPassword()
                    .equals(PasswordEncryptor.encrypt("wrong-password"));
        } catch (IOException e) {
            return false;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Code and token requests get fixed values; a platform sign-in is recorded and
                // then falls through to the user reply.
                if (path.startsWith("/v3/auth/code")) {
                    return reply(Auth.GetCodeResponse.newBuilder().setCode("code-1").build().toByteString());
                }
                if (path.startsWith("/v3/auth/token")) {
                    return reply(Auth.GetTokenResponse.newBuilder().setAccessToken("token-1").build().toByteString());
                }
                if (path.startsWith("/v3/sign/inPlatform")) {
                    platformSignIns.add(request);
                }
                if (path.startsWith("/v3/sign/inMobile")) {
                    signIns.add(request);
                    // Only the wrong password gets error code 100 and the text the refused-login
                    // test waits for; any other mobile sign-in falls through.
                    if (isWrongPassword(request)) {
                        return new MockResponse().setBody(new Buffer().write(Base.BaseResponse.newBuilder()
                                .setErrCodeValue(100).setErrInfo("Wrong password").build().toByteArray()));
                    }
                }
                // Every other path, sign-ins included, gets the same user, Ann with mobile
                // 13800000000, which the first test expects to find cached.
                return reply(User.GetUserInfoResponse.newBuilder().setNickName("Ann")
                        .setMobile(User.UserMobile.newBuilder().setMobile("13800000000")).build().toByteString());
            }
        });
        server.start();
        // Both host fields take the server's /v3 URL, so requests arrive with the /v3 paths the
        // dispatcher matches.
        ApiEndpoints.overrideHost = server.url("/v3").toString();
        ApiEndpoints.URL = ApiEndpoints.overrideHost;
    }

    @After
    public void tearDown() throws Exception {
        // the login's follow-up loads go on after a case's checks: they are let end and report here
        LocalApiServer.shutdownAfterLastReplies(server);
    }

    private LoginActivity typeAndLogin(String phone, String password) {
        // The agreement box is always checked, so only the phone and password differ between
        // cases.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void aPhoneLoginSignsInWithTheEncryptedPasswordAndOpensTheMainScreen() throws Exception {
        typeAndLogin("13800000000", "secret");

        Application app = RuntimeEnvironment.getApplication();
        Intent next = null;
        // Polls up to 100 times, 100 ms apart, idling the main looper so the server's answer can
        // open the next screen.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            }
        }
        assertNotNull("the login opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The body can still be read here because isWrongPassword only read a clone of it.
        Sign.SignInMobileRequest sent = Sign.SignInMobileRequest.parseFrom(signIns.get(0).getBody().readByteArray());
        assertEquals("13800000000", sent.getMobile());
        assertEquals(PasswordEncryptor.encrypt("secret"), sent.getPassword());
        // The area code 86 is sent even though the screen was given only the number.
        assertEquals(86, sent.getAreaCode());
        assertEquals("Ann", UserCacheManager.getInstance().getUserInfo().getNickName());
        // The typed phone number is kept in shared preferences under account.
        assertEquals("13800000000", SPUtils.readSP("account", ""));
        // the flag that turns the run voice, medal pages and this app's login page off stays off
        assertFalse(LibApplication.isLoggedIn());
    }

    @Test
    public void aLoginWithoutPasswordSendsNothing() throws Exception {
        // With an empty password, one idle and a 300 ms pause give any request time to reach the
        // server; none may be recorded and no screen may open.
        typeAndLogin("13800000000", "");
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);

        assertEquals(0, signIns.size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRefusedLoginShowsTheServersTextAndOpensNothing() throws Exception {
        typeAndLogin("13800000000", "wrong-password");
        // Up to 50 rounds of 100 ms wait for the server's error text to appear as a toast.
        for (int i = 0; i < 50 && !ShadowToast.showedToast("Wrong password"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        assertTrue(ShadowToast.showedToast("Wrong password"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** What Google's sign-in screen hands back: the account, with its id token and no gender. */
    private static Intent googleSignInResult() throws Exception {
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-1\",\"displayName\":\"Ann\","
                + "\"tokenId\":\"eyJhbGciOiJSUzI1NiJ9.e30.c2ln\",\"expirationTime\":\"0\",\"grantedScopes\":[],"
                + "\"obfuscatedIdentifier\":\"g-1\"}");
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /**
     * Waits up to about 10 s for a platform sign-in, then removes the oldest, so a second call
     * reads the next one; if none came, remove(0) throws and the test fails.
     */
    private Sign.SignInPlatformRequest sentPlatformSignIn() throws Exception {
        for (int i = 0; i < 100 && platformSignIns.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return Sign.SignInPlatformRequest.parseFrom(platformSignIns.remove(0).getBody().readByteArray());
    }

    @Test
    public void aGoogleSignInSendsNoGenderForTheAccountHoldsNone() throws Exception {
        LoginDirectActivity login = Robolectric.buildActivity(LoginDirectActivity.class).setup().get();
        // 999 is the request code the test passes with the Google result; the same code is used
        // for the second screen below.
        login.onActivityResult(999, Activity.RESULT_OK, googleSignInResult());
        Sign.SignInPlatformRequest sent = sentPlatformSignIn();
        // The open id is the account's id, g-1.
        assertEquals("g-1", sent.getOpenId());
        assertEquals(User.UserGender.none, sent.getGender());

        // the login screen that MainActivity opens while LibApplication.isLoggedIn()
        LoginEWatchActivity eWatchLogin = Robolectric.buildActivity(LoginEWatchActivity.class).setup().get();
        // A second screen sends its own platform sign-in, which sentPlatformSignIn reads after the
        // first one was removed.
        eWatchLogin.onActivityResult(999, Activity.RESULT_OK, googleSignInResult());
        assertEquals(User.UserGender.none, sentPlatformSignIn().getGender());
    }
}
