package com.cyrorio.lib.base.skin;

import com.cyrorio.lib.base.utils.SPUtils;

/**
 * The app's skin: day (white) or night (black), kept in the preferences. Night is the default.
 */
public final class SkinManager {
    private static final String KEY_SKIN_DAY = "skin_is_day";
    private static final SkinManager INSTANCE = new SkinManager();

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public boolean isDaySkin() {
        return SPUtils.readSP(KEY_SKIN_DAY, false);
    }

    public boolean isSkinDay() {
        return isDaySkin();
    }

    public boolean isWhiteTheme() {
        return isDaySkin();
    }

    public boolean isWhiteSkin() {
        return isDaySkin();
    }

    public boolean isNightMode() {
        return !isDaySkin();
    }

    /** The default skin is the night skin. */
    public boolean isDefaultSkin() {
        return !isDaySkin();
    }

    /** No skin besides day and night is installed. */
    public boolean isSpecialSkin() {
        return false;
    }

    /** Day becomes night and night day; the screens take it when they are recreated. */
    public void switchSkin() {
        SPUtils.saveSP(KEY_SKIN_DAY, !isDaySkin());
    }
}
