// Part of the API server's stand-in (see ApiServer): the client's auth code and token, registering a mobile
// number with a verification code (no text message is sent: the code is printed to the output), signing in and
// out, the password, and the profile, settings and head photo.
package server;

import com.zalvelio.protocbuf.entity.Auth;
import com.zalvelio.protocbuf.entity.Base;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import server.ApiServer.Call;
import server.ApiServer.Refused;

final class Accounts {
    private final ApiServer server;
    private final Map<String, Account> byMobile = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();

    Accounts(ApiServer server) {
        this.server = server;
        server.open.put("/auth/code", true);
        server.open.put("/auth/token", true);
        server.open.put("/user/downloadIcon", true);
        server.routes.put("/auth/code", call -> {
            String code = server.newKey();
            server.codes.put(code, true);
            return Auth.GetCodeResponse.newBuilder().setCode(code);
        });
        server.routes.put("/auth/token", call -> {
            if (server.codes.get(Auth.GetTokenRequest.parseFrom(call.body).getCode()) == null) {
                throw new Refused(Base.ErrorCode.err_auth_code_invalid_VALUE, "Auth code invalid");
            }
            String token = server.newKey();
            server.sessions.put(token, new ApiServer.Session());
            return Auth.GetTokenResponse.newBuilder().setAccessToken(token).setExpiresIn(30 * 24 * 3600);
        });
        server.routes.put("/bind/existMobile", call -> Bind.ExistMobileResponse.newBuilder()
                .setIsExist(byMobile.containsKey(Bind.ExistMobileRequest.parseFrom(call.body).getMobile())));
        server.routes.put("/bind/sendMobileCaptcha", this::sendCaptcha);
        server.routes.put("/bind/verifyMobileCaptcha", call -> {
            Bind.VerifyMobileCaptchaRequest request = Bind.VerifyMobileCaptchaRequest.parseFrom(call.body);
            checkCaptcha(request.getMobile(), request.getCaptcha());
            return null;
        });
        server.routes.put("/bind/mobile", this::bindMobile);
        server.routes.put("/bind/changePwd", call -> {
            Bind.ChangePwdRequest request = Bind.ChangePwdRequest.parseFrom(call.body);
            checkCaptcha(request.getMobile(), request.getCaptcha());
            registered(request.getMobile()).password = password(request.getPassword(), request.getEncryption());
            captchas.remove(request.getMobile());
            return null;
        });
        server.routes.put("/sign/inMobile", call -> {
            Sign.SignInMobileRequest request = Sign.SignInMobileRequest.parseFrom(call.body);
            Account account = registered(request.getMobile());
            if (!account.password.equalsIgnoreCase(password(request.getPassword(), request.getEncryption()))) {
                throw new Refused("Wrong password");
            }
            call.session.account = account;
            return account.info;
        });
        server.routes.put("/sign/out", call -> {
            call.session.account = null;
            return null;
        });
        server.routes.put("/user/get", call -> call.user().info);
        server.routes.put("/user/update", call -> {
            ApiServer.copyFields(User.UpdateUserInfoRequest.parseFrom(call.body), call.user().info, false);
            return null;
        });
        server.routes.put("/user/updateSettings", call -> {
            ApiServer.copyFields(User.UpdateUserSettingsRequest.parseFrom(call.body),
                    call.user().info.getSettingsBuilder(), true);
            return null;
        });
        server.routes.put("/user/uploadIcon", call -> {
            Account account = call.user();
            String path = server.keep(User.UploadUserIconRequest.parseFrom(call.body).getData().toByteArray());
            account.info.getIconBuilder().setSmallPath(path).setHighPath(path);
            return null;
        });
        server.routes.put("/user/downloadIcon", call -> server.files.getOrDefault(call.query.getOrDefault("path", ""), new byte[0]));
        server.routes.put("/user/closeUser", call -> {
            byMobile.remove(call.user().info.getMobile().getMobile());
            call.session.account = null;
            return User.CloseUserResponse.newBuilder().setIsSuccess(true);
        });
    }

    private Object sendCaptcha(Call call) throws Exception {
        Bind.SendMobileCaptchaRequest request = Bind.SendMobileCaptchaRequest.parseFrom(call.body);
        if (request.getChangePwd()) {
            registered(request.getMobile());
        }
        // The code of a number is its last six digits, so that a start's steps can type it.
        String mobile = request.getMobile();
        String code = mobile.substring(Math.max(0, mobile.length() - 6));
        captchas.put(mobile, code);
        System.out.println("server: verification code for " + mobile + ": " + code);
        return null;
    }

    private Object bindMobile(Call call) throws Exception {
        Bind.BindMobileRequest request = Bind.BindMobileRequest.parseFrom(call.body);
        String mobile = request.getMobile();
        checkCaptcha(mobile, request.getCaptcha());
        Account account = call.session.account;
        Account owner = byMobile.get(mobile);
        if (owner != null && owner != account) {
            throw new Refused("This number is already registered");
        }
        if (account == null) {
            account = new Account(server.nextId(), String.valueOf(request.getAreaCode()), mobile);
        } else {
            byMobile.remove(account.info.getMobile().getMobile());
            account.info.getMobileBuilder().setMobile(mobile);
        }
        if (!request.getPassword().isEmpty() || account.password == null) {
            account.password = password(request.getPassword(), request.getEncryption());
        }
        byMobile.put(mobile, account);
        captchas.remove(mobile);
        call.session.account = account;
        return account.info;
    }

    private Account registered(String mobile) throws Refused {
        Account account = byMobile.get(mobile);
        if (account == null) {
            throw new Refused("This number is not registered");
        }
        return account;
    }

    private void checkCaptcha(String mobile, String captcha) throws Refused {
        if (captcha.isEmpty() || !captcha.equals(captchas.get(mobile))) {
            throw new Refused("Wrong verification code");
        }
    }

    /** The stored form: what an encrypting client sends, else the MD5 hex of the plain password. */
    private static String password(String sent, boolean encrypted) {
        if (encrypted) {
            return sent;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sent.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
