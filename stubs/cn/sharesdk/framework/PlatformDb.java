// Stand-in for the ShareSDK share and sign-in service (cn.sharesdk, not served by any registry): no platform can be reached,
// so every sign-in and share answers its listener with onError.
// The signed-in account of a platform: empty until a sign-in succeeds, which never happens here.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    void removeAccount() {
        values.clear();
    }
}
