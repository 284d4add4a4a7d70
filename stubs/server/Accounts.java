// Part of the API server's stand-in (see ApiServer): the client's auth code and token, registering a mobile
// number with a verification code (no text message is sent: the code is printed to the output), signing in and
// out, the password, and the profile, settings and head photo.
package server;

import com.zalvelio.protocbuf.entity.Auth;
import com.zalvelio.protocbuf.entity.Base;
import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.Sign;
import com.zalvelio.protocbuf.entity.User;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import server.ApiServer.Call;
import server.ApiServer.Refused;

final class Accounts {
    private final ApiServer server;
    final Map<String, Account> byMobile = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();

    private final File store;

    Accounts(ApiServer server, File store) {
        this.server = server;
        this.store = store;
        load();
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
            save();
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
            save();
            return null;
        });
        server.routes.put("/user/updateSettings", call -> {
            ApiServer.copyFields(User.UpdateUserSettingsRequest.parseFrom(call.body),
                    call.user().info.getSettingsBuilder(), true);
            save();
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
            save();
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
        save();
        call.session.account = account;
        return account.info;
    }

    private void load() {
        if (store == null || !store.exists()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(store))) {
            while (in.available() > 0) {
                String password = in.readUTF();
                byte[] info = new byte[in.readInt()];
                in.readFully(info);
                User.GetUserInfoResponse kept = User.GetUserInfoResponse.parseFrom(info);
                Account account = new Account(kept.getId(), kept.getMobile().getAreaCode(), kept.getMobile().getMobile());
                account.info.mergeFrom(kept);
                account.password = password;
                byMobile.put(kept.getMobile().getMobile(), account);
                server.usedId(kept.getId());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void save() {
        if (store == null) {
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(store))) {
            for (Account account : byMobile.values()) {
                byte[] info = account.info.build().toByteArray();
                out.writeUTF(account.password);
                out.writeInt(info.length);
                out.write(info);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The user a request names by id (a runner's page), else the caller. */
    Account named(long userId, Account caller) {
        for (Account account : byMobile.values()) {
            if (account.id == userId) {
                return account;
            }
        }
        return caller;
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
