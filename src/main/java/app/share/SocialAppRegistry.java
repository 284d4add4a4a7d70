/*
 * Maps messaging app package names to share entities and display names, in a lazily created single
 * instance. isSupported checks only the entity map, getShareWeight returns the entity's weight or
 * 0, and getDisplayName falls back to the package name itself. initialize does nothing, so both
 * maps are complete once the constructor has run.
 */
package app.share;

import android.content.Context;

import com.zalvelio.sportwatch.ble.encslib.entity.SocialAppEntity;

import java.util.HashMap;

public class SocialAppRegistry {
    private HashMap<String, SocialAppEntity> entities = new HashMap<>();
    private HashMap<String, String> displayNames = new HashMap<>();

    private static SocialAppRegistry instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static SocialAppRegistry getInstance() {
        if (instance == null) {
            instance = new SocialAppRegistry();
        }
        return instance;
    }

    private SocialAppRegistry() {
        // Every package gets an entity and a display name, so both maps cover the same eight keys.
        entities.put("com.tencent.mobileqq", new SocialAppEntity("com.tencent.mobileqq", 3, 2));
        entities.put("com.tencent.mm", new SocialAppEntity("com.tencent.mm", 5, 2));
        entities.put("com.twitter.android", new SocialAppEntity("com.twitter.android", 5, 2));

        entities.put("com.facebook.katana", new SocialAppEntity("com.facebook.katana", 5, 2));
        entities.put("com.linkedin.android", new SocialAppEntity("com.linkedin.android", 5, 2));
        entities.put("com.instagram.android", new SocialAppEntity("com.instagram.android", 5, 2));
        entities.put("com.whatsapp", new SocialAppEntity("com.whatsapp", 5, 2));
        entities.put("com.tencent.wework", new SocialAppEntity("com.tencent.wework", 5, 2));


        displayNames.put("com.tencent.mobileqq", "QQ");
        displayNames.put("com.tencent.mm", "Wechat");
        displayNames.put("com.twitter.android", "Twitter");
        displayNames.put("com.facebook.katana", "Facebook");
        displayNames.put("com.linkedin.android", "Linkedin");
        displayNames.put("com.instagram.android", "Instagram");
        displayNames.put("com.whatsapp", "Whatsapp");
        displayNames.put("com.tencent.wework", "Wework");
    }

    public void initialize(Context context) {

    }

    /**
     * An unlisted package yields 0, so callers cannot tell it from an entity whose weight is 0.
     */
    public int getShareWeight(String sa) {
        if (isSupported(sa)) {
            return entities.get(sa).getWeight();
        }
        return 0;
    }

    /**
     * An unlisted package name is returned unchanged, so the result is never null for a non-null
     * argument.
     */
    public String getDisplayName(String pkgnm) {
        if (displayNames.containsKey(pkgnm)) {
            return displayNames.get(pkgnm);
        }

        return pkgnm;
    }

    public boolean isSupported(String packageName) {
        return entities.containsKey(packageName);
    }
}
