// Stand-in for the ShareSDK share and sign-in service (cn.sharesdk, not served by any registry): no platform can be reached,
// so every sign-in and share answers its listener with onError.
// The name of one platform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
