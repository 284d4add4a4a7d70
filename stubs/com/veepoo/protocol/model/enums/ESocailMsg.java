// Stand-in for the Veepoo watch SDK's ESocailMsg (com.veepoo.protocol, not served by any registry):
// only the constants that the project uses.
package com.veepoo.protocol.model.enums;

public enum ESocailMsg {
    FACEBOOK, INSTAGRAM, LINE, OTHER, PHONE, QQ, SKYPE, SMS, TWITTER, WECHAT, WHATS
}
