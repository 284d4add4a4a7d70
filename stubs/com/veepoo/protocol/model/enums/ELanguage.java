// Stand-in for the Veepoo watch SDK's ELanguage (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum ELanguage {
    CHINA, CHINA_TRADITIONAL, CZECH, DEUTSCH, DUTCH, ENGLISH, FRENCH, ITALIA, JAPAN, KOREA, POLISH, PORTUGUESA, RUSSIA, SPANISH, SWEDISH, THAI, TURKISH, UNKONW, VIETNAM
}
